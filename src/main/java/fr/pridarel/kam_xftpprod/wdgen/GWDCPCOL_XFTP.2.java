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
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Collection of global XFTP procedures. The server settings, trace flags and progress-window names
 * are static fields, so every call shares the values last stored by fWD_xFTP_Init_Server and by
 * other callers.
 */
public class GWDCPCOL_XFTP  extends WDCollProcAndroid
{
	private final static GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();
	public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Traces_Login_Actives = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
	public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
	public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_PW_NomFenetre = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_PW_NomChamp_Progres = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsXFTP_PW_NomCallback_Progres = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;

/**
 * Downloads one server file to a local path, retrying up to p_nXFTP_Iteration times. It returns 0
 * when not initialised, 9 when the subdirectory step fails, 1 when the connection fails, 10 when
 * the local file is missing, 12 on a size mismatch, 4 on success and 3 when every attempt failed.
 */
public static WDObjet fWD_xFTP_File_Get(WDObjet param1,WDObjet param2,WDObjet param3,WDObjet param4,WDObjet param5,WDObjet param6)
	{
		ms_instance.initExecProcGlobale("XFTP_File_Get");

		// Non-fatal errors raised in this body end up in the WDErreurNonFatale handler below,
		// which returns an empty value instead of a status code.
		WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
		try
		{
			WDObjet vLoc_nTailleDistante = new WDEntier4();
			WDEntier4 vLoc_nTailleLocale = new WDEntier4();
			WDObjet vLoc_nConnexionID = new WDEntier4();
			WDEntier4 vLoc_nErreur = new WDEntier4();
			WDObjet vLoc_nVersio = new WDEntier4();
			WDObjet vLoc_bRC = new WDBooleen();
			WDObjet vLoc_bFin = new WDBooleen();
			WDObjet vLoc_sHTTPS_TargetPath = new WDChaineA();
			WDObjet vLoc_sLog = new WDChaineA();
			WDObjet vLoc_sStatutMessage = new WDChaineA();
			WDObjet vLoc_nStatut = new WDEntier4();
			WDObjet vLoc_sXFTP_Message = new WDChaineA();
			WDObjet vLoc_sUser = new WDChaineA();
			WDObjet p_sXFTP_ServerPath = WDParametre.traiterParametre(param1, 1, true,19);
			WDObjet p_sXFTP_TargetPath = WDParametre.traiterParametre(param2, 2, true,19);
			WDObjet p_nXFTP_Iteration = WDParametre.traiterParametre(param3, 3, true,8);
			WDObjet p_sXFTP_Success_Message = WDParametre.traiterParametre(param4, 4, true,19);
			WDParametre.traiterParametre(param5, 5, true,1);
			WDObjet p_bXFTP_Trick_ServerPath_Into_User = WDParametre.traiterParametre(param6, 6, true,1);
			// Chemin du répertoire d’accueil.
			vLoc_sHTTPS_TargetPath.setValeur(WDAPIFichier.fExtraitChemin(p_sXFTP_TargetPath.getString(),3));
			// The connection below logs in with this local copy, after it has gone through the
			// subdirectory step, not with the global user.
			vLoc_sUser.setValeur(vWD_gsXFTP_User);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Get_File : Début"),vWD_gbXFTP_Traces_Actives);
			// --------------------------------------------------------------------------
			// 0 - Paramètre obligatoires
			// --------------------------------------------------------------------------
			if(p_sXFTP_TargetPath.opEgal("",0))
			{
				WDAPIVM.exceptionDeclenche(1,"Le chemin cible est vide");
			}
			// Only the directory part of the target is tested. The file itself need not exist yet.
			if(WDAPIFichier.fRepertoireExiste(vLoc_sHTTPS_TargetPath.getString()).opEgal(false,0))
			{
				WDAPIVM.exceptionDeclenche(1,((WDObjet)new WDChaineA("Le répertoire cible [")).opPlus(vLoc_sHTTPS_TargetPath).opPlus("] n'existe pas").getString());
			} else {
				GWDCPCOL__Commun.fWD_myTrace(((WDObjet)new WDChaineA("Le répertoire [")).opPlus(vLoc_sHTTPS_TargetPath).opPlus("] est accessible en ECRITURE"));
			}
			// --------------------------------------------------------------------------
			// 1 - Trace des paramètres
			// --------------------------------------------------------------------------
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sServerPath = ")).opPlus(p_sXFTP_ServerPath),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sLocalTargetPath = ")).opPlus(p_sXFTP_TargetPath),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(p_nXFTP_Iteration)),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sMessageHeader = ")).opPlus(p_sXFTP_Success_Message),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sNomChampLibellé_Progrès = ")).opPlus(vWD_gsXFTP_PW_NomChamp_Progres),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sNomFenêtreProgrèsDédiée = ")).opPlus(vWD_gsXFTP_PW_NomFenetre),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ sNomProcedureCallback = ")).opPlus(vWD_gsXFTP_PW_NomCallback_Progres),vWD_gbXFTP_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(p_bXFTP_Trick_ServerPath_Into_User)),vWD_gbXFTP_Traces_Actives);

			// --------------------------------------------------------------------------
			// 2 - Contrôle de l'initialisation
			// --------------------------------------------------------------------------
			if(vWD_gbXFTP_Is_Inited.opEgal(false,0))
			{
				// No connection is attempted until fWD_xFTP_Init_Server has run.
				vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
				vLoc_nStatut.setValeur(3);
				vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
				return new WDEntier4(0);
			}
			// --------------------------------------------------------------------------
			// 3 - Le chemin du fichier contient-il un nouveau répertoire ?
			// --------------------------------------------------------------------------
			if(fWD_xFTP_Trick_SrvSubDir_Into_User(p_sXFTP_ServerPath,vLoc_sUser,p_bXFTP_Trick_ServerPath_Into_User).opEgal(false,0))
			{
				vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
				vLoc_nStatut.setValeur(3);
				vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
				return new WDEntier4(9);
			}
			// --------------------------------------------------------------------------
			// 4 - Connexion
			// --------------------------------------------------------------------------
			vLoc_sStatutMessage.setValeur(((WDObjet)new WDChaineA("Récupération du fichier ")).opPlus(WDAPIFichier.fExtraitChemin(p_sXFTP_ServerPath.getString(),12)).opPlus(" à partir du serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(),2)).opPlus("]").opPlus(" (User = ").opPlus(vLoc_sUser).opPlus(")"));
			GWDCPCOL_Log.fWD_log_Str(vLoc_sStatutMessage,new WDEntier4(3));
			vLoc_nVersio.setValeur(0);
			vLoc_bFin.setValeur(false);
			// Each failed pass raises vLoc_nVersio by one, waits that many seconds and tries again
			// while it is below p_nXFTP_Iteration. With 3: fail, wait 1 s, fail, wait 2 s, fail,
			// stop, which is three attempts. With 0 or 1 there is a single attempt.
			while(vLoc_bFin.opEgal(false,0))
			{
				// A new connection is opened on every pass. The previous one is closed just before
				// the wait.
				vLoc_nConnexionID.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server,vLoc_sUser,vWD_gsXFTP_Pwd,vWD_gnXFTP_Port,p_nXFTP_Iteration,vLoc_sStatutMessage,vLoc_nErreur));
				if(vLoc_nConnexionID.opInf(0))
				{
					vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(vLoc_nErreur,vWD_gsXFTP_Server));
					vLoc_nStatut.setValeur(3);
					vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
					// A connection failure leaves at once with code 1 and skips the outer retry.
					// p_nXFTP_Iteration is also handed to the connection call.
					return new WDEntier4(1);
				} else {
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP est connecté"),vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("- nIdConnexion     = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nConnexionID)),vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("- sServerPath      = ")).opPlus(p_sXFTP_ServerPath),vWD_gbXFTP_Traces_Actives);
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("- sLocalTargetPath = ")).opPlus(p_sXFTP_TargetPath),vWD_gbXFTP_Traces_Actives);
				}
				// --------------------------------------------------------------------------
				// 2 - Récupération de la taille côté serveur
				// --------------------------------------------------------------------------
				vLoc_sStatutMessage.setValeur(((WDObjet)new WDChaineA("Récupération de la taille du fichier [")).opPlus(p_sXFTP_ServerPath).opPlus("] sur le serveur"));
				GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
				// Reset on every pass, so a size read on an earlier pass cannot let the download
				// run when the file is no longer found.
				vLoc_nTailleDistante.setValeur(0);
				if(fWD_fTP_Fichier_Existe(vLoc_nConnexionID,p_sXFTP_ServerPath).getBoolean())
				{
					vLoc_nTailleDistante.setValeur(WDAPIFtp.ftpTaille(vLoc_nConnexionID.getInt(),p_sXFTP_ServerPath.getString()));
					// An empty server file counts as a failure. It is not downloaded and it uses
					// up a retry.
					if(vLoc_nTailleDistante.opSup(0))
					{
						GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)new WDChaineA("- Taille = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nTailleDistante,"ds"))).opPlus(" octets"),vWD_gbXFTP_Traces_Actives);
					} else {
						GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("## ERR: Le fichier [")).opPlus(p_sXFTP_ServerPath)).opPlus("] a une taille = 0] (")).opPlus(WDAPIVM.erreurInfo()).opPlus(")"),vWD_gbXFTP_Traces_Actives);
						vLoc_sXFTP_Message.setValeur(((WDObjet)new WDChaineA("Le fichier [")).opPlus(p_sXFTP_ServerPath).opPlus("] possède une taille de 0 octets"));
					}
				} else {
					GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("## ERR: Le fichier [")).opPlus(p_sXFTP_ServerPath)).opPlus("] n'existe pas sur le serveur] (")).opPlus(WDAPIVM.erreurInfo()).opPlus(")"),vWD_gbXFTP_Traces_Actives);
					vLoc_sXFTP_Message.setValeur(((WDObjet)new WDChaineA("Le fichier [")).opPlus(p_sXFTP_ServerPath).opPlus("] n'existe pas sur le serveur"));
				}
				// --------------------------------------------------------------------------
				// 3 - Téléchargement
				// --------------------------------------------------------------------------
				if(vLoc_nTailleDistante.opSup(0))
				{
					vLoc_sStatutMessage.setValeur("Transfert du fichier");
					GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
					fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
					try {
						// Progress state is cleared before each transfer so a retry starts from
						// zero.
						fWD_callback_Progress_Memory_Reset();
						// Transfert avec la procédure de progression si elle est définie, sinon transfert simple
						if(vWD_gsXFTP_PW_NomCallback_Progres.opDiff(""))
						{
							GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("$ Callback = [")).opPlus(vWD_gsXFTP_PW_NomCallback_Progres).opPlus("]"),vWD_gbXFTP_Traces_Actives);
							vLoc_bRC.setValeur(WDAPIFtp.ftpRecupere(vLoc_nConnexionID.getInt(),p_sXFTP_ServerPath.getString(),p_sXFTP_TargetPath.getString(),vWD_gsXFTP_PW_NomCallback_Progres,0));
						} else {
							GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("$ Callback = ''"),vWD_gbXFTP_Traces_Actives);
							GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("FTPRécupère (")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nConnexionID)).opPlus(",").opPlus(p_sXFTP_ServerPath).opPlus(",").opPlus(p_sXFTP_TargetPath).opPlus(")"),vWD_gbXFTP_Traces_Actives);
							vLoc_bRC.setValeur(WDAPIFtp.ftpRecupere(vLoc_nConnexionID.getInt(),p_sXFTP_ServerPath.getString(),p_sXFTP_TargetPath.getString()));
							WDObjet vLoc_bErreurCreation = new WDBooleen();
							// The error text is inspected only in the transfer without a callback.
							// It separates a local file that cannot be created from a server-side
							// failure.
							vLoc_bErreurCreation.setValeur(WDAPIChaine.contient(WDAPIVM.erreurInfo(),new WDChaineA("Impossible de créer le fichier")));
							if(vLoc_bErreurCreation.opEgal(true,0))
							{
								vLoc_sXFTP_Message.setValeur("Soucis lors de la création du certificat en local. Vérifiez qu'il n'est pas déjà ouvert");
							} else {
								vLoc_sXFTP_Message.setValeur("Soucis lors de la récupération du fichier depuis le serveur ");
							}
						}
					} catch ( WDException e )
					{
						vLoc_bRC.setValeur(false);
						GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)new WDChaineA("XFTP_File_Get.FTPRécupère : ")).opPlus(WDAPIVM.exceptionInfo()));
					} finally {
						// The exception state is cleared so a failed transfer only sets bRC to
						// false and the loop can retry.
						WDException.reset();
					}
				} else {
					vLoc_bRC.setValeur(false);
				}
				GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("FTPRécupère : bRC = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_bRC)),vWD_gbXFTP_Traces_Actives);
				if(vLoc_bRC.opEgal(false,0))
				{
					// vLoc_nVersio is both the attempt counter and the wait in seconds.
					vLoc_nVersio.setValeur(vLoc_nVersio.opPlus(1));
					if(vLoc_nVersio.opInf(p_nXFTP_Iteration))
					{
						vLoc_bFin.setValeur(false);
					} else {
						vLoc_bFin.setValeur(true);
					}
					if(vLoc_bFin.opEgal(false,0))
					{
						GWDCPCOL_Log.fWD_log_Str(((WDObjet)((WDObjet)new WDChaineA("XFTP_Get_File - FTPRécupère : Reprise après ")).opPlus(vLoc_nVersio)).opPlus(" secondes d'attente"),new WDEntier4(3));
						// Close the connection before waiting, so the next pass opens a fresh one.
						if(vLoc_nConnexionID.opSupEgal(0))
						{
							WDAPIFtp.ftpDeconnecte(vLoc_nConnexionID.getInt());
						}
						GWDCPCOL_System.fWD_wait_Sec(vLoc_nVersio);
					} else {
						// The retries are used up. Leave the loop with bRC still false.
						vLoc_bFin.setValeur(true);
					}
				} else {
					vLoc_bFin.setValeur(true);
					GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("XFTP_Get_File : Fichier récupéré"),vWD_gbXFTP_Traces_Actives);
				}
			}
			if(vLoc_bRC.opEgal(false,0))
			{
				// After the last attempt, the error details are logged once, not on every pass.
				vLoc_sLog.setValeur(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("XFTP_Get_File : [")).opPlus(vWD_gsXFTP_Server)).opPlus("] Info: ")).opPlus(WDAPIVM.erreurInfo(1)));
				GWDCPCOL_Log.fWD_log_Erreur(vLoc_sLog);
			}
			// --------------------------------------------------------------------------
			// 4 - Vérifier que le fichier existe bien en local et a la bonne taille
			// --------------------------------------------------------------------------
			if(vLoc_bRC.getBoolean())
			{
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)new WDChaineA("Vérification de l'existence du fichier LOCAL [")).opPlus(p_sXFTP_TargetPath)).opPlus("]"));
				GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
				// Rechercher le fichier à partir du chemin cible
				vLoc_bRC.setValeur(WDAPIFichier.fFichierExiste(p_sXFTP_TargetPath.getString()));
				if(vLoc_bRC.getBoolean()==false)
				{
					vLoc_sStatutMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(10), vWD_gsXFTP_Server));
					vLoc_nStatut.setValeur(10);
					vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
					return new WDEntier4(10);
				}
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)new WDChaineA("Vérification de la tailles du fichier LOCAL [")).opPlus(p_sXFTP_TargetPath)).opPlus("]"));
				GWDCPCOL__Commun.fWD_trace_Str(vLoc_sStatutMessage,vWD_gbXFTP_Traces_Actives);
				fWD_xFTP_PW_Show_Progress(vLoc_sStatutMessage);
				// The local size must equal the size read from the server on the last pass. A
				// partial file returns 12.
				vLoc_bRC.setValeur(WDAPIFichier.fTaille(p_sXFTP_TargetPath.getString()).opEgal(vLoc_nTailleDistante,0));
				if(vLoc_bRC.getBoolean()==false)
				{
					vLoc_nTailleLocale.setValeur(WDAPIFichier.fTaille(p_sXFTP_TargetPath.getString()));
					vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)((WDObjet)new WDChaineA("Taille du fichier téléchargé = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nTailleLocale,"ds"))).opPlus(" ~ Taille sur le serveur = ")).opPlus(WDAPINum.numeriqueVersChaine(vLoc_nTailleDistante,"ds")));
					vLoc_nStatut.setValeur(12);
					vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
					return new WDEntier4(12);
				}
			}
			if(vLoc_bRC.getBoolean())
			{
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)((WDObjet)((WDObjet)new WDChaineA("Le téléchargement du fichier ")).opPlus(p_sXFTP_ServerPath)).opPlus(" à partir de ")).opPlus(vWD_gsXFTP_Server)).opPlus(" a REUSSI"));
				if(p_sXFTP_Success_Message.opDiff(""))
				{
					// The caller's header comes first, followed by CRLF. Both the success and the
					// failure text use it.
					vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)p_sXFTP_Success_Message.opPlus("\r\n")).opPlus(vLoc_sStatutMessage)));
				}
				GWDCPCOL_Log.fWD_log_Str(vLoc_sStatutMessage,new WDEntier4(3));
				vLoc_nStatut.setValeur(4);
				vLoc_sXFTP_Message.setValeur(vLoc_sStatutMessage);
				return new WDEntier4(4);
			} else {
				vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)((WDObjet)((WDObjet)new WDChaineA("Le téléchargement du fichier ")).opPlus(p_sXFTP_ServerPath)).opPlus(" à partir de ")).opPlus(vWD_gsXFTP_Server)).opPlus(" a ECHOUE"));
				if(p_sXFTP_Success_Message.opDiff(""))
				{
					vLoc_sStatutMessage.setValeur(((WDObjet)((WDObjet)p_sXFTP_Success_Message.opPlus("\r\n")).opPlus(vLoc_sStatutMessage)));
				}
				GWDCPCOL_Log.fWD_log_Erreur(vLoc_sStatutMessage);
				vLoc_nStatut.setValeur(3);
				// The popup is shown only when a step left a specific reason in
				// vLoc_sXFTP_Message.
				if(vLoc_sXFTP_Message.opDiff(""))
				{
					GWDCPCOL__Commun.fWD_echec_Popup(vLoc_sXFTP_Message);
				}
			}
			// Only reached after all attempts failed, so the value here is 3.
			return vLoc_nStatut;
		} catch ( WDErreurNonFatale e)
		{
			return new WDVoid("fWD_xFTP_File_Get");
		} finally {
			// Runs on every exit, including the early returns, to match initExecProcGlobale.
			finExecProcGlobale();
		}
	}

/**
 * Stores the server, user, password and port in the shared statics and marks XFTP as initialised.
 * fWD_xFTP_File_Get returns 0 until this has been called.
 */
public static void fWD_xFTP_Init_Server(WDObjet param1,WDObjet param2,WDObjet param3,WDObjet param4)
	{
		ms_instance.initExecProcGlobale("XFTP_Init_Server");

		try {
			WDObjet p_sServer = WDParametre.traiterParametre(param1, 1, true,19);
			WDObjet p_sUser = WDParametre.traiterParametre(param2, 2, true,19);
			WDObjet p_sPwd = WDParametre.traiterParametre(param3, 3, true,19);
			WDObjet p_nPort = WDParametre.traiterParametre(param4, 4, true,8);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Init_Server : Début"),vWD_gbXFTP_Traces_Actives);
			vWD_gsXFTP_Server.setValeur(p_sServer);
			vWD_gsXFTP_User.setValeur(p_sUser);
			vWD_gsXFTP_Pwd.setValeur(p_sPwd);
			vWD_gnXFTP_Port.setValeur(p_nPort);
			// Set after the four values, so a caller that sees the flag set also finds the
			// settings stored.
			vWD_gbXFTP_Is_Inited.setValeur(true);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ XFTP ADR  = ")).opPlus(vWD_gsXFTP_Server),vWD_gbXFTP_Traces_Actives);
			// User and port are traced only when login traces are enabled, separately from the
			// general trace flag.
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ XFTP USR  = ")).opPlus(vWD_gsXFTP_User),vWD_gbXFTP_Traces_Login_Actives);
			// Le mot de passe n'est jamais écrit en clair dans les traces
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("+ XFTP PWD  = ********"),vWD_gbXFTP_Traces_Login_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)new WDChaineA("+ XFTP PORT = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gnXFTP_Port)),vWD_gbXFTP_Traces_Login_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Init_Server : Fin"),vWD_gbXFTP_Traces_Actives);
		} finally {
			finExecProcGlobale();
		}
	}

}
