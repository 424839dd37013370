package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_List_Result = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;
	
	public static WDObjet fWD_xFTP_Correct_Server_Path_For_Maturity_Not_Used(WDObjet pSourcePath, WDObjet pnMaturity)
	{
		ms_instance.initExecProcGlobale("XFTP_Correct_Server_Path_For_Maturity_Not_Used");
		WDObjet vlsResult;
		try
		{
			WDObjet vlsSrvFilePath = new WDChaineA();
			WDObjet vlsFileName = new WDChaineA();
			WDObjet vlbWithSeparator = new WDBooleen();
			vlsResult = new WDChaineA();
			WDObjet vlsMaturity = new WDChaineA();
			WDObjet vlpSourcePath = WDParametre.traiterParametre(pSourcePath, 1, true, 19);
			WDObjet vlnMaturity = WDParametre.traiterParametre(pnMaturity, 2, true, 8);
			// fExtraitChemin option 3 keeps the directory part and decompleteRep removes the
			// trailing separator. Option 12 on the next line keeps the file name with its
			// extension.
			vlsSrvFilePath.setValeur(WDAPIChaine.decompleteRep(WDAPIFichier.fExtraitChemin(vlpSourcePath.getString(), 3).getString()));
			vlsFileName.setValeur(WDAPIFichier.fExtraitChemin(vlpSourcePath.getString(), 12));
			// Records whether the source path starts with the separator so that a leading
			// separator can be put back after rebuilding.
			vlbWithSeparator.setValeur(WDAPIChaine.gauche(vlpSourcePath, 1).opEgal(vWD_gsXFTP_fSep, 0));
			vlsMaturity.setValeur(GWDCPCOL__Commun.fWD_maturity_To_Token(vlnMaturity));
			// Inserts the maturity sub-directory when the path does not contain it yet
			if (!WDAPIChaine.contient(vlsSrvFilePath, vlsMaturity, 4).getBoolean()) {
				// The maturity token is appended right after the directory with no separator in
				// between, then the separator and the file name follow.
				vlsResult.setValeur(vlsSrvFilePath.opPlus(vlsMaturity).opPlus(vWD_gsXFTP_fSep).opPlus(vlsFileName));
				// Only a source that began with a separator gets one prepended, and only when the
				// rebuilt path does not already start with one.
				if (vlbWithSeparator.getBoolean() & WDAPIChaine.gauche(vlsResult, 1).opDiff(vWD_gsXFTP_fSep)) {
					vlsResult.setValeur(vWD_gsXFTP_fSep.opPlus(vlsResult));
				}
			} else {
				// A path that already contains the maturity token is returned unchanged.
				vlsResult.setValeur(vlpSourcePath);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return vlsResult;
	}
	
	public static WDObjet fWD_xFTP_File_List(WDObjet pListOut, WDObjet psServerFileMask, WDObjet pnMaxTrial, WDObjet psMessageHeader, WDObjet pbShowPopup, WDObjet pbTrickServerPathIntoUser)
	{
		ms_instance.initExecProcGlobale("XFTP_File_List");
		// Turns on automatic non-fatal error handling so that FTP failures below are raised as
		// WDErreurNonFatale and reach the catch blocks instead of going unnoticed.
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vlmessage = new WDChaineA();
			WDObjet vlnIdConnexion = new WDEntier4();
			WDEntier4 vlenErrNr = new WDEntier4();
			WDObjet vlsUserName = new WDChaineA();
			WDObjet vlnStatus = new WDEntier4();
			WDObjet vlsStatusMessage = new WDChaineA();
			WDObjet vlpListOut = WDParametre.traiterParametre(pListOut, 1, false, 19);
			WDObjet vlsServerFileMask = WDParametre.traiterParametre(psServerFileMask, 2, true, 19);
			WDObjet vlnMaxTrial = WDParametre.traiterParametre(pnMaxTrial, 3, true, 8);
			WDObjet vlsMessageHeader = WDParametre.traiterParametre(psMessageHeader, 4, true, 19);
			WDObjet vlbShowPopup = WDParametre.traiterParametre(pbShowPopup, 5, true, 1);
			WDObjet vlbTrickServerPathIntoUser = WDParametre.traiterParametre(pbTrickServerPathIntoUser, 6, true, 1);
			try
			{
				vlsUserName.setValeur(vWD_gsXFTP_User);
				// Retour de la colonne des fichiers(s)
				vlpListOut.setValeur("");
			
				// TRACES
				// --------------------------------------------
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> " + "XFTP_File_List" + " : " + "Début"), vWD_gbXFTP_Traces_Actives);
			
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ gbXFTP_Is_Inited = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sServerFileMask = ").opPlus(vlsServerFileMask), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ nMaxTrial = ").opPlus(WDAPINum.numeriqueVersChaine(vlnMaxTrial)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sMessageHeader = ").opPlus(vlsMessageHeader), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ bTrickServerPathIntoUser = ").opPlus(WDAPINum.numeriqueVersChaine(vlbTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);
			
				// Return codes are 0 when not initialised, 9 when the path trick fails, 1 when the
				// connection fails, 4 when files are found and 3 otherwise.
				if (vWD_gbXFTP_Is_Inited.opEgal(false, 0)) {
					vlmessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
					vlnStatus.setValeur(3);
					vlsStatusMessage.setValeur(vlmessage);
					return new WDEntier4(0);
				}
			
				// A false result stops the call with code 9 before any connection is opened.
				if (fWD_xFTP_Trick_SrvSubDir_Into_User(vlsServerFileMask, vlsUserName, vlbTrickServerPathIntoUser).opEgal(false,0)) {
					vlmessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
					vlnStatus.setValeur(3);
					vlsStatusMessage.setValeur(vlmessage);
					return new WDEntier4(9);
				}
			
				// The directory shown in the log is taken from gsUnTrickedPath, not from the mask
				// passed in.
				vlmessage.setValeur(new WDChaineA("Récupération de la liste de fichiers: ").opPlus(vlsServerFileMask).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("] : ").opPlus("(User = ").opPlus(vlsUserName).opPlus(")"));
				GWDCPCOL_Log.fWD_log_Str(vlmessage, new WDEntier4(3));
			
				//------------------------------------
				vlnIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, vlsUserName, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, (new WDEntier4(1)), vlmessage, vlenErrNr));
				// A negative identifier means the connection failed. The error number written into
				// vlenErrNr is turned into the status text.
				if (vlnIdConnexion.opInf(0)) {
					vlmessage.setValeur(fWD_xFTP_Status_Str(vlenErrNr, vWD_gsXFTP_Server));
					vlnStatus.setValeur(3);
					vlsStatusMessage.setValeur(vlmessage);
					return new WDEntier4(1);
				}
				else {
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté ... récupération de la taille du fichier"), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- nIdConnexion = ").opPlus(WDAPINum.numeriqueVersChaine(vlnIdConnexion)), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- sServerFileMask = ").opPlus(vlsServerFileMask), vWD_gbXFTP_Traces_Actives);
					
					vlmessage.setValeur(new WDChaineA("Récupération la liste des fichiers : ").opPlus(vlsServerFileMask));
					
					GWDCPCOL__Commun.fWD_trace_Str(vlmessage, vWD_gbXFTP_Traces_Actives);
					fWD_xFTP_PW_Show_Progress(vlmessage);
					
					// Recuperation de la liste du/des fichier(s)
					//------------------------------------------------------
					// La procédure de rappel COL_XFTP.XFTP_Callback_List alimente gsXFTP_List_Result
					fWD_xFTP_List_Result_Reset();
					// The procedure is given to ftpListeFichier by name as a string, so renaming
					// it or its collection breaks the listing without any compile error.
					WDAPIFtp.ftpListeFichier(vlnIdConnexion.getInt(), vlsServerFileMask.getString(), new WDChaineA("COL_XFTP.XFTP_Callback_List"), 1);
					
					// Returns 4 only when the callback collected at least one entry. An empty
					// listing and a caught error both return 3, so callers cannot tell them apart
					// by the code.
					if (vWD_gsXFTP_List_Result.opDiff("")) {
						vlpListOut.setValeur(vWD_gsXFTP_List_Result);
						vlnStatus.setValeur(3);
						vlsStatusMessage.setValeur(vlmessage);
						return new WDEntier4(4);
					}
					else {
						vlnStatus.setValeur(3);
						vlsStatusMessage.setValeur(vlmessage);
						return new WDEntier4(3);
					}
				}
			}
			catch (WDErreurNonFatale genErrF)
			{
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! ERR ! ").opPlus(WDAPIVM.erreurInfo()));
				vlmessage.setValeur(new WDChaineA("Ne peut récupérer la liste des fichiers : ").opPlus(vlsServerFileMask).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : ").opPlus(WDAPIVM.erreurInfo()));
				vlnStatus.setValeur(3);
				vlsStatusMessage.setValeur(vlmessage);
				return new WDEntier4(3);
			}
			catch (WDException wdxF)
			{
				GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! XCPT ! ").opPlus(WDAPIVM.exceptionInfo()));
				vlmessage.setValeur(new WDChaineA("Ne peut récupérer la liste des fichiers : ").opPlus(vlsServerFileMask).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : ").opPlus(WDAPIVM.exceptionInfo()));
				vlnStatus.setValeur(3);
				vlsStatusMessage.setValeur(vlmessage);
				return new WDEntier4(3);
			}
			finally {
				// This block runs on every return path, including the early returns for codes 0
				// and 9 before any connection is attempted, and the connection-failure return.
				fWD_xFTP_Deconnecte(vlnIdConnexion);
				fWD_xFTP_PW_Ferme();
				if (vlbShowPopup.getBoolean() && vlsStatusMessage.opDiff("")) {
					if (vlnStatus.opEgal(4,0)) GWDCPCOL__Commun.fWD_success_Popup(vlsStatusMessage); else GWDCPCOL__Commun.fWD_echec_Popup(vlsStatusMessage);
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> " + "XFTP_File_List" + " : " + "Fin"), vWD_gbXFTP_Traces_Actives);
				// The busy flag is cleared on every exit, although this procedure never sets it to
				// true.
				vWD_gbXFTP_Is_Busy.setValeur(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	
	public static WDObjet fWD_xFTP_Serveur_Disponible(WDObjet pbTestInternetConnection)
	{
		ms_instance.initExecProcGlobale("XFTP_Serveur_Disponible");
		try
		{
			WDEntier4 vlenErrNr = new WDEntier4();
			WDObjet vlnIDConnexion = new WDEntier4();
			WDObjet vlbTestInternetConnection = WDParametre.traiterParametre(pbTestInternetConnection, 1, true, 1);
			if (vlbTestInternetConnection.getBoolean())
			{
				if (WDAPINet.internetConnecte().getBoolean())
				{
					// In the simulator the Android-specific connectivity check is skipped and the
					// general internet test alone is trusted.
					if (!WDAPIVM.enModeSimulateur().getBoolean() && !GWDCPCOL_System_Android.ANDROID_InternetConnecté())
					{
						return new WDBooleen(false);
					}
				}
				else
				{
					return new WDBooleen(false);
				}
			}
			if (!vWD_gbXFTP_Is_Inited.getBoolean())
			{
				// Server settings are loaded on demand so that the probe below has values to
				// connect with.
				fWD_xFTP_Init_Server_From_Empreinte();
			}
			// The connection serves only as a reachability probe and is closed again at once when
			// it succeeds.
			vlnIDConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_gsXFTP_User, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, new WDEntier4(1), new WDChaineA(""), vlenErrNr, new WDBooleen(false)));
			if (vlnIDConnexion.opInf(0)) {
				return new WDBooleen(false);
			}
			else {
				fWD_xFTP_Deconnecte(vlnIDConnexion);
				return new WDBooleen(true);
			}
			
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_xFTP_Serveur_Disponible()
	{
		// The overload without an argument always tests internet connectivity first.
		return fWD_xFTP_Serveur_Disponible(new WDBooleen(true));
	}
	
	public static WDObjet fWD_fTP_Fichier_Existe(WDObjet pnIdConnexion, WDObjet psCheminFichier)
	{
		ms_instance.initExecProcGlobale("FTP_Fichier_Existe");
		// Without this, a failing ftpFichierExiste would not reach the catch blocks.
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vlp_fTP_Fichier_Existe = new WDBooleen();
			WDObjet vlpnIdConnexion = WDParametre.traiterParametre(pnIdConnexion, 1, true, 8);
			WDObjet vlpsCheminFichier = WDParametre.traiterParametre(psCheminFichier, 2, true, 19);
			try
			{
				vlp_fTP_Fichier_Existe.setValeur(WDAPIFtp.ftpFichierExiste(vlpnIdConnexion.getInt(), vlpsCheminFichier.getString()));
			}
			catch (WDErreurNonFatale genErrF)
			{
				// Only an explicit "does not exist" error counts as a missing file
				vlp_fTP_Fichier_Existe.setValeur(WDAPIChaine.contient(WDAPIChaine.majuscule(WDAPIVM.erreurInfo()), new WDChaineA("N'EXISTE PAS")).getBoolean() == false);
			}
			catch (WDException wdxF)
			{
				// Exceptions follow the same rule: any failure whose text lacks "N'EXISTE PAS"
				// reports the file as existing.
				vlp_fTP_Fichier_Existe.setValeur(WDAPIChaine.contient(WDAPIChaine.majuscule(WDAPIVM.erreurInfo()), new WDChaineA("N'EXISTE PAS")).getBoolean() == false);
			}
			return vlp_fTP_Fichier_Existe;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	
	@Override
	protected String getNomCollection()
	{
		return "COL_XFTP";
	}
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_fSep = WDVarNonAllouee.ref;
}
