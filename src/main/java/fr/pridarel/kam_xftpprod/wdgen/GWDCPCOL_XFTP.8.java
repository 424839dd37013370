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
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Holds the module's procedures and shared FTP settings. The XFTP procedures read the connection
 * state from the static fields below.
 */
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	private static final GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();

	/**
	 * Déclaration de la variable : gbXFTP_Traces_Actives.
	 */
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gsXFTP_Server.
	 */
	public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gsXFTP_User.
	 */
	public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gsXFTP_Pwd.
	 */
	public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gnXFTP_Port.
	 */
	public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gbXFTP_Is_Inited.
	 */
	public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gbXFTP_Is_Busy.
	 */
	public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;

	/**
	 * Déclaration de la variable : gsUnTrickedPath.
	 */
	public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;

	/**
	 * Récupère la taille d'un fichier sur le serveur FTP.
	 * La taille est rendue dans le premier paramètre, le code de statut est retourné.
	 */
	public static WDObjet fWD_xFTP_File_Get_Size(WDObjet nFileSize, WDObjet sServerPath, WDObjet nMaxTrial, WDObjet sMessageHeader,
			WDObjet bShowPopup, WDObjet bTrickServerPathIntoUser)
	{
		try
		{
			// Paired with finExecProcGlobale in the outer finally, so the pairing holds on every
			// return and on every exception.
			ms_instance.initExecProcGlobale("XFTP_File_Get_Size");
			WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
			try
			{
				WDObjet vWD_sMessage = new WDChaineA();
				WDObjet vWD_sServerFile = new WDChaineA();
				WDObjet vWD_nIdConnexion = new WDEntier4();
				WDEntier4 vWD_nErreur = new WDEntier4();
				WDObjet vWD_sUser = new WDChaineA();
				WDObjet vWD_bFileExists = new WDBooleen();
				WDObjet vWD_nPopupType = new WDEntier4();
				WDObjet vWD_sPopupMessage = new WDChaineA();
				WDObjet vWD_nFileSize = WDParametre.traiterParametre(nFileSize, 1, false, 8);
				WDObjet vWD_sServerPath = WDParametre.traiterParametre(sServerPath, 2, true, 19);
				WDObjet vWD_nMaxTrial = WDParametre.traiterParametre(nMaxTrial, 3, true, 8);
				WDObjet vWD_sMessageHeader = WDParametre.traiterParametre(sMessageHeader, 4, true, 19);
				WDObjet vWD_bShowPopup = WDParametre.traiterParametre(bShowPopup, 5, true, 1);
				WDObjet vWD_bTrickServerPathIntoUser = WDParametre.traiterParametre(bTrickServerPathIntoUser, 6, true, 1);
				try
				{
					try
					{
						vWD_sServerFile.setValeur(WDAPIFichier.fExtraitChemin(vWD_sServerPath.getString(), 12));
						// The user is copied into a local so that the call below works on the
						// local value, not on gsXFTP_User.
						vWD_sUser.setValeur(vWD_gsXFTP_User);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_Size : D\u00e9but"), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ gbXFTP_Is_Inited = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sServerPath = ").opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ nMaxTrial = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nMaxTrial)), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ sMessageHeader = ").opPlus(vWD_sMessageHeader), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ bTrickServerPathIntoUser = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_bTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);

						// Status codes returned here: 0 when not initialised, 9 when the path
						// cannot be moved into the user, 1 when the connection fails, 4 on
						// success, and 3 for a missing file or any other failure.
						if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
						{
							vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
							vWD_nPopupType.setValeur(3);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(0);
						}

						// The early returns above and here still pass through the finally block,
						// which disconnects and closes the progress window while nIdConnexion
						// keeps its initial value.
						if (fWD_xFTP_Trick_SrvSubDir_Into_User(vWD_sServerPath, vWD_sUser, vWD_bTrickServerPathIntoUser).opEgal(false, 0))
						{
							vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
							vWD_nPopupType.setValeur(3);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(9);
						}

						// The directory in this log line comes from gsUnTrickedPath, not from
						// sServerPath.
						vWD_sMessage.setValeur(new WDChaineA("R\u00e9cup\u00e9ration de la taille du fichier ")
								.opPlus(WDAPIFichier.fExtraitChemin(vWD_sServerFile.getString(), 12)).opPlus(" sur le serveur  ")
								.opPlus(vWD_gsXFTP_Server)
								.opPlus(" : R\u00e9pertoire [")
								.opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("] (User = ").opPlus(vWD_sUser)
								.opPlus(")"));
						GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));

						vWD_nIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port,
								new WDEntier4(1), vWD_sMessage, vWD_nErreur));
						// A negative id means the connection failed. The code returned is 1, but
						// the message text is built from nErreur.
						if (vWD_nIdConnexion.opInf(0))
						{
							vWD_sMessage.setValeur(fWD_xFTP_Status_Str(vWD_nErreur, vWD_gsXFTP_Server));
							vWD_nPopupType.setValeur(3);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(1);
						}

						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connect\u00e9 ... r\u00e9cup\u00e9ration de la taille du fichier"), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- nIdConnexion = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nIdConnexion)), vWD_gbXFTP_Traces_Actives);
						GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("- sServerPath = ").opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
						vWD_sMessage.setValeur("R\u00e9cup\u00e9ration de la taille du fichier sur le serveur");
						GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
						fWD_xFTP_PW_Show_Progress(vWD_sMessage);

						// -1 marks a missing file. ftpTaille is only called when the file exists.
						if (fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath).getBoolean())
						{
							vWD_bFileExists.setValeur(true);
							vWD_nFileSize.setValeur(WDAPIFtp.ftpTaille(vWD_nIdConnexion.getInt(), vWD_sServerPath.getString()));
						}
						else
						{
							vWD_nFileSize.setValeur(-1);
							vWD_bFileExists.setValeur(false);
						}

						// Any size other than -1 counts as success. If the file exists and its
						// size still comes back as -1, the next branch reports a read failure
						// instead.
						if (vWD_nFileSize.opDiff(-1))
						{
							vWD_sMessage.setValeur(new WDChaineA("La taille du fichier ")
									.opPlus(vWD_sServerPath).opPlus(" sur le serveur ")
									.opPlus(vWD_gsXFTP_Server)
									.opPlus(" est de ")
									.opPlus(WDAPINum.numeriqueVersChaine(vWD_nFileSize, "ds")).opPlus(" octets"));
							// A non-empty header is put before the message on its own line, for
							// example "Header\r\nLa taille du fichier …".
							if (vWD_sMessageHeader.opDiff(""))
							{
								vWD_sMessage.setValeur(vWD_sMessageHeader.opPlus("\r\n").opPlus(vWD_sMessage));
							}
							GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
							vWD_nPopupType.setValeur(4);
							vWD_sPopupMessage.setValeur(vWD_sMessage);
							return new WDEntier4(4);
						}

						if (vWD_bFileExists.getBoolean())
						{
							vWD_sMessage.setValeur(new WDChaineA("Ne peut r\u00e9cup\u00e9rer la taille du fichier ")
									.opPlus(vWD_sServerPath)
									.opPlus(" sur le serveur ")
									.opPlus(vWD_gsXFTP_Server)
									.opPlus("\r\n")
									.opPlus(" : ")
									.opPlus(WDAPIVM.erreurInfo()));
						}
						else
						{
							vWD_sMessage.setValeur(new WDChaineA("Le fichier [")
									.opPlus(vWD_sServerPath)
									.opPlus("] n'existe pas sur le serveur"));
						}
						if (vWD_sMessageHeader.opDiff(""))
						{
							vWD_sMessage.setValeur(vWD_sMessageHeader.opPlus("\r\n").opPlus(vWD_sMessage));
						}
						// A missing file is logged at level 3 like normal progress. Only a failed
						// size read on an existing file goes to the error log.
						if (!vWD_bFileExists.getBoolean())
						{
							GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
						}
						else
						{
							GWDCPCOL_Log.fWD_log_Erreur(vWD_sMessage);
						}
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(3);
					}
					catch (WDErreurNonFatale erreur)
					{
						// Traitement des erreurs non fatales
						GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! ERR ! ").opPlus(WDAPIVM.erreurInfo()));
						// Non-fatal errors and exceptions both return 3, the same code as an
						// ordinary failure. Their message text comes from erreurInfo or
						// exceptionInfo.
						vWD_sMessage.setValeur(new WDChaineA("Ne peut r\u00e9cup\u00e9rer la taille du fichier ")
								.opPlus(vWD_sServerPath).opPlus(" sur le serveur ")
								.opPlus(vWD_gsXFTP_Server).opPlus(" : ")
								.opPlus(WDAPIVM.erreurInfo()));
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(3);
					}
					catch (WDException exception)
					{
						// Traitement des exceptions
						GWDCPCOL_Log.fWD_log_Erreur(new WDChaineA("XFTP_File_Get_Size ! XCPT ! ").opPlus(WDAPIVM.exceptionInfo()));
						vWD_sMessage.setValeur(new WDChaineA("Ne peut r\u00e9cup\u00e9rer la taille du fichier ")
								.opPlus(vWD_sServerPath).opPlus(" sur le serveur ")
								.opPlus(vWD_gsXFTP_Server).opPlus(" : ")
								.opPlus(WDAPIVM.exceptionInfo()));
						vWD_nPopupType.setValeur(3);
						vWD_sPopupMessage.setValeur(vWD_sMessage);
						return new WDEntier4(3);
					}
				}
				finally
				{
					// Fin de traitement : déconnexion, popup éventuel et libération
					fWD_xFTP_Deconnecte(vWD_nIdConnexion);
					fWD_xFTP_PW_Ferme();
					// A popup is shown only when requested and when some path has set a message.
					// Type 4 gives the success popup; every other type gives the failure popup.
					if (vWD_bShowPopup.getBoolean() && vWD_sPopupMessage.opDiff(""))
					{
						if (vWD_nPopupType.opEgal(4, 0))
						{
							GWDCPCOL__Commun.fWD_success_Popup(vWD_sPopupMessage);
						}
						else
						{
							GWDCPCOL__Commun.fWD_echec_Popup(vWD_sPopupMessage);
						}
					}
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_Size : Fin"), vWD_gbXFTP_Traces_Actives);
					// The busy flag is cleared on every exit path, including the early returns.
					vWD_gbXFTP_Is_Busy.setValeur(false);
				}
			}
			finally
			{
				finExecProcGlobale();
			}
		}
		catch (Throwable undeclared$)
		{
			// Any other throwable is passed to rethrow$, and whatever it returns is thrown.
			throw rethrow$(undeclared$);
		}
	}
}
