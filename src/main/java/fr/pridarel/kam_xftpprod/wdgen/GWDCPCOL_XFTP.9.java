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

// Fonctions de gestion des traitements FTP
public class GWDCPCOL_XFTP extends WDCollProcAndroid
{
  /**
   * The single instance carries the init and end of execution for every global procedure of this
   * collection.
   */
  private static final GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();
  public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_Server = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_User = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_Pwd = WDVarNonAllouee.ref;
  public static WDObjet vWD_gnXFTP_Port = WDVarNonAllouee.ref;
  public static WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;
  public static WDObjet vWD_gbXFTP_Is_Busy = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsUnTrickedPath = WDVarNonAllouee.ref;

  // XFTP_File_Get_DateTime : récupère la date et l'heure d'un fichier sur le serveur FTP
  // Input
  //   t-date                 <- Remplit avec la date et l'heure du fichier
  //   c-sServerPath          <- Chemin complet du fichier sur le serveur
  //   n-nMaxTrials           <- Nombre MAX de tentatives de connexion
  //   c-sMessageHeader<opt>  <- Entête à rajouter au message s'il n'est pas vide
  //   b-bShowMessage<opt>    <- Affiche ou pas le message final
  //   b-bTrickServerPathIntoUser<opt>
  //                          <- Applique l'astuce plaçant le sous répertoire du serveur dans le User
  //   n-<retcode>         -> Code retour :
  //                          0 = non initialisé, 9 = échec de l'astuce, 1 = échec de connexion,
  //                          4 = succès, 3 = fichier introuvable ou erreur
  public static WDObjet fWD_xFTP_File_Get_DateTime(WDObjet WD_parametre_t_date, WDObjet WD_parametre_c_sServerPath, WDObjet WD_parametre_n_nMaxTrials, WDObjet WD_parametre_c_sMessageHeader, WDObjet WD_parametre_b_bShowMessage, WDObjet WD_parametre_b_bTrickServerPathIntoUser)
  {
   try {
    ms_instance.initExecProcGlobale("XFTP_File_Get_DateTime");
    WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);
    try {
      WDObjet WD_c_sMessage = new WDChaineA();	
      WDObjet WD_c_sFileNameOnly = new WDChaineA();	
      WDObjet WD_n_nIdConnexion = new WDEntier4();	
      WDObjet WD_c_sTmpDateTime = new WDChaineA();	
      WDEntier4 WD_n_nErrCode = new WDEntier4();	
      WDObjet WD_c_sUser = new WDChaineA();	
      WDObjet WD_b_bFatalError = new WDBooleen();	
      WDObjet WD_n_TypeOfInfo = new WDEntier4();	
      WDObjet WD_c_MessageToDisplay = new WDChaineA();	
      WDObjet WD_v_t_date;	// Remplit avec la date et l'heure du fichier
      WD_v_t_date = WDParametre.traiterParametre(WD_parametre_t_date, 1, false, 26);
      WDObjet WD_v_c_sServerPath;	// Chemin complet du fichier sur le serveur
      WD_v_c_sServerPath = WDParametre.traiterParametre(WD_parametre_c_sServerPath, 2, true, 19);
      WDObjet WD_v_n_nMaxTrials;	// Nombre MAX de tentatives de connexion
      WD_v_n_nMaxTrials = WDParametre.traiterParametre(WD_parametre_n_nMaxTrials, 3, true, 8);
      WDObjet WD_v_c_sMessageHeader;	// Entête à rajouter au message s'il n'est pas vide
      WD_v_c_sMessageHeader = WDParametre.traiterParametre(WD_parametre_c_sMessageHeader, 4, true, 19);
      WDObjet WD_v_b_bShowMessage;	// Affiche ou pas le message final
      WD_v_b_bShowMessage = WDParametre.traiterParametre(WD_parametre_b_bShowMessage, 5, true, 1);
      WDObjet WD_v_b_bTrickServerPathIntoUser;	// Applique l'astuce plaçant le sous répertoire du serveur dans le User
      WD_v_b_bTrickServerPathIntoUser = WDParametre.traiterParametre(WD_parametre_b_bTrickServerPathIntoUser, 6, true, 1);
      WDEntier4 result;

      // The labelled block is the single exit: each branch sets result, TypeOfInfo and the
      // message, then breaks, so the finally block always disconnects, closes the progress window
      // and shows the popup.
      l1:
        try
        {
          WD_c_sFileNameOnly.setValeur(WDAPIFichier.fExtraitChemin(WD_v_c_sServerPath.getString(), 12));
          // The trick and the connection work on this local copy of the user, not on the global.
          WD_c_sUser.setValeur(vWD_gsXFTP_User);
          GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_DateTime : Début"), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ gbXFTP_Is_Inited = ")).opPlus(WDAPINum.numeriqueVersChaine(vWD_gbXFTP_Is_Inited)), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sServerPath = ")).opPlus(WD_v_c_sServerPath), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ nMaxTrial = ")).opPlus(WDAPINum.numeriqueVersChaine(WD_v_n_nMaxTrials)), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ sMessageHeader = ")).opPlus(WD_v_c_sMessageHeader), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("+ bTrickServerPathIntoUser = ")).opPlus(WDAPINum.numeriqueVersChaine(WD_v_b_bTrickServerPathIntoUser)), vWD_gbXFTP_Traces_Actives);
          // The init check comes before the trick and the connection, so nothing is opened when
          // the module is not initialised (return 0).
          if (vWD_gbXFTP_Is_Inited.opEgal(false, 0))
            {
              WD_c_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(0), new WDChaineA("")));
              WD_n_TypeOfInfo.setValeur(3);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(0);
              break l1;
            }
          // A failed trick returns 9 before any connection attempt.
          if (fWD_xFTP_Trick_SrvSubDir_Into_User(WD_v_c_sServerPath, WD_c_sUser, WD_v_b_bTrickServerPathIntoUser).opEgal(false, 0))
            {
              WD_c_sMessage.setValeur(fWD_xFTP_Status_Str(new WDEntier4(9), new WDChaineA("")));
              WD_n_TypeOfInfo.setValeur(3);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(9);
              break l1;
            }
          WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Récupération de la date et l'heure du fichier")).opPlus(WDAPIFichier.fExtraitChemin(WD_c_sFileNameOnly.getString(), 12)).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : Répertoire [").opPlus(WDAPIFichier.fExtraitChemin(vWD_gsUnTrickedPath.getString(), 2)).opPlus("]").opPlus(" (User = ").opPlus(WD_c_sUser).opPlus(")"));
          GWDCPCOL_Log.fWD_log_Str(WD_c_sMessage, new WDEntier4(3));
          WD_n_nIdConnexion.setValeur(fWD_xFTP_Connexion(vWD_gsXFTP_Server, WD_c_sUser, vWD_gsXFTP_Pwd, vWD_gnXFTP_Port, WD_v_n_nMaxTrials, WD_c_sMessage, WD_n_nErrCode));
          // A negative id means the connection failed after nMaxTrials attempts. nErrCode, filled
          // by the connection call, selects the status message, and the return code is 1.
          if (WD_n_nIdConnexion.opInf(0))
            {
              WD_c_sMessage.setValeur(fWD_xFTP_Status_Str(WD_n_nErrCode, vWD_gsXFTP_Server));
              WD_n_TypeOfInfo.setValeur(3);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(1);
              break l1;
            }
          GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("récupération de la date et l'heure du fichier"), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- nIdConnexion = ")).opPlus(WDAPINum.numeriqueVersChaine(WD_n_nIdConnexion)), vWD_gbXFTP_Traces_Actives);
          GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("- sServerPath = ")).opPlus(WD_v_c_sServerPath), vWD_gbXFTP_Traces_Actives);
          WD_c_sMessage.setValeur("Récupération de la date et l'heure du fichier");
          GWDCPCOL__Commun.fWD_trace_Str(WD_c_sMessage, vWD_gbXFTP_Traces_Actives);
          fWD_xFTP_PW_Show_Progress(WD_c_sMessage);
          // Existence is checked before asking for the date, so a missing file leads to the
          // "introuvable" message rather than an FTP error.
          if (fWD_fTP_Fichier_Existe(WD_n_nIdConnexion, WD_v_c_sServerPath).getBoolean())
            {
              WD_c_sTmpDateTime.setValeur(WDAPIFtp.ftpDateHeure(WD_n_nIdConnexion.getInt(), WD_v_c_sServerPath.getString()));
            }
          else
            {
              WD_c_sTmpDateTime.setValeur("");
              WD_b_bFatalError.setValeur(false);
            }
          // An empty string means the file was not found or no date was returned. Any other value
          // counts as success and returns 4.
          if (WD_c_sTmpDateTime.opDiff(""))
            {
              WD_v_t_date.setValeur(WD_c_sTmpDateTime);
              WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("La date et l'heure fichier ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus("est : ").opPlus(GWDCPCOL_Helpers_DateTime.fWD_dateTimeStr(WD_v_t_date, new WDEntier4(3))));
              // The header is prepended on its own line, and only when it is not empty.
              if (WD_v_c_sMessageHeader.opDiff(""))
                {
                  WD_c_sMessage.setValeur(WD_v_c_sMessageHeader.opPlus("\r\n").opPlus(WD_c_sMessage));
                }
              GWDCPCOL_Log.fWD_log_Str(WD_c_sMessage, new WDEntier4(3));
              WD_n_TypeOfInfo.setValeur(4);
              WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
              result = new WDEntier4(4);
              break l1;
            }
          // On every failure path the caller's date gets an all-zero date-time instead of keeping
          // its previous value.
          WD_v_t_date.setValeur("00000000000000000");
          // bFatalError picks the message: with it, the FTP error details are appended; without
          // it, the file is reported as not found. Both paths return 3.
          if (WD_b_bFatalError.getBoolean())
            {
              WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Ne peut récupérer la date et l'heure du fichier ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus(" : ").opPlus(WDAPIVM.erreurInfo()));
              if (WD_v_c_sMessageHeader.opDiff(""))
                {
                  WD_c_sMessage.setValeur(WD_v_c_sMessageHeader.opPlus("\r\n").opPlus(WD_c_sMessage));
                }
            }
          else
            {
              WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Le fichier [")).opPlus(WD_v_c_sServerPath).opPlus("] est introuvable sur le serveur"));
            }
          GWDCPCOL_Log.fWD_log_Erreur(WD_c_sMessage);
          WD_n_TypeOfInfo.setValeur(3);
          WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
          result = new WDEntier4(3);
          break l1;
        } // fin de try
      catch (WDErreurNonFatale err)
        {
          GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_File_Get_DateTime ! ERR ! ")).opPlus(WDAPIVM.erreurInfo()));
          WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Ne peut récupérer la date et l'heure ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus(WDAPIVM.erreurInfo()));
          WD_n_TypeOfInfo.setValeur(3);
          WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
          result = new WDEntier4(3);
        }
      catch (WDException err)
        {
          GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("XFTP_File_Get_DateTime ! XCPT ! ")).opPlus(WDAPIVM.exceptionInfo()));
          WD_c_sMessage.setValeur(((WDObjet) new WDChaineA("Ne peut récupérer la date et l'heure ")).opPlus(WD_v_c_sServerPath).opPlus(" sur le serveur ").opPlus(vWD_gsXFTP_Server).opPlus("\r\n").opPlus(WDAPIVM.exceptionInfo()));
          WD_n_TypeOfInfo.setValeur(3);
          WD_c_MessageToDisplay.setValeur(WD_c_sMessage);
          result = new WDEntier4(3);
        }
       finally
        {
          // Runs on every exit, including the early returns taken before a connection was opened,
          // when nIdConnexion is still 0 or holds the negative failure value.
          fWD_xFTP_Deconnecte(WD_n_nIdConnexion);
          fWD_xFTP_PW_Ferme();
          // The popup appears only when bShowMessage is true and a message was set. TypeOfInfo 4
          // gives the success popup; every other value gives the failure popup.
          if (WD_v_b_bShowMessage.getBoolean() && WD_c_MessageToDisplay.opDiff(""))
            {
              if (WD_n_TypeOfInfo.opEgal(4, 0))
                {
                  GWDCPCOL__Commun.fWD_success_Popup(WD_c_MessageToDisplay);
                }
              else
                {
                  GWDCPCOL__Commun.fWD_echec_Popup(WD_c_MessageToDisplay);
                }
            }
          GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_File_Get_DateTime : Fin"), vWD_gbXFTP_Traces_Actives);
          // The busy flag is cleared on every exit path, whatever the return code.
          vWD_gbXFTP_Is_Busy.setValeur(false);
        }
      return result;

		} finally {
			// Pairs with initExecProcGlobale and runs even when the body throws.
			finExecProcGlobale();
    }
   } catch (Throwable undeclared$) {
     // Any throwable, including checked ones, is passed on through rethrow$.
     throw rethrow$(undeclared$);
   }
  }

}
