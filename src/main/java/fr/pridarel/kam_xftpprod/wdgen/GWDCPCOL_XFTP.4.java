package fr.pridarel.kam_xftpprod.wdgen;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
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
 * Global FTP procedures. The static globals are shared by every call, and ms_instance supplies the
 * context for initExecProcGlobale.
 */
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();
	
	// Déclaration des variables globales
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
	public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_PW_NomCallback_Progres = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;
	
	/**
	 * Uploads a local file to the FTP server. Parameters in order: server path, local path, max
	 * tries, message header, size check flag, popup flag, user trick flag. Returns 0 if not
	 * initialised, 9 if the user trick fails, the connection code if connecting fails, 10 if the
	 * file is missing after the send, 12 on a size mismatch, 4 on success and 3 on any other
	 * failure.
	 */
	public static WDObjet fWD_xFTP_File_Put(WDObjet param1, WDObjet param2, WDObjet param3, WDObjet param4, WDObjet param5, WDObjet param6, WDObjet param7)
	{
		try
		{
			ms_instance.initExecProcGlobale("XFTP_File_Put");
			WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
			try
			{
				// Declaration des variables locales
				WDObjet vWD_sServerPath = WDVarNonAllouee.ref;
				WDObjet vWD_sLocalTargetPath = WDVarNonAllouee.ref;
				WDObjet vWD_nMaxTrial = WDVarNonAllouee.ref;
				WDObjet vWD_sMessageHeader = WDVarNonAllouee.ref;
				WDObjet vWD_bCheckFileExist = WDVarNonAllouee.ref;
				WDObjet vWD_bShowProgress = WDVarNonAllouee.ref;
				WDObjet vWD_bTrickServerPathIntoUser = WDVarNonAllouee.ref;
				WDObjet vWD_nRC = new WDEntier4();
				WDObjet vWD_sMessage = new WDChaineA();
				WDObjet vWD_sPopupCaption = new WDChaineA();
				WDObjet vWD_sErreur = new WDChaineA();
				WDObjet vWD_nIdConnexion = new WDEntier4();
				WDObjet vWD_nLocalTargetFileSize = new WDEntier4();
				WDObjet vWD_nServerPathFileSize = new WDEntier4();
				WDObjet vWD_bFTPEnvoieIsOk = new WDBooleen();
				WDObjet vWD_nDelay = new WDEntier4();
				WDObjet vWD_bLoopThoughsFTPEnvoie = new WDBooleen();
				// Receives the connection status. It is returned unchanged when the connection id
				// is negative.
				WDEntier4 vWD_nRC_Connexion = new WDEntier4();
				WDObjet vWD_sSource = new WDChaineA();
				
				// Initialisation des parametres
				vWD_sServerPath = WDParametre.traiterParametre(param1, 1, true, 19);
				vWD_sLocalTargetPath = WDParametre.traiterParametre(param2, 2, true, 19);
				vWD_nMaxTrial = WDParametre.traiterParametre(param3, 3, true, 8);
				vWD_sMessageHeader = WDParametre.traiterParametre(param4, 4, true, 19);
				vWD_bCheckFileExist = WDParametre.traiterParametre(param5, 5, true, 1);
				vWD_bShowProgress = WDParametre.traiterParametre(param6, 6, true, 1);
				vWD_bTrickServerPathIntoUser = WDParametre.traiterParametre(param7, 7, true, 1);
				
				try
				{
					// The connection user starts as the global user and is handed to the trick
					// step before any connection is made.
					vWD_sSource.setValeur(vWD_gsXFTP_User);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA(">>> XFTP_Put_File : Début")), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sServerPath = ")).opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sLocalTargetPath = ")).opPlus(vWD_sLocalTargetPath), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nMaxTrial)), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sMessageHeader = ")).opPlus(vWD_sMessageHeader), vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_bTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);
					
					// nRC is set to 3 on every early exit, so a popup shown by the finally block
					// is always the failure one.
					if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
					{
						vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
						vWD_nRC.setValeur(3);
						vWD_sPopupCaption.setValeur(vWD_sMessage);
						return new WDEntier4(0);
					}
					
					if (fWD_xFTP_Trick_SrvSubDir_Into_User(vWD_sServerPath, vWD_sSource, vWD_bTrickServerPathIntoUser).opEgal(false, 0))
					{
						vWD_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
						vWD_nRC.setValeur(3);
						vWD_sPopupCaption.setValeur(vWD_sMessage);
						return new WDEntier4(9);
					}
					
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("Envoi du fichier local \r\n")).opPlus(vWD_sLocalTargetPath).opPlus("\r\n").opPlus(" vers le serveur ").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus(" -> [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("]").opPlus("\r\n").opPlus("(User = ").opPlus(vWD_sSource).opPlus(")"));
					GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
					
					vWD_nDelay.setValeur(0);
					vWD_bLoopThoughsFTPEnvoie.setValeur(false);
					
					// The body runs only while the loop flag is false. Each pass opens a new
					// connection, because a failed try disconnects before waiting.
					do
					{
						
						// Connexion au ftp
						
						if (vWD_bLoopThoughsFTPEnvoie.opEgal(false, 0))
						{
							vWD_nIdConnexion.setValeur(GWDCPCOL_XFTP.fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_sSource, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, vWD_nMaxTrial, vWD_sMessage, vWD_nRC_Connexion));
							if (vWD_nIdConnexion.opInf(0))
							{
								vWD_sMessage.setValeur(fWD_xFTP_Status_Str(vWD_nRC_Connexion, vWD_gsXFTP_Server));
								vWD_nRC.setValeur(3);
								vWD_sPopupCaption.setValeur(vWD_sMessage);
								return vWD_nRC_Connexion;
							}
							else
							{
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("XFTP est connecté")), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- nIdConnexion = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nIdConnexion)), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sServerPath = ")).opPlus(vWD_sServerPath), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sLocalTargetPath = ")).opPlus(vWD_sLocalTargetPath), vWD_gbXFTP_Traces_Actives);
								GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- Callback = XFTP_Callback_Progress_Stub")), vWD_gbXFTP_Traces_Actives);
								
								// Taille du fichier local
								vWD_nLocalTargetFileSize.setValeur(WDAPIFichier.fTaille(vWD_sLocalTargetPath.getString()));
								
								// Vérification de l'existence du même fichier sur le serveur
								if (fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath).getBoolean())
								{
									vWD_sErreur.setValeur(((WDObjet) new WDChaineA("Le fichier [")).opPlus(vWD_sServerPath).opPlus("] est déjà présent sur le serveur").opPlus("\r\n").opPlus("Il ne peut pas être écrasé.").opPlus("\r\n").opPlus("Envoi impossible."));
									WDAPIFenetre.titreSuivant("Échec du transfert XFTP");
									WDAPIDialogue.info(vWD_sErreur.getString());
									WDAPIVM.exceptionDeclenche(1, vWD_sErreur.getString());
								}
								
								// Reset before each send so that progress from an earlier try is
								// not carried over.
								GWDCPCOL_XFTP.fWD_callback_Progress_Memory_Reset();
								vWD_sMessage.setValeur("Transfert du fichier vers le serveur");
								GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
								GWDCPCOL_XFTP.fWD_xFTP_PW_Show_Progress(vWD_sMessage);
								
								try
								{
									vWD_bFTPEnvoieIsOk.setValeur(WDAPIFtp.ftpEnvoie(vWD_nIdConnexion.getInt(), vWD_sLocalTargetPath.getString(), vWD_sServerPath.getString(), GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Progres, 0));
									if (vWD_bFTPEnvoieIsOk.opEgal(false, 0))
									{
										// Turns a false return into an exception so that the catch
										// below logs and shows the error text.
										WDAPIVM.exceptionDeclenche(1, WDAPIVM.exceptionInfo().getString());
									}
									GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("FTPEnvoie : bRC = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_bFTPEnvoieIsOk)), vWD_gbXFTP_Traces_Actives);
								}
								catch (WDException expWD)
								{
									vWD_sErreur.setValeur(((WDObjet) new WDChaineA("XFTP_File_Put : FTPEnvoie : \r\n")).opPlus(WDAPIVM.erreurInfo()));
									GWDCPCOL_Log.fWD_log_XCPT(vWD_sErreur);
									WDAPIFenetre.titreSuivant("Échec de l'envoi XFTP");
									WDAPIDialogue.info(vWD_sErreur.getString());
									vWD_bFTPEnvoieIsOk.setValeur(false);
									// Setting the counter to nMaxTrial means the increment below
									// gives nMaxTrial + 1, which ends the loop with no retry.
									vWD_nDelay.setValeur(vWD_nMaxTrial);
								}
								finally
								{
									// Clears the exception state so that later checks in this call
									// start from a clean state.
									WDException.reset();
								}
								
								// Tentative suivante
								if (vWD_bFTPEnvoieIsOk.opEgal(false, 0))
								{
									// The counter doubles as the wait in seconds. With nMaxTrial =
									// 3: the first failure waits 1 s, the second waits 2 s, the
									// third stops, so there are at most 3 sends and 3 s of
									// waiting.
									vWD_nDelay.setValeur(vWD_nDelay.opPlus(1));
									if (vWD_nDelay.opInf(vWD_nMaxTrial))
									{
										vWD_bLoopThoughsFTPEnvoie.setValeur(false);
									}
									else
									{
										vWD_bLoopThoughsFTPEnvoie.setValeur(true);
									}
									if (vWD_bLoopThoughsFTPEnvoie.opEgal(false, 0))
									{
										GWDCPCOL_Log.fWD_log_Str(((WDObjet) new WDChaineA("XFTP_Put_File - FTPEnvoie : Reprise après ")).opPlus(vWD_nDelay).opPlus(" secondes d'attente"), new WDEntier4(3));
										// Disconnects before waiting. The next pass reconnects
										// because the loop flag stays false.
										WDAPIFtp.ftpDeconnecte(vWD_nIdConnexion.getInt());
										GWDCPCOL_System.fWD_wait_Sec(vWD_nDelay);
									}
								}
								else
								{
									vWD_bLoopThoughsFTPEnvoie.setValeur(true);
									GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("XFTP_Put_File : Fichier envoyé")), vWD_gbXFTP_Traces_Actives);
								}
							}
						}
					}
					while (vWD_bLoopThoughsFTPEnvoie.opEgal(false, 0));
					
					if (vWD_bFTPEnvoieIsOk.opEgal(false, 0))
					{
						// Reached only when every try failed. The error text is logged before the
						// final failure message.
						vWD_sErreur.setValeur(((WDObjet) new WDChaineA("XFTP_Put_File : [")).opPlus(vWD_gsXFTP_Server).opPlus("] Info: ").opPlus(WDAPIVM.erreurInfo(1)));
						GWDCPCOL_Log.fWD_log_Erreur(vWD_sErreur);
					}
					
					// Vérification de la transmission à partir de la taille du fichier du serveur
					if (vWD_bCheckFileExist.getBoolean() && vWD_bFTPEnvoieIsOk.getBoolean())
					{
						vWD_sMessage.setValeur("Vérification de l'existence du fichier sur le serveur");
						GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
						GWDCPCOL_XFTP.fWD_xFTP_PW_Show_Progress(vWD_sMessage);
						vWD_bFTPEnvoieIsOk.setValeur(GWDCPCOL_XFTP.fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath));
						if (!vWD_bFTPEnvoieIsOk.getBoolean())
						{
							vWD_sMessage.setValeur(GWDCPCOL_XFTP.fWD_xFTP_Status_Str(new WDEntier4(11), vWD_gsXFTP_Server));
							// nRC is 11 here, which is not 4, so the failure popup is shown.
							vWD_nRC.setValeur(11);
							vWD_sPopupCaption.setValeur(vWD_sMessage);
							return new WDEntier4(10);
						}
						vWD_sMessage.setValeur("Vérification de la tailles du fichier sur le SERVEUR");
						GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
						GWDCPCOL_XFTP.fWD_xFTP_PW_Show_Progress(vWD_sMessage);
						vWD_nServerPathFileSize.setValeur(WDAPIFtp.ftpTaille(vWD_nIdConnexion.getInt(), vWD_sServerPath.getString()));
						vWD_bFTPEnvoieIsOk.setValeur(vWD_nServerPathFileSize.opEgal(vWD_nLocalTargetFileSize, 0));
						if (!vWD_bFTPEnvoieIsOk.getBoolean())
						{
							vWD_sMessage.setValeur(((WDObjet) new WDChaineA("Taille du fichier LOCAL = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nLocalTargetFileSize, "ds")).opPlus("\r\n").opPlus("Taille du fichier sur le SERVEUR = ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nServerPathFileSize, "ds")));
							GWDCPCOL__Commun.fWD_trace_Str(vWD_sMessage, vWD_gbXFTP_Traces_Actives);
							vWD_nRC.setValeur(12);
							vWD_sPopupCaption.setValeur(fWD_xFTP_Status_Str(new WDEntier4(12), new WDChaineA("")).opPlus("\r\n").opPlus(vWD_sMessage));
							return new WDEntier4(12);
						}
					}
					if (vWD_bFTPEnvoieIsOk.getBoolean())
					{
						vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus("a REUSSI"));
						
						// The header is prepended only when it is not empty.
						if (vWD_sMessageHeader.opDiff(""))
						{
							vWD_sMessage.setValeur(vWD_sMessageHeader.opPlus("\r\n").opPlus(vWD_sMessage));
						}
						GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, new WDEntier4(3));
						vWD_nRC.setValeur(4);
						vWD_sPopupCaption.setValeur(vWD_sMessage);
						return new WDEntier4(4);
					}
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n"));
					vWD_sMessage.setValeur(vWD_sMessage.opPlus("a ECHOUE"));
					GWDCPCOL_Log.fWD_log_Erreur(vWD_sMessage);
					vWD_nRC.setValeur(3);
					vWD_sPopupCaption.setValeur(vWD_sMessage);
					return new WDEntier4(3);
				}
				
				catch (WDErreurNonFatale expWE)
				{
					GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Put_File ! ERR ! ")).opPlus(WDAPIVM.erreurInfo()));
					
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus("a ECHOUE"));
					vWD_nRC.setValeur(3);
					vWD_sPopupCaption.setValeur(vWD_sMessage);
					return new WDEntier4(3);
				}
				
				catch (WDException expWD)
				{
					GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_Put_File ! XCPT ! ")).opPlus(WDAPIVM.exceptionInfo()));
					
					vWD_sMessage.setValeur(((WDObjet) new WDChaineA("L'envoi du fichier\r\n")).opPlus(vWD_sServerPath).opPlus("\r\n").opPlus("vers").opPlus("\r\n").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus("a ECHOUE"));
					vWD_nRC.setValeur(3);
					vWD_sPopupCaption.setValeur(vWD_sMessage);
					return new WDEntier4(3);
				}
				
				finally
				{
					fWD_xFTP_Deconnecte(vWD_nIdConnexion);
					fWD_xFTP_PW_Ferme();
					if ((vWD_bShowProgress.getBoolean()))
					{
						if (vWD_sPopupCaption.opDiff(""))
						{
							// Only nRC = 4 gives the success popup. Every other code gives the
							// failure popup.
							if ((vWD_nRC.opEgal(4, 0)))
							{
								GWDCPCOL__Commun.fWD_success_Popup(vWD_sPopupCaption);
							}
							else
							{
								GWDCPCOL__Commun.fWD_echec_Popup(vWD_sPopupCaption);
							}
						}
					}
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA(">>> XFTP_Put_File : Fin")), vWD_gbXFTP_Traces_Actives);
					vWD_gbXFTP_Is_Busy.setValeur(false);
				}
			}
			finally
			{
				// Always paired with initExecProcGlobale, even when an exception is thrown.
				finExecProcGlobale();
			}
		}
		catch (Throwable undeclared$)
		{
			// Any throwable is passed through rethrow$ so that it can leave a method with no
			// throws clause.
			throw rethrow$(undeclared$);
		}
	}

	
}
