package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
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

// Global XFTP procedures: deleting a file on the server and folding the last server
// sub-directory of a path into the user name.
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref ;
	public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref ;
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();


	/**
	 * Deletes sServerPath on the configured XFTP server and returns a status code: 0 when XFTP is
	 * not initialised, 9 when the path or user rewrite fails, 1 when the connection fails, 11 when
	 * the file is absent, 7 when it is deleted, 8 when deletion fails, 3 when an error or
	 * exception is caught.
	 */
	public static WDObjet fWD_xFTP_File_Kill(WDObjet vWD_paramsServerPath, WDObjet vWD_paramnMaxTrial, WDObjet vWD_paramsMessageHeader, WDObjet vWD_parambAutoPopup, WDObjet vWD_parambTrickServerPathIntoUser)
	{

		ms_instance.initExecProcGlobale("XFTP_File_Kill");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vWD_sMsgLog = new WDChaineA() ;
			WDObjet vWD_nIdConnexion = new WDEntier4() ;
			WDObjet vWD_bRetour = new WDBooleen() ;
			WDObjet vWD_nConnexionStatus = new WDEntier4() ;
			WDObjet vWD_sXFTP_User = new WDChaineA() ;
			WDObjet vWD_nCallResult = new WDEntier4() ;
			WDObjet vWD_sPopupMessage = new WDChaineA() ;
			// Result code returned by the procedure
			WDObjet vWD_nRetour = new WDEntier4() ;
			WDObjet vWD_sServerPath = WDParametre.traiterParametre(vWD_paramsServerPath, 1, true, 19) ;
			WDObjet vWD_nMaxTrial = WDParametre.traiterParametre(vWD_paramnMaxTrial, 2, true, 8) ;
			WDObjet vWD_sMessageHeader = WDParametre.traiterParametre(vWD_paramsMessageHeader, 3, true, 19) ;
			WDObjet vWD_bAutoPopup = WDParametre.traiterParametre(vWD_parambAutoPopup, 4, true, 1) ;
			WDObjet vWD_bTrickServerPathIntoUser = WDParametre.traiterParametre(vWD_parambTrickServerPathIntoUser, 5, true, 1) ;
			try
			{
				// The user rewrite at the trick step is applied to this local variable, not to
				// gsXFTP_User itself. The connection below uses this local.
				vWD_sXFTP_User.setValeur(vWD_gsXFTP_User) ;

				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Kill_File : Fin"), vWD_gbXFTP_Traces_Actives) ;
				vWD_gbXFTP_Is_Busy.setValeur(false) ;
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Kill_File : Début"), vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_gbXFTP_Is_Inited ))   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath = ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ nMaxTrial = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_nMaxTrial ))   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sMessageHeader = ") ).opPlus( vWD_sMessageHeader )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_bTrickServerPathIntoUser ))   , vWD_gbXFTP_Traces_Actives) ;

				if (vWD_gbXFTP_Is_Inited.opEgal(false, 0)) 
				{
					// Without initialisation the procedure returns before any connection or
					// server-side step.
					vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")) ) ;
					vWD_nCallResult.setValeur(3) ;
					vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
					vWD_nRetour.setValeur(0) ;
				}
				else 
				{
					// sServerPath and sXFTP_User are both passed here and read again afterwards,
					// for the log line, the connection and the deletion.
					if (fWD_xFTP_Trick_SrvSubDir_Into_User(vWD_sServerPath, vWD_sXFTP_User, vWD_bTrickServerPathIntoUser).opEgal(false, 0)) 
					{
						vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")) ) ;
						vWD_nCallResult.setValeur(3) ;
						vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
						vWD_nRetour.setValeur(9) ;
					}
					else 
					{
						// gsUnTrickedPath was set by the trick call just above, so the directory
						// shown here is the one from the path as given by the caller.
						vWD_sMsgLog.setValeur( ( (WDObjet) new WDChaineA("Destruction du fichier ") ).opPlus( WDAPIFichier.fExtraitChemin( vWD_sServerPath.getString(), 12)).opPlus( " sur le serveur  ").opPlus( vWD_gsXFTP_Server).opPlus( " : Répertoire [").opPlus( WDAPIFichier.fExtraitChemin( vWD_gsUnTrickedPath.getString(), 2)).opPlus( "]").opPlus( "(User = ").opPlus( vWD_sXFTP_User).opPlus( ")") ) ;

						GWDCPCOL_Log.fWD_log_Str(vWD_sMsgLog, new WDEntier4(3)) ;

						// This is a single-pass block: each outcome sets its codes and uses break
						// to skip the remaining steps.
						do
						{
							vWD_nIdConnexion.setValeur( fWD_xFTP_Connexion(vWD_gsXFTP_Server, vWD_sXFTP_User, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, vWD_nMaxTrial, vWD_sMsgLog, vWD_nConnexionStatus) ) ;
							// A negative connection id means failure. The reason is taken from
							// nConnexionStatus, which the connection call fills in.
							if (vWD_nIdConnexion.opInf(0)) 
							{
								vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(vWD_nConnexionStatus, vWD_gsXFTP_Server) ) ;
								vWD_nCallResult.setValeur(3) ;
								vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
								vWD_nRetour.setValeur(1) ;
								break ;
							}
							else 
							{
								GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté ... vérification de la présence du fichier"), vWD_gbXFTP_Traces_Actives) ;
								GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("- nIdConnexion = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_nIdConnexion ))   , vWD_gbXFTP_Traces_Actives) ;
								GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("- sServerPath = ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;

								vWD_sMsgLog.setValeur(  "Vérification de l'existence du fichier sur le serveur" ) ;
								GWDCPCOL__Commun.fWD_trace_Str(vWD_sMsgLog, vWD_gbXFTP_Traces_Actives) ;
								fWD_xFTP_PW_Show_Progress(vWD_sMsgLog) ;

								if (fWD_fTP_Fichier_Existe(vWD_nIdConnexion, vWD_sServerPath).opEgal(false, 0)) 
								{
									vWD_sMsgLog.setValeur( fWD_xFTP_Status_Str(new WDEntier4(11), ( (WDObjet) ( (WDObjet) vWD_sServerPath.opPlus( "\r\n") ).opPlus( "sur") ).opPlus( "\r\n") .opPlus( vWD_gsXFTP_Server)   ) ) ;
									vWD_nCallResult.setValeur(11) ;
									vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
									vWD_nRetour.setValeur(11) ;
									break ;
								}
								else 
								{
									vWD_sMsgLog.setValeur(  "Suppression du fichier sur le serveur" ) ;
									GWDCPCOL__Commun.fWD_trace_Str(vWD_sMsgLog, vWD_gbXFTP_Traces_Actives) ;
									fWD_xFTP_PW_Show_Progress(vWD_sMsgLog) ;

									vWD_bRetour.setValeur( WDAPIFtp.ftpSupprimeFichier(vWD_nIdConnexion.getInt(), vWD_sServerPath.getString())) ;
									if (vWD_bRetour.getBoolean()) 
									{
										vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "Le fichier [").opPlus( vWD_sServerPath).opPlus( "] a été supprimé du serveur [").opPlus( vWD_gsXFTP_Server).opPlus( "]") ) ;

										GWDCPCOL_Log.fWD_log_Str(vWD_sMsgLog, new WDEntier4(3)) ;

										vWD_nCallResult.setValeur(4) ;
										vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
										vWD_nRetour.setValeur(7) ;
										break ;
									}
									else 
									{
										// erreurInfo is read right after the failed
										// ftpSupprimeFichier so that the message carries that
										// call's error.
										vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "Le fichier [").opPlus( vWD_sServerPath).opPlus( "] n'a #PAS# pu être supprimé du serveur [").opPlus( vWD_gsXFTP_Server).opPlus( "]:(").opPlus( WDAPIVM.erreurInfo()).opPlus( ")") ) ;
										GWDCPCOL_Log.fWD_log_Erreur(vWD_sMsgLog) ;

										vWD_nCallResult.setValeur(3) ;
										vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
										vWD_nRetour.setValeur(8) ;
										break ;
									}
								}
							}

						}
						while( false ) ;
					}
				}
			}
			catch (WDErreurNonFatale e_inst1)
			{
				do
				{
					vWD_sMsgLog.setValeur( ( (WDObjet) new WDChaineA("XFTP_Kill_File ! XCPT ! ") ).opPlus(  WDAPIVM.erreurInfo())   ) ;
					GWDCPCOL_Log.fWD_log_Erreur(vWD_sMsgLog) ;

					vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "\r\n").opPlus( "Le fichier").opPlus( "\r\n").opPlus( vWD_sServerPath).opPlus( "\r\n").opPlus( "n'a #PAS# pu être supprimé du serveur").opPlus( "\r\n").opPlus( vWD_gsXFTP_Server) ) ;
					vWD_nCallResult.setValeur(3) ;
					vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
					vWD_nRetour.setValeur(3) ;
				}
				while( false ) ;
			}
			catch (WDException e_inst1)
			{
				do
				{
					vWD_sMsgLog.setValeur( ( (WDObjet) new WDChaineA("XFTP_Kill_File ! XCPT ! ") ).opPlus(  WDAPIVM.exceptionInfo())   ) ;
					GWDCPCOL_Log.fWD_log_Erreur(vWD_sMsgLog) ;

					vWD_sMsgLog.setValeur( vWD_sMessageHeader.opPlus( "\r\n").opPlus( "Le fichier").opPlus( "\r\n").opPlus( vWD_sServerPath).opPlus( "\r\n").opPlus( "n'a #PAS# pu être supprimé du serveur").opPlus( "\r\n").opPlus( vWD_gsXFTP_Server) ) ;
					vWD_nCallResult.setValeur(3) ;
					vWD_sPopupMessage.setValeur(vWD_sMsgLog) ;
					vWD_nRetour.setValeur(3) ;
				}
				while( false ) ;
			}
			finally
			{
				// Runs on every path, including the early returns for status 0 and 9, before the
				// popup is shown.
				fWD_xFTP_Deconnecte(vWD_nIdConnexion) ;
				fWD_xFTP_PW_Ferme() ;
				// Only nCallResult 4, the successful deletion, gets the success popup. Every other
				// code gets the failure popup.
				if ((vWD_bAutoPopup.getBoolean()) && (vWD_sPopupMessage.opDiff(""))) 
				{
					if (vWD_nCallResult.opEgal(4, 0)) 
					{
						GWDCPCOL__Commun.fWD_success_Popup(vWD_sPopupMessage) ;
					}
					else 
					{
						GWDCPCOL__Commun.fWD_echec_Popup(vWD_sPopupMessage) ;
					}
				}
			}
			return vWD_nRetour ;
		}
		finally
		{
			// Paired with initExecProcGlobale. The outer try makes sure it runs even when the
			// inner block returns or throws.
			finExecProcGlobale();
		}
	}

	/**
	 * Appends "_" and the last directory of sServerPath to the user, and replaces sServerPath with
	 * the part extracted by fExtraitChemin mode 12. Returns false if either result is empty or an
	 * error is caught. With bWorkOnServerPath false, it returns true and changes neither.
	 */
	public static WDObjet fWD_xFTP_Trick_SrvSubDir_Into_User(WDObjet vWD_paramsServerPath, WDObjet vWD_paramsXFTP_User, WDObjet vWD_parambWorkOnServerPath)
	{

		ms_instance.initExecProcGlobale("XFTP_Trick_SrvSubDir_Into_User");
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vWD_sCleanedServerPath = new WDChaineA() ;
			WDObjet vWD_sXFTP_User = new WDChaineA() ;
			WDObjet vWD_sSubDir = new WDChaineA() ;
			WDObjet vWD_nCharPos = new WDEntier4() ;
			// Parameters 1 and 2 are processed with false, unlike parameter 3. The caller relies
			// on reading both back after the call.
			WDObjet vWD_sServerPath = WDParametre.traiterParametre(vWD_paramsServerPath, 1, false, 19) ;
			WDObjet vWD_sXFTP_User_ = WDParametre.traiterParametre(vWD_paramsXFTP_User, 2, false, 19) ;
			WDObjet vWD_bWorkOnServerPath = WDParametre.traiterParametre(vWD_parambWorkOnServerPath, 3, true, 1) ;
			try
			{
				vWD_sXFTP_User.setValeur( WDAPIFichier.fExtraitChemin( vWD_sServerPath.getString(), 12)) ;
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Trick_Path_Into_User : Début"), vWD_gbXFTP_Traces_Actives) ;
				// Set before the bWorkOnServerPath test, so it holds the input path on every path,
				// including the no-rewrite return.
				vWD_gsUnTrickedPath.setValeur(vWD_sServerPath) ;
				if (vWD_bWorkOnServerPath.opEgal(false, 0)) 
				{
					return new WDBooleen(true) ;
				}
				else 
				{
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath.Input =  ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;
					// The directory part is "décomplété" before the separator search. Otherwise
					// the last separator found could be a trailing one rather than the one before
					// the last sub-directory.
					vWD_sCleanedServerPath.setValeur( WDAPIChaine.decompleteRep( WDAPIFichier.fExtraitChemin( vWD_sServerPath.getString(), 2).getString())) ;
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath.Décomplété =  ") ).opPlus( vWD_sCleanedServerPath )   , vWD_gbXFTP_Traces_Actives) ;

					// The search looks for "/" first. "\\" is used only when no "/" is found, so
					// in a path mixing both, the last "/" wins.
					vWD_nCharPos.setValeur( WDAPIChaine.position(vWD_sCleanedServerPath, new WDChaineA("/"), 0, 1)) ;
					if (vWD_nCharPos.opEgal(0, 0)) 
					{
						vWD_nCharPos.setValeur( WDAPIChaine.position(vWD_sCleanedServerPath, new WDChaineA("\\"), 0, 1)) ;
					}
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ Indice du 1er séparateur à gauche depuis la fin = ") ).opPlus( WDAPINum.numeriqueVersChaine( vWD_nCharPos ))   , vWD_gbXFTP_Traces_Actives) ;

					// Position 0 means no separator was found. The whole cleaned directory is then
					// kept as the sub-directory.
					if (vWD_nCharPos.opSup(0)) 
					{
						// Example: "/data/in" has its last "/" at 6, so the result is milieu from
						// 7 → "in". The user "bob" then becomes "bob_in". A segment longer than
						// 255 characters is cut to 255.
						vWD_sCleanedServerPath.setValeur( WDAPIChaine.milieu(vWD_sCleanedServerPath, vWD_nCharPos.opPlus(1).getInt(), 255)) ;
					}
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("+ sServerPath.Nettoyé = ") ).opPlus( vWD_sCleanedServerPath )   , vWD_gbXFTP_Traces_Actives) ;

					vWD_sSubDir.setValeur( ((WDObjet) new WDChaineA("_")).opPlus( vWD_sCleanedServerPath)) ;
					vWD_sXFTP_User_.setValeur(vWD_sXFTP_User_.opPlus( vWD_sSubDir)) ;
					vWD_sServerPath.setValeur(vWD_sXFTP_User) ;
					// With an empty directory part, the sub-directory is just "_", so only an
					// empty extracted file part or an empty user makes this false.
					return new WDBooleen(vWD_sServerPath.opDiff("") & vWD_sXFTP_User_.opDiff("")) ;
				}
			}
			catch (WDErreurNonFatale e_inst1)
			{
				do
				{
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA(">>> XFTP_Trick_Path_Into_User : XCPT : ") ).opPlus(  WDAPIVM.exceptionInfo())   , vWD_gbXFTP_Traces_Actives) ;
					return new WDBooleen(false) ;
				}
				while( false ) ;
			}
			catch (WDException e_inst1)
			{
				do
				{
					GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA(">>> XFTP_Trick_Path_Into_User : XCPT : ") ).opPlus(  WDAPIVM.exceptionInfo())   , vWD_gbXFTP_Traces_Actives) ;
					return new WDBooleen(false) ;
				}
				while( false ) ;
			}
			finally
			{
				// These traces run on every exit, including the early return and the catch
				// returns.
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("@ sUnTrickedServerPath = ") ).opPlus( vWD_gsUnTrickedPath )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("@ sTrickedServerPath = ") ).opPlus( vWD_sServerPath )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str((WDObjet) ( (WDObjet) new WDChaineA("@ sXFTP_User  = ") ).opPlus( vWD_sXFTP_User_ )   , vWD_gbXFTP_Traces_Actives) ;
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Trick_Path_Into_User : Fin"), vWD_gbXFTP_Traces_Actives) ;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


}
