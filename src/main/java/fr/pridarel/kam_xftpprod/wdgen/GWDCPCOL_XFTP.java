package fr.pridarel.kam_xftpprod.wdgen;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

// Procedure collection XFTP: declares its global variables, creates and registers them in
// init(), and provides the collection's termination hook in term().
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	/**
	 * Returns the same project singleton as getEnsemble().
	 */
	@Override
	public WDProjet getProjet()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	public final static GWDCPCOL_XFTP getInstance()
	{
		return ms_instance;
	}

	/**
	 * Created eagerly when the class loads, so getInstance() never returns null, even before
	 * init() runs.
	 */
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();

	/**
	 * Each global holds the WDVarNonAllouee placeholder until init() replaces it, so reading one
	 * before init() yields the placeholder rather than a typed value.
	 */
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Traces_Login_Actives = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Is_Secured = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbCallback_Busy = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomFenetre = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Titre = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Progres = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomCallback_Progres = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Taille = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Jauge = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomChamp_Jauge_Valeur = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_PW_NomCallback_Termine = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gbXFTP_PW_UseSeparateWindow = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_List_Result = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gnXFTP_CallBackMemory = WDVarNonAllouee.ref;
	public static fr.pcsoft.wdjava.core.WDObjet vWD_gsXFTP_fSep = WDVarNonAllouee.ref;

	/**
	 * Opens the declaration phase first, then creates and registers each global by name.
	 */
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gbXFTP_Traces_Actives = new WDBooleen();
			// Of all the globals, only the two trace flags and the separator get an explicit
			// starting value; the rest keep whatever their type starts with.
			vWD_gbXFTP_Traces_Actives.setValeur(false);
			ms_instance.declarerVariableGlobale("gbXFTP_Traces_Actives",vWD_gbXFTP_Traces_Actives);
			vWD_gbXFTP_Traces_Login_Actives = new WDBooleen();
			vWD_gbXFTP_Traces_Login_Actives.setValeur(false);
			ms_instance.declarerVariableGlobale("gbXFTP_Traces_Login_Actives",vWD_gbXFTP_Traces_Login_Actives);
			vWD_gsXFTP_Server = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_Server",vWD_gsXFTP_Server);
			vWD_gsXFTP_User = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_User",vWD_gsXFTP_User);
			vWD_gsXFTP_Pwd = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_Pwd",vWD_gsXFTP_Pwd);
			vWD_gnXFTP_Port = new WDEntier4();
			ms_instance.declarerVariableGlobale("gnXFTP_Port",vWD_gnXFTP_Port);
			vWD_gbXFTP_Is_Secured = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_Is_Secured",vWD_gbXFTP_Is_Secured);
			vWD_gbXFTP_Is_Inited = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_Is_Inited",vWD_gbXFTP_Is_Inited);
			vWD_gbXFTP_Is_Busy = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_Is_Busy",vWD_gbXFTP_Is_Busy);
			vWD_gbCallback_Busy = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbCallback_Busy",vWD_gbCallback_Busy);
			vWD_gsXFTP_PW_NomFenetre = new WDChaineA();
			// The registered name keeps the accent ("NomFenêtre") while the Java field does not,
			// so a lookup by name must use the accented spelling. The same holds for "Progrès" and
			// "Terminé" below.
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomFenêtre",vWD_gsXFTP_PW_NomFenetre);
			vWD_gsXFTP_PW_NomChamp_Titre = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Titre",vWD_gsXFTP_PW_NomChamp_Titre);
			vWD_gsXFTP_PW_NomChamp_Progres = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Progrès",vWD_gsXFTP_PW_NomChamp_Progres);
			vWD_gsXFTP_PW_NomCallback_Progres = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomCallback_Progrès",vWD_gsXFTP_PW_NomCallback_Progres);
			vWD_gsXFTP_PW_NomChamp_Taille = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Taille",vWD_gsXFTP_PW_NomChamp_Taille);
			vWD_gsXFTP_PW_NomChamp_Jauge = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Jauge",vWD_gsXFTP_PW_NomChamp_Jauge);
			vWD_gsXFTP_PW_NomChamp_Jauge_Valeur = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomChamp_Jauge_Valeur",vWD_gsXFTP_PW_NomChamp_Jauge_Valeur);
			vWD_gsXFTP_PW_NomCallback_Termine = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_PW_NomCallback_Terminé",vWD_gsXFTP_PW_NomCallback_Termine);
			vWD_gbXFTP_PW_UseSeparateWindow = new WDBooleen();
			ms_instance.declarerVariableGlobale("gbXFTP_PW_UseSeparateWindow",vWD_gbXFTP_PW_UseSeparateWindow);
			vWD_gsXFTP_List_Result = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsXFTP_List_Result",vWD_gsXFTP_List_Result);
			vWD_gsUnTrickedPath = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsUnTrickedPath",vWD_gsUnTrickedPath);
			vWD_gnXFTP_CallBackMemory = new WDEntier4();
			ms_instance.declarerVariableGlobale("gnXFTP_CallBackMemory",vWD_gnXFTP_CallBackMemory);
			vWD_gsXFTP_fSep = new WDChaineA();
			// Paths built with this separator use "/" unless it is reassigned later.
			vWD_gsXFTP_fSep.setValeur("/");
			ms_instance.declarerVariableGlobale("gsXFTP_fSep",vWD_gsXFTP_fSep);
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	/**
	 * Opens and closes the termination phase with nothing in between, so no global is cleared or
	 * reset here.
	 */
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}

}
