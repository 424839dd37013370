/*
 * Groups static file helpers that the project calls as global procedures: emptying and purging
 * folders, sanitising file names, building timestamped or monthly names, listing files by date,
 * and zipping a folder. Every procedure opens with initExecProcGlobale under its own name and
 * closes with finExecProcGlobale in a finally block, so the bracket stays balanced even when an
 * exception escapes. The purge and zip procedures get a CRLF-separated file list from
 * fListeFichier and walk it with WDParcoursSousChaine. The two list builders instead pass
 * fListeFichier an internal callback that appends matching paths to a string they share with it.
 * The purge, naming and zip procedures catch WDException, log it through GWDCPCOL_Log and return
 * false, zero or an empty string, and every trace call receives the shared flag
 * vWD_gbHelpers_Files_Traces_Actives.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIZip;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProcedureInterne;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Singleton collection of global procedures attached to the GWDPKam_XFTPprod project; callers use
 * its static methods, and the single instance only carries the procedure bookkeeping.
 */
public class GWDCPCOL_Helpers_Files extends WDCollProcAndroid {
   /**
    * Sole instance, created when the class loads; every static procedure calls initExecProcGlobale
    * on it, and init and term run the declaration and termination phases through it.
    */
   private static final GWDCPCOL_Helpers_Files ms_instance = new GWDCPCOL_Helpers_Files();
   /**
    * Trace switch shared by the whole collection: it stays unallocated until init() replaces it
    * with a boolean set to false, and each trace call below passes it along with its message.
    */
   public static WDObjet vWD_gbHelpers_Files_Traces_Actives = WDVarNonAllouee.ref;

   @Override
   public WDProjet getProjet() {
      // The owning project and the element set both resolve to the same GWDPKam_XFTPprod
      // singleton.
      return GWDPKam_XFTPprod.getInstance();
   }

   @Override
   public IWDEnsembleElement getEnsemble() {
      return GWDPKam_XFTPprod.getInstance();
   }

   public static final GWDCPCOL_Helpers_Files getInstance() {
      return ms_instance;
   }

   /**
    * Must run before the collection is used. It creates the trace flag as a boolean false and
    * registers it under the name gbHelpers_Files_Traces_Actives. The finally makes
    * finDeclarationCollection close the phase opened by initDeclarationCollection even if
    * registration throws.
    */
   public static void init() {
      ms_instance.initDeclarationCollection();

      try {
         vWD_gbHelpers_Files_Traces_Actives = (WDObjet)(new WDBooleen());
         vWD_gbHelpers_Files_Traces_Actives.setValeur(false);
         ms_instance.declarerVariableGlobale("gbHelpers_Files_Traces_Actives", vWD_gbHelpers_Files_Traces_Actives);
      } finally {
         finDeclarationCollection();
      }

   }

   /**
    * Counterpart of init(): it opens the termination phase and closes it straight away, and
    * releases nothing.
    */
   public static void term() {
      ms_instance.initTerminaisonCollection();
      finTerminaisonCollection();
   }

   /**
    * Deletes the files matching '*.*' directly in psCible and returns the boolean given by
    * fSupprime. IncludeBackSlash first makes the folder path end with a separator, so 'C:\tmp'
    * yields 'C:\tmp\*.*' and not 'C:\tmp*.*'.
    */
   public static WDObjet fWD_repertoire_Vide(WDObjet psCible) {
      ms_instance.initExecProcGlobale("Répertoire_Vide");

      WDObjet vWD_bResultat;
      try {
         WDObjet vWD_sCible = WDParametre.traiterParametre(psCible, 1, true, 19);
         vWD_bResultat = WDAPIFichier.fSupprime(fWD_includeBackSlash(vWD_sCible).opPlus("*.*").getString(), 8);
      } finally {
         finExecProcGlobale();
      }

      return vWD_bResultat;
   }

   /**
    * Returns the name with each disallowed character swapped for '_', so the length does not
    * change. Positions are 1-based and run from 1 to the initial length. Example: 'a b?.txt' has
    * codes 97, 32, 98, 63, ...; codes 32 and 63 fall outside every kept range, so the result is
    * 'a_b_.txt'.
    */
   public static WDObjet fWD_fileName_Clean(WDObjet psFichier) {
      ms_instance.initExecProcGlobale("FileName_Clean");

      WDObjet vWD_sFichier;
      try {
         WDObjet vWD_nLongueur = (WDObjet)(new WDEntier4());
         vWD_sFichier = WDParametre.traiterParametre(psFichier, 1, false, 19);
         vWD_nLongueur.setValeur(WDAPIChaine.taille(vWD_sFichier));
         WDObjet vWD_nI = (WDObjet)(new WDEntier4(1));

         // Characters outside the accepted code ranges are replaced with '_'
         while (vWD_nI.opInfEgal(vWD_nLongueur)) {
            WDObjet vWD_nCode = WDAPIChaine.asc(vWD_sFichier.extraireChaine(vWD_nI.getInt()));
            // Kept codes are 48-57 for digits, 65-93 for uppercase letters plus '[', '\' and ']',
            // 97-122 for lowercase letters, 46 for '.' and 58 for ':'. Anything else, including
            // spaces and accented letters, fails all five tests and is replaced.
            if ((!vWD_nCode.opSupEgal(48) || !vWD_nCode.opInfEgal(57)) && (!vWD_nCode.opSupEgal(65) || !vWD_nCode.opInfEgal(93)) && (!vWD_nCode.opSupEgal(97) || !vWD_nCode.opInfEgal(122)) && !vWD_nCode.opEgal(46, 0) && !vWD_nCode.opEgal(58, 0)) {
               // Given a second argument, extraireChaine writes the '_' (code 95) in place at
               // position nI.
               vWD_sFichier.extraireChaine(vWD_nI.getInt(), WDAPIChaine.caract(95));
            }

            vWD_nI.opInc();
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_sFichier;
   }

   /**
    * Appends the directory separator when it is missing and writes the result back into psChemin
    * itself, so the caller's object is changed and that same object is returned.
    */
   public static WDObjet fWD_includeBackSlash(WDObjet psChemin) {
      ms_instance.initExecProcGlobale("IncludeBackSlash");

      try {
         psChemin.setValeur(WDAPIChaine.completeRep(psChemin.getString()));
      } finally {
         finExecProcGlobale();
      }

      return psChemin;
   }

   /**
    * Deletes the files in psRepertoire matching psMasque whose date-time is earlier than today
    * moved back by pnAnciennete units of pnUnite, logging each deletion and then a summary.
    * Returns true when the whole pass completes. Any raised exception, including a failed delete,
    * is caught, logged as an error and turned into false, and files deleted before it stay
    * deleted.
    */
   public static WDObjet fWD_repertoire_Efface_Fichiers_Anciens(WDObjet psRepertoire, WDObjet psMasque, WDObjet pnAnciennete, WDObjet pnUnite) {
      ms_instance.initExecProcGlobale("Répertoire_Efface_Fichiers_Anciens");

      WDObjet vWD_bResultat;
      try {
         WDObjet vWD_dDateFichier = (WDObjet)(new WDDate());
         WDObjet vWD_dDateMini = (WDObjet)(new WDDate());
         WDObjet vWD_sMessage = (WDObjet)(new WDChaineA());
         WDObjet vWD_sListe = (WDObjet)(new WDChaineA());
         WDObjet vWD_sCible = (WDObjet)(new WDChaineA());
         WDChaineA vWD_sFichier = new WDChaineA();
         WDObjet vWD_nNbFichiers = (WDObjet)(new WDEntier4());
         WDObjet vWD_nNbFichiersSuppr = (WDObjet)(new WDEntier4());
         WDObjet vWD_sRepertoire = WDParametre.traiterParametre(psRepertoire, 1, true, 19);
         WDObjet vWD_sMasque = WDParametre.traiterParametre(psMasque, 2, true, 19);
         WDObjet vWD_nAnciennete = WDParametre.traiterParametre(pnAnciennete, 3, true, 8);
         WDObjet vWD_nUnite = WDParametre.traiterParametre(pnUnite, 4, true, 8);

         try {
            GWDCPCOL__Commun.fWD_trace_Str((WDObjet)(new WDChaineA(">>> Répertoire_Efface_Fichiers_Anciens : Début")), vWD_gbHelpers_Files_Traces_Actives);
            // The cutoff comes from fWD_decale_Date applied to today's date with the age, the unit
            // and -1. An empty result raises an exception, so the procedure ends in the catch
            // below.
            vWD_dDateMini.setValeur(GWDCPCOL_Helpers_DateTime.fWD_decale_Date(WDAPIDate.dateDuJour(), vWD_nAnciennete, vWD_nUnite, (WDObjet)(new WDEntier4(-1))));
            if (vWD_dDateMini.opEgal("", 0)) {
               WDAPIVM.exceptionDeclenche(1, "dDateMaxi : valeur incorrecte");
            }

            GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("dDateMiniAnciennet\u00e9 = "))).opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_Date_To_Str(vWD_dDateMini)), vWD_gbHelpers_Files_Traces_Actives);
            GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("== Date du fichier antérieure au ["))).opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_DateHeure_To_French_Str(vWD_dDateMini)).opPlus("]"), (WDObjet)(new WDEntier4(3)));
            // Unlike Liste_Fichiers_Période, no '*' is added in front here, so the mask must be a
            // full pattern such as '*.log'.
            vWD_sCible.setValeur(((WDObjet)WDAPIChaine.completeRep(vWD_sRepertoire.getString())).opPlus(vWD_sMasque));
            GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("Cible = "))).opPlus(vWD_sCible), vWD_gbHelpers_Files_Traces_Actives);
            // The list is split on CRLF below, and each element is used directly as a path by
            // fDateHeure and fSupprime.
            vWD_sListe.setValeur(WDAPIFichier.fListeFichier(vWD_sCible.getString(), (WDObjet)(new WDEntier4(2))));
            GWDCPCOL__Commun.fWD_trace_StrList(vWD_sListe, ((WDObjet)(new WDChaineA("Liste des fichiers : "))).opPlus(vWD_sCible), vWD_gbHelpers_Files_Traces_Actives);
            IWDParcours vWD_parcours = null;

            try {
               // vWD_sFichier is passed as the walk's variable, while the loop body reads each
               // element through getVariableParcours. The finally calls finParcours even when a
               // failed delete throws in the middle of the loop.
               vWD_parcours = WDParcoursSousChaine.pourTout(vWD_sFichier, null, null, vWD_sListe, "\r\n", 2);
               while (vWD_parcours.testParcours()) {
                  vWD_nNbFichiers.setValeur(vWD_nNbFichiers.opPlus(1));
                  vWD_dDateFichier.setValeur(WDAPIFichier.fDateHeure(vWD_parcours.getVariableParcours().getString()));
                  GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("dDateFichier = "))).opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_DateHeure_To_French_Str(vWD_dDateFichier)).opPlus(" - ").opPlus("dDateMiniAnciennet\u00e9 = ").opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_DateHeure_To_French_Str(vWD_dDateMini)), vWD_gbHelpers_Files_Traces_Actives);
                  // Only strictly earlier files are deleted; a file whose date-time equals the
                  // cutoff is kept.
                  if (vWD_dDateFichier.opInf(vWD_dDateMini)) {
                     vWD_sMessage.setValeur(((WDObjet)(new WDChaineA("$ Destruction du fichier ["))).opPlus(vWD_parcours.getVariableParcours()).opPlus("] daté du ").opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_Date_To_Str(vWD_dDateFichier)));
                     if (WDAPIFichier.fSupprime(vWD_parcours.getVariableParcours().getString(), 8).opEgal(true, 0)) {
                        GWDCPCOL_Log.fWD_log_Str(vWD_sMessage, (WDObjet)(new WDEntier4(3)));
                        vWD_nNbFichiersSuppr.setValeur(vWD_nNbFichiersSuppr.opPlus(1));
                     } else {
                        // One failed delete raises an exception. That ends the loop, skips the
                        // summary and makes the procedure return false.
                        WDAPIVM.exceptionDeclenche(1, vWD_sMessage.opPlus("n'a #PAS# pu être supprimé : ").opPlus(WDAPIVM.erreurInfo()).getString());
                     }
                  }
               }
            } finally {
               if (vWD_parcours != null) {
                  vWD_parcours.finParcours();
               }

            }

            // Three-way summary: no file matched the mask, files matched but none was old enough,
            // or n of m were deleted. Example: 5 files listed and 2 deleted logs '=> 2 fichiers
            // supprimés sur les 5 fichiers présents'.
            if (vWD_nNbFichiers.opEgal(0, 0)) {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("=> Aucun fichier de type ["))).opPlus(vWD_sMasque).opPlus("] présent dans le répertoire [").opPlus(vWD_sRepertoire).opPlus("]"), (WDObjet)(new WDEntier4(3)));
            } else if (vWD_nNbFichiersSuppr.opEgal(0, 0)) {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("=> Aucun des "))).opPlus(vWD_nNbFichiers).opPlus(" fichiers présents ne répond aux critères de suppression"), (WDObjet)(new WDEntier4(3)));
            } else {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("=> "))).opPlus(vWD_nNbFichiersSuppr).opPlus(" fichiers supprimés sur les ").opPlus(vWD_nNbFichiers).opPlus(" fichiers présents"), (WDObjet)(new WDEntier4(3)));
            }

            GWDCPCOL__Commun.fWD_trace_Str((WDObjet)(new WDChaineA(">>> Répertoire_Efface_Fichiers_Anciens : Fin")), vWD_gbHelpers_Files_Traces_Actives);
            vWD_bResultat = (WDObjet)(new WDBooleen(true));
         } catch (WDException e) {
            GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("Répertoire_Efface_Fichiers_Anciens : XCPT : "))).opPlus(WDAPIVM.exceptionInfo()));
            return new WDBooleen(false);
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_bResultat;
   }

   /**
    * Builds a name from the system date and time, stamped as 'YYYYMMDD_HHMMSS'. Example with psNom
    * 'export' and psExtension '.csv': order 1 gives '<stamp>_export.csv', and any other order
    * gives 'export_<stamp>.csv'. The extension is appended as given, so it must carry its own dot.
    * An exception is logged and yields an empty string.
    */
   public static WDObjet fWD_nom_Fichier_Horodate(WDObjet psNom, WDObjet psExtension, WDObjet pnOrdre) {
      ms_instance.initExecProcGlobale("Nom_Fichier_Horodaté");

      WDObjet vWD_sResultat;
      try {
         WDObjet vWD_sHorodatage = (WDObjet)(new WDChaineA());
         WDObjet vWD_sDate = (WDObjet)(new WDChaineA());
         WDObjet vWD_sHeure = (WDObjet)(new WDChaineA());
         vWD_sResultat = (WDObjet)(new WDChaineA());
         WDObjet vWD_sNom = WDParametre.traiterParametre(psNom, 1, true, 19);
         WDObjet vWD_sExtension = WDParametre.traiterParametre(psExtension, 2, true, 19);
         WDObjet vWD_nOrdre = WDParametre.traiterParametre(pnOrdre, 3, true, 8);

         try {
            vWD_sDate.setValeur(WDAPIDate.dateVersChaine(WDAPIDate.dateSys(), "AAAAMMJJ"));
            vWD_sHeure.setValeur(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HHMMSS"));
            vWD_sHorodatage.setValeur(vWD_sDate.opPlus("_").opPlus(vWD_sHeure));
            // Order 1 puts the timestamp before the name, otherwise after it
            if (vWD_nOrdre.opEgal(1, 0)) {
               vWD_sResultat.setValeur(vWD_sHorodatage.opPlus("_").opPlus(vWD_sNom).opPlus(vWD_sExtension));
            } else {
               vWD_sResultat.setValeur(vWD_sNom.opPlus("_").opPlus(vWD_sHorodatage).opPlus(vWD_sExtension));
            }
         } catch (WDException e) {
            GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)(new WDChaineA("Nom_Fichier_Horodaté : "))).opPlus(WDAPIVM.exceptionInfo()));
            return new WDChaineA("");
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_sResultat;
   }

   /**
    * Same layout as Nom_Fichier_Horodaté but stamped with the month of pdDate as 'YYYY_MM', so
    * every call within the same month gives the same name. Example: 'rapport', '.txt' and order 2
    * give 'rapport_YYYY_MM.txt', filled with the year and month digits of pdDate.
    */
   public static WDObjet fWD_nom_Fichier_Mensuel(WDObjet psNom, WDObjet psExtension, WDObjet pdDate, WDObjet pnOrdre) {
      ms_instance.initExecProcGlobale("Nom_Fichier_Mensuel");

      WDObjet vWD_sResultat;
      try {
         WDObjet vWD_sMois = (WDObjet)(new WDChaineA());
         vWD_sResultat = (WDObjet)(new WDChaineA());
         WDObjet vWD_sNom = WDParametre.traiterParametre(psNom, 1, true, 19);
         WDObjet vWD_sExtension = WDParametre.traiterParametre(psExtension, 2, true, 19);
         WDObjet vWD_dDate = WDParametre.traiterParametre(pdDate, 3, true, 24);
         WDObjet vWD_nOrdre = WDParametre.traiterParametre(pnOrdre, 4, true, 8);

         try {
            vWD_sMois.setValeur(WDAPIDate.dateVersChaine(vWD_dDate, "AAAA_MM"));
            // Order 1 puts the month before the name, otherwise after it
            if (vWD_nOrdre.opEgal(1, 0)) {
               vWD_sResultat.setValeur(vWD_sMois.opPlus("_").opPlus(vWD_sNom).opPlus(vWD_sExtension));
            } else {
               vWD_sResultat.setValeur(vWD_sNom.opPlus("_").opPlus(vWD_sMois).opPlus(vWD_sExtension));
            }
         } catch (WDException e) {
            GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)(new WDChaineA("Nom_Fichier_Mensuel : "))).opPlus(WDAPIVM.exceptionInfo()));
            return new WDChaineA("");
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_sResultat;
   }

   /**
    * Returns the CRLF-separated full paths of the files in psRepertoire matching '*' plus psMasque
    * whose date matches the requested year, month and day and is also older than
    * pnAncienneteMiniEnJours days. A year, month or day of zero or below disables that criterion.
    * Example: year 0, month 3, day 0 and age 7 keep files dated in March of any year and earlier
    * than today minus 7 days.
    */
   public static WDObjet fWD_liste_Fichiers_Periode(WDObjet psRepertoire, WDObjet psMasque, WDObjet pnAnnee, WDObjet pnMois, WDObjet pnJour, WDObjet pnAncienneteMiniEnJours) {
      ms_instance.initExecProcGlobale("Liste_Fichiers_Période");

      WDObjet vWD_sListe;
      try {
         WDObjet vWD_dDate = (WDObjet)(new WDDate());
         vWD_sListe = (WDObjet)(new WDChaineA());
         WDObjet vWD_nNbFichiers = (WDObjet)(new WDEntier4());
         WDObjet vWD_sRepertoire = WDParametre.traiterParametre(psRepertoire, 1, true, 19);
         WDObjet vWD_sMasque = WDParametre.traiterParametre(psMasque, 2, true, 19);
         WDObjet vWD_nAnnee = WDParametre.traiterParametre(pnAnnee, 3, true, 8);
         WDObjet vWD_nMois = WDParametre.traiterParametre(pnMois, 4, true, 8);
         WDObjet vWD_nJour = WDParametre.traiterParametre(pnJour, 5, true, 8);
         WDObjet vWD_nAncienneteMiniEnJours = WDParametre.traiterParametre(pnAncienneteMiniEnJours, 6, true, 8);
         // Internal callback that fListeFichier invokes for each file found. It reads the
         // parameters of the enclosing call and writes its vWD_dDate and vWD_sListe, which is how
         // the results come back.
         WDProcedureInterne[] vWD_procedures = new WDProcedureInterne[]{new WDProcedureInterne() {
            public String getNom() {
               return "Filtre_Liste";
            }

            public void executer_void(WDObjet... parametres) {
               this.verifNbParametres(parametres.length, 2);
               this.fWD_filtre_Liste(parametres[0], parametres[1]);
            }

            // Adds the file to the list when its date matches the requested period
            public void fWD_filtre_Liste(WDObjet pRepertoire, WDObjet pNomFichier) {
               this.initExecProcInterne();

               try {
                  WDObjet vWD_dDateMini = new WDDate();
                  WDObjet vWD_sFichier = new WDChaineA();
                  WDObjet vWD_bRetenu = new WDBooleen();
                  WDObjet vWD_sRepFichier = WDParametre.traiterParametre(pRepertoire, 1, true, 19);
                  WDObjet vWD_sNomFichier = WDParametre.traiterParametre(pNomFichier, 2, false, 19);
                  // The age cutoff is recomputed for every file from the system date moved by
                  // minus the age in days. With age 0 the cutoff is today, so the strict
                  // comparison below excludes files dated today.
                  vWD_dDateMini.setValeur(GWDCPCOL_Helpers_DateTime.fWD_decale_Jours(WDAPIDate.dateSys(), vWD_nAncienneteMiniEnJours.opMoinsUnaire()));
                  vWD_sFichier.setValeur(((WDObjet)WDAPIChaine.completeRep(vWD_sRepFichier.getString())).opPlus(vWD_sNomFichier));
                  vWD_bRetenu.setValeur(true);
                  // fDate gives the file's date only. vWD_dDate belongs to the enclosing call and
                  // is overwritten for each file.
                  vWD_dDate.setValeur(WDAPIFichier.fDate(vWD_sFichier.getString()));
                  // Each filter is ANDed into vWD_bRetenu, so once the flag is false it stays
                  // false.
                  if (vWD_nAnnee.opSup(0)) {
                     vWD_bRetenu.setValeur(vWD_bRetenu.getBoolean() & vWD_dDate.getProp(EWDPropriete.PROP_ANNEE).opEgal(vWD_nAnnee, 0));
                  }

                  if (vWD_nMois.opSup(0)) {
                     vWD_bRetenu.setValeur(vWD_bRetenu.getBoolean() & vWD_dDate.getProp(EWDPropriete.PROP_MOIS).opEgal(vWD_nMois, 0));
                  }

                  if (vWD_nJour.opSup(0)) {
                     vWD_bRetenu.setValeur(vWD_bRetenu.getBoolean() & vWD_dDate.getProp(EWDPropriete.PROP_JOUR).opEgal(vWD_nJour, 0));
                  }

                  // The age test runs only when the period filters passed, and its result then
                  // replaces the flag.
                  if (vWD_bRetenu.getBoolean()) {
                     vWD_bRetenu.setValeur(vWD_dDate.opInf(vWD_dDateMini));
                  }

                  if (vWD_bRetenu.getBoolean()) {
                     // The first path is stored alone and later ones get a CRLF in front, so the
                     // list has no leading or trailing separator.
                     if (vWD_sListe.opEgal("", 0)) {
                        vWD_sListe.setValeur(vWD_sFichier);
                     } else {
                        vWD_sListe.setValeur(vWD_sListe.opPlus(((WDObjet)(new WDChaineA("\r\n"))).opPlus(vWD_sFichier)));
                     }
                  }
               } finally {
                  this.finExecProcInterne();
               }

            }
         }};
         // The callback is declared to the current call context before fListeFichier receives it.
         WDAppelContexte.getContexte().declarerProcedureInterne(vWD_procedures[0]);
         // Reset to empty so the first match is stored without a separator.
         vWD_sListe.setValeur("");
         // A '*' is added in front of the mask, so the mask is meant as an ending such as '.log'.
         // vWD_sListe, filled by the callback, is what the procedure returns.
         vWD_nNbFichiers.setValeur(WDAPIFichier.fListeFichier(((WDObjet)WDAPIChaine.completeRep(vWD_sRepertoire.getString())).opPlus("*").opPlus(vWD_sMasque).getString(), vWD_procedures[0]));
      } finally {
         finExecProcGlobale();
      }

      return vWD_sListe;
   }

   /**
    * Returns the CRLF-separated full paths of the files in psRepertoire matching '*' plus psMasque
    * whose date is strictly earlier than pdDate_Pivot. An invalid pivot date skips the listing and
    * returns an empty string. No exception is caught in this procedure.
    */
   public static WDObjet fWD_liste_Fichiers_Anterieurs_DatePivot(WDObjet psRepertoire, WDObjet psMasque, WDObjet pdDate_Pivot) {
      ms_instance.initExecProcGlobale("Liste_Fichiers_Antérieurs_DatePivot");

      WDObjet vWD_sListe;
      try {
         vWD_sListe = (WDObjet)(new WDChaineA());
         WDObjet vWD_sRepertoire = WDParametre.traiterParametre(psRepertoire, 1, true, 19);
         WDObjet vWD_sMasque = WDParametre.traiterParametre(psMasque, 2, true, 19);
         WDObjet vWD_dDate_Pivot = WDParametre.traiterParametre(pdDate_Pivot, 3, true, 24);
         WDProcedureInterne[] vWD_procedures = new WDProcedureInterne[]{new WDProcedureInterne() {
            public String getNom() {
               return "Filtre_Liste";
            }

            public void executer_void(WDObjet... parametres) {
               // As in Liste_Fichiers_Période, the callback receives the folder and the file name.
               this.verifNbParametres(parametres.length, 2);
               this.fWD_filtre_Liste(parametres[0], parametres[1]);
            }

            // Adds the file to the list when it is older than the pivot date
            public void fWD_filtre_Liste(WDObjet pRepertoire, WDObjet pNomFichier) {
               this.initExecProcInterne();

               try {
                  WDObjet vWD_dDate = new WDDate();
                  WDObjet vWD_bRetenu = new WDBooleen();
                  // Folder and name are joined with a guaranteed separator, so each stored entry
                  // is a full path that fDate and callers can use.
                  WDObjet vWD_sFichier = ((WDObjet)WDAPIChaine.completeRep(WDParametre.traiterParametre(pRepertoire, 1, true, 19).getString())).opPlus(WDParametre.traiterParametre(pNomFichier, 2, false, 19));
                  vWD_bRetenu.setValeur(true);
                  vWD_dDate.setValeur(WDAPIFichier.fDate(vWD_sFichier.getString()));
                  // This overwrites the true set just before, so the pivot comparison alone
                  // decides.
                  vWD_bRetenu.setValeur(vWD_dDate.opInf(vWD_dDate_Pivot));
                  if (vWD_bRetenu.getBoolean()) {
                     if (vWD_sListe.opEgal("", 0)) {
                        vWD_sListe.setValeur(vWD_sFichier);
                     } else {
                        vWD_sListe.setValeur(vWD_sListe.opPlus(((WDObjet)(new WDChaineA("\r\n"))).opPlus(vWD_sFichier)));
                     }
                  }
               } finally {
                  this.finExecProcInterne();
               }

            }
         }};
         WDAppelContexte.getContexte().declarerProcedureInterne(vWD_procedures[0]);
         // dateValide guards the listing, so the callback never compares against an invalid pivot.
         if (WDAPIDate.dateValide(vWD_dDate_Pivot).getBoolean()) {
            WDAPIFichier.fListeFichier(((WDObjet)WDAPIChaine.completeRep(vWD_sRepertoire.getString())).opPlus("*").opPlus(vWD_sMasque).getString(), vWD_procedures[0]);
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_sListe;
   }

   /**
    * Zips every file matching '*.*' directly in psRepertoire into psFichierZip and returns the
    * number of entries in the archive. It returns 0 when the folder is empty or an exception
    * occurs. When pbSupprParent is true and every file was added, the listed source files are then
    * deleted; the folder itself is not removed here.
    */
   public static WDObjet fWD_zIP_Compresse_Repertoire(WDObjet psFichierZip, WDObjet psRepertoire, WDObjet pbSupprParent) {
      ms_instance.initExecProcGlobale("ZIP_Compresse_Répertoire");

      WDObjet vWD_nResultat;
      try {
         WDObjet vWD_sListe = (WDObjet)(new WDChaineA());
         WDObjet vWD_nNbFichiers = (WDObjet)(new WDEntier4());
         WDObjet vWD_nNbFichiersOK = (WDObjet)(new WDEntier4());
         vWD_nResultat = (WDObjet)(new WDEntier4());
         WDObjet vWD_sFichierZip = WDParametre.traiterParametre(psFichierZip, 1, true, 19);
         WDObjet vWD_sRepertoire = WDParametre.traiterParametre(psRepertoire, 2, true, 19);
         WDObjet vWD_bSupprParent = WDParametre.traiterParametre(pbSupprParent, 3, true, 1);

         try {
            GWDCPCOL__Commun.fWD_trace_Str((WDObjet)(new WDChaineA(">>> ZIP_Compresse_Répertoire : Début")), vWD_gbHelpers_Files_Traces_Actives);
            vWD_sListe.setValeur(WDAPIFichier.fListeFichier(((WDObjet)WDAPIChaine.completeRep(vWD_sRepertoire.getString())).opPlus("*").opPlus(".*").getString(), (WDObjet)(new WDEntier4(2))));
            // For an empty folder the procedure returns 0 before any archive is created.
            if (vWD_sListe.opEgal("", 0)) {
               GWDCPCOL__Commun.fWD_trace_Str((WDObjet)(new WDChaineA(">>> ZIP_Compresse_Répertoire : Fin")), vWD_gbHelpers_Files_Traces_Actives);
               return new WDEntier4(0);
            }

            // The archive is referred to by the fixed name 'MonZip' in every later zip call. A
            // non-zero return from zipCree raises an exception, and the catch returns 0.
            if (WDAPIZip.zipCree("MonZip", vWD_sFichierZip.getString()).opDiff(0)) {
               WDAPIVM.exceptionDeclenche(1, ((WDObjet)(new WDChaineA("Ne peut créer le fichier ZIP ["))).opPlus(vWD_sFichierZip).opPlus("]").getString());
            }

            GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("Le fichier ZIP ["))).opPlus(vWD_sFichierZip).opPlus(" a été créé"), vWD_gbHelpers_Files_Traces_Actives);
            IWDParcours vWD_parcoursAjout = null;

            try {
               // The walk uses a fresh throwaway string as its loop variable and reads each path
               // through getVariableParcours.
               vWD_parcoursAjout = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, vWD_sListe, "\r\n", 2);
               while (vWD_parcoursAjout.testParcours()) {
                  vWD_nNbFichiers.setValeur(vWD_nNbFichiers.opPlus(1));
                  // The per-file result is kept in vWD_nResultat, and 0 counts as success. A
                  // failed add is logged as an error and the loop goes on.
                  vWD_nResultat.setValeur(WDAPIZip.zipAjouteFichier("MonZip", vWD_parcoursAjout.getVariableParcours().getString(), (WDObjet)(new WDEntier4(0))));
                  if (vWD_nResultat.opEgal(0, 0)) {
                     vWD_nNbFichiersOK.setValeur(vWD_nNbFichiersOK.opPlus(1));
                     GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("+ Le fichier ["))).opPlus(vWD_parcoursAjout.getVariableParcours()).opPlus(" a été ajouté"), vWD_gbHelpers_Files_Traces_Actives);
                  } else {
                     GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("+ Le fichier ["))).opPlus(vWD_parcoursAjout.getVariableParcours()).opPlus(" n'a #PAS# pu été ajouté dans [").opPlus(vWD_sFichierZip).opPlus("]"));
                  }
               }
            } finally {
               if (vWD_parcoursAjout != null) {
                  vWD_parcoursAjout.finParcours();
               }

            }

            // vWD_nResultat is overwritten with the entry count, which becomes the return value. A
            // count of 0 tests false and skips the success log.
            vWD_nResultat.setValeur(WDAPIZip.zipNbFichier("MonZip"));
            if (vWD_nResultat.getBoolean()) {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("Le ZIP ["))).opPlus(vWD_sFichierZip).opPlus("] a été correctement généré. Il contient [").opPlus(vWD_nResultat).opPlus("] fichier(s)"), (WDObjet)(new WDEntier4(3)));
            }

            WDAPIZip.zipFerme("MonZip");
            // The source files are only deleted when all of them were added to the archive
            if (vWD_nNbFichiersOK.opEgal(vWD_nNbFichiers, 0)) {
               GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("=> OK : Tous les fichiers du répertoire ["))).opPlus(vWD_sRepertoire).opPlus("] ont été ajoutés"), vWD_gbHelpers_Files_Traces_Actives);
               if (vWD_bSupprParent.getBoolean()) {
                  // The counters are reused to tally deletions: nNbFichiers counts attempts and
                  // nNbFichiersOK counts successful fSupprime calls. Failed deletes show only in
                  // the trace message, not in the return value.
                  vWD_nNbFichiers.setValeur(0);
                  vWD_nNbFichiersOK.setValeur(0);
                  IWDParcours vWD_parcoursSuppr = null;

                  try {
                     // This walks the same list used for the archive, so only files present when
                     // the folder was listed are deleted.
                     vWD_parcoursSuppr = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, vWD_sListe, "\r\n", 2);
                     while (vWD_parcoursSuppr.testParcours()) {
                        vWD_nNbFichiers.setValeur(vWD_nNbFichiers.opPlus(1));
                        if (WDAPIFichier.fSupprime(vWD_parcoursSuppr.getVariableParcours().getString(), 8).getBoolean()) {
                           vWD_nNbFichiersOK.setValeur(vWD_nNbFichiersOK.opPlus(1));
                        }
                     }
                  } finally {
                     if (vWD_parcoursSuppr != null) {
                        vWD_parcoursSuppr.finParcours();
                     }

                  }

                  GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)WDAPINum.numeriqueVersChaine(vWD_nNbFichiersOK)).opPlus(" sur ").opPlus(WDAPINum.numeriqueVersChaine(vWD_nNbFichiers)).opPlus(" fichiers ont été supprimés"), vWD_gbHelpers_Files_Traces_Actives);
               }
            }
         } catch (WDException e) {
            GWDCPCOL_Log.fWD_log_XCPT(((WDObjet)(new WDChaineA("ZIP_Compresse_Répertoire : "))).opPlus(WDAPIVM.exceptionInfo()));
            return new WDEntier4(0);
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_nResultat;
   }

   /**
    * Deletes files whose name ends with a date suffix older than today moved back by pnAnciennete
    * units of pnUnite. It compares the suffix text, not the file's date on disk. pnFormatSuffixe
    * selects the layout: 1 is 'YYYY_MM' (7 chars), 2 is 'YYYYMMDD_' plus eight digits (17 chars),
    * and 4 is eight date digits plus six more (14 chars). Returns true only when no delete failed;
    * a bad cutoff or format is caught and gives false.
    */
   public static WDObjet fWD_repertoire_Efface_Fichiers_Horodates_Anciens(WDObjet psRepertoire, WDObjet psMasque, WDObjet pnAnciennete, WDObjet pnUnite, WDObjet pnFormatSuffixe) {
      ms_instance.initExecProcGlobale("Répertoire_Efface_Fichiers_Horodatés_Anciens");

      WDObjet vWD_bResultat;
      try {
         WDObjet vWD_dDateMaxi = (WDObjet)(new WDDate());
         WDObjet vWD_sDateMaxi = (WDObjet)(new WDChaineA());
         WDObjet vWD_sSuffixe = (WDObjet)(new WDChaineA());
         WDObjet vWD_sListe = (WDObjet)(new WDChaineA());
         WDObjet vWD_sCible = (WDObjet)(new WDChaineA());
         WDChaineA vWD_sFichier = new WDChaineA();
         WDObjet vWD_nNbFichiers = (WDObjet)(new WDEntier4());
         WDObjet vWD_nNbFichiersSuppr = (WDObjet)(new WDEntier4());
         WDObjet vWD_nNbFichiersEchecs = (WDObjet)(new WDEntier4());
         WDObjet vWD_bSuppr = (WDObjet)(new WDBooleen());
         WDObjet vWD_sRepertoire = WDParametre.traiterParametre(psRepertoire, 1, true, 19);
         WDObjet vWD_sMasque = WDParametre.traiterParametre(psMasque, 2, true, 19);
         WDObjet vWD_nAnciennete = WDParametre.traiterParametre(pnAnciennete, 3, true, 8);
         WDObjet vWD_nUnite = WDParametre.traiterParametre(pnUnite, 4, true, 8);
         WDObjet vWD_nFormatSuffixe = WDParametre.traiterParametre(pnFormatSuffixe, 5, true, 0);

         try {
            GWDCPCOL__Commun.fWD_trace_Str((WDObjet)(new WDChaineA(">>> Répertoire_Efface_Fichiers_Anciens : Début")), vWD_gbHelpers_Files_Traces_Actives);
            // Same cutoff computation as Répertoire_Efface_Fichiers_Anciens; an empty date raises
            // an exception and the procedure ends in the catch.
            vWD_dDateMaxi.setValeur(GWDCPCOL_Helpers_DateTime.fWD_decale_Date(WDAPIDate.dateDuJour(), vWD_nAnciennete, vWD_nUnite, (WDObjet)(new WDEntier4(-1))));
            if (vWD_dDateMaxi.opEgal("", 0)) {
               WDAPIVM.exceptionDeclenche(1, "dDateMaxi : valeur incorrecte");
            }

            // Reference suffix built in the same format as the one found in the file names
            if (vWD_nFormatSuffixe.opEgal(1, 0)) {
               vWD_sDateMaxi.setValeur(WDAPIDate.dateVersChaine(vWD_dDateMaxi, "AAAA_MM"));
            } else if (vWD_nFormatSuffixe.opEgal(2, 0)) {
               // Padding the reference with zeros, here and for format 4, makes it the smallest
               // suffix of the cutoff day. Files stamped on that day therefore compare greater or
               // equal whatever their trailing digits, and they are kept.
               vWD_sDateMaxi.setValeur(((WDObjet)WDAPIDate.dateVersChaine(vWD_dDateMaxi, "AAAAMMJJ")).opPlus("_").opPlus("00000000"));
            } else if (vWD_nFormatSuffixe.opEgal(4, 0)) {
               vWD_sDateMaxi.setValeur(((WDObjet)WDAPIDate.dateVersChaine(vWD_dDateMaxi, "AAAAMMJJ")).opPlus("000000"));
            } else {
               WDAPIVM.exceptionDeclenche(1, "#FORMAT_SUFFIXE_ : valeur incorrecte");
            }

            GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("Effacement des fichiers suffixés antérieurs à XXX_"))).opPlus(vWD_sDateMaxi), vWD_gbHelpers_Files_Traces_Actives);
            vWD_sCible.setValeur(((WDObjet)WDAPIChaine.completeRep(vWD_sRepertoire.getString())).opPlus(vWD_sMasque));
            GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("Cible = "))).opPlus(vWD_sCible), vWD_gbHelpers_Files_Traces_Actives);
            vWD_sListe.setValeur(WDAPIFichier.fListeFichier(vWD_sCible.getString(), (WDObjet)(new WDEntier4(2))));
            GWDCPCOL__Commun.fWD_trace_StrList(vWD_sListe, ((WDObjet)(new WDChaineA("Liste des fichiers : "))).opPlus(vWD_sCible), vWD_gbHelpers_Files_Traces_Actives);
            GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("== Suffixe du nom de fichier antérieur à [..._"))).opPlus(vWD_sDateMaxi).opPlus("]"), (WDObjet)(new WDEntier4(3)));
            IWDParcours vWD_parcours = null;

            try {
               vWD_parcours = WDParcoursSousChaine.pourTout(vWD_sFichier, null, null, vWD_sListe, "\r\n", 2);
               while (vWD_parcours.testParcours()) {
                  vWD_nNbFichiers.setValeur(vWD_nNbFichiers.opPlus(1));
                  if (vWD_nFormatSuffixe.opEgal(1, 0)) {
                     // The suffix is read just before the extension, which assumes the mask is '*'
                     // followed by that extension. For an N-char suffix, start = name length - (N
                     // + mask length - 2). Example: path length 30, mask '*.csv' (5 chars) and
                     // format 1 give start = 30 - (7 + 5 - 2) = 20, so the suffix sits at 20-26
                     // and '.csv' at 27-30.
                     vWD_sSuffixe.setValeur(WDAPIChaine.milieu(vWD_parcours.getVariableParcours(), ((WDObjet)WDAPIChaine.taille(vWD_parcours.getVariableParcours())).opMoins(((WDObjet)(new WDEntier4(7))).opPlus(WDAPIChaine.taille(vWD_sMasque)).opMoins(2)).getInt(), 7));
                     // Fixed-width digit strings compare lexically in date order, so a plain
                     // string comparison decides the age.
                     vWD_bSuppr.setValeur(vWD_sSuffixe.opInf(vWD_sDateMaxi));
                  } else if (vWD_nFormatSuffixe.opEgal(2, 0)) {
                     vWD_sSuffixe.setValeur(WDAPIChaine.milieu(vWD_parcours.getVariableParcours(), ((WDObjet)WDAPIChaine.taille(vWD_parcours.getVariableParcours())).opMoins(((WDObjet)(new WDEntier4(17))).opPlus(WDAPIChaine.taille(vWD_sMasque)).opMoins(2)).getInt(), 17));
                     vWD_bSuppr.setValeur(vWD_sSuffixe.opInf(vWD_sDateMaxi));
                  } else if (vWD_nFormatSuffixe.opEgal(4, 0)) {
                     vWD_sSuffixe.setValeur(WDAPIChaine.milieu(vWD_parcours.getVariableParcours(), ((WDObjet)WDAPIChaine.taille(vWD_parcours.getVariableParcours())).opMoins(((WDObjet)(new WDEntier4(14))).opPlus(WDAPIChaine.taille(vWD_sMasque)).opMoins(2)).getInt(), 14));
                     vWD_bSuppr.setValeur(vWD_sSuffixe.opInf(vWD_sDateMaxi));
                  } else {
                     vWD_bSuppr.setValeur(false);
                  }

                  // A failed delete here is counted and logged instead of raising, so the walk
                  // goes on through the whole list.
                  if (vWD_bSuppr.getBoolean()) {
                     if (WDAPIFichier.fSupprime(vWD_parcours.getVariableParcours().getString(), 8).opEgal(true, 0)) {
                        GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("$ Le fichier ["))).opPlus(vWD_parcours.getVariableParcours()).opPlus(" a été supprimé."), (WDObjet)(new WDEntier4(3)));
                        vWD_nNbFichiersSuppr.setValeur(vWD_nNbFichiersSuppr.opPlus(1));
                     } else {
                        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("$ Le fichier ["))).opPlus(vWD_parcours.getVariableParcours()).opPlus(" n'a #PAS# pu être supprimé."));
                        vWD_nNbFichiersEchecs.setValeur(vWD_nNbFichiersEchecs.opPlus(1));
                     }
                  }
               }
            } finally {
               if (vWD_parcours != null) {
                  vWD_parcours.finParcours();
               }

            }

            if (vWD_nNbFichiers.opEgal(0, 0)) {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("=> Aucun fichier de type ["))).opPlus(vWD_sMasque).opPlus("] présent dans le répertoire [").opPlus(vWD_sRepertoire).opPlus("]"), (WDObjet)(new WDEntier4(3)));
            } else if (vWD_nNbFichiersSuppr.opEgal(0, 0)) {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("=> Aucun des "))).opPlus(vWD_nNbFichiers).opPlus(" fichiers présents ne répond aux critères de suppression"), (WDObjet)(new WDEntier4(3)));
            } else {
               GWDCPCOL_Log.fWD_log_Str(((WDObjet)(new WDChaineA("=> "))).opPlus(vWD_nNbFichiersSuppr).opPlus(" fichiers supprimés sur les ").opPlus(vWD_nNbFichiers).opPlus(" fichiers présents"), (WDObjet)(new WDEntier4(3)));
            }

            GWDCPCOL__Commun.fWD_trace_Str((WDObjet)(new WDChaineA(">>> Répertoire_Efface_Fichiers_Horodatés_Anciens : Fin")), vWD_gbHelpers_Files_Traces_Actives);
            // True only if no delete failed; files left because they were too recent do not count
            // as failures.
            vWD_bResultat = (WDObjet)(new WDBooleen(vWD_nNbFichiersEchecs.opEgal(0, 0)));
         } catch (WDException e) {
            GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("Répertoire_Efface_Fichiers_Horodatés_Anciens : XCPT : "))).opPlus(WDAPIVM.exceptionInfo()));
            return new WDBooleen(false);
         }
      } finally {
         finExecProcGlobale();
      }

      return vWD_bResultat;
   }

   /**
    * Name under which the runtime registers this collection.
    */
   protected String getNomCollection() {
      return "COL_Helpers_Files";
   }
}
