package fr.pridarel.kam_xftpprod.wdgen;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIWidget;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class GWDCPCOL_XFTP extends WDCollProcAndroid {
  /**
   * Single instance, used only to open the global procedure context. Every procedure pairs
   * initExecProcGlobale with finExecProcGlobale in a finally block, so early returns also close
   * it.
   */
  private static final GWDCPCOL_XFTP ms_instance = new GWDCPCOL_XFTP();

  public static WDObjet vWD_gbXFTP_Traces_Actives = WDVarNonAllouee.ref;
  public static WDObjet vWD_gbCallback_Busy = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomFenetre = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomChamp_Titre = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomChamp_Progres = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomCallback_Progres = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomChamp_Taille = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomChamp_Jauge = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomChamp_Jauge_Valeur = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_PW_NomCallback_Termine = WDVarNonAllouee.ref;
  public static WDObjet vWD_gbXFTP_PW_UseSeparateWindow = WDVarNonAllouee.ref;
  public static WDObjet vWD_gsXFTP_List_Result = WDVarNonAllouee.ref;
  public static WDObjet vWD_gnXFTP_CallBackMemory = WDVarNonAllouee.ref;

  /**
   * Stores the window, control and callback names used by the progress display. An empty string
   * for any name disables that part, since each display procedure tests its name against "" first.
   */
  public static void fWD_xFTP_PW_Define ( WDObjet pWD_sNomFenetre, WDObjet pWD_sNomChampTitre, WDObjet pWD_sNomChampProgres, WDObjet pWD_sNomCallbackProgres, WDObjet pWD_sNomChampTaille, WDObjet pWD_sNomChampJauge, WDObjet pWD_sNomChampJaugeValeur, WDObjet pWD_sNomCallbackTermine )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Define");
    try {
      pWD_sNomFenetre = WDParametre.traiterParametre(pWD_sNomFenetre, 1, true, 19);
      pWD_sNomChampTitre = WDParametre.traiterParametre(pWD_sNomChampTitre, 2, true, 19);
      pWD_sNomChampProgres = WDParametre.traiterParametre(pWD_sNomChampProgres, 3, true, 19);
      pWD_sNomCallbackProgres = WDParametre.traiterParametre(pWD_sNomCallbackProgres, 4, true, 19);
      pWD_sNomChampTaille = WDParametre.traiterParametre(pWD_sNomChampTaille, 5, true, 19);
      pWD_sNomChampJauge = WDParametre.traiterParametre(pWD_sNomChampJauge, 6, true, 19);
      pWD_sNomChampJaugeValeur = WDParametre.traiterParametre(pWD_sNomChampJaugeValeur, 7, true, 19);
      pWD_sNomCallbackTermine = WDParametre.traiterParametre(pWD_sNomCallbackTermine, 8, true, 19);
      GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_PW_Define : Début"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      vWD_gsXFTP_PW_NomFenetre.setValeur(pWD_sNomFenetre);
      vWD_gsXFTP_PW_NomChamp_Titre.setValeur(pWD_sNomChampTitre);
      vWD_gsXFTP_PW_NomChamp_Progres.setValeur(pWD_sNomChampProgres);
      vWD_gsXFTP_PW_NomCallback_Progres.setValeur(pWD_sNomCallbackProgres);
      vWD_gsXFTP_PW_NomChamp_Taille.setValeur(pWD_sNomChampTaille);
      vWD_gsXFTP_PW_NomChamp_Jauge.setValeur(pWD_sNomChampJauge);
      vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.setValeur(pWD_sNomChampJaugeValeur);
      vWD_gsXFTP_PW_NomCallback_Termine.setValeur(pWD_sNomCallbackTermine);
      // The separate-window flag is true whenever a window name is given, and false for an empty
      // name.
      vWD_gbXFTP_PW_UseSeparateWindow.setValeur(vWD_gsXFTP_PW_NomFenetre.opDiff(""));
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomFenêtre = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Titre = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Titre))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Progrès = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Progres))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomCallback_Progrès = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Progres))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Taille = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Taille))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Jauge = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomChamp_Jauge_Valeur = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gsXFTP_PW_NomCallback_Terminé = [")).opPlus(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Termine))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("gbXFTP_PW_UseSeparateWindow = [")).opPlus(GWDCPCOL_XFTP.vWD_gbXFTP_PW_UseSeparateWindow))
                                         .opPlus("]"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
      GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> XFTP_PW_Define : Fin"), GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
    } finally {
      finExecProcGlobale();
    }
  }

  /**
   * Clears every name, so all display procedures become no-ops until fWD_xFTP_PW_Define is called
   * again.
   */
  public static void fWD_xFTP_PW_Reset (  )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Reset");
    try {
      vWD_gsXFTP_PW_NomFenetre.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Titre.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Progres.setValeur("");
      vWD_gsXFTP_PW_NomCallback_Progres.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Taille.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Jauge.setValeur("");
      vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.setValeur("");
      vWD_gsXFTP_PW_NomCallback_Termine.setValeur("");
      vWD_gbXFTP_PW_UseSeparateWindow.setValeur(false);
    } finally {
      finExecProcGlobale();
    }
  }

  public static WDObjet fWD_callback_Progress_Function ( WDObjet pWD_nTaille, WDObjet pWD_nTransfere )
  {
   ms_instance.initExecProcGlobale("Callback_Progress_Function");
    try {
      WDObjet vWD_nPourcentage = new WDEntier4();

      pWD_nTaille = WDParametre.traiterParametre(pWD_nTaille, 1, true, 8);
      pWD_nTransfere = WDParametre.traiterParametre(pWD_nTransfere, 2, true, 8);
      try {
        if (pWD_nTaille.opEgal(0, 0))  {
          return new WDBooleen(true);
        }
        if (GWDCPCOL_XFTP.vWD_gbCallback_Busy.getBoolean())  {
          return new WDBooleen(true);
        }
        GWDCPCOL_XFTP.vWD_gbCallback_Busy.setValeur(true);
        fWD_xFTP_PW_Show_Taille_a_Transferer(pWD_nTaille);
        // Percentage is transferred divided by size, times 100, stored in a 4-byte integer. With
        // 500 of 2000 bytes sent this gives 25.
        vWD_nPourcentage.setValeur((pWD_nTransfere.opDiv(pWD_nTaille)).opMult(100));
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge.opDiff("")) {
          // The maximum is set to 100 on every call so the gauge scale always matches the
          // percentage written on the next line.
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge.getString(), 4).setProp(EWDPropriete.PROP_BORNEMAX, 100);
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge.getString(), 4).setProp(EWDPropriete.PROP_VALEUR, vWD_nPourcentage);
        }
        fWD_xFTP_PW_Show_Taille_Transferee(pWD_nTransfere);
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.opDiff("")) {
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setValeur((((WDObjet)(((WDObjet)(((WDObjet)(new WDChaineA("transféré : ")).opPlus(WDAPINum.numeriqueVersChaine(pWD_nTransfere, "dS")))
                                                                                                                          .opPlus(" octets (")).opPlus(WDAPINum.numeriqueVersChaine(vWD_nPourcentage, "d"))).opPlus(" %)")))));
        }
        fWD_xFTP_Callback_Progress_Stub(pWD_nTaille, pWD_nTransfere);
        // Completion is detected only when transferred equals size exactly. A sequence of calls
        // that never reports equal values leaves the colours, the "Transfert terminé" text and the
        // completion callback untouched.
        if (pWD_nTransfere.opEgal(pWD_nTaille, 0))  {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.opDiff("")) {
            WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setProp(EWDPropriete.PROP_COULEUR, 0);
            WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setProp(EWDPropriete.PROP_COULEURFOND, 10092441);
          }
          fWD_xFTP_PW_Show_Progress(new WDChaineA("Transfert terminé"));
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Termine.opDiff(""))  {
            // The completion callback is run by its stored name and receives the transferred byte
            // count. When no name is set, the else branch passes 100 to fWD_wait_10ms instead.
            WDAPIVM.executeTraitement(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomCallback_Termine, 10, new WDObjet [ ] {pWD_nTransfere });
          }else {
            GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(100));
          }
        }
        // The flag is cleared only after completion handling. Progress calls that arrive while the
        // completion callback runs are therefore skipped.
        GWDCPCOL_XFTP.vWD_gbCallback_Busy.setValeur(false);
        return new WDBooleen(true);
      } catch ( WDException e) {
        GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("Callback_Progress_Function : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()))
                                           , GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
        GWDCPCOL_XFTP.vWD_gbCallback_Busy.setValeur(false);
        return new WDBooleen(true);
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_PW_Show_Titre ( WDObjet pWD_sTitre )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Titre");
    try {
      pWD_sTitre = WDParametre.traiterParametre(pWD_sTitre, 1, true, 19);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Titre.opDiff("")) {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(8, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Titre.getString(), 4).setValeur(pWD_sTitre);
          // Passes 10 to fWD_wait_10ms after writing the title.
          GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(10));
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Taille_à_Transférer : XCPT : ")).opPlus(WDAPIVM.exceptionInfo())));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_PW_Show_Progress ( WDObjet pWD_sProgress )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Progress");
    try {
      pWD_sProgress = WDParametre.traiterParametre(pWD_sProgress, 1, true, 19);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Progres.opDiff("")) {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(8, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Progres.getString(), 4).setValeur(pWD_sProgress);
          // In widget mode the widget is redrawn instead of passing 10 to fWD_wait_10ms.
          if (WDAPIVM.enModeWidget().getBoolean())  {
            WDAPIWidget.widgetAffiche();
          }else {
            GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(10));
          }
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Progress : XCPT : ")).opPlus(WDAPIVM.exceptionInfo(19))));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_callback_Progress_Memory_Reset (  )
  {
    ms_instance.initExecProcGlobale("Callback_Progress_Memory_Reset");
    try {
      // Sets the callback memory counter back to 0.
      vWD_gnXFTP_CallBackMemory.setValeur(0);
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_PW_Ouvre ( WDObjet pWD_sTitre )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Ouvre");
    try {
      pWD_sTitre = WDParametre.traiterParametre(pWD_sTitre, 1, true, 19);
      if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opEgal("", 0))  {
        return ;
      }
      // Same state test as the display procedures, so calling this when the window state is not 8
      // does not open it again.
      if (WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(8, 0))  {
        GWDCPCOL__Commun.fWD_trace_Str(((WDObjet)(new WDChaineA("FenEnCours() = ")).opPlus(WDAPIFenetre.fenEnCours()))
                                           , GWDCPCOL_XFTP.vWD_gbXFTP_Traces_Actives);
        WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
      }
      // An empty title leaves the current title text unchanged.
      if (pWD_sTitre.opDiff(""))  {
        fWD_xFTP_PW_Show_Titre(pWD_sTitre);
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_PW_Ferme (  )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Ferme");
    try {
      if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opEgal("", 0)) {
        return ;
      }
      // Closes the window for any state other than 8, which is the state in which the other
      // procedures open it.
      if (WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opDiff(8))  {
        WDAPIFenetre.ferme(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre);
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_PW_Show_Taille_a_Transferer ( WDObjet pWD_nTaille )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Taille_à_Transférer");
    try {
      pWD_nTaille = WDParametre.traiterParametre(pWD_nTaille, 1, true, 8);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Taille.opDiff("")) {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(8, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          // The text is built from the byte count with the "ds" format plus " octets"; it is
          // written only when the size control name is set.
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Taille.getString(), 4).setValeur((((WDObjet)(new WDChaineA("Taille du fichier à transférer : ")).opPlus(WDAPINum.numeriqueVersChaine(pWD_nTaille, "ds")))
                                                                                                       .opPlus(" octets")));
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Taille_à_Transférer : XCPT : ")).opPlus(WDAPIVM.exceptionInfo())));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_PW_Show_Taille_Transferee ( WDObjet pWD_nTaille )
  {
    ms_instance.initExecProcGlobale("XFTP_PW_Show_Taille_Transférée");
    try {
      pWD_nTaille = WDParametre.traiterParametre(pWD_nTaille, 1, true, 8);
      try {
        if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.opDiff("")) {
          if (GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre.opDiff("") & !WDAPIVM.enModeWidget().getBoolean() && WDAPIFenetre.fenEtat(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre).opEgal(8, 0))  {
            WDAPIFenetre.ouvreFille(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomFenetre, new WDObjet [ ] {WDAPIFenetre.fenEnCours() });
          }
          WDIndirection.get(GWDCPCOL_XFTP.vWD_gsXFTP_PW_NomChamp_Jauge_Valeur.getString(), 4).setValeur(((WDObjet)(new WDChaineA("transféré : ")).opPlus(WDAPINum.numeriqueVersChaine(pWD_nTaille, "dS")))
                                                                                                               .opPlus(" octets"));
        }
      } catch ( WDException e) {
        GWDCPCOL_Log.fWD_log_Erreur(((WDObjet)(new WDChaineA("XFTP_PW_Show_Taille_à_Transférer : XCPT : ")).opPlus(WDAPIVM.exceptionInfo())));
      }
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_Deconnecte ( WDObjet pWD_nConnexion )
  {
    ms_instance.initExecProcGlobale("XFTP_Déconnecte");
    try {
      pWD_nConnexion = WDParametre.traiterParametre(pWD_nConnexion, 1, true, 8);
      // Only a connection number of 0 or more is passed to ftpDeconnecte. "Déconnecté" is shown in
      // every case, including a negative number.
      if (pWD_nConnexion.opSupEgal(0))  {
        WDAPIFtp.ftpDeconnecte(pWD_nConnexion.getInt());
      }
      fWD_xFTP_PW_Show_Progress(new WDChaineA("Déconnecté"));
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_List_Result_Reset (  )
  {
    ms_instance.initExecProcGlobale("XFTP_List_Result_Reset");
    try {
      vWD_gsXFTP_List_Result.setValeur("");
    } finally {
      finExecProcGlobale();
    }
  }

  public static void fWD_xFTP_Callback_List ( WDObjet pWD_sLine )
  {
    ms_instance.initExecProcGlobale("XFTP_Callback_List");
    try {
      pWD_sLine = WDParametre.traiterParametre(pWD_sLine, 1, true, 19);
      // The first line is stored without a separator, and later lines are appended after CRLF. For
      // example, "a" then "b" gives "a\r\nb". Call fWD_xFTP_List_Result_Reset before a new
      // listing, or lines append to the previous result. If the first line is empty, the result
      // stays "", so the next line is again stored with no separator before it.
      if (GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.opEgal("", 0))  {
        GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.setValeur(pWD_sLine);
      }else {
        GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.setValeur((GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.opPlus(((WDObjet)(new WDChaineA("\r\n")).opPlus(pWD_sLine)))));
      }
    } finally {
      finExecProcGlobale();
    }
  }

}
