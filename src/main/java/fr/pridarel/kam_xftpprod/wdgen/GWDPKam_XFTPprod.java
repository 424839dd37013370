/*
 * Sets up the Android application's project object and answers the configuration queries of the
 * WDProjet base class. The constructor publishes the instance through a static field, then
 * registers the procedure collections and three windows. trtInitProjet allocates two global
 * strings, turns on tracing, initialises the environment and aborts the app when an access bit is
 * clear. Collections are initialised in registration order and terminated in exactly the reverse
 * order. The remaining overrides return fixed values: platform metrics, two prompt definitions,
 * drawable mappings, names and feature flags. The nested WDLanceur points the launcher at this
 * class.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pridarel.kam_xftpprod.R;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class GWDPKam_XFTPprod
		extends
			WDProjet
{
	/**
	 * Assigned in the constructor, so getInstance returns null until a project has been built, and
	 * a second construction would replace the first.
	 */
	private static GWDPKam_XFTPprod	ms_instance;
	/**
	 * Both globals hold WDVarNonAllouee.ref until trtInitProjet allocates and registers real
	 * strings, so reads made before that call do not see a WDChaineA.
	 */
	public static WDObjet	vWD_gsCheminLocalXFTP =WDVarNonAllouee.ref;
	public static WDObjet	vWD_gsCheminServeurXFTP =WDVarNonAllouee.ref;
	/**
	 * The window objects are created eagerly with the project, before any collection is
	 * initialised.
	 */
	public	GWDFFEN_INTRO	mWD_FEN_INTRO = new GWDFFEN_INTRO();
	public	GWDFFEN_XX_FTP	mWD_FEN_XX_FTP = new GWDFFEN_XX_FTP();
	public	GWDFFEN_Selecteur_De_Fichier	mWD_FEN_Selecteur_De_Fichier = new GWDFFEN_Selecteur_De_Fichier();
	
	public static GWDPKam_XFTPprod getInstance() {
		return ms_instance;
	}
	
	public GWDPKam_XFTPprod() {
		// The static instance is set first, before any collection or window is registered, so
		// getInstance already answers during the rest of construction.
		ms_instance=this;
		setLangueProjet(new int[]{1},new int[]{0},1, false);
		// This order is mirrored by initCollections and reversed by terminaisonCollections, so a
		// new collection must be added to all three lists.
		ajouterCollectionProcedures(GWDCPCOL__Commun.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_XFTP.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Log.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Debug.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Gestion_Empreintes_SRV.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Helpers_Buf.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Helpers_DateTime.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Helpers_Strings.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Helpers_Bit.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_System.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Popup_Android.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Helpers_Listes.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Access_Control.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Web_Services_Kamstrup.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_System_Android.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_VCI_Repertoires.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_VCI_shared_android.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_XFTP_VCI.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_VCI_Repertoires_Constantes.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_VCI_Constantes.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Helpers_Files.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_VCI_Variables.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_Java_Android.getInstance());
		
		// The string is the name the base class files the window under; for the third window it
		// contains an accented letter that the field and class names do not.
		ajouterFenetre("FEN_INTRO",mWD_FEN_INTRO);
		ajouterFenetre("FEN_XX_FTP",mWD_FEN_XX_FTP);
		ajouterFenetre("FEN_Sélecteur_De_Fichier",mWD_FEN_Selecteur_De_Fichier);
	}
	
	/**
	 * Each getter runs checkOuverture on its window before returning it, whereas the public fields
	 * hand out the object with no check.
	 */
	public GWDFFEN_INTRO getFEN_INTRO() {
		mWD_FEN_INTRO.checkOuverture();
		return mWD_FEN_INTRO;
	}
	
	public GWDFFEN_XX_FTP getFEN_XX_FTP() {
		mWD_FEN_XX_FTP.checkOuverture();
		return mWD_FEN_XX_FTP;
	}
	
	public GWDFFEN_Selecteur_De_Fichier getFEN_Selecteur_De_Fichier() {
		mWD_FEN_Selecteur_De_Fichier.checkOuverture();
		return mWD_FEN_Selecteur_De_Fichier;
	}
	
	@Override
	public void trtInitProjet() {
		// Each global is allocated and then registered under its name; the registered name is what
		// procedures use, so renaming one side alone would break the link.
		vWD_gsCheminLocalXFTP=new WDChaineA();
		super.ajouterVariableGlobale("gsCheminLocalXFTP",vWD_gsCheminLocalXFTP);
		vWD_gsCheminServeurXFTP=new WDChaineA();
		super.ajouterVariableGlobale("gsCheminServeurXFTP",vWD_gsCheminServeurXFTP);
		// Mise en place des paramètres de déboguage
		GWDCPCOL__Commun.vWD_gbEnModeTraceDVT.setValeur(true);
		GWDCPCOL__Commun.vWD_gbTraceAlwaysToLog.setValeur(true);
		GWDCPCOL__Commun.fWD_kamstrup_Initialise_Environnement(new WDEntier4("XFTP_TOOL"),new WDEntier4(3),new WDChaineA(""));
		// Droit d'accès
		if(GWDCPCOL_Helpers_Bit.fWD_bit_Test(GWDCPCOL_Access_Control.vWD_gnAR,new WDEntier4(0)).opEgal(false,0)) {
			GWDCPCOL__Commun.fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR:"),new WDChaineA("Accès refusé"));
		}
	}
	
	@Override
	public int getInfoPlateforme(EWDInfoPlateforme infoPlateforme) {
		// Fixed screen metrics; for example HAUTEUR_ECRAN yields 948. Any enum value not listed
		// falls to default and yields 0.
		switch(infoPlateforme)
		{
			case DPI_ECRAN:
				return 216;
			case LARGEUR_ECRAN:
				return 593;
			case HAUTEUR_ECRAN:
				return 948;
			case HAUTEUR_BARRE_BAS:
				return 56;
			case HAUTEUR_BARRE_SYSTEME:
				return 25;
			case HAUTEUR_BARRE_TITRE:
				return 25;
			case HAUTEUR_ACTION_BAR:
				return 56;
			default:
				return 0;
		}
	}
	
	@Override
	protected void declarerRessources() {
		// Each call maps a design-time file name, including any suffix after the question mark, to
		// a compiled R.drawable id; the whole string is the key and must match exactly.
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\VCI_PROG\\GABARITS\\WM\\170 ACTIVANDROID 4-HOLODARK\\ACTIVANDROID 4-HOLODARK_PROGBAR_BG.PNG?_3NP_4_4_4_4", R.drawable.activandroid_4_holodark_progbar_bg_12_np3_4_4_4_4, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\VCI_PROG\\GABARITS\\WM\\170 ACTIVANDROID 4-HOLODARK\\ACTIVANDROID 4-HOLODARK_PROGBAR_ACTIV.PNG?_3NP_4_4_4_4", R.drawable.activandroid_4_holodark_progbar_activ_11_np3_4_4_4_4, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\GABARITS\\WM\\170 ACTIVANDROID 4-HOLODARK\\ACTIVANDROID 4-HOLODARK_PICT_OK_16_5.PNG?E5", R.drawable.activandroid_4_holodark_pict_ok_16_5_10_selector, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\XFTP_56X56.PNG", R.drawable.xftp_56x56_9, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\VST18040H.PNG?E5", R.drawable.vst18040h_8_selector, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\VST01376.PNG?E5", R.drawable.vst01376_7_selector, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\VST01371.PNG?E5", R.drawable.vst01371_6_selector, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\GABARITS\\WM\\170 ACTIVANDROID 4-HOLODARK\\ACTIVANDROID 4-HOLODARK_PICT_CANCEL_16_5.PNG?E5", R.drawable.activandroid_4_holodark_pict_cancel_16_5_5_selector, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\GABARITS\\WM\\170 ACTIVANDROID 4-HOLODARK\\ACTIVANDROID 4-HOLODARK_COMBO.PNG?E5_3NP_36_1_46_8", R.drawable.activandroid_4_holodark_combo_4_np3_36_1_46_8_selector, "");
		super.ajouterFichierAssocie("D:\\WD25\\PROD\\MOBILE\\KAM_XFTP\\GABARITS\\WM\\170 ACTIVANDROID 4-HOLODARK\\ACTIVANDROID 4-HOLODARK_BTN_STD.PNG?E5_3NP_9_6_10_10", R.drawable.activandroid_4_holodark_btn_std_3_np3_9_6_10_10_selector, "");
	}
	
	@Override
	public WDObjet afficherDialogue(int dialogue, WDCallback callback, String... param) {
		// Id 0 asks whether to overwrite an existing file and id 1 asks whether to close the app;
		// %1 is filled from param, and the two buttons map to 1 and 2. Ids other than 0 and 1 go
		// to the base class.
		switch(dialogue) {
			case 0 :
				return WDAPIDialogue.dialogue("Le fichier [%1] est déjà présent sur le disque.\r\nVoulez-vous l'écraser ?", new String[]{"Ecraser ?","Ne pas écraser"}, new int[]{1,2}, 0, 1, 1, "", 1, R.raw.question_1801920204433823652_1_1, callback, param);
			case 1 :
				return WDAPIDialogue.dialogue("Voulez-vous fermer l'application %1", new String[]{"&Fermer","&Ne pas fermer"}, new int[]{1,2}, 0, 1, 1, "", 0, R.raw.question_1402082328558175693_1_2, callback, param);
			default:
				return super.afficherDialogue(dialogue, callback, param);
		}
	}
	
	@Override
	public WDObjet afficherSaisie(int saisie, WDObjet valeurParDefaut, String... param) {
		// Repeats afficherDialogue's texts, buttons and arguments, taking a default value instead
		// of a callback; a change to one switch has to be copied to the other.
		switch(saisie) {
			case 0 :
				return WDAPIDialogue.saisie("Le fichier [%1] est déjà présent sur le disque.\r\nVoulez-vous l'écraser ?", new String[]{"Ecraser ?","Ne pas écraser"}, new int[]{1,2}, 0, 1, 1, "", 1, R.raw.question_1801920204433823652_1_1, valeurParDefaut, param);
			case 1 :
				return WDAPIDialogue.saisie("Voulez-vous fermer l'application %1", new String[]{"&Fermer","&Ne pas fermer"}, new int[]{1,2}, 0, 1, 1, "", 0, R.raw.question_1402082328558175693_1_2, valeurParDefaut, param);
			default:
				return super.afficherSaisie(saisie, valeurParDefaut, param);
		}
	}
	
	@Override
	public void initCollections() {
		// Same order as the constructor's registrations, so GWDCPCOL__Commun is initialised before
		// the collections listed after it.
		GWDCPCOL__Commun.init();
		GWDCPCOL_XFTP.init();
		GWDCPCOL_Log.init();
		GWDCPCOL_Debug.init();
		GWDCPCOL_Gestion_Empreintes_SRV.init();
		GWDCPCOL_Helpers_Buf.init();
		GWDCPCOL_Helpers_DateTime.init();
		GWDCPCOL_Helpers_Strings.init();
		GWDCPCOL_Helpers_Bit.init();
		GWDCPCOL_System.init();
		GWDCPCOL_Popup_Android.init();
		GWDCPCOL_Helpers_Listes.init();
		GWDCPCOL_Access_Control.init();
		GWDCPCOL_Web_Services_Kamstrup.init();
		GWDCPCOL_System_Android.init();
		GWDCPCOL_VCI_Repertoires.init();
		GWDCPCOL_VCI_shared_android.init();
		GWDCPCOL_XFTP_VCI.init();
		GWDCPCOL_VCI_Repertoires_Constantes.init();
		GWDCPCOL_VCI_Constantes.init();
		GWDCPCOL_Helpers_Files.init();
		GWDCPCOL_VCI_Variables.init();
		GWDCPCOL_Java_Android.init();
	}
	
	@Override
	public void terminaisonCollections() {
		// Exact reverse of initCollections: GWDCPCOL__Commun, set up first, is terminated last,
		// after every other collection.
		GWDCPCOL_Java_Android.term();
		GWDCPCOL_VCI_Variables.term();
		GWDCPCOL_Helpers_Files.term();
		GWDCPCOL_VCI_Constantes.term();
		GWDCPCOL_VCI_Repertoires_Constantes.term();
		GWDCPCOL_XFTP_VCI.term();
		GWDCPCOL_VCI_shared_android.term();
		GWDCPCOL_VCI_Repertoires.term();
		GWDCPCOL_System_Android.term();
		GWDCPCOL_Web_Services_Kamstrup.term();
		GWDCPCOL_Access_Control.term();
		GWDCPCOL_Helpers_Listes.term();
		GWDCPCOL_Popup_Android.term();
		GWDCPCOL_System.term();
		GWDCPCOL_Helpers_Bit.term();
		GWDCPCOL_Helpers_Strings.term();
		GWDCPCOL_Helpers_DateTime.term();
		GWDCPCOL_Helpers_Buf.term();
		GWDCPCOL_Gestion_Empreintes_SRV.term();
		GWDCPCOL_Debug.term();
		GWDCPCOL_Log.term();
		GWDCPCOL_XFTP.term();
		GWDCPCOL__Commun.term();
	}
	
	@Override
	public String getAdresseEmail() {
		// Returns an empty string, as do the analysis password and analysis name getters.
		return "";
	}
	
	@Override
	public String getFichierWDM() {
		// Unlike the neighbouring string getters, this one returns null rather than an empty
		// string.
		return null;
	}
	
	@Override
	public int getIdIconeApplication() {
		// Returns the app icon and name as resource ids rather than literal values.
		return R.drawable.xftp_0;
	}
	
	@Override
	public int getIdNomApplication() {
		return R.string.app_name;
	}
	
	@Override
	public String getMotDePasseAnalyse() {
		return "";
	}
	
	@Override
	public String getNomAPK() {
		return "Kam_XFTPprod";
	}
	
	@Override
	public String getNomAnalyse() {
		return "";
	}
	
	@Override
	public String getNomConfiguration() {
		return "Application Android";
	}
	
	@Override
	public String getNomProjet() {
		return "Kam_XFTPprod";
	}
	
	@Override
	public String getNomSociete() {
		return "Societe Exemple";
	}
	
	@Override
	public String getPackageRacine() {
		return "fr.pridarel.kam_xftpprod";
	}
	
	@Override
	public String getVersionApplication() {
		return "1.2.19.0";
	}
	
	/**
	 * These flags are constant answers to the base class, with no runtime state behind them.
	 */
	@Override
	public boolean isActiveThemeMaterialDesign() {
		return true;
	}
	
	@Override
	public boolean isAffectationTableauParCopie() {
		return true;
	}
	
	@Override
	public boolean isAssistanceAutoHFActive() {
		return true;
	}
	
	@Override
	public boolean isCreationAutoFichierDonnees() {
		return true;
	}
	
	@Override
	public boolean isIgnoreErreurCertificatHTTPS() {
		return false;
	}
	
	@Override
	public boolean isModeAnsi() {
		return true;
	}
	
	@Override
	public boolean isModeGestionFichierMultiUtilisateur() {
		return true;
	}
	
	@Override
	public boolean isUniteAffichageLogique() {
		return false;
	}
	
	public static class WDLanceur extends WDAbstractLanceur {
		/**
		 * The launcher receives the project class rather than an instance; the constructor above
		 * is what sets ms_instance.
		 */
		@Override
		public Class<? extends WDProjet> getClasseProjet() {
			return GWDPKam_XFTPprod.class;
		}
	}
	
}
