/*
 * Keeps the application log: a set of shared globals holds the log directory, file name, full
 * path, the file-switch deadline and the filter flags, and the procedures read and update them.
 * `init` must run first so the globals exist. Then `Log_Init` (or `Log_Set_Path`) must set
 * `gsLogPath`, because `Log_Str` drops every message while the path is empty. `Log_Str` filters by
 * permission and level, timestamps the line and appends it to the file inside a critical section;
 * if `gsLog_Liste` names a list, the line is also copied there. `Log_Reopen` switches to a new
 * time-stamped file. `Log_Prepare_FTP` and the monthly ZIP procedure rename or archive old files,
 * and `term` writes the settings back to the application INI.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIListe;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIReg;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIZip;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;

public class GWDCPCOL_Log
  extends WDCollProcAndroid
{
/**
 * Single instance used by `init`, `term` and every procedure to open and close the runtime's
 * declaration and execution contexts.
 */
private static final GWDCPCOL_Log ms_instance = new GWDCPCOL_Log();

/**
 * Every global starts as the unallocated reference and is replaced by a typed value in `init`, so
 * none can be used before `init` has run.
 */
public static WDObjet vWD_gbLog_Traces_Actives = WDVarNonAllouee.ref;
public static WDObjet vWD_gsLogDir = WDVarNonAllouee.ref;
/**
 * Epoch time in milliseconds at which the current file is due for a switch; set by `Log_Init` and
 * `Log_Reopen`, compared by `Log_Verify_AutoChange`.
 */
public static WDObjet vWD_gnTsNextLogChange = WDVarNonAllouee.ref;
/**
 * Switch interval in milliseconds, derived from `gnNHoursLogSwitch` times 3,600,000; for 24 hours
 * that is 86,400,000.
 */
public static WDObjet vWD_gnDeltaMsLogChange = WDVarNonAllouee.ref;
public static WDObjet vWD_gnNHoursLogSwitch = WDVarNonAllouee.ref;
public static WDObjet vWD_gbDebug = WDVarNonAllouee.ref;
public static WDObjet vWD_gbLogSendToServer = WDVarNonAllouee.ref;
public static WDObjet vWD_gsLogFile = WDVarNonAllouee.ref;
public static WDObjet vWD_gsLogPath = WDVarNonAllouee.ref;
/**
 * Name of a list control; when not empty, each line written by `Log_Str` or `Log_Commit` is also
 * added to that list through indirection.
 */
public static WDObjet vWD_gsLog_Liste = WDVarNonAllouee.ref;
public static WDObjet vWD_gbLogAlreadyOpened = WDVarNonAllouee.ref;
/**
 * Master switch set by `Log_Autorise`; it starts true, and when false only bypassed writes from
 * `Log_Str_Allways` get through `Log_Str`.
 */
public static WDObjet vWD_gbLogIsAllowed = WDVarNonAllouee.ref;
/**
 * True only for the duration of one `Log_Str` call made from `Log_Str_Allways`.
 */
public static WDObjet vWD_gbBypassLogLock = WDVarNonAllouee.ref;
/**
 * Set to true at the end of a successful `Log_Init`, after the header has been written.
 */
public static WDObjet vWD_gbLogIsInited = WDVarNonAllouee.ref;

/**
 * The project singleton serves both as the owning project and as the element set.
 */
public WDProjet getProjet( )
  {
    return GWDPKam_XFTPprod.getInstance();
  }

public IWDEnsembleElement getEnsemble( )
  {
    return GWDPKam_XFTPprod.getInstance();
  }

public static final GWDCPCOL_Log getInstance( )
  {
    return ms_instance;
  }

/**
 * Creates each global with its default and registers it under its language-level name. Only
 * `gbLog_Traces_Actives` (false) and `gbLogIsAllowed` (true) get explicit values; the others keep
 * their type's default. The `finally` closes the declaration context even if one declaration
 * throws.
 */
public static void init( )
  {
    ms_instance.initDeclarationCollection();
    try{

      vWD_gbLog_Traces_Actives = new WDBooleen();
      vWD_gbLog_Traces_Actives.setValeur(false);
      ms_instance.declarerVariableGlobale( "gbLog_Traces_Actives", vWD_gbLog_Traces_Actives );
      vWD_gsLogDir = new WDChaineA();
      ms_instance.declarerVariableGlobale( "gsLogDir", vWD_gsLogDir );
      vWD_gnTsNextLogChange = new WDEntier8();
      ms_instance.declarerVariableGlobale( "gnTsNextLogChange", vWD_gnTsNextLogChange );
      vWD_gnDeltaMsLogChange = new WDEntier8();
      ms_instance.declarerVariableGlobale( "gnDeltaMsLogChange", vWD_gnDeltaMsLogChange );
      vWD_gnNHoursLogSwitch = new WDEntier4();
      ms_instance.declarerVariableGlobale( "gnNHoursLogSwitch", vWD_gnNHoursLogSwitch );
      vWD_gbDebug = new WDBooleen();
      ms_instance.declarerVariableGlobale( "gbDebug", vWD_gbDebug );
      vWD_gbLogSendToServer = new WDBooleen();
      ms_instance.declarerVariableGlobale( "gbLogSendToServer", vWD_gbLogSendToServer );
      vWD_gsLogFile = new WDChaineA();
      ms_instance.declarerVariableGlobale( "gsLogFile", vWD_gsLogFile );
      vWD_gsLogPath = new WDChaineA();
      ms_instance.declarerVariableGlobale( "gsLogPath", vWD_gsLogPath );
      vWD_gsLog_Liste = new WDChaineA();
      ms_instance.declarerVariableGlobale( "gsLog_Liste", vWD_gsLog_Liste );
      vWD_gbLogAlreadyOpened = new WDBooleen();
      ms_instance.declarerVariableGlobale( "gbLogAlreadyOpened", vWD_gbLogAlreadyOpened );
      vWD_gbLogIsAllowed = new WDBooleen();
      vWD_gbLogIsAllowed.setValeur(true);
      ms_instance.declarerVariableGlobale( "gbLogIsAllowed", vWD_gbLogIsAllowed );
      vWD_gbBypassLogLock = new WDBooleen();
      ms_instance.declarerVariableGlobale( "gbBypassLogLock", vWD_gbBypassLogLock );
      vWD_gbLogIsInited = new WDBooleen();
      ms_instance.declarerVariableGlobale( "gbLogIsInited", vWD_gbLogIsInited );
    }finally{
      finDeclarationCollection();
    }
  }

public static void term( )
  {
    // Runs between the termination open and close calls so the INI writes happen inside the
    // collection's termination context.
    ms_instance.initTerminaisonCollection();
    try{

      // Saves the directory, the switch hours and the debug flag so the next start reads them back
      // (the directory in Kamstrup_Initialise_Logs, the others in Log_Init).
      WDAPIReg.iniEcrit("Logs", new WDChaineA("Directory"), vWD_gsLogDir, GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
      WDAPIReg.iniEcrit("Logs", new WDChaineA("HoursBeforeSwitch"), WDAPINum.numeriqueVersChaine(vWD_gnNHoursLogSwitch), GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
      WDAPIReg.iniEcrit("Debug", new WDChaineA("Debug"), WDAPINum.numeriqueVersChaine(vWD_gbDebug), GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
    }finally{
      finTerminaisonCollection();
    }
  }

/**
 * Errors are logged at level 2 with a "## ERR: " prefix, so they pass any level filter whose
 * maximum is 2 or more.
 */
public static void fWD_log_Erreur(WDObjet prmMsg)
  {
    ms_instance.initExecProcGlobale("Log_Erreur");
    try{
      WDObjet wdMsg = WDParametre.traiterParametre(prmMsg, 1, true, 19);

      fWD_log_Str(new WDChaineA("## ERR: ").opPlus(wdMsg), new WDEntier4(2));
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Builds a platform label such as "ANDROID : Widget" or "WINDOWS : Service", with the simulator
 * note appended when relevant. On a platform that is neither, the label holds only that note or
 * stays empty. Every line goes through `Log_Str_Allways`, so the header ignores the allow flag and
 * level filter but still needs `gsLogPath`.
 */
public static void fWD_log_Header()
  {
    ms_instance.initExecProcGlobale("Log_Header");
    try{
      WDObjet wdMode = new WDChaineA();

      if(WDAPIVM.enModeAndroid().getBoolean()) 
      {
        wdMode.setValeur("ANDROID");
        if(WDAPIVM.enModeWidget().getBoolean()) 
        {
          wdMode.setValeur(wdMode.opPlus(" : Widget"));
        }
        else
        {
          wdMode.setValeur(wdMode.opPlus(" : Application"));
        }
      }
      else if(WDAPIVM.enModeWindows().getBoolean()) 
      {
        wdMode.setValeur("WINDOWS");
        if(WDAPIVM.enModeService().getBoolean()) 
        {
          wdMode.setValeur(wdMode.opPlus(" : Service"));
        }
        else
        {
          wdMode.setValeur(wdMode.opPlus(" : Application"));
        }
      }
      if(WDAPIVM.enModeSimulateur().getBoolean()) 
      {
        wdMode.setValeur(wdMode.opPlus(" (En mode SIMULATEUR)"));
      }
      // The header is framed by two lines of 127 "=" characters.
      fWD_log_Str_Allways(WDAPIChaine.repete(new WDChaineA("="), 127));
      fWD_log_Str_Allways(new WDChaineA("Application.Nom....... : ").opPlus(GWDCPCOL__Commun.vWD_gsApplicationNom));
      fWD_log_Str_Allways(new WDChaineA("Application.Version... : ").opPlus(GWDCPCOL__Commun.vWD_gsApplicationVersion));
      fWD_log_Str_Allways(new WDChaineA("Application.Maturité.. : ").opPlus(GWDCPCOL__Commun.fWD_maturity_To_Str(GWDCPCOL__Commun.vWD_gnApplicationMaturity)));
      fWD_log_Str_Allways(new WDChaineA("Application.Mode...... : ").opPlus(wdMode));
      fWD_log_Str_Allways(new WDChaineA("Application.INI....... : ").opPlus(GWDCPCOL__Commun.vWD_gsApplicationIniPath));
      fWD_log_Str_Allways(new WDChaineA("Application.RepExe.... : ").opPlus(WDAPIFichier.fRepExe()));
      fWD_log_Str_Allways(new WDChaineA("Application.RepDonnées : ").opPlus(WDAPIFichier.fRepDonnees()));
      fWD_log_Str_Allways(new WDChaineA("Application.RepEnCours : ").opPlus(WDAPIFichier.fRepEnCours()));
      fWD_log_Str_Allways(WDAPIChaine.repete(new WDChaineA("="), 127));
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * The first call sets `gbLogAlreadyOpened`; any later call returns at the check without changing
 * anything. The two parameters are only converted.
 */
public static void fWD_log_Open(WDObjet prmID, WDObjet prmFile)
  {
    ms_instance.initExecProcGlobale("Log_Open");
    try{
      WDParametre.traiterParametre(prmID, 1, true, 8);
      WDParametre.traiterParametre(prmFile, 2, true, 19);
      if( vWD_gbLogAlreadyOpened.getBoolean() ==true )
      {
        return;
      }
      vWD_gbLogAlreadyOpened.setValeur(true);
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Switches logging to a new file. `prmMsg` is written to the old file first, then the path and the
 * switch deadline are rebuilt, then a notice naming the switch is written to the new file. Nothing
 * happens while no path has been set.
 */
public static void fWD_log_Reopen(WDObjet prmMsg)
  {
    ms_instance.initExecProcGlobale("Log_Reopen");
    try{
      if( vWD_gsLogPath.opEgal("", 0) ==true )
      {
        return;
      }

      fWD_log_Str(prmMsg, new WDEntier4(3));

      // New name is the application name, "_", the first 14 characters of the system date-time
      // string and ".log". Two switches that give the same 14 characters reuse the same file.
      vWD_gsLogFile.setValeur(GWDCPCOL__Commun.vWD_gsApplicationNom.opPlus("_").opPlus(WDAPIChaine.gauche(WDAPIDate.dateHeureSys(), 14)).opPlus(".log"));
      // `completeRep` makes sure a separator sits between directory and file name, whatever form
      // `gsLogDir` is in.
      vWD_gsLogPath.setValeur(WDAPIChaine.completeRep(vWD_gsLogDir.getString()).opPlus(vWD_gsLogFile));
      vWD_gnDeltaMsLogChange.setValeur(vWD_gnNHoursLogSwitch.opMult(3600000));
      // Deadline is now plus the interval; with 24 hours and the current time T ms, the next
      // switch falls due at T + 86,400,000.
      vWD_gnTsNextLogChange.setValeur(new WDEntier8(System.currentTimeMillis()).opPlus(vWD_gnDeltaMsLogChange));

      fWD_log_Str(new WDChaineA("Fichier LOG commuté :  ").opPlus(prmMsg), new WDEntier4(3));
    }finally{
      finExecProcGlobale();
    }
  }

public static void fWD_log_Str(WDObjet prmMsg, WDObjet prmLvl)
  {
    ms_instance.initExecProcGlobale("Log_Str");
    try{
      WDObjet hLog = new WDEntier4();
      WDObjet wdTimestamp = new WDChaineA();
      WDObjet wdNewMsg = new WDChaineA();
      WDObjet wdMsg = WDParametre.traiterParametre(prmMsg, 1, true, 19);
      WDObjet wdLevel = WDParametre.traiterParametre(prmLvl, 2, true, 8);
      // Level and authorisation filters are skipped while the lock is bypassed
      if( vWD_gbBypassLogLock.opEgal(false, 0) ==true )
      {

        // The non-short-circuit `|` evaluates both tests; either one alone ends the call.
        if( (vWD_gbLogIsAllowed.opEgal(false, 0) ==true) 
          |(wdLevel.opSup(GWDCPCOL_Debug.vWD_gnMaxDbgLevelAllowed) ==true) )
        {
          return;
        }
      }

      // Messages sent before `Log_Init` or `Log_Set_Path` have set a path are discarded, not
      // buffered.
      if( vWD_gsLogPath.opEgal("", 0) ==true )
      {
        return;
      }

      // Multi-line messages are written line by line
      if( WDAPIChaine.contient(wdMsg, new WDChaineA("\r\n")).getBoolean() ==true )
      {

        // `Log_Str_With_RC` applies its own filter and sends the first line back here. That line
        // has no CRLF, so it takes the normal path and the recursion stops after one level.
        fWD_log_Str_With_RC(wdMsg, wdLevel);
        return;
      }

      // Only non-empty messages get a timestamp of the form day/month/year, " @ ",
      // hours:minutes:seconds, " > "; an empty message is written as an empty line.
      if( WDAPIChaine.taille(wdMsg).getBoolean() ==true )
      {
        wdTimestamp.setValeur(WDAPIDate.dateVersChaine(WDAPIDate.dateSys(), "JJ/MM/AAAA @ ").opPlus(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HH:MM:SS > ")));
      }
      else
      {
        wdTimestamp.setValeur("");
      }

      wdNewMsg.setValeur(wdTimestamp.opPlus(wdMsg));

      // The critical section covers file open, write, close and the list update, so lines from
      // concurrent threads neither interleave nor collide on the file.
      WDAPIThread.sectionCritiqueDebut();

      // An existing file is opened with `fOuvre` and mode 2307; a missing one is created with
      // `fCree`, so the first message after a switch creates the file.
      if( WDAPIFichier.fFichierExiste(vWD_gsLogPath.getString()).getBoolean() ==true )
      {
        hLog.setValeur(WDAPIFichier.fOuvre(vWD_gsLogPath.getString(), 2307));
      }
      else
      {
        hLog.setValeur(WDAPIFichier.fCree(vWD_gsLogPath.getString()));
      }
      // A handle of -1 means the open or create failed; the line is then lost for the file but
      // still added to the list below.
      if( hLog.opDiff(-1) ==true )
      {

        WDAPIFichier.fEcritLigne(hLog.getInt(), wdNewMsg.getString());
        WDAPIFichier.fFerme(hLog.getInt());
      }

      if( vWD_gsLog_Liste.opDiff("") ==true )
      {
        WDAPIListe.listeAjoute(vWD_gsLog_Liste, wdNewMsg.getString());
        // Selects the row whose index equals the list's occurrence count, that is the row just
        // added, so the newest line stays selected.
        WDAPIListe.listeSelectPlus(vWD_gsLog_Liste, new int[]{WDIndirection.get(vWD_gsLog_Liste.getString(), 4).getProp(EWDPropriete.PROP_OCCURRENCE).getInt()});
      }

      WDAPIThread.sectionCritiqueFin();

      // The repaint helper is called only after the critical section is released, so the lock is
      // not held while it runs.
      GWDCPCOL__Commun.fWD_yeld_Repaint();
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Sets the path, ensures the directory exists, loads the switch hours and flags from the
 * application INI, then starts a fresh time-stamped file and writes the header. It returns false
 * without setting `gbLogIsInited` if the directory cannot be obtained.
 */
public static WDObjet fWD_log_Init(WDObjet prmDirectory, WDObjet prmFileName, WDObjet prmPrefix, WDObjet prmSuffix)
  {
    ms_instance.initExecProcGlobale("Log_Init");
    try{
      WDObjet wdDir = WDParametre.traiterParametre(prmDirectory, 1, true, 19);
      WDObjet wdFileName = WDParametre.traiterParametre(prmFileName, 2, true, 19);
      WDObjet wdPrefix = WDParametre.traiterParametre(prmPrefix, 3, true, 19);
      WDObjet wdSuffix = WDParametre.traiterParametre(prmSuffix, 4, true, 19);

      // `Log_Set_Path` returns false when it could not create the directory; initialisation stops
      // there.
      if( fWD_log_Set_Path(wdDir, wdFileName, wdPrefix, wdSuffix).opEgal(false, 0) ==true )
      {
        return new WDBooleen(false);
      }

      if( WDAPIFichier.fRepertoireExiste(vWD_gsLogDir.getString()).opEgal(false, 0) ==true )
      {
        WDAPIFichier.fRepCree(vWD_gsLogDir.getString());
      }

      // Second check after the create attempt: if the directory still does not exist,
      // initialisation fails.
      if( WDAPIFichier.fRepertoireExiste(vWD_gsLogDir.getString()).opEgal(false, 0) ==true )
      {
        return new WDBooleen(false);
      }

      // The defaults are 24 hours, debug off and no sending to the server. Hours and debug are
      // written back just below, so they appear in the INI file; SendToServer is only read.
      vWD_gnNHoursLogSwitch.setValeur(WDAPIReg.iniLit("Logs", "HoursBeforeSwitch", "24", GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));
      vWD_gbDebug.setValeur(WDAPIReg.iniLit("Debug", "Debug", "0", GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));

      vWD_gbLogSendToServer.setValeur(WDAPIReg.iniLit("Log", "SendToServer", "0", GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString()));

      WDAPIReg.iniEcrit("Logs", new WDChaineA("Directory"), vWD_gsLogDir, GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
      WDAPIReg.iniEcrit("Logs", new WDChaineA("HoursBeforeSwitch"), WDAPINum.numeriqueVersChaine(vWD_gnNHoursLogSwitch), GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
      WDAPIReg.iniEcrit("Debug", new WDChaineA("Debug"), WDAPINum.numeriqueVersChaine(vWD_gbDebug), GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());

      // The file name is rebuilt here from the application name and time, so it replaces whatever
      // name `Log_Set_Path` chose from `prmFileName` or the prefix and suffix.
      vWD_gsLogFile.setValeur(GWDCPCOL__Commun.vWD_gsApplicationNom.opPlus("_").opPlus(WDAPIChaine.gauche(WDAPIDate.dateHeureSys(), 14)).opPlus(".log"));
      // No separator is added here. This relies on `gsLogDir` already ending with one, as
      // `Log_Set_Path` stores it through `completeRep`.
      vWD_gsLogPath.setValeur(vWD_gsLogDir.opPlus(vWD_gsLogFile));
      // The switch interval is recomputed from the hours just read from the INI, for example "24"
      // gives 86,400,000 ms.
      vWD_gnDeltaMsLogChange.setValeur(vWD_gnNHoursLogSwitch.opMult(3600000));
      vWD_gnTsNextLogChange.setValeur(new WDEntier8(System.currentTimeMillis()).opPlus(vWD_gnDeltaMsLogChange));

      // The header is written only after `gsLogPath` is set; otherwise `Log_Str` would drop it.
      fWD_log_Header();

      vWD_gbLogIsInited.setValeur(true);

      return new WDBooleen(true);
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Reports whether the switch deadline has passed; `Log_Init` and `Log_Reopen` push the deadline
 * forward by `gnDeltaMsLogChange`.
 */
public static WDObjet fWD_log_Verify_AutoChange()
  {
    ms_instance.initExecProcGlobale("Log_Verify_AutoChange");
    WDObjet result;
    try{
      result=new WDBooleen();

      // True once the current log file has been open gnNHoursLogSwitch hours.
      result.setValeur(new WDEntier8(System.currentTimeMillis()).opSupEgal(vWD_gnTsNextLogChange));

    }finally{
      finExecProcGlobale();
    }
    return result;
  }

/**
 * Updates the debug flag and persists it at once under section "Debug", key "Debug", as a numeric
 * string, so it survives even without `term`.
 */
public static void fWD_log_Set_Debug(WDObjet prmDebug)
  {
    ms_instance.initExecProcGlobale("Log_Set_Debug");
    try{
      vWD_gbDebug.setValeur(prmDebug);

      WDAPIReg.iniEcrit("Debug", new WDChaineA("Debug"), WDAPINum.numeriqueVersChaine(vWD_gbDebug), GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Closes the current log by switching files, then renames every previously listed log file into
 * `wdFTPDir` with a tag and a rolling three-digit suffix. Example: a stored suffix of 41 gives
 * ".042"; a stored 999 becomes 1000, exceeds 999 and wraps to ".001".
 */
public static void fWD_log_Prepare_FTP(WDObjet prmLastTag)
  {
    ms_instance.initExecProcGlobale("Log_Prepare_FTP");
    try{
      WDObjet wdIdx = new WDEntier4();
      WDObjet wdLogFiles = new WDChaineA();
      WDObjet wdFTPDir = new WDChaineA();
      WDObjet wdFile = new WDChaineA();
      WDObjet wdNewFile = new WDChaineA();

      // The target directory is derived from the current `gsLogPath`, before `Log_Reopen` changes
      // it, and completed with a separator.
      wdFTPDir.setValeur(WDAPIChaine.completeRep(WDAPIFichier.fExtraitChemin(vWD_gsLogPath.getString(), 3).getString()));

      // All "*.log" files in `gsLogDir`, returned as one CRLF-separated string that the loop below
      // walks.
      wdLogFiles.setValeur(WDAPIFichier.fListeFichier(vWD_gsLogDir.opPlus("*").opPlus(".log").getString(), new WDEntier4(2)));

      // The list of files is logged at level 3 before the switch, so it lands in a file that is
      // itself part of the list.
      fWD_log_Liste(new WDChaineA("Liste des fichiers LOG à transmettre: "), new WDChaineA("->"), wdLogFiles, new WDEntier4(3));

      // The list was taken before the switch, so it includes the current log but not the new file
      // that Log_Reopen creates. After the switch new lines go to the new file, so the listed
      // files can be renamed.
      fWD_log_Reopen(new WDChaineA("$$$ Fermeture forcée du fichier LOG *** Envoi par TFTP $$$"));

      IWDParcours __WD_Parcours=null;
      try{
        __WD_Parcours = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, wdLogFiles, "\r\n", 2);
        while(__WD_Parcours.testParcours())
        {

          // Rolling suffix kept in the project's own INI file, wraps after 999
          wdIdx.setValeur(WDAPIChaine.val(WDAPIReg.iniLit("Log_Info", "Suffixe", "0")).opPlus(1));
          if( wdIdx.opSup(999) ==true )
          {
            wdIdx.setValeur(1);
          }
          // The suffix is saved after each file, so numbering continues across calls and across
          // restarts.
          WDAPIReg.iniEcrit("Log_Info", new WDChaineA("Suffixe"), WDAPINum.numeriqueVersChaine(wdIdx));

          wdFile.setValeur(WDAPIFichier.fExtraitChemin(__WD_Parcours.getVariableParcours().getString(), 4));
          // The new name ends with "." and three digits instead of ".log", so renamed files no
          // longer match the "*.log" listing.
          wdNewFile.setValeur(wdFTPDir.opPlus(wdFile).opPlus("_Log_").opPlus(prmLastTag).opPlus(".").opPlus(WDAPINum.numeriqueVersChaine(wdIdx, "03d")));

          WDAPIFichier.fRenomme(__WD_Parcours.getVariableParcours().getString(), wdNewFile.getString());
        }
      }
      finally
      {
        if(__WD_Parcours!=null)
        {
          __WD_Parcours.finParcours();
        }
      }

    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Logs an optional header line, then each CRLF-separated item of `prmLst` as its own line at the
 * same level, with `prmItemPfx` in front when not empty. Each line goes through `Log_Str`, so each
 * one is filtered and timestamped on its own.
 */
public static void fWD_log_Liste(WDObjet prmHdr, WDObjet prmItemPfx, WDObjet prmLst, WDObjet prmLevel)
  {
    ms_instance.initExecProcGlobale("Log_Liste");
    try{
      WDObjet wdHdr = WDParametre.traiterParametre(prmHdr, 1, true, 19);
      WDObjet wdItemPrefix = WDParametre.traiterParametre(prmItemPfx, 2, true, 19);
      WDObjet wdList = WDParametre.traiterParametre(prmLst, 3, true, 19);
      WDObjet wdLevel = WDParametre.traiterParametre(prmLevel, 4, true, 8);

      if( wdHdr.opDiff("") ==true )
      {
        fWD_log_Str(wdHdr, wdLevel);
      }

      IWDParcours __WD_Parcours=null;
      try{
        __WD_Parcours = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, wdList, "\r\n", 2);
        while(__WD_Parcours.testParcours())
        {
          if( wdItemPrefix.opDiff("") ==true )
          {
            fWD_log_Str(wdItemPrefix.opPlus(__WD_Parcours.getVariableParcours()), wdLevel);
          }
          else
          {
            fWD_log_Str(__WD_Parcours.getVariableParcours(), wdLevel);
          }
        }
      }
      finally
      {
        if(__WD_Parcours!=null)
        {
          __WD_Parcours.finParcours();
        }
      }


    }finally{
      finExecProcGlobale();
    }
  }

/**
 * CRLF pairs are replaced by spaces, so an exception text stays on one timestamped line at level 1
 * and never goes through `Log_Str_With_RC`.
 */
public static void fWD_log_XCPT(WDObjet prmMsg)
  {
    ms_instance.initExecProcGlobale("Log_XCPT");
    try{
      WDObjet wdMsg = WDParametre.traiterParametre(prmMsg, 1, true, 19);

      fWD_log_Str(new WDChaineA("### XCPT: ").opPlus(WDAPIChaine.remplace(wdMsg, new WDChaineA("\r\n"), new WDChaineA(" "))), new WDEntier4(1));
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * An empty directory keeps the current `gsLogDir`. An explicit file name wins; otherwise an
 * existing `gsLogFile` is kept, and only when that is empty is a name generated from prefix and
 * suffix. The directory is created if needed and saved to the INI only when it exists.
 */
public static WDObjet fWD_log_Set_Path(WDObjet prmDirectory, WDObjet prmFileName, WDObjet prmPrefix, WDObjet prmSuffix)
  {
    ms_instance.initExecProcGlobale("Log_Set_Path");
    try{
      WDObjet wdDir = WDParametre.traiterParametre(prmDirectory, 1, true, 19);
      WDObjet wdFileName = WDParametre.traiterParametre(prmFileName, 2, true, 19);
      WDObjet wdPrefix = WDParametre.traiterParametre(prmPrefix, 3, true, 19);
      WDObjet wdSuffix = WDParametre.traiterParametre(prmSuffix, 4, true, 19);

      if( wdDir.opDiff("") ==true )
      {
        // `completeRep` stores the directory with a trailing separator, which `Log_Init` and
        // `Log_Prepare_FTP` rely on when they concatenate names directly.
        vWD_gsLogDir.setValeur(WDAPIChaine.completeRep(wdDir.getString()));
      }

      if( wdFileName.opDiff("") ==true )
      {
        vWD_gsLogFile.setValeur(wdFileName);
      }
      else if( vWD_gsLogFile.opEgal("", 0) ==true )
      {
        // `Log_Name_Auto` itself also assigns `gsLogFile`, so this assignment stores the same
        // value again.
        vWD_gsLogFile.setValeur(fWD_lOG_Name_Auto(wdPrefix, wdSuffix));
      }

      // `gsLogPath` is updated before the directory check, so it holds the new path even when
      // false is returned below.
      vWD_gsLogPath.setValeur(vWD_gsLogDir.opPlus(vWD_gsLogFile));

      if( WDAPIFichier.fRepertoireExiste(vWD_gsLogDir.getString()).opEgal(false, 0) ==true )
      {
        WDAPIFichier.fRepCree(vWD_gsLogDir.getString());
      }

      if( WDAPIFichier.fRepertoireExiste(vWD_gsLogDir.getString()).opEgal(false, 0) ==true )
      {
        return new WDBooleen(false);
      }

      WDAPIReg.iniEcrit("Logs", new WDChaineA("Directory"), vWD_gsLogDir, GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString());

      return new WDBooleen(true);
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Returns a separator block and writes nothing. With a message, it gives 150 dashes, CRLF, date
 * "JJ/MM/AA ", time with hundredths, the message appended directly, then CRLF; with an empty
 * message, only the dashes. Passed to `Log_Str`, the result contains CRLF and is split by
 * `Log_Str_With_RC`.
 */
public static WDObjet fWD_log_TS(WDObjet prmMsg)
  {
    ms_instance.initExecProcGlobale("Log_TS");
    try{
      if( WDAPIChaine.taille(prmMsg).getBoolean() ==true )
      {
        return WDAPIChaine.repete(new WDChaineA("-"), 150).opPlus("\r\n").opPlus(WDAPIDate.dateVersChaine(WDAPIDate.dateSys(), "JJ/MM/AA ")).opPlus(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HH:MM:SS.CC")).opPlus(prmMsg).opPlus("\r\n");
      }
      else
      {
        return WDAPIChaine.repete(new WDChaineA("-"), 150);
      }
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Dumps every row of the list named by `prmListe` into a new file in `gsLogDir` named from the
 * application name, the prefix and a date and time mask. The date mask ends with "_ ", so that
 * text comes before the time.
 */
public static void fWD_logToFile(WDObjet prmListe, WDObjet prmPrefix)
  {
    ms_instance.initExecProcGlobale("LogToFile");
    try{
      WDObjet hFichier = new WDEntier4();
      WDObjet nLignes = new WDEntier4();
      WDObjet wsFileName = new WDChaineA();
      WDObjet wdListe = WDParametre.traiterParametre(prmListe, 1, false, 19);
      WDObjet wdPrefixe = WDParametre.traiterParametre(prmPrefix, 2, false, 19);

      nLignes.setValeur(WDAPIListe.listeOccurrence(wdListe));
      wsFileName.setValeur(vWD_gsLogDir.opPlus(GWDCPCOL__Commun.vWD_gsApplicationNom).opPlus("_").opPlus(wdPrefixe).opPlus("_").opPlus(WDAPIDate.dateVersChaine(WDAPIDate.dateSys(), "AAMMJJ_ ")).opPlus(WDAPIDate.heureVersChaine(WDAPIDate.heureSys(), "HHMMSS")).opPlus(".LOG"));
      // An empty list writes no file; the name computed just above is then unused.
      if( nLignes.opEgal(0, 0) ==true )
      {
        return ;
      }

      if( WDAPIVM.enModeAndroid().getBoolean() ==true )
      {
        hFichier.setValeur(WDAPIFichier.fOuvre(wsFileName.getString(), 2307));
      }
      else
      {
        hFichier.setValeur(WDAPIFichier.fOuvre(wsFileName.getString(), 2307));
      }

      if( hFichier.opDiff(-1) ==true )
      {
        WDObjet wi = new WDEntier4(1);
        // Rows are read through indirection on the list name, from 1 to the occurrence count taken
        // before the loop.
        for(; wi.opInfEgal(nLignes) ; wi.opInc() )
        {

          WDAPIFichier.fEcritLigne(hFichier.getInt(), WDIndirection.get(wdListe.getString(), 4).get(wi).getString());
        }
      }
      WDAPIFichier.fFerme(hFichier.getInt());
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Changes the allow flag that `Log_Str` and `Log_Str_With_RC` test. While it is false, only
 * single-line `Log_Str_Allways` messages are still written.
 */
public static void fWD_log_Autorise(WDObjet prmLogIsAllowed)
  {
    ms_instance.initExecProcGlobale("Log_Autorise");
    try{
      WDObjet wdIsAllowed = WDParametre.traiterParametre(prmLogIsAllowed, 1, true, 1);

      vWD_gbLogIsAllowed.setValeur(wdIsAllowed);
    }finally{
      finExecProcGlobale();
    }
  }

public static void fWD_log_Str_Allways(WDObjet prmMsg)
  {
    ms_instance.initExecProcGlobale("Log_Str_Allways");
    try{
      WDObjet wdMsg = WDParametre.traiterParametre(prmMsg, 1, true, 19);

      // Only the permission and level checks in `Log_Str` are skipped; an empty `gsLogPath` still
      // drops the message. A multi-line message is passed to `Log_Str_With_RC`, which ignores the
      // bypass and filters it anyway.
      vWD_gbBypassLogLock.setValeur(true);

      fWD_log_Str(wdMsg, new WDEntier4(5));

      // The flag is cleared right after the call so later ordinary messages are filtered again.
      vWD_gbBypassLogLock.setValeur(false);
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Builds the name from prefix, "_", the first 14 characters of the system date-time string and the
 * extension appended as given, with no dot inserted. An empty extension is replaced by the literal
 * "#FILE_EXT_LOG". The result is stored in `gsLogFile` and returned.
 */
public static WDObjet fWD_lOG_Name_Auto(WDObjet prmPrefix, WDObjet prmFileExt)
  {
    ms_instance.initExecProcGlobale("LOG_Name_Auto");
    try{
      WDObjet wdPrefix = WDParametre.traiterParametre(prmPrefix, 1, true, 19);
      WDObjet wdFileExt = WDParametre.traiterParametre(prmFileExt, 2, false, 19);

      if( wdFileExt.opEgal("", 0) ==true )
      {
        wdFileExt.setValeur("#FILE_EXT_LOG");
      }

      vWD_gsLogFile.setValeur(wdPrefix.opPlus("_").opPlus(WDAPIChaine.gauche(WDAPIDate.dateHeureSys(), 14)).opPlus(wdFileExt));

      return vWD_gsLogFile;
    }finally{
      finExecProcGlobale();
    }
  }

public static void fWD_log_Buffer(WDObjet prmBuffer, WDObjet prmSize, WDObjet prmLevel)
  {
    ms_instance.initExecProcGlobale("Log_Buffer");
    try{
      WDObjet wsBuff = new WDChaineA();
      // The buffer is converted with `bufferVersHexa` and the result goes through `Log_Str` like
      // any other text, so it is filtered by `nLevel`.
      WDObjet bufBuff = WDParametre.traiterParametre(prmBuffer, 1, true, 28);
      WDObjet nSize = WDParametre.traiterParametre(prmSize, 2, true, 8);
      WDObjet nLevel = WDParametre.traiterParametre(prmLevel, 3, true, 8);

      // Converts the whole buffer to hexadecimal, one byte per group and nSize bytes per line,
      // before logging it at the given level.
      wsBuff.setValeur(WDAPIDiversSTD.bufferVersHexa(bufBuff, 1, nSize.getInt()));
      fWD_log_Str(wsBuff, nLevel);
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Moves every "*.log" file in `prmDossierLOG_A_ZIPPER` dated on or before the pivot into a monthly
 * ZIP under `prmPrefixeDossierZIPTarget`, deleting each source once it is added. It returns true
 * when the loop completes. Any raised error is caught, logged through `Log_XCPT`, and false is
 * returned; files already moved stay moved.
 */
public static WDObjet fWD_log_Transfere_Vers_Zip_Mensuel(WDObjet prmDossierLOG_A_ZIPPER, WDObjet prmPrefixeDossierZIPTarget, WDObjet prmNomDossier, WDObjet prmAnciennete_nJours)
  {
    ms_instance.initExecProcGlobale("Log_Transfère_Vers_Zip_Mensuel");
    try{
      WDObjet wsNomFichier = new WDChaineA();
      WDObjet wsChemin = new WDChaineA();
      WDObjet wsFichierLogList = new WDChaineA();
      WDObjet nAddRet = new WDEntier4();
      WDObjet dFichierLog = new WDDate();
      WDObjet dPivot = new WDDate();
      WDObjet wsRootDirName = new WDChaineA();
      WDObjet nZippe = new WDEntier4();
      WDObjet nFichierCount = new WDEntier4();
      WDObjet wdDossierLOG_A_ZIPPER = WDParametre.traiterParametre(prmDossierLOG_A_ZIPPER, 1, true, 19);
      WDObjet wdPrefixeDossierZIPTarget = WDParametre.traiterParametre(prmPrefixeDossierZIPTarget, 2, true, 19);
      WDObjet wdNomDossier = WDParametre.traiterParametre(prmNomDossier, 3, true, 19);
      WDObjet wnAnciennete_nJours = WDParametre.traiterParametre(prmAnciennete_nJours, 4, true, 8);
      try{
        nZippe.setValeur(0);
        nFichierCount.setValeur(0);

        GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Log_Transfère_Vers_Zip_Mensuel : Début"), vWD_gbLog_Traces_Actives);

        // Files dated on or before this pivot are moved into the monthly ZIP
        dPivot.setValeur(GWDCPCOL_Helpers_DateTime.fWD_decale_Jours(WDAPIDate.dateSys(), wnAnciennete_nJours.opMoinsUnaire()));
        GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("nJoursAncienneté = ").opPlus(wnAnciennete_nJours), vWD_gbLog_Traces_Actives);
        GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("DateSys() = ").opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_DateHeure_To_French_Str(WDAPIDate.dateSys())), vWD_gbLog_Traces_Actives);
        GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("DatePivot = ").opPlus(GWDCPCOL_Helpers_DateTime.fWD_wD_DateHeure_To_French_Str(dPivot)), vWD_gbLog_Traces_Actives);

        if( wdNomDossier.opDiff("") ==true )
        {
          // The ZIP root name is "<name>_Logs" when a folder name is given, otherwise just "Logs";
          // the monthly file name helper builds on it.
          wsRootDirName.setValeur(wdNomDossier.opPlus("_Logs"));
        }
        else
        {
          wsRootDirName.setValeur("Logs");
        }

        // `completeRep` lets the folder be passed with or without a trailing separator.
        wsFichierLogList.setValeur(WDAPIFichier.fListeFichier(WDAPIChaine.completeRep(wdDossierLOG_A_ZIPPER.getString()).opPlus("*").opPlus(".log").getString(), new WDEntier4(2)));
        // Total number of listed files, used only in the summary messages below.
        nFichierCount.setValeur(GWDCPCOL_Helpers_Strings.fWD_str_List_Count(wsFichierLogList));

        IWDParcours __WD_Parcours=null;
      try{
        __WD_Parcours = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, wsFichierLogList, "\r\n", 2);
        while(__WD_Parcours.testParcours())
        {

          dFichierLog.setValeur(WDAPIFichier.fDate(__WD_Parcours.getVariableParcours().getString()));
          // Files newer than the pivot are skipped and do not count in `nZippe`.
          if( dFichierLog.opSup(dPivot) ==true )
          {
            continue;
          }

          wsNomFichier.setValeur(GWDCPCOL_Helpers_Files.fWD_nom_Fichier_Mensuel(wsRootDirName, new WDChaineA(".zip"), dFichierLog, new WDEntier4(2)));
          wsChemin.setValeur(wdPrefixeDossierZIPTarget.opPlus(wsNomFichier));

          if( WDAPIFichier.fFichierExiste(wsChemin.getString()).getBoolean() ==true )
          {

            // A non-zero return from open or create is treated as failure and raises an exception,
            // which jumps to the catch below.
            if( WDAPIZip.zipOuvre("ZipMensuel", wsChemin.getString()).opDiff(0) ==true )
            {
              WDAPIVM.exceptionDeclenche(1, new WDChaineA("Ne peut ouvrir le fichier ZIP mensuel des logs [").opPlus(wsChemin).opPlus("]").getString());
            }
          }
          else
          {

            if( WDAPIZip.zipCree("ZipMensuel", wsChemin.getString()).opDiff(0) ==true )
            {
              WDAPIVM.exceptionDeclenche(1, new WDChaineA("Ne peut créer le fichier ZIP mensuel des logs [").opPlus(wsChemin).opPlus("]").getString());
            }

            GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("Le fichier ZIP [").opPlus(wsChemin).opPlus(" a été créé"), new WDBooleen(true));
          }

          // The log file is deleted only once it has been added to the archive
          nAddRet.setValeur(WDAPIZip.zipAjouteFichier("ZipMensuel", __WD_Parcours.getVariableParcours().getString(), new WDEntier4(0)));
          // On a failed add, the archive is closed before the exception so it is not left open.
          // The source file is kept, and the exception skips the close and counter below.
          if( nAddRet.opDiff(0) ==true )
          {
            WDAPIZip.zipFerme("ZipMensuel");
            WDAPIVM.exceptionDeclenche(1, new WDChaineA("Ne peut ajouter le fichier [").opPlus(__WD_Parcours.getVariableParcours()).opPlus("] au fichier ZIP mensuel des logs [").opPlus(wsChemin).opPlus("]").getString());
          }
          else
          {
            WDAPIFichier.fSupprime(__WD_Parcours.getVariableParcours().getString(), 8);
          }
          // The archive is opened and closed once per file, because consecutive files may belong
          // to different months and so to different ZIP files.
          WDAPIZip.zipFerme("ZipMensuel");

          nZippe.setValeur(nZippe.opPlus(1));
        }
      }
      finally
      {
        if(__WD_Parcours!=null)
        {
          __WD_Parcours.finParcours();
        }
      }
        // A summary goes to the log at level 3: either that none of the `nFichierCount` files was
        // moved, or how many of them were.
        if( nZippe.opEgal(0, 0) ==true )
        {
          fWD_log_Str(new WDChaineA("=> Aucun fichier sur les ").opPlus(nFichierCount).opPlus(" présents dans le répertoire n'a été transféré dans le ZIP mensuel"), new WDEntier4(3));
        }
        else
        {
          fWD_log_Str(new WDChaineA("## ").opPlus(nZippe).opPlus(" fichiers sur les ").opPlus(nFichierCount).opPlus(" présents dans le répertoire ont été transférés dans le ZIP mensuel"), new WDEntier4(3));
        }
        GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA(">>> Log_Transfère_Vers_Zip_Mensuel : Fin"), vWD_gbLog_Traces_Actives);

        return new WDBooleen(true);
      }catch(WDException __WD_Capture){
        // `exceptionInfo(19)` supplies the error text. `Log_XCPT` flattens it to one line at level
        // 1.
        fWD_log_XCPT(new WDChaineA("Log_Transfère_Vers_Zip_Mensuel : ").opPlus(WDAPIVM.exceptionInfo(19)));
        return new WDBooleen(false);
      }

    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Writes a multi-line message without interleaving other threads' lines at file level. The first
 * line gets the usual timestamp through `Log_Str`; the rest go to `Log_Commit` unfiltered, trimmed
 * and indented. The allow and level filter is applied here once for the whole message and does not
 * look at `gbBypassLogLock`.
 */
public static void fWD_log_Str_With_RC(WDObjet prmMsg, WDObjet prmLvl)
  {
    ms_instance.initExecProcGlobale("Log_Str_With_RC");
    try{
      WDObjet bFirstLine = new WDBooleen();
      WDObjet wdMsg = WDParametre.traiterParametre(prmMsg, 1, true, 19);
      WDObjet wdLevel = WDParametre.traiterParametre(prmLvl, 2, true, 8);

      bFirstLine.setValeur(true);

      if( (vWD_gbLogIsAllowed.opEgal(false, 0) ==true) 
        |(wdLevel.opSup(GWDCPCOL_Debug.vWD_gnMaxDbgLevelAllowed) ==true) )
      {
        return;
      }

      // First line is timestamped, following lines are indented under it
      IWDParcours __WD_Parcours=null;
      try{
        __WD_Parcours = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, wdMsg, "\r\n", 2);
        while(__WD_Parcours.testParcours())
        {
          if( bFirstLine.getBoolean() ==true )
          {
            // If the message starts with CRLF, this first line is empty and `Log_Str` writes it
            // without a timestamp.
            fWD_log_Str(__WD_Parcours.getVariableParcours(), wdLevel);
            bFirstLine.setValeur(false);
          }
          else
          {
            fWD_log_Commit(new WDChaineA("                      > ").opPlus(GWDCPCOL_Helpers_Strings.fWD_trim(__WD_Parcours.getVariableParcours())));
          }
        }
      }
      finally
      {
        if(__WD_Parcours!=null)
        {
          __WD_Parcours.finParcours();
        }
      }
    }finally{
      finExecProcGlobale();
    }
  }

/**
 * Raw append used for continuation lines. Unlike `Log_Str`, it applies no filter, adds no
 * timestamp, does not check for an empty path and never calls `fCree`; it only opens `gsLogPath`
 * with `fOuvre`. The file and list updates happen under the same critical section as in `Log_Str`.
 */
public static void fWD_log_Commit(WDObjet prmMsg)
  {
    ms_instance.initExecProcGlobale("Log_Commit");
    try{
      WDObjet hLog = new WDEntier4();
      WDObjet wdMsg = WDParametre.traiterParametre(prmMsg, 1, true, 19);

      WDAPIThread.sectionCritiqueDebut();

      hLog.setValeur(WDAPIFichier.fOuvre(vWD_gsLogPath.getString(), 2307));
      // When the open fails the line is skipped for the file, but the list below still receives
      // it.
      if( hLog.opDiff(-1) ==true )
      {
        WDAPIFichier.fEcritLigne(hLog.getInt(), wdMsg.getString());
        WDAPIFichier.fFerme(hLog.getInt());
      }

      if( vWD_gsLog_Liste.opDiff("") ==true )
      {
        WDAPIListe.listeAjoute(vWD_gsLog_Liste, wdMsg.getString());
        WDAPIListe.listeSelectPlus(vWD_gsLog_Liste, new int[]{WDIndirection.get(vWD_gsLog_Liste.getString(), 4).getProp(EWDPropriete.PROP_OCCURRENCE).getInt()});
      }

      WDAPIThread.sectionCritiqueFin();

      GWDCPCOL__Commun.fWD_yeld_Repaint();
    }finally{
      finExecProcGlobale();
    }
  }


/**
 * Name under which the runtime identifies this collection of procedures and its globals.
 */
protected String getNomCollection( )
  {
    return "COL_Log";
  }

}
