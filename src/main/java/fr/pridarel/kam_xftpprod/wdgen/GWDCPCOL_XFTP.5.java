package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

@SuppressWarnings("unused")
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{

	//*****************************************************************************************
	//*** Classe de collection de procédures : COL_XFTP
	//*****************************************************************************************

	
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
	public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_List_Result = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;

	public static WDObjet fWD_xFTP_VerifyFile_Present_On_Server(WDObjet pbFound, WDObjet sServerPath, WDObjet sSubDir, WDObjet pnFileSize, WDObjet nMaxTrial, WDObjet sMessageHeader, WDObjet bShowPopup, WDObjet bTrickPath)
	{
		ms_instance.initExecProcGlobale("XFTP_VerifyFile_Present_On_Server");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet sMessage = new WDChaineA();
			WDObjet sUser = new WDChaineA();
			WDObjet sFileName = new WDChaineA();
			WDObjet nIdConnexion = new WDEntier4();
			WDObjet nListCount = new WDEntier4();
			WDObjet nStatus = new WDEntier4();
			WDObjet nErrCode = new WDEntier4();
			WDObjet sResultMessage = new WDChaineA();
			WDObjet wFound = WDParametre.traiterParametre(pbFound, 1, false, 1);
			WDObjet wServerPath = WDParametre.traiterParametre(sServerPath, 2, true, 19);
			WDObjet wSubDir = WDParametre.traiterParametre(sSubDir, 3, true, 19);
			WDObjet wFileSize = WDParametre.traiterParametre(pnFileSize, 4, false, 8);
			WDObjet wMaxTrial = WDParametre.traiterParametre(nMaxTrial, 5, true, 8);
			WDObjet wMessageHeader = WDParametre.traiterParametre(sMessageHeader, 6, true, 19);
			WDObjet wShowPopup = WDParametre.traiterParametre(bShowPopup, 7, true, 1);
			WDObjet wTrickPath = WDParametre.traiterParametre(bTrickPath, 8, true, 1);
			try
			{
				sFileName.setValeur(WDAPIFichier.fExtraitChemin(wServerPath.getString(), 12));
				sUser.setValeur(vWD_gsXFTP_User);
				// Outputs are cleared before any early return, so callers get false and 0 on every
				// failure path.
				wFound.setValeur(false);
				wFileSize.setValeur(0);
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Verify_File_Is_On_Server : Début"), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sServerPath = ")).opPlus(wServerPath), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(wMaxTrial)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sMessageHeader = ")).opPlus(wMessageHeader), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(wTrickPath)), vWD_gbXFTP_Traces_Actives);
				// Return codes: 0 not initialised, 9 path trick failed, 1 connection failed, 4
				// found, 3 not found or error.
				if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
				{
					sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(0);
				}
				if (fWD_xFTP_Trick_SrvSubDir_Into_User(wServerPath, sUser, wTrickPath).opEgal(false, 0))
				{
					sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(9);
				}
				// The directory shown is taken from vWD_gsUnTrickedPath, not from wServerPath.
				sMessage.setValeur(((WDObjet) new WDChaineA("Vérification de présence du fichier ")).opPlus(WDAPIFichier.fExtraitChemin(sFileName.getString(), 12)).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("] - ").opPlus("(User = ").opPlus(sUser).opPlus(")"));
				GWDCPCOL_Log.fWD_log_Str(sMessage, new WDEntier4(3));
				nIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, wMaxTrial, sMessage, nErrCode));
				// A negative id means the connection failed; nErrCode then selects the status
				// text.
				if (nIdConnexion.opInf(0))
				{
					sMessage.setValeur(fWD_xFTP_Status_Str(nErrCode, vWD_gsXFTP_Server));
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(1);
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté ... vérification de la présence du fichier"), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- nIdConnexion = ")).opPlus(WDAPINum.numeriqueVersChaine(nIdConnexion)), vWD_gbXFTP_Traces_Actives);
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sServerPath = ")).opPlus(wServerPath), vWD_gbXFTP_Traces_Actives);
				// Initialiser la progression
				sMessage.setValeur("Vérification de la présence du fichier");
				GWDCPCOL__Commun.fWD_trace_Str(sMessage, vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(sMessage);
				// With no sub-directory the full server path is checked directly, and the size is
				// only queried when the file exists.
				if (wSubDir.opEgal("", 0))
				{
					wFound.setValeur(fWD_fTP_Fichier_Existe(nIdConnexion, wServerPath));
					if (wFound.getBoolean())
					{
						wFileSize.setValeur(WDAPIFtp.ftpTaille(nIdConnexion.getInt(), wServerPath.getString()));
					}
				}
				else
				{
					// Recherche par liste dans le sous-répertoire fourni
					fWD_xFTP_List_Result_Reset();
					// The listing runs on server path plus sub-directory, and any match (count
					// above 0) means found; the result global is reset just before so a value from
					// an earlier listing cannot be reused.
					nListCount.setValeur(WDAPIFtp.ftpListeFichier(nIdConnexion.getInt(), wServerPath.opPlus(wSubDir).getString(), new WDChaineA("COL_XFTP.XFTP_Callback_List"), 1));
					wFound.setValeur(nListCount.opSup(0));
					// A failure while reading the size is swallowed and reset, so the file still
					// counts as found with a size of 0.
					try {
						// The size is read only when the listing matched exactly one entry, using
						// the name the list callback stored in vWD_gsXFTP_List_Result; with
						// several matches the file counts as found but the size stays 0.
						if (nListCount.opEgal(1, 0))
						{
							wFileSize.setValeur(WDAPIFtp.ftpTaille(nIdConnexion.getInt(), vWD_gsXFTP_List_Result.getString()));
						}
					}catch (WDException e){
					}finally {
						WDException.reset();
					}
				}
				if (wFound.getBoolean())
				{
					sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" est présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
					if (wMessageHeader.opDiff(""))
					{
						sMessage.setValeur(wMessageHeader.opPlus("\r\n").opPlus(sMessage));
					}
					GWDCPCOL_Log.fWD_log_Str(sMessage, new WDEntier4(3));
					// On trace ici le résultat (taille du fichier)
					sMessage.setValeur(((WDObjet) new WDChaineA("Taille du fichier sur le serveur = ")).opPlus(WDAPINum.numeriqueVersChaine(wFileSize, "ds")).opPlus(" octets"));
					GWDCPCOL__Commun.fWD_trace_Str(sMessage, vWD_gbXFTP_Traces_Actives);
					nStatus.setValeur(4);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(4);
				}
				else
				{
					sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" n'est #PAS# présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
					if (wMessageHeader.opDiff(""))
					{
						sMessage.setValeur(wMessageHeader.opPlus("\r\n").opPlus(sMessage));
					}
					GWDCPCOL_Log.fWD_log_Erreur(sMessage);
					nStatus.setValeur(3);
					sResultMessage.setValeur(sMessage);
					return new WDEntier4(3);
				}
			}
			catch (WDErreurNonFatale e0)
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Verify_File_Is_On_Server ! ERR ! ")).opPlus(WDAPIVM.erreurInfo()));
				sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" n'est #PAS# présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
				nStatus.setValeur(3);
				sResultMessage.setValeur(sMessage);
				return new WDEntier4(3);
			}
			catch (WDException e1)
			{
				GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Verify_File_Is_On_Server ! XCPT ! ")).opPlus(WDAPIVM.exceptionInfo()));
				sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier ")).opPlus(wServerPath).opPlus(" n'est #PAS# présent sur le serveur ").opPlus(vWD_gsXFTP_Server));
				nStatus.setValeur(3);
				sResultMessage.setValeur(sMessage);
				return new WDEntier4(3);
			}
			finally
			{
				// This finally block runs on every return, including the early returns for "not
				// inited" and "path trick failed", where no connection was opened and nIdConnexion
				// is still 0.
				fWD_xFTP_Deconnecte(nIdConnexion);
				fWD_xFTP_PW_Ferme();
				// A popup is shown only when requested and a result message was set; only status 4
				// (file found) gives the success popup, every other outcome the failure popup.
				if (wShowPopup.getBoolean() && sResultMessage.opDiff(""))
				{
					if (nStatus.opEgal(4, 0))
					{
						GWDCPCOL__Commun.fWD_success_Popup(sResultMessage);
					}
					else
					{
						GWDCPCOL__Commun.fWD_echec_Popup(sResultMessage);
					}
				}
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Verify_File_Is_On_Server : Fin"), vWD_gbXFTP_Traces_Actives);
				// The busy flag is cleared on every exit path, early returns and caught errors
				// included.
				vWD_gbXFTP_Is_Busy.setValeur(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	

}
