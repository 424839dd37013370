package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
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
 * Collection de procédures globales XFTP.
 */
public class GWDCPCOL_XFTP extends WDCollProcAndroid {
    /**
     * Instance de la collection.
     */
    private static final GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();

    /**
     * Both globals start unallocated. Is_Inited is compared to false before any attempt, and
     * Traces_Actives is passed to every trace call.
     */
    static public WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
    static public WDObjet vWD_gbXFTP_Is_Inited = WDVarNonAllouee.ref;

    /**
     * xFTP_Connexion
     * <br><b>Paramètres :</b><br>
     *     pobjChaineAdresseFTP : Adresse du site FTP auquel se connecter<br>
     *     pobjChaineUtilisateur : Nom de l'utilisateur pour la connexion<br>
     *     pobjChaineMotDePasse : Mot de passe de l'utilisateur pour la connexion<br>
     *     pobjEntierPort : Port à utiliser pour la connexion<br>
     *     pobjEntierMaxAttempts : Nombre maximal de tentatives<br>
     *     pobjChaineTitre : Titre pour la page windows de progression<br>
     *     pobjEntierStatut (<i>paramètre en sortie</i>) : 0 si le module n'est pas initialisé,
     *     1 en cas d'échec définitif, 2 si la connexion est établie<br>
     *     pobjBooleenDisplayFatalError : Booléen qui contient :<br>
     *     - True : pour afficher (si elle se produit) l'erreur fatale<br>
     *     - False : (par défaut si vide) pour n'afficher aucune erreur fatale<br>
     * <br><b>Valeurs de retour :</b><br><ul>
     *     <li> Lors d'une réussite de la connexion : Le numéro de connexion
     *     <li> Lors d'un échec de la connexion : -1
     * </ul>
     * <br><b>Description :</b><br>
     *     Se connecter au serveur FTP en réessayant jusqu'au nombre maximal de tentatives,
     *     avec une attente croissante entre deux tentatives.
     */
    static public WDObjet fWD_xFTP_Connexion(WDObjet pobjChaineAdresseFTP, WDObjet pobjChaineUtilisateur, WDObjet pobjChaineMotDePasse, WDObjet pobjEntierPort, WDObjet pobjEntierMaxAttempts, WDObjet pobjChaineTitre, WDObjet pobjEntierStatut, WDObjet pobjBooleenDisplayFatalError)  {
        // Paired with finExecProcGlobale in the outer finally, which runs after the inner finally
        // on every exit, including the early returns.
        ms_instance.initExecProcGlobale("XFTP_Connexion");

        // Gestion automatique des erreurs
        WDAppelContexte.getContexte().activerGestionAutoErreurNonFatale(0, null);

        try {
            // Variables locales
            WDObjet w_objChaineErreur = new WDChaineA();
            WDObjet w_objChaineMessage = new WDChaineA();
            WDObjet w_objEntierResultat = new WDEntier4();
            WDObjet w_objBooleenArret = new WDBooleen();
            WDObjet w_objEntierTentative = new WDEntier4();
            WDObjet w_objEntierStatutConnexion = new WDEntier4();
            // Paramètres
            WDObjet w_objChaineAdresseFTP = WDParametre.traiterParametre(pobjChaineAdresseFTP, 1, true, 19);
            WDObjet w_objChaineUtilisateur = WDParametre.traiterParametre(pobjChaineUtilisateur, 2, true, 19);
            WDObjet w_objChaineMotDePasse = WDParametre.traiterParametre(pobjChaineMotDePasse, 3, true, 19);
            WDObjet w_objEntierPort = WDParametre.traiterParametre(pobjEntierPort, 4, true, 8);
            WDObjet w_objEntierMaxAttempts = WDParametre.traiterParametre(pobjEntierMaxAttempts, 5, true, 8);
            WDObjet w_objChaineTitre = WDParametre.traiterParametre(pobjChaineTitre, 6, true, 19);
            // The status is the only parameter processed with false, and it is written only in the
            // finally block below.
            WDObjet w_objEntierStatut = WDParametre.traiterParametre(pobjEntierStatut, 7, false, 8);
            WDObjet w_objBooleenDisplayFatalError = WDParametre.traiterParametre(pobjBooleenDisplayFatalError, 8, true, 1);
            try {
                GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Connexion : Début"), vWD_gbXFTP_Traces_Actives);

                // Checked before the progress window opens, so an uninitialised module opens no
                // window and returns -1 with status 0.
                if (vWD_gbXFTP_Is_Inited.opEgal(false, 0)) {
                    // Le statut revient à (0 : Non connecté)
                    w_objEntierStatutConnexion.setValeur(0);
                    return new WDEntier4(-1);
                }

                // The window opened here is updated at each attempt and gets its last message in
                // the finally block.
                fWD_xFTP_PW_Ouvre(w_objChaineTitre);
                // Initialisation avant les tentatives
                w_objEntierTentative.setValeur(0);
                // The counter holds the failures so far; the message shows it plus one as the
                // current attempt number.
                w_objBooleenArret.setValeur(false);
                while (w_objBooleenArret.opEgal(false, 0)) {
                    w_objChaineMessage.setValeur(((WDObjet) new WDChaineA("tentative de connexion au serveur ("))
                       .opPlus(WDAPINum.numeriqueVersChaine(w_objEntierTentative.opPlus(1)))
                       .opPlus(" sur ")
                       .opPlus(WDAPINum.numeriqueVersChaine(w_objEntierMaxAttempts))
                       .opPlus(")"));
                    GWDCPCOL__Commun.fWD_trace_Str(((WDObjet) new WDChaineA("@ "))
                       .opPlus(w_objChaineMessage), vWD_gbXFTP_Traces_Actives);
                    fWD_xFTP_PW_Show_Progress(w_objChaineMessage);
                    // FTPConnecte gives a connection number, negative on failure; on success this
                    // number is the return value.
                    w_objEntierResultat.setValeur(WDAPIFtp.ftpConnecte(w_objChaineAdresseFTP.getString(), w_objChaineUtilisateur.getString(), w_objChaineMotDePasse.getString(), w_objEntierPort.getInt()));
                    // After the nth failure the wait is 5 × n seconds. With a maximum of 3,
                    // failures 1 and 2 wait 5 then 10 seconds, and the third failure ends the
                    // procedure without waiting.
                    if (w_objEntierResultat.opInf(0)) {
                        // Journalisation de l'erreur dans le log d'erreur (sans le mot de passe)
                        w_objChaineErreur.setValeur(((WDObjet) new WDChaineA("XFTP_Get_File : FTPConnecte est #KO# {"))
                           .opPlus(w_objChaineAdresseFTP).opPlus("|")
                           .opPlus(w_objChaineUtilisateur).opPlus("|")
                           .opPlus("****").opPlus("|")
                           .opPlus(w_objEntierPort).opPlus("} : ")
                           .opPlus(WDAPIVM.erreurInfo()));
                        GWDCPCOL_Log.fWD_log_Erreur(w_objChaineErreur);

                        // Compte le nombre de tentatives
                        w_objEntierTentative.setValeur(w_objEntierTentative.opPlus(1));
                        // Another attempt follows only while the failures counted so far stay
                        // below the maximum, so a maximum of 0 or 1 still gives exactly one
                        // attempt.
                        if (w_objEntierTentative.opInf(w_objEntierMaxAttempts)) {
                            w_objBooleenArret.setValeur(false);
                        } else {
                            w_objBooleenArret.setValeur(true);
                        }

                        // Nombre maximal de tentatives atteint : erreur fatale, on sort
                        if (w_objBooleenArret.getBoolean()) {
                            w_objChaineErreur.setValeur(((WDObjet) new WDChaineA("XFTP_Get_File : Erreur fatale de connexion au serveur XFTP\r\nAdresse: "))
                               .opPlus(w_objChaineAdresseFTP).opPlus("\r\n")
                               .opPlus("Info: ")
                               .opPlus(WDAPIVM.erreurInfo(1)));
                            // Affichage uniquement hors widget et hors service, et si demandé
                            if (WDAPIVM.enModeWidget().opEgal(false, 0)
                                    & WDAPIVM.enModeService().opEgal(false, 0)
                                    & w_objBooleenDisplayFatalError.getBoolean()) {
                                WDAPIDialogue.info(w_objChaineErreur.getString());
                            }
                            // Line breaks are removed so the fatal error is logged on a single
                            // line, while the dialog keeps them.
                            GWDCPCOL_Log.fWD_log_Erreur(WDAPIChaine.remplace(w_objChaineErreur,
                               new WDChaineA("\r\n"),
                               new WDChaineA("")));
                            // Le statut revient à (1 : Échec de connexion)
                            w_objEntierStatutConnexion.setValeur(1);
                            return new WDEntier4(-1);
                        }

                        // On réessaye après une attente croissante
                        GWDCPCOL_Log.fWD_log_Str(((WDObjet) new WDChaineA("@ nouvelle tentative de connexion e après "))
                           .opPlus(w_objEntierTentative.opMult(5))
                           .opPlus(" secondes d'attente"), new WDEntier4(3));
                        // Fonctionne en secondes
                        GWDCPCOL_System.fWD_wait_Sec(w_objEntierTentative.opMult(5));
                    } else {
                        // Connexion établie : termine la boucle
                        w_objBooleenArret.setValeur(true);
                    }
                }

                // Le statut revient à (2 : Connecté)
                w_objEntierStatutConnexion.setValeur(2);
                return w_objEntierResultat;
            } catch (WDErreurNonFatale erreur) {
                // Both catches return -1 like a failed connection, so only the log and the status
                // tell them apart from it.
                GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("Tables_GDP_Restore : ERR : ")).opPlus(WDAPIVM.erreurInfo()));
                return new WDEntier4(-1);
            } catch (WDException exception) {
                GWDCPCOL_Log.fWD_log_Erreur(((WDObjet) new WDChaineA("Tables_GDP_Restore : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
                return new WDEntier4(-1);
            } finally {
                // The final message follows the connection number, where 0 or more counts as
                // connected.
                if (w_objEntierResultat.opSupEgal(0)) {
                    w_objChaineMessage.setValeur("Connecté");
                } else {
                    w_objChaineMessage.setValeur("Non connecté");
                }

                // The output parameter receives the status here on every exit path, including the
                // early return and the caught errors; there it keeps the value last set.
                w_objEntierStatut.setValeur(w_objEntierStatutConnexion);
                fWD_xFTP_PW_Show_Progress(w_objChaineMessage);
                GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_Connexion : Fin"), vWD_gbXFTP_Traces_Actives);
            }
        } finally {
            finExecProcGlobale();
        }
    }

    /**
     * @see #fWD_xFTP_Connexion(WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet ,WDObjet )
     */
    static public WDObjet fWD_xFTP_Connexion(WDObjet pobjChaineAdresseFTP, WDObjet pobjChaineUtilisateur, WDObjet pobjChaineMotDePasse, WDObjet pobjEntierPort, WDObjet pobjEntierMaxAttempts, WDObjet pobjChaineTitre, WDObjet pobjEntierStatut) {
        // Without the last argument, fatal errors are never shown in a dialog, only logged.
        return fWD_xFTP_Connexion(pobjChaineAdresseFTP, pobjChaineUtilisateur, pobjChaineMotDePasse, pobjEntierPort, pobjEntierMaxAttempts, pobjChaineTitre, pobjEntierStatut, new WDBooleen(false));
    }

}
