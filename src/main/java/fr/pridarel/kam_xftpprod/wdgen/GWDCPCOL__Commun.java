/*
 * Holds the application's shared global variables and common procedures. init() allocates each
 * global, registers it with the runtime by name and computes the name, maturity strings, token and
 * version at startup; term() closes the collection. The environment setup procedure fills the
 * directory globals in a fixed order: roots, the INI directory, logs, then the table backup
 * directory. Each step sets a boolean flag that later steps check before they run. After that come
 * debug level, the shared INI version entry, access control, the fingerprint file and server
 * setup. The remaining procedures are trace, popup and abort helpers, plus lookup tables keyed by
 * maturity code 1, 2 or 3.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPIReg;
import fr.pcsoft.wdjava.api.WDAPIStorage;
import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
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
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Procedure collection bound to the runtime. The single static instance ms_instance carries the
 * collection state, and each named procedure enters it with initExecProcGlobale and leaves it with
 * finExecProcGlobale in a finally block. The default-argument overloads are the exception: they
 * only forward to the full version.
 */
public class GWDCPCOL__Commun extends WDCollProcAndroid
{
	/**
	 * Links the collection to the project singleton. The same object is also returned as the
	 * element set by getEnsemble below.
	 */
	@Override
	public WDProjet getProjet()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return GWDPKam_XFTPprod.getInstance();
	}

	/**
	 * Returns the instance created when the class loads, so it is non-null even before init()
	 * runs.
	 */
	public static final GWDCPCOL__Commun getInstance()
	{
		return ms_instance;
	}

	@Override
	protected String getNomCollection()
	{
		return "COL__Commun";
	}

	/**
	 * Created eagerly at class load. init(), term() and every procedure body go through this one
	 * object.
	 */
	private static final GWDCPCOL__Commun ms_instance=new GWDCPCOL__Commun();
	/**
	 * Each global starts as the shared WDVarNonAllouee.ref placeholder, and init() replaces it
	 * with a real typed object. Reading a global before init() therefore reads the placeholder,
	 * not a value. This flag is the one most trace calls in this file pass to Trace_Str.
	 */
	public static WDObjet vWD_gb__Commun_Traces_Actives=WDVarNonAllouee.ref;
	/**
	 * Application_Get_Version fills the Local structure with version, file name and path on each
	 * call. Host is only allocated and registered here.
	 */
	public static WDObjet vWD_gstAPK_Info_Host=WDVarNonAllouee.ref;
	public static WDObjet vWD_gstAPK_Info_Local=WDVarNonAllouee.ref;
	/**
	 * Trace_Str writes nothing unless this flag is true. gbTraceAlwaysToLog, on the next line,
	 * sends output to the log even off Android.
	 */
	public static WDObjet vWD_gbEnModeTraceDVT=WDVarNonAllouee.ref;
	public static WDObjet vWD_gbTraceAlwaysToLog=WDVarNonAllouee.ref;
	/**
	 * Computed once in init() from the runtime mode queries and not recomputed afterwards.
	 */
	public static WDObjet vWD_gbExecSurTerminal=WDVarNonAllouee.ref;
	public static WDObjet vWD_gbEnModeExecTablette=WDVarNonAllouee.ref;
	/**
	 * The boot-log path parts and their inited flag are allocated empty and registered by init().
	 */
	public static WDObjet vWD_gsBootLogFile=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsBootLogDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsBootLogPath=WDVarNonAllouee.ref;
	public static WDObjet vWD_gbBootLogInited=WDVarNonAllouee.ref;
	/**
	 * ToastModal shows its toast only when this flag is true, but it still waits for the display
	 * time on a device.
	 */
	public static WDObjet vWD_gbToastActive=WDVarNonAllouee.ref;
	/**
	 * Set from the Log_Init result in the log setup procedure, so it reports whether log
	 * initialisation succeeded.
	 */
	public static WDObjet vWD_gbLogAvailable=WDVarNonAllouee.ref;
	/**
	 * gsDiskRoot is set only on the device branch of the root setup, from external storage; in the
	 * simulator it stays empty. The root, system and shared directories and the shared.ini path
	 * below are filled by the same procedure.
	 */
	public static WDObjet vWD_gsDiskRoot=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsKamstrupRoot=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsKamstrupSyst=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsKamstrupShared=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsKamstrupSharedIniPath=WDVarNonAllouee.ref;
	/**
	 * Application INI directory and INI file path, set by the INI-directory setup. The log and
	 * table backup steps read the INI path.
	 */
	public static WDObjet vWD_gsApplicationIniDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationIniPath=WDVarNonAllouee.ref;
	/**
	 * Application root directory, lowercased, with a trailing separator. The INI, logs and backup
	 * directories are built under it.
	 */
	public static WDObjet vWD_gsApplicationRootDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationBupTablesDir=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationSharedRootDir=WDVarNonAllouee.ref;
	/**
	 * Progress flags, one per directory step. The roots flag gates the INI step, the INI flag
	 * makes the log step run the INI step itself, and the backup flag makes repeat calls return
	 * early.
	 */
	public static WDObjet vWD_gbKamstrup_Rep_Racines_Initialises=WDVarNonAllouee.ref;
	public static WDObjet vWD_gbKamstrup_Rep_IniAppli_Initialise=WDVarNonAllouee.ref;
	public static WDObjet vWD_gbKamstrup_Rep_Bup_TablesAppli_Initialise=WDVarNonAllouee.ref;
	/**
	 * Application identity computed in init(). Maturity starts at 3, and environment setup may
	 * overwrite gnApplicationMaturity later.
	 */
	public static WDObjet vWD_gsApplicationNom=WDVarNonAllouee.ref;
	public static WDObjet vWD_gnApplicationMaturity=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationMaturityStrShort=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationMaturityStr=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationToken=WDVarNonAllouee.ref;
	public static WDObjet vWD_gsApplicationVersion=WDVarNonAllouee.ref;

	/**
	 * Allocation order matters. gsApplicationNom is allocated before Application_Get_Nom is
	 * called, because that procedure writes into the global itself. gstAPK_Info_Local is allocated
	 * long before Application_Get_Version fills it. The finally block closes the declaration phase
	 * even if an allocation or one of these calls throws.
	 */
	public static void init()
	{
		// Opens the declaration phase that the finDeclarationCollection call in the finally block
		// closes.
		ms_instance.initDeclarationCollection();
		try
		{
			vWD_gb__Commun_Traces_Actives=new WDBooleen();
			// Defaults to false, so every Trace_Str call that passes this flag stays silent until
			// code sets it to true.
			vWD_gb__Commun_Traces_Actives.setValeur(false);
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gb__Commun_Traces_Actives",vWD_gb__Commun_Traces_Actives);
			vWD_gstAPK_Info_Host=new GWDCST_APK_Info();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gstAPK_Info_Host",vWD_gstAPK_Info_Host);
			vWD_gstAPK_Info_Local=new GWDCST_APK_Info();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gstAPK_Info_Local",vWD_gstAPK_Info_Local);
			vWD_gbEnModeTraceDVT=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbEnModeTraceDVT",vWD_gbEnModeTraceDVT);
			vWD_gbTraceAlwaysToLog=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbTraceAlwaysToLog",vWD_gbTraceAlwaysToLog);
			vWD_gbExecSurTerminal=new WDBooleen();
			// True only when the runtime is neither the Android emulator nor the simulator. On a
			// physical device both queries give false, and true & true is true. The
			// non-short-circuit & evaluates both queries.
			vWD_gbExecSurTerminal.setValeur((WDAPIVM.enModeEmulateurAndroid().opEgal(false, 0) & WDAPIVM.enModeSimulateur().opEgal(false, 0)));
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbExecSurTerminal",vWD_gbExecSurTerminal);
			vWD_gbEnModeExecTablette=new WDBooleen();
			// True when running under Android and not in the simulator. A device gives true &
			// true, and the simulator gives false.
			vWD_gbEnModeExecTablette.setValeur((WDAPIVM.enModeAndroid().opEgal(true, 0) & WDAPIVM.enModeSimulateur().opEgal(false, 0)));
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbEnModeExecTablette",vWD_gbEnModeExecTablette);
			vWD_gsBootLogFile=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsBootLogFile",vWD_gsBootLogFile);
			vWD_gsBootLogDir=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsBootLogDir",vWD_gsBootLogDir);
			vWD_gsBootLogPath=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsBootLogPath",vWD_gsBootLogPath);
			vWD_gbBootLogInited=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbBootLogInited",vWD_gbBootLogInited);
			vWD_gbToastActive=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbToastActive",vWD_gbToastActive);
			vWD_gbLogAvailable=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbLogAvailable",vWD_gbLogAvailable);
			vWD_gsDiskRoot=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsDiskRoot",vWD_gsDiskRoot);
			vWD_gsKamstrupRoot=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsKamstrupRoot",vWD_gsKamstrupRoot);
			vWD_gsKamstrupSyst=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsKamstrupSyst",vWD_gsKamstrupSyst);
			vWD_gsKamstrupShared=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsKamstrupShared",vWD_gsKamstrupShared);
			vWD_gsKamstrupSharedIniPath=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsKamstrupSharedIniPath",vWD_gsKamstrupSharedIniPath);
			vWD_gsApplicationIniDir=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationIniDir",vWD_gsApplicationIniDir);
			vWD_gsApplicationIniPath=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationIniPath",vWD_gsApplicationIniPath);
			vWD_gsApplicationRootDir=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationRootDir",vWD_gsApplicationRootDir);
			vWD_gsApplicationBupTablesDir=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationBupTablesDir",vWD_gsApplicationBupTablesDir);
			vWD_gsApplicationSharedRootDir=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationSharedRootDir",vWD_gsApplicationSharedRootDir);
			vWD_gbKamstrup_Rep_Racines_Initialises=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbKamstrup_Rep_Racines_Initialisés",vWD_gbKamstrup_Rep_Racines_Initialises);
			vWD_gbKamstrup_Rep_IniAppli_Initialise=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbKamstrup_Rep_IniAppli_Initialisé",vWD_gbKamstrup_Rep_IniAppli_Initialise);
			vWD_gbKamstrup_Rep_Bup_TablesAppli_Initialise=new WDBooleen();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gbKamstrup_Rep_Bup_TablesAppli_Initialisé",vWD_gbKamstrup_Rep_Bup_TablesAppli_Initialise);
			vWD_gsApplicationNom=new WDChaineA();
			// Application_Get_Nom writes the computed name into vWD_gsApplicationNom and returns
			// that same object, so this setValeur assigns the value to itself.
			vWD_gsApplicationNom.setValeur(fWD_application_Get_Nom());
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationNom",vWD_gsApplicationNom);
			vWD_gnApplicationMaturity=new WDEntier4();
			// Startup maturity is 3. Environment setup replaces it with its prmMaturity argument,
			// and turns a 0 argument into 3.
			vWD_gnApplicationMaturity.setValeur(3);
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gnApplicationMaturity",vWD_gnApplicationMaturity);
			vWD_gsApplicationMaturityStrShort=new WDChaineA();
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationMaturityStrShort",vWD_gsApplicationMaturityStrShort);
			// The short string, long string and token are computed from the literal 3, not from
			// gnApplicationMaturity. They stay "PROD", "En PRODUCTION" and "prod" even after
			// environment setup stores another maturity.
			vWD_gsApplicationMaturityStrShort.setValeur(fWD_maturity_To_ShortStr(new WDEntier4(3)));
			vWD_gsApplicationMaturityStr=new WDChaineA();
			vWD_gsApplicationMaturityStr.setValeur(fWD_maturity_To_Str(new WDEntier4(3)));
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationMaturityStr",vWD_gsApplicationMaturityStr);
			vWD_gsApplicationToken=new WDChaineA();
			vWD_gsApplicationToken.setValeur(fWD_maturity_To_Token(new WDEntier4(3)));
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationToken",vWD_gsApplicationToken);
			vWD_gsApplicationVersion=new WDChaineA();
			// Called with false, so the stored text has no file prefix. With version 1.2 it is "v
			// 1.2".
			vWD_gsApplicationVersion.setValeur(fWD_application_Get_Version(new WDBooleen(false)));
			// Enregistrer la variable globale
			ms_instance.declarerVariableGlobale("gsApplicationVersion",vWD_gsApplicationVersion);
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	/**
	 * Termination only opens and closes the phase; no global is released between the two calls.
	 */
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}


	/**
	 * Application_Get_Version
	 * 
	 * Retourne la version de l'application, précédée du nom du fichier si
	 * demandé.
	 */
	public static WDObjet fWD_application_Get_Version(WDObjet prmAvecFichier) {
		ms_instance.initExecProcGlobale("Application_Get_Version");
		WDObjet result;
		try
		{
			result=new WDChaineA();
			// Parameters go through WDParametre.traiterParametre before use, and the processed
			// object replaces the argument.
			prmAvecFichier=WDParametre.traiterParametre(prmAvecFichier,1,true,1);
			// The version is re-read from the executable info on each call and overwrites the
			// Local structure, so repeated calls refresh it.
			vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sVersion.setValeur(WDAPIExe.exeInfo("VERSION"));
			// In the Android simulator the file name comes from the project info, and the path is
			// the executable directory plus that name plus ".apk". Otherwise the path is the
			// running executable's name, and the file name is extracted from that path.
			if (WDAPIVM.enModeSimulateurAndroid().getBoolean())
			{
				vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sFichier.setValeur(WDAPIVM.projetInfo(0));
				vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sPath.setValeur(WDAPIChaine.completeRep(WDAPIFichier.fRepExe().getString()).opPlus(vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sFichier).opPlus(".apk"));
			}
			else
			{
				vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sPath.setValeur(WDAPIExe.exeInfo("Nom"));
				vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sFichier.setValeur(WDAPIFichier.fExtraitChemin(vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sPath.getString(),4));
			}
			// With file F and version 1.2, true gives "F :  v 1.2" (two spaces after the colon)
			// and false gives "v 1.2". Environment setup relies on the false form's two-character
			// prefix.
			if (prmAvecFichier.getBoolean())
			{
				result.setValeur(vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sFichier.opPlus(" :  v ").opPlus(vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sVersion));
			}
			else
			{
				result.setValeur((new WDChaineA("v ")).opPlus(vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class).mWD_sVersion));
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Yeld_Repaint
	 * 
	 * Permet de yelder l'application android et ainsi repeindre la fenêtre
	 * courante ou autre en attente de repaint.
	 */
	public static void fWD_yeld_Repaint() {
		ms_instance.initExecProcGlobale("Yeld_Repaint");
		try
		{
			// Hands control to the runtime through Multitache so pending window repaints can run
			// before the caller continues.
			WDAPIVM.multitache(new WDEntier4(-1));
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * HFSQL_Vérifie_Ajuste_Structures
	 */
	public static WDObjet fWD_hFSQL_Verifie_Ajuste_Structures(WDObjet param1, WDObjet param2) {
		ms_instance.initExecProcGlobale("HFSQL_Vérifie_Ajuste_Structures");
		WDObjet result;
		try
		{
			result=new WDEntier4();
			// paramètre(s) de la procédure
			param1=WDParametre.traiterParametre(param1,1,true,19);
			param2=WDParametre.traiterParametre(param2,2,true,1);
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Kamstrup_Initialise_Environnement
	 * 
	 * Procédure qui initialise l'environnement de l'application, quel que soit
	 * le terminal.
	 */
	public static void fWD_kamstrup_Initialise_Environnement(WDObjet prmMaturity, WDObjet prmDebugLevel, WDObjet prmApplicationRootDir) {
		// The four directory steps must run in this order. Each later one reads globals set by an
		// earlier one, and the INI step aborts unless the roots flag is set. The debug level and
		// the first log line come after log setup, so Log_Str_Allways has a log to write to.
		ms_instance.initExecProcGlobale("Kamstrup_Initialise_Environnement");
		// déclaration(s) de variable(s) interne(s)
		WDObjet L_s_Chemin=new WDChaineA();
		WDObjet L_s_Attributs=new WDChaineA();
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			prmDebugLevel=WDParametre.traiterParametre(prmDebugLevel,2,true,8);
			prmApplicationRootDir=WDParametre.traiterParametre(prmApplicationRootDir,3,true,19);
			WDAPIDivers.sablier(new WDBooleen(true).getInt());
			// A maturity of 0 means "not given" and becomes 3, the same value init() used.
			if ((prmMaturity.opEgal(0, 0)))
			{
				prmMaturity.setValeur(3);
			}
			// prmApplicationRootDir passes straight through. An empty value makes the roots step
			// build the application directory from the shared root and the application name.
			fWD_kamstrup_Initialise_Racines(prmApplicationRootDir);
			fWD_kamstrup_Initialise_Rep_IniAppli();
			fWD_kamstrup_Initialise_Logs();
			fWD_kamstrup_Initialise_Rep_Bup_Tables_Appli();
			GWDCPCOL_Debug.fWD_set_Debug_Level(prmDebugLevel);
			GWDCPCOL_Log.fWD_log_Str_Allways((new WDChaineA("$ Debug_Level = ")).opPlus(GWDCPCOL_Debug.fWD_str_Debug_Level(prmDebugLevel)));
			// Only the integer global changes here. gsApplicationMaturityStr, StrShort and
			// gsApplicationToken keep the strings computed from 3 in init().
			vWD_gnApplicationMaturity.setValeur(prmMaturity);
			fWD_trace_Str((new WDChaineA("Application.Nom..... : ")).opPlus(vWD_gsApplicationNom), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("Application.Version. : ")).opPlus(vWD_gsApplicationVersion), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("Application.Maturité : ")).opPlus(fWD_maturity_To_Str(vWD_gnApplicationMaturity)), vWD_gb__Commun_Traces_Actives);
			// Stores the version under section "APPLI_" plus the application name, key "Version",
			// in shared.ini. Milieu from position 3 drops the "v " prefix: "v 1.2" becomes "1.2".
			// Up to 255 characters are kept.
			WDAPIReg.iniEcrit((new WDChaineA("APPLI_")).opPlus(vWD_gsApplicationNom).getString(),new WDChaineA("Version"),WDAPIChaine.milieu(fWD_application_Get_Version(new WDBooleen(false)),3,255),vWD_gsKamstrupSharedIniPath.getString());
			fWD_trace_Str((new WDChaineA("= Répertoire racine KAMSTRUP ............. ")).opPlus(vWD_gsKamstrupRoot), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("= Répertoire SYSTEME ..................... ")).opPlus(vWD_gsKamstrupSyst), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("= Répertoire racine APPLICATION .......... ")).opPlus(vWD_gsApplicationRootDir), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("= Répertoire INI de l'application ........ ")).opPlus(vWD_gsApplicationIniDir), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("= Répertoire LOG de l'application ........ ")).opPlus(GWDCPCOL_Log.vWD_gsLogDir), vWD_gb__Commun_Traces_Actives);
			fWD_trace_Str((new WDChaineA("= Répertoire BUP_TABLES de l'application . ")).opPlus(vWD_gsApplicationBupTablesDir), vWD_gb__Commun_Traces_Actives);
			WDAPIVM.changeAlphabet(0);
			fWD_trace_Str(new WDChaineA("Configuration ANSI + alphabetOccidental ok pour la gestion des buffers"), vWD_gb__Commun_Traces_Actives);
			// The access-control toast is skipped in the Android simulator and in widget mode. A
			// failure to display it is swallowed, and WDException.reset clears the error state
			// before access control starts.
			if ((WDAPIVM.enModeSimulateurAndroid().opEgal(false, 0) & WDAPIVM.enModeWidget().opEgal(false, 0)))
			{
				try
				{
					WDAPIToast.toastAffiche("Contrôle d'accès\r\n... Vérification en ligne ...\r\nVeuillez patienter",0,1,1);
				}
				catch(WDException excep)
				{
					// L'échec de l'affichage du toast est ignoré
				}
				finally
				{
					WDException.reset();
				}
			}
			// Access control is initialised with a path extracted from the application INI path.
			// That path must already be set by the INI step above.
			GWDCPCOL_Access_Control.fWD_aC_Init(WDAPIFichier.fExtraitChemin(vWD_gsApplicationIniPath.getString(),3));
			fWD_trace_Str((new WDChaineA("CTRL.Accès actif pour ")).opPlus(vWD_gsApplicationNom), vWD_gb__Commun_Traces_Actives);
			// The web service root is set before rights are requested on the next line. The
			// returned rights go into the access-control collection's gnAR.
			GWDCPCOL_Access_Control.fWD_aC_Set_Web_Service_Root(new WDChaineA("https://access-control.example/appli/android_droit"));
			GWDCPCOL_Access_Control.vWD_gnAR.setValeur(GWDCPCOL_Access_Control.fWD_aC_Get_Access_Rights(vWD_gsApplicationNom,GWDCPCOL_Access_Control.vWD_gsDeviceModel));
			// With a system directory S ending in a separator and the name "XftpProd", the path is
			// S plus "xftpprod.bin", because the name is lowercased first.
			L_s_Chemin.setValeur((WDAPIChaine.completeRep(vWD_gsKamstrupSyst.getString())).opPlus(WDAPIChaine.minuscule(vWD_gsApplicationNom)).opPlus(".bin"));
			// If the file exists, its attributes are only traced. If it is missing, a fingerprint
			// is requested from access control. Either way the path is processed next, and the
			// server is initialised from the result.
			if (WDAPIFichier.fFichierExiste(L_s_Chemin.getString()).getBoolean())
			{
				L_s_Attributs.setValeur(WDAPIFichier.fAttribut(L_s_Chemin.getString()));
				fWD_trace_Str((new WDChaineA("Le fichier [")).opPlus(L_s_Chemin).opPlus("] existe."), vWD_gb__Commun_Traces_Actives);
				fWD_trace_Str((new WDChaineA("-> Attributs [")).opPlus(L_s_Attributs).opPlus("]"), vWD_gb__Commun_Traces_Actives);
			}
			else
			{
				fWD_trace_Str((new WDChaineA("Le fichier [")).opPlus(L_s_Chemin).opPlus("] n'existe PAS"), vWD_gb__Commun_Traces_Actives);
				GWDCPCOL_Access_Control.fWD_aC_Get_Empreinte(vWD_gsApplicationNom,GWDCPCOL_Access_Control.vWD_gsDeviceModel);
			}
			// The fingerprint version number returned by processing the file is kept in the
			// fingerprint collection's gnEmpreinte_Version.
			GWDCPCOL_Gestion_Empreintes_SRV.vWD_gnEmpreinte_Version.setValeur(GWDCPCOL_Gestion_Empreintes_SRV.fWD_empreinte_Process(L_s_Chemin));
			GWDCPCOL_XFTP.fWD_xFTP_Init_Server_From_Empreinte();
			fWD_trace_Str(new WDChaineA("Environnement Kamstrup initialisé"), vWD_gb__Commun_Traces_Actives);
			WDAPIDivers.sablier(new WDBooleen(false).getInt());
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Trace_Str
	 * 
	 * Envoie un message dans la log ou dans la trace, si les traces sont
	 * actives.
	 */
	public static void fWD_trace_Str(WDObjet prmMsg, WDObjet prmTracesActives) {
		ms_instance.initExecProcGlobale("Trace_Str");
		try
		{
			prmMsg=WDParametre.traiterParametre(prmMsg,1,true,19);
			prmTracesActives=WDParametre.traiterParametre(prmTracesActives,2,true,1);
			// Labelled block used as an early exit: breaking out skips all output and goes
			// straight to the finally block.
			_1_Test_Traces_Actives: {
			if ((prmTracesActives.getBoolean()==false))
			{
				break _1_Test_Traces_Actives ;
			}
			// Nothing is written unless gbEnModeTraceDVT is set, whatever prmTracesActives says. On Android,
			// or with gbTraceAlwaysToLog, the text goes to the log. Otherwise it goes to MyTrace,
			// which has no effect.
			if (vWD_gbEnModeTraceDVT.getBoolean())
			{
				// Non-short-circuit |, so both conditions are evaluated before the log or MyTrace
				// branch is chosen.
				if ((WDAPIVM.enModeAndroid().getBoolean()| vWD_gbTraceAlwaysToLog.getBoolean()))
				{
					GWDCPCOL_Log.fWD_log_Str_Allways(prmMsg);
				}
				else
				{
					fWD_myTrace(prmMsg);
				}
			}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Trace_Buffer
	 * 
	 * Trace le contenu d'un buffer en hexadécimal, ligne par ligne.
	 */
	public static void fWD_trace_Buffer(WDObjet prmBuffer, WDObjet prmSize, WDObjet prmTracesActives) {
		ms_instance.initExecProcGlobale("Trace_Buffer");
		// déclaration(s) de variable(s) interne(s)
		WDObjet L_s_Hexa=new WDChaineA();
		WDChaineA L_s_Uneligne=new WDChaineA();
		try
		{
			prmBuffer=WDParametre.traiterParametre(prmBuffer,1,true,28);
			prmSize=WDParametre.traiterParametre(prmSize,2,true,8);
			prmTracesActives=WDParametre.traiterParametre(prmTracesActives,3,true,1);
			_1_Test_Traces_Actives: {
			if ((prmTracesActives.getBoolean()==false))
			{
				break _1_Test_Traces_Actives ;
			}
			// prmSize is the number of bytes converted from position 1. The hex text is then split
			// on CRLF and each line is traced.
			L_s_Hexa.setValeur(WDAPIDiversSTD.bufferVersHexa(prmBuffer,1,prmSize.getInt()));
			IWDParcours parcours_1=null;
			try
			{
				// Iterates the CRLF-separated pieces of the hex text into L_s_Uneligne. The
				// finally block ends the iteration even if a trace call throws.
				parcours_1=WDParcoursSousChaine.pourTout(L_s_Uneligne,null, null,L_s_Hexa,"\r\n",2);
				while (parcours_1.testParcours())
				{
					// Lines are traced under gb__Commun_Traces_Actives, not prmTracesActives. Output
					// therefore needs prmTracesActives, that flag and gbEnModeTraceDVT all set.
					fWD_trace_Str(parcours_1.getVariableParcours(), vWD_gb__Commun_Traces_Actives);
				}
			}
			finally
			{
				if (parcours_1!=null)
				{
					parcours_1.finParcours();
				}
			}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * ToastModal
	 * 
	 * Affiche un toast puis patiente sur le terminal le temps de son affichage.
	 */
	public static void fWD_toastModal(WDObjet prmMsg, WDObjet prmLong) {
		ms_instance.initExecProcGlobale("ToastModal");
		// déclaration(s) de variable(s) interne(s)
		WDObjet L_n_Duree=new WDEntier4();
		WDObjet L_n_Limite=new WDEntier4();
		try
		{
			prmMsg=WDParametre.traiterParametre(prmMsg,1,true,19);
			prmLong=WDParametre.traiterParametre(prmLong,2,true,8);
			// Any nonzero prmLong selects the long toast duration; 0 selects the short one.
			if (prmLong.opEgal(0, 0))
			{
				L_n_Duree.setValeur(0);
			}
			else
			{
				L_n_Duree.setValeur(1);
			}
			if (vWD_gbToastActive.getBoolean())
			{
				WDAPIToast.toastAffiche(prmMsg.getString(),L_n_Duree.getInt(),1,1);
			}
			// The wait runs on an Android device but not in the simulator, whether or not a toast
			// was shown. The limit sets the iteration count: 10 for a short toast, 30 for a long
			// one.
			if ((WDAPIVM.enModeAndroid().getBoolean()& (WDAPIVM.enModeSimulateur().getBoolean()==false)))
			{
				if (L_n_Duree.opEgal(0, 0))
				{
					L_n_Limite.setValeur(10);
				}
				else
				{
					L_n_Limite.setValeur(30);
				}
				// Countdown loop. With limit 10 it runs 10 times, and each pass calls Multitache
				// with -30, so the runtime keeps processing events while waiting.
				while (L_n_Limite.opSup(0))
				{
					L_n_Limite.setValeur(L_n_Limite.opMoins(1));
					WDAPIVM.multitache(new WDEntier4(-30));
				}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Str_OK_KO
	 */
	public static WDObjet fWD_str_OK_KO(WDObjet prmCode) {
		ms_instance.initExecProcGlobale("Str_OK_KO");
		WDObjet result=null;
		try
		{
			prmCode=WDParametre.traiterParametre(prmCode,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				// Only code 1 gives "OK". Any other value, such as 0, 2 or -1, falls through to
				// "#KO#".
				if ((prmCode.opEgal(1, 0)))
				{
					result=new WDChaineA("OK");
					break _1_Choisir;
				}
				result=new WDChaineA("#KO#");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Trace_StrList
	 * 
	 * Trace chaque ligne d'une liste, précédée de son titre.
	 */
	public static void fWD_trace_StrList(WDObjet prmListe, WDObjet prmTitre, WDObjet prmTracesActives) {
		ms_instance.initExecProcGlobale("Trace_StrList");
		try
		{
			prmListe=WDParametre.traiterParametre(prmListe,1,true,19);
			prmTitre=WDParametre.traiterParametre(prmTitre,2,true,19);
			prmTracesActives=WDParametre.traiterParametre(prmTracesActives,3,true,1);
			_1_Test_Traces_Actives: {
			// A false prmTracesActives skips everything, the title included.
			if (prmTracesActives.opEgal(false, 0))
			{
				break _1_Test_Traces_Actives ;
			}
			// An empty title is replaced by the list itself. For list "a\r\nb" and title "", the
			// header traced is "a\r\nb:".
			if (prmTitre.opEgal("", 0))
			{
				prmTitre.setValeur(prmListe);
			}
			fWD_trace_Str(prmTitre.opPlus(":"), prmTracesActives);
			_2_Test_Liste_Vide: {
			// An empty list traces the fixed marker line instead of items and leaves the inner
			// block.
			if (prmListe.opEgal("", 0))
			{
				fWD_trace_Str(new WDChaineA(" + La liste est vide"), prmTracesActives);
				break _2_Test_Liste_Vide ;
			}
			IWDParcours parcours_4=null;
			try
			{
				// Each CRLF-separated item is traced with a " + " prefix: "a\r\nb" yields " + a"
				// then " + b". A fresh empty string receives each item.
				parcours_4=WDParcoursSousChaine.pourTout((new WDChaineA()),null, null,prmListe,"\r\n",2);
				while (parcours_4.testParcours())
				{
					fWD_trace_Str((new WDChaineA(" + ")).opPlus(parcours_4.getVariableParcours()), prmTracesActives);
				}
			}
			finally
			{
				if (parcours_4!=null)
				{
					parcours_4.finParcours();
				}
			}
			}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Message_Popup
	 * 
	 * Affiche un message d'échec ou de succès (un toast en mode widget).
	 */
	public static void fWD_message_Popup(WDObjet prmMsg, WDObjet prmEchec) {
		ms_instance.initExecProcGlobale("Message_Popup");
		try
		{
			prmMsg=WDParametre.traiterParametre(prmMsg,1,true,19);
			prmEchec=WDParametre.traiterParametre(prmEchec,2,true,1);
			// In widget mode a short toast is shown whatever prmEchec says. Otherwise prmEchec true
			// means failure (error box titled ECHEC) and false means success.
			if ((WDAPIVM.enModeWidget().getBoolean()))
			{
				WDAPIToast.toastAffiche(prmMsg.getString(),0,1,1);
			}
			else
			{
				if (prmEchec.getBoolean())
				{
					// The title set with titreSuivant applies to the dialog opened next. It is
					// cleared afterwards so it does not carry over to a later window.
					WDAPIFenetre.titreSuivant("ECHEC");
					WDAPIDialogue.erreur(prmMsg.getString());
				}
				else
				{
					WDAPIFenetre.titreSuivant("SUCCES");
					WDAPIDialogue.info(prmMsg.getString());
				}
				WDAPIFenetre.titreSuivant("");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Success_Popup
	 */
	public static void fWD_success_Popup(WDObjet prmMsg) {
		ms_instance.initExecProcGlobale("Success_Popup");
		try
		{
			// Passes false, so this shows an info box titled SUCCES, or a short toast in widget
			// mode.
			fWD_message_Popup(WDParametre.traiterParametre(prmMsg,1,true,19), new WDBooleen(false));
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Echec_Popup
	 */
	public static void fWD_echec_Popup(WDObjet prmMsg) {
		ms_instance.initExecProcGlobale("Echec_Popup");
		try
		{
			// Passes true, so this shows an error box titled ECHEC, or a short toast in widget
			// mode.
			fWD_message_Popup(WDParametre.traiterParametre(prmMsg,1,true,19), new WDBooleen(true));
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Application_Avorte
	 * 
	 * Journalise et affiche le message d'erreur puis arrête le programme.
	 */
	public static void fWD_application_Avorte(WDObjet prmMsg) {
		ms_instance.initExecProcGlobale("Application_Avorte");
		try
		{
			prmMsg=WDParametre.traiterParametre(prmMsg,1,true,19);
			// An empty message is replaced by a default text before it is logged and shown.
			if (prmMsg.opEgal("", 0))
			{
				prmMsg.setValeur("L'application ne peut continuer");
			}
			// The message is logged as an error before it is displayed. In test mode the display
			// is an info box; otherwise it is a toast with duration 1, the long setting.
			GWDCPCOL_Log.fWD_log_Erreur(prmMsg);
			if (WDAPIVM.enModeTest().getBoolean())
			{
				WDAPIDialogue.info((new WDChaineA("ERREUR:\r\n")).opPlus(prmMsg).getString());
			}
			else
			{
				WDAPIToast.toastAffiche((new WDChaineA("ERREUR:\r\n")).opPlus(prmMsg).getString(),1,1,1);
			}
			// prmMsg is reused. After the error is shown it holds "Arrêt du programme", which is
			// displayed and then logged just before the program ends.
			prmMsg.setValeur("Arrêt du programme");
			if (WDAPIVM.enModeTest().getBoolean())
			{
				WDAPIDialogue.info(prmMsg.getString());
			}
			else
			{
				WDAPIToast.toastAffiche(prmMsg.getString(),0,1,1);
			}
			// Outside test mode, Wait_Sec(3) runs before the final log line and FinProgramme, so
			// the toast stays on screen. In test mode the info boxes already block until
			// dismissed.
			if ((WDAPIVM.enModeTest().getBoolean()==false))
			{
				GWDCPCOL_System.fWD_wait_Sec(new WDEntier4(3));
			}
			GWDCPCOL_Log.fWD_log_Str_Allways(prmMsg);
			// Ends the program, passing a single false argument to FinProgramme.
			WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(false)});
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Application_Ou_Service_Avorte_Sans_Message
	 */
	public static void fWD_application_Ou_Service_Avorte_Sans_Message(WDObjet prmExecFermeture) {
		ms_instance.initExecProcGlobale("Application_Ou_Service_Avorte_Sans_Message");
		try
		{
			prmExecFermeture=WDParametre.traiterParametre(prmExecFermeture,1,true,1);
			// In widget mode the program is not ended: only a toast is shown and the caller
			// continues. Otherwise prmExecFermeture is passed to FinProgramme.
			if ((WDAPIVM.enModeWidget().getBoolean()))
			{
				WDAPIToast.toastAffiche("Application_Ou_Service_Avorte_Sans_Message - MODE WIDGET",1,1,1);
			}
			else
			{
				WDAPIVM.finProgramme(new WDObjet[]{prmExecFermeture});
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Surcharge avec la valeur par défaut du paramètre
	 */
	public static void fWD_application_Ou_Service_Avorte_Sans_Message() {
		// Default overload: forwards false as prmExecFermeture.
		fWD_application_Ou_Service_Avorte_Sans_Message(new WDBooleen(false));
	}

	/**
	 * Application_Ou_Service_Avorte_Avec_Message
	 */
	public static void fWD_application_Ou_Service_Avorte_Avec_Message(WDObjet prmTitre, WDObjet prmMsg, WDObjet prmExecFermeture) {
		ms_instance.initExecProcGlobale("Application_Ou_Service_Avorte_Avec_Message");
		try
		{
			prmTitre=WDParametre.traiterParametre(prmTitre,1,true,19);
			prmMsg=WDParametre.traiterParametre(prmMsg,2,true,19);
			prmExecFermeture=WDParametre.traiterParametre(prmExecFermeture,3,true,1);
			if ((WDAPIVM.enModeWidget().getBoolean()))
			{
				fWD_myTrace(new WDChaineA("Application_Ou_Service_Avorte_Avec_Message : DEBUT"));
				WDAPIToast.toastAffiche("Application_Ou_Service_Avorte_Avec_Message - MODE WIDGET",1,1,1);
			}
			else
			{
				// Logging happens only when the log collection reports it is initialised, so this
				// procedure can run before log setup without touching the log. The level argument
				// passed is 3.
				if (GWDCPCOL_Log.vWD_gbLogIsInited.getBoolean())
				{
					GWDCPCOL_Log.fWD_log_Str((new WDChaineA("Interruption forcée de l'application : ")).opPlus(prmMsg), new WDEntier4(3));
				}
				// prmTitre becomes the title of the next window, prmMsg is the message, and prmExecFermeture
				// goes with it to FinProgramme.
				WDAPIFenetre.titreSuivant(prmTitre.getString());
				fWD_myTrace(new WDChaineA("Application_Ou_Service_Avorte_Avec_Message : FinProgramme()"));
				fWD_myTrace((new WDChaineA("---> ")).opPlus(prmMsg));
				// The message and prmExecFermeture are both passed to FinProgramme. The title from
				// titreSuivant applies to the window that shows it.
				WDAPIVM.finProgramme(new WDObjet[]{prmMsg, prmExecFermeture});
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Surcharge avec la valeur par défaut du troisième paramètre
	 */
	public static void fWD_application_Ou_Service_Avorte_Avec_Message(WDObjet prmTitre, WDObjet prmMsg) {
		// Default overload: forwards false as prmExecFermeture.
		fWD_application_Ou_Service_Avorte_Avec_Message(prmTitre, prmMsg, new WDBooleen(false));
	}

	/**
	 * Kamstrup_Initialise_Logs
	 * 
	 * Initialise la log de l'application dans le répertoire lu dans l'INI ou,
	 * à défaut, dans le répertoire "logs" de l'application.
	 */
	public static void fWD_kamstrup_Initialise_Logs() {
		ms_instance.initExecProcGlobale("Kamstrup_Initialise_Logs");
		try
		{
			// déclaration(s) de variable(s) interne(s)
			WDObjet L_s_Chemin=new WDChaineA();
			fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Logs : START"));
			// Runs the INI step itself if it has not run yet, so log setup can be called on its
			// own. That step still requires the roots to be ready.
			if (vWD_gbKamstrup_Rep_IniAppli_Initialise.opEgal(false, 0))
			{
				fWD_kamstrup_Initialise_Rep_IniAppli();
			}
			// An empty INI path aborts with a message. In widget mode the abort only shows a
			// toast, and execution continues here.
			if (vWD_gsApplicationIniPath.opEgal("", 0))
			{
				fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR:"), new WDChaineA("La variable [gsApplicationIniPath] est vide"));
			}
			// Reads key Directory of section [Logs] in the application INI, with "" as the
			// default. If it is empty, the directory becomes the application root plus "logs", for
			// example root "/r/app/" gives "/r/app/logs".
			L_s_Chemin.setValeur(WDAPIReg.iniLit("Logs","Directory","",vWD_gsApplicationIniPath.getString()));
			if (L_s_Chemin.opEgal("", 0))
			{
				L_s_Chemin.setValeur((WDAPIChaine.completeRep(vWD_gsApplicationRootDir.getString())).opPlus("logs"));
			}
			// gbLogAvailable holds the Log_Init result. Log_Init is given the directory, no file name,
			// the application name as prefix and ".log" as suffix, so it builds the file name itself.
			vWD_gbLogAvailable.setValeur(GWDCPCOL_Log.fWD_log_Init(L_s_Chemin,new WDChaineA(""),vWD_gsApplicationNom,new WDChaineA(".log")));
			fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Logs : END"));
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Kamstrup_Initialise_Racines
	 * 
	 * Initialise et crée si nécessaire les répertoires racines KAMSTRUP et
	 * celui de l'application. Arrête l'application en cas d'échec.
	 */
	public static void fWD_kamstrup_Initialise_Racines(WDObjet prmApplicationRootDir) {
		ms_instance.initExecProcGlobale("Kamstrup_Initialise_Racines");
		try
		{
			// déclaration(s) de variable(s) interne(s)
			WDObjet L_s_Message=new WDChaineA();
			prmApplicationRootDir=WDParametre.traiterParametre(prmApplicationRootDir,1,true,19);
			try
			{
				// After a successful run the flag is true, and later calls skip the whole body.
				if ((vWD_gbKamstrup_Rep_Racines_Initialises.getBoolean()==false))
				{
					fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Racines : START"));
					// Message template whose %1 is replaced through ChaineConstruit with whichever
					// directory could not be created.
					L_s_Message.setValeur("Ne peut créer le répertoire [%1] \r\nCe répertoire est indispensable à l'exécution de l'application");
					// In the simulator the root is a fixed subfolder of a path extracted from the
					// executable directory. On a device it is the same subfolder of the external
					// storage directory, which is also kept in gsDiskRoot.
					if ((WDAPIVM.enModeSimulateur().getBoolean()))
					{
						// Si SIMULATEUR
						vWD_gsKamstrupRoot.setValeur((WDAPIChaine.completeRep(WDAPIFichier.fExtraitChemin(WDAPIFichier.fRepExe().getString(),1).getString())).opPlus("kamstrup"));
					}
					else
					{
						// Si ANDROID
						vWD_gsDiskRoot.setValeur(WDAPIChaine.completeRep(WDAPIStorage.sysRepStockageExterne(1,12).getString()));
						vWD_gsKamstrupRoot.setValeur((WDAPIChaine.completeRep(vWD_gsDiskRoot.getString())).opPlus("kamstrup"));
					}
					// && short-circuits, so creation is attempted only when the directory is
					// missing. A failed creation shows an info box with error detail. The
					// directory is then checked again, and if it is still missing the program
					// aborts.
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsKamstrupRoot.getString()).opEgal(false, 0) && WDAPIFichier.fRepCree(vWD_gsKamstrupRoot.getString()).opEgal(false, 0))))
					{
						WDAPIDialogue.info((new WDChaineA("Ne peut pas créer le répertoire\r\n")).opPlus(WDAPIVM.erreurInfo(19)).getString());
					}
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsKamstrupRoot.getString())).opEgal(false, 0)))
					{
						fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR FATALE:"), WDAPIChaine.chaineConstruit(L_s_Message,vWD_gsKamstrupRoot));
					}
					// The system and shared subdirectories follow the same create-then-recheck
					// pattern. shared.ini is then placed directly in the shared directory.
					vWD_gsKamstrupSyst.setValeur((WDAPIChaine.completeRep(vWD_gsKamstrupRoot.getString())).opPlus("syst"));
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsKamstrupSyst.getString())).opEgal(false, 0)))
					{
						WDAPIFichier.fRepCree(vWD_gsKamstrupSyst.getString());
					}
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsKamstrupSyst.getString())).opEgal(false, 0)))
					{
						fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR FATALE:"), WDAPIChaine.chaineConstruit(L_s_Message,vWD_gsKamstrupSyst));
					}
					vWD_gsKamstrupShared.setValeur((WDAPIChaine.completeRep(vWD_gsKamstrupRoot.getString())).opPlus("shared"));
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsKamstrupShared.getString())).opEgal(false, 0)))
					{
						WDAPIFichier.fRepCree(vWD_gsKamstrupShared.getString());
					}
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsKamstrupShared.getString())).opEgal(false, 0)))
					{
						fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR FATALE:"), WDAPIChaine.chaineConstruit(L_s_Message,vWD_gsKamstrupShared));
					}
					vWD_gsKamstrupSharedIniPath.setValeur((WDAPIChaine.completeRep(vWD_gsKamstrupShared.getString())).opPlus("shared.ini"));
					if ((vWD_gsApplicationNom.opEgal("", 0)))
					{
						fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR FATALE:"), new WDChaineA("La variable gsNomAppli est VIDE"));
					}
					// Chemin du répertoire de l'application : par défaut ou spécifié en paramètre
					if (((prmApplicationRootDir.opEgal("", 0))))
					{
						vWD_gsApplicationRootDir.setValeur(WDAPIChaine.minuscule(WDAPIChaine.completeRep(((WDAPIChaine.completeRep(vWD_gsKamstrupRoot.getString())).opPlus(vWD_gsApplicationNom).getString()))));
					}
					else
					{
						vWD_gsApplicationRootDir.setValeur(WDAPIChaine.minuscule(WDAPIChaine.completeRep(prmApplicationRootDir.getString())));
					}
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsApplicationRootDir.getString())).opEgal(false, 0)))
					{
						WDAPIFichier.fRepCree(vWD_gsApplicationRootDir.getString());
					}
					if (((WDAPIFichier.fRepertoireExiste(vWD_gsApplicationRootDir.getString())).opEgal(false, 0)))
					{
						fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR FATALE:"), WDAPIChaine.chaineConstruit(L_s_Message,vWD_gsApplicationRootDir));
					}
					// The flag is set only after every directory check; the return then skips the
					// rest of the method.
					vWD_gbKamstrup_Rep_Racines_Initialises.setValeur(true);
					fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Racines : END"));
					return;
				}
			}
			catch(WDException excep)
			{
				// Any runtime exception in the steps above aborts with the runtime's exception
				// text under the "XCPT FATALE:" title.
				fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("XCPT FATALE:"), WDAPIVM.exceptionInfo());
				return;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Kamstrup_Initialise_Rep_IniAppli
	 * 
	 * Initialise et crée si nécessaire le répertoire INI de l'application,
	 * ainsi que le chemin de son fichier INI.
	 */
	public static void fWD_kamstrup_Initialise_Rep_IniAppli() {
		ms_instance.initExecProcGlobale("Kamstrup_Initialise_Rep_IniAppli");
		try
		{
			fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Rep_IniAppli : START"));
			// Requires the roots step, because the INI directory is built under
			// gsApplicationRootDir.
			if ((vWD_gbKamstrup_Rep_Racines_Initialises.opEgal(false, 0)))
			{
				fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR:"), new WDChaineA("Les répertoires RACINE ne sont pas initialisés"));
			}
			// The INI directory is the root plus "ini". Creation is attempted if it is missing,
			// but its result is not checked before the path is built.
			vWD_gsApplicationIniDir.setValeur((WDAPIChaine.completeRep(vWD_gsApplicationRootDir.getString())).opPlus("ini"));
			if (((WDAPIFichier.fRepertoireExiste(vWD_gsApplicationIniDir.getString())).opEgal(false, 0)))
			{
				WDAPIFichier.fRepCree(vWD_gsApplicationIniDir.getString());
			}
			if ((vWD_gsApplicationNom.opEgal("", 0)))
			{
				fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR:"), new WDChaineA("La variable [gsNomAppli] est vide"));
			}
			// The INI path is the INI directory plus the application name plus ".ini"; for name
			// "xprod" it ends in "ini" then "xprod.ini". The flag set next lets log setup skip
			// this step.
			vWD_gsApplicationIniPath.setValeur((WDAPIChaine.completeRep(vWD_gsApplicationIniDir.getString())).opPlus(vWD_gsApplicationNom).opPlus(".ini"));
			vWD_gbKamstrup_Rep_IniAppli_Initialise.setValeur(true);
			fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Rep_IniAppli : END"));
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Kam_XFTP_ParamLDC_Read_And_Reset_Removed
	 * 
	 * Retourne une chaîne vide.
	 */
	public static WDObjet fWD_kam_XFTP_ParamLDC_Read_And_Reset_Removed() {
		ms_instance.initExecProcGlobale("Kam_XFTP_ParamLDC_Read_And_Reset_Removed");
		try
		{
			return new WDChaineA();
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Kamstrup_Shared_Ini_Set_Token_Value
	 * 
	 * Sauvegarde dans le fichier shared.ini la valeur d'un Token dans la
	 * section et la clef indiquées.
	 */
	public static void fWD_kamstrup_Shared_Ini_Set_Token_Value(WDObjet prmSection, WDObjet prmKey, WDObjet prmValue) {
		ms_instance.initExecProcGlobale("Kamstrup_Shared_Ini_Set_Token_Value");
		try
		{
			prmSection=WDParametre.traiterParametre(prmSection,1,true,19);
			prmKey=WDParametre.traiterParametre(prmKey,2,true,19);
			prmValue=WDParametre.traiterParametre(prmValue,3,true,19);
			try
			{
				// Traces use gb__Commun_Traces_Actives. The write targets the shared.ini path from
				// the roots step.
				fWD_trace_Str(new WDChaineA(">>> Kam_Shared_Ini_Set_Token_Value : Début"), vWD_gb__Commun_Traces_Actives);
				fWD_trace_Str((new WDChaineA("Ecriture de ")).opPlus(prmSection).opPlus(" : ").opPlus(prmKey).opPlus("=").opPlus(prmValue), vWD_gb__Commun_Traces_Actives);
				WDAPIReg.iniEcrit(prmSection.getString(),prmKey,prmValue,vWD_gsKamstrupSharedIniPath.getString());
				fWD_trace_Str(new WDChaineA(">>> Kam_Shared_Ini_Set_Token_Value : Fin"), vWD_gb__Commun_Traces_Actives);
			}
			catch(WDException excep)
			{
				// An exception is logged as an error and not rethrown, so the caller cannot tell
				// that the write failed.
				GWDCPCOL_Log.fWD_log_Erreur((new WDChaineA("Kam_Shared_Ini_Set_Token_Value : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Prog_INI_Get_Widget_Maturity
	 * 
	 * Obtient la maturité inscrite dans la section Qualité du fichier INI
	 * spécifié. Si elle est inconnue, elle est forcée à PRODUCTION.
	 */
	public static WDObjet fWD_prog_INI_Get_Widget_Maturity(WDObjet prmIniPath) {
		ms_instance.initExecProcGlobale("Prog_INI_Get_Widget_Maturity");
		WDObjet result;
		try
		{
			result=new WDEntier4();
			prmIniPath=WDParametre.traiterParametre(prmIniPath,1,true,19);
			// Every trace in this procedure passes false, so none of them produces output.
			fWD_trace_Str(new WDChaineA("Prog_INI_Get_Widget_Maturity : Début"), new WDBooleen(false));
			// A missing key reads as "0", and Val of non-numeric text is also 0. Both cases write
			// 3 back to the INI and return 3. Any other value is returned as is; one other than 1, 2
			// and 3 (4, for example) is named "Indéterminé".
			result.setValeur(WDAPIChaine.val(WDAPIReg.iniLit("Qualité","Widget_Maturité",WDAPINum.numeriqueVersChaine(new WDEntier4(0)).getString(),prmIniPath.getString())));
			if (result.opEgal(0, 0))
			{
				WDAPIReg.iniEcrit("Qualité",new WDChaineA("Widget_Maturité"),WDAPINum.numeriqueVersChaine(new WDEntier4(3)),prmIniPath.getString());
				fWD_trace_Str(new WDChaineA("WIDGET.Maturité inconnue. Forcée à PRODUCTION"), new WDBooleen(false));
				result.setValeur(3);
			}
			else
			{
				fWD_trace_Str((new WDChaineA("WIDGET.Maturité = ")).opPlus(fWD_maturity_To_Str(result)), new WDBooleen(false));
			}
			fWD_trace_Str(new WDChaineA("Prog_INI_Get_Widget_Maturity : Fin"), new WDBooleen(false));
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Prog_INI_Set_Widget_Maturity
	 * 
	 * Inscrit dans le fichier INI spécifié la maturité indiquée
	 */
	public static void fWD_prog_INI_Set_Widget_Maturity(WDObjet prmMaturity, WDObjet prmIniPath) {
		ms_instance.initExecProcGlobale("Prog_INI_Set_Widget_Maturity");
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			prmIniPath=WDParametre.traiterParametre(prmIniPath,2,true,19);
			// prmMaturity is written as decimal text, so 2 becomes "2".
			WDAPIReg.iniEcrit("Qualité",new WDChaineA("Widget_Maturité"),WDAPINum.numeriqueVersChaine(prmMaturity),prmIniPath.getString());
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Maturity_To_Str
	 * 
	 * Transforme la maturité en chaine humainement interprétable (Dev, test
	 * et prod)
	 */
	public static WDObjet fWD_maturity_To_Str(WDObjet prmMaturity) {
		// Maps 1, 2 and 3 to labels. Any other value, for example 0 or 4, gives "Indéterminé".
		ms_instance.initExecProcGlobale("Maturity_To_Str");
		WDObjet result=null;
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDChaineA("En DEVELOPPEMENT");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDChaineA("En TEST TERRAIN");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDChaineA("En PRODUCTION");
					break _1_Choisir;
				}
				result=new WDChaineA("Indéterminé");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Maturity_To_ShortStr
	 */
	public static WDObjet fWD_maturity_To_ShortStr(WDObjet prmMaturity) {
		// Short labels for 1, 2 and 3; any other value gives "????".
		ms_instance.initExecProcGlobale("Maturity_To_ShortStr");
		WDObjet result=null;
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDChaineA("DEVT");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDChaineA("TEST");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDChaineA("PROD");
					break _1_Choisir;
				}
				result=new WDChaineA("????");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Maturity_To_CouleurFond
	 * 
	 * Transforme la maturité en couleur de fond
	 */
	public static WDObjet fWD_maturity_To_CouleurFond(WDObjet prmMaturity) {
		// Returns a fixed integer colour for 1, 2 and 3, and -1 for any other maturity.
		// Maturity_To_Couleur below follows the same pattern with different values.
		ms_instance.initExecProcGlobale("Maturity_To_CouleurFond");
		WDObjet result=null;
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDEntier4(10066431);
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDEntier4(4699135);
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDEntier4(10092441);
					break _1_Choisir;
				}
				result=new WDEntier4(-1);
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Maturity_To_Couleur
	 * 
	 * Transforme la maturité en couleur
	 */
	public static WDObjet fWD_maturity_To_Couleur(WDObjet prmMaturity) {
		ms_instance.initExecProcGlobale("Maturity_To_Couleur");
		WDObjet result=null;
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDEntier4(128);
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDEntier4(36095);
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDEntier4(32768);
					break _1_Choisir;
				}
				result=new WDEntier4(-1);
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Kamstrup_Shared_Ini_Get_Token_Value
	 * 
	 * Lit dans le fichier shared.ini la valeur du champ qui se trouve
	 * dans la section et la clef indiquées.
	 */
	public static WDObjet fWD_kamstrup_Shared_Ini_Get_Token_Value(WDObjet prmSection, WDObjet prmKey, WDObjet prmDefault) {
		ms_instance.initExecProcGlobale("Kamstrup_Shared_Ini_Get_Token_Value");
		WDObjet result;
		try
		{
			result=new WDChaineA();
			prmSection=WDParametre.traiterParametre(prmSection,1,true,19);
			prmKey=WDParametre.traiterParametre(prmKey,2,true,19);
			prmDefault=WDParametre.traiterParametre(prmDefault,3,true,19);
			try
			{
				// The section, key and value read are traced under gb__Commun_Traces_Actives.
				// prmDefault is passed to IniLit as text.
				fWD_trace_Str(new WDChaineA(">>> Kam_Shared_Ini_Get_Token_Value : Début"), vWD_gb__Commun_Traces_Actives);
				fWD_trace_Str((new WDChaineA("Lecture de [")).opPlus(prmSection).opPlus(" : ").opPlus(prmKey).opPlus("]"), vWD_gb__Commun_Traces_Actives);
				// prmDefault is the value returned when the key is absent.
				result.setValeur(WDAPIReg.iniLit(prmSection.getString(),prmKey.getString(),prmDefault.getString(),vWD_gsKamstrupSharedIniPath.getString()));
				fWD_trace_Str((new WDChaineA("Valeur = [")).opPlus(result).opPlus("]"), vWD_gb__Commun_Traces_Actives);
				fWD_trace_Str(new WDChaineA(">>> Kam_Shared_Ini_Get_Token_Value : Fin"), vWD_gb__Commun_Traces_Actives);
			}
			catch(WDException excep)
			{
				GWDCPCOL_Log.fWD_log_Erreur((new WDChaineA("Kam_Shared_Ini_Get_Token_Value : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
				// On an exception, "" is returned rather than the prmDefault default.
				return new WDChaineA("");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Maturity_To_Token
	 * 
	 * Transforme la maturité en chaine courte (dev, test, prod)
	 */
	public static WDObjet fWD_maturity_To_Token(WDObjet prmMaturity) {
		// Lowercase tokens for 1, 2 and 3, and an empty string for others. Application_Get_Nom
		// appends the token for 3 to the name.
		ms_instance.initExecProcGlobale("Maturity_To_Token");
		WDObjet result=null;
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDChaineA("dev");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDChaineA("test");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDChaineA("prod");
					break _1_Choisir;
				}
				result=new WDChaineA("");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * BoolToStrVraiFaux
	 * 
	 * Retourne la valeur de si_vrai si la condition est vraie et si_faux si
	 * la condition est fausse.
	 */
	public static WDObjet fWD_boolToStrVraiFaux(WDObjet prmSiVrai, WDObjet prmSiFaux, WDObjet prmCondition) {
		ms_instance.initExecProcGlobale("BoolToStrVraiFaux");
		try
		{
			prmSiVrai=WDParametre.traiterParametre(prmSiVrai,1,true,19);
			prmSiFaux=WDParametre.traiterParametre(prmSiFaux,2,true,19);
			// An unset prmCondition is not equal to true, so it takes the prmSiFaux branch.
			prmCondition=WDParametre.traiterParametre(prmCondition,3,false,1);
			// Only a true prmCondition returns prmSiVrai; false returns prmSiFaux.
			if ((prmCondition.opEgal(true, 0)))
			{
				return prmSiVrai;
			}
			return prmSiFaux;
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Application_Get_Nom
	 * 
	 * Retourne le nom de l'application, suffixé par le token de maturité
	 * (en minuscules sous Android).
	 */
	public static WDObjet fWD_application_Get_Nom() {
		ms_instance.initExecProcGlobale("Application_Get_Nom");
		try
		{
			// déclaration(s) de variable(s) interne(s)
			WDObjet L_s_Ext_Tablette=new WDChaineA();
			// The suffix is the token for maturity 3, "prod", whatever gnApplicationMaturity
			// holds.
			L_s_Ext_Tablette.setValeur(fWD_maturity_To_Token(new WDEntier4(3)));
			// The name comes from the project info. If that is empty, a part extracted from the
			// executable's name is used instead.
			vWD_gsApplicationNom.setValeur(WDAPIVM.projetInfo(0));
			if (vWD_gsApplicationNom.opEgal("", 0))
			{
				vWD_gsApplicationNom.setValeur(WDAPIFichier.fExtraitChemin(WDAPIExe.exeInfo("Nom").getString(),4));
			}
			// The suffix is appended unless the name already ends with it. "Xftp" becomes
			// "Xftpprod", and "Xftpprod" is unchanged. On Android the result is then lowercased to
			// "xftpprod". The global is written and returned.
			if (((WDAPIChaine.droite(vWD_gsApplicationNom,WDAPIChaine.taille(L_s_Ext_Tablette).getInt())).opDiff(L_s_Ext_Tablette)))
			{
				vWD_gsApplicationNom.setValeur(vWD_gsApplicationNom.opPlus(L_s_Ext_Tablette));
			}
			if (((WDAPIVM.enModeAndroid().getBoolean())))
			{
				vWD_gsApplicationNom.setValeur(WDAPIChaine.minuscule(vWD_gsApplicationNom));
			}
			return vWD_gsApplicationNom;
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Trace_Application_Context
	 * 
	 * Trace le contexte d'exécution de l'application.
	 */
	public static void fWD_trace_Application_Context() {
		ms_instance.initExecProcGlobale("Trace_Application_Context");
		try
		{
			// déclaration(s) de variable(s) interne(s)
			WDObjet L_s_Mode=new WDChaineA();
			WDObjet L_n_EtatCarte=new WDEntier4();
			// The mode text is built from the runtime queries. For example, an Android widget in
			// the simulator gives "ANDROID : Widget (En mode SIMULATEUR)". Neither Android nor
			// Windows leaves only the simulator suffix, or nothing.
			if ((WDAPIVM.enModeAndroid().getBoolean()))
			{
				L_s_Mode.setValeur("ANDROID");
				if ((WDAPIVM.enModeWidget().getBoolean()))
				{
					L_s_Mode.setValeur(L_s_Mode.opPlus(" : Widget"));
				}
				else
				{
					L_s_Mode.setValeur(L_s_Mode.opPlus(" : Application"));
				}
			}
			else if ((WDAPIVM.enModeWindows().getBoolean()))
			{
				L_s_Mode.setValeur("WINDOWS");
				if ((WDAPIVM.enModeService().getBoolean()))
				{
					L_s_Mode.setValeur(L_s_Mode.opPlus(" : Service"));
				}
				else
				{
					L_s_Mode.setValeur(L_s_Mode.opPlus(" : Application"));
				}
			}
			if ((WDAPIVM.enModeSimulateur().getBoolean()))
			{
				L_s_Mode.setValeur(L_s_Mode.opPlus(" (En mode SIMULATEUR)"));
			}
			// All context lines go through MyTrace, not Trace_Str, so the trace flags do not apply
			// here.
			fWD_myTrace((new WDChaineA("Application.Nom....... : ")).opPlus(vWD_gsApplicationNom));
			fWD_myTrace((new WDChaineA("Application.Version... : ")).opPlus(vWD_gsApplicationVersion));
			fWD_myTrace((new WDChaineA("Application.Maturité.. : ")).opPlus(fWD_maturity_To_Str(vWD_gnApplicationMaturity)));
			fWD_myTrace((new WDChaineA("Application.Mode...... : ")).opPlus(L_s_Mode));
			fWD_myTrace((new WDChaineA("Application.INI....... : ")).opPlus(vWD_gsApplicationIniPath));
			fWD_myTrace((new WDChaineA("Application.KS_Root .. : ")).opPlus(vWD_gsKamstrupRoot));
			fWD_myTrace((new WDChaineA("Application.RepExe.... : ")).opPlus(WDAPIFichier.fRepExe()));
			fWD_myTrace((new WDChaineA("Application.RepDonnées : ")).opPlus(WDAPIFichier.fRepDonnees()));
			fWD_myTrace((new WDChaineA("Application.RepEnCours : ")).opPlus(WDAPIFichier.fRepEnCours()));
			// Storage-card states 0, 1 and 2 get named lines. Any other value is printed with "
			// ???", for example "État = 5 ???".
			L_n_EtatCarte.setValeur(WDAPISys.sysEtatCarteStockage());
			if ((L_n_EtatCarte.opEgal(1, 0)))
			{
				fWD_myTrace(new WDChaineA("SysEtatCarteStockage: État = sysCarteDisponible : R et W"));
			}
			else if ((L_n_EtatCarte.opEgal(0, 0)))
			{
				fWD_myTrace(new WDChaineA("SysEtatCarteStockage: État = sysCarteIndisponible "));
			}
			else if ((L_n_EtatCarte.opEgal(2, 0)))
			{
				fWD_myTrace(new WDChaineA("SysEtatCarteStockage: État = sysCarteLectureSeule : R et W"));
			}
			else
			{
				fWD_myTrace((new WDChaineA("SysEtatCarteStockage: État = ")).opPlus(WDAPINum.numeriqueVersChaine(L_n_EtatCarte)).opPlus(" ???"));
			}
			// Closes the block with a separator line of 127 "=" characters.
			fWD_myTrace(WDAPIChaine.repete(new WDChaineA("="),127));
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Str_VCI_Base_HFSQL
	 * 
	 * Nom de la base HFSQL du VCI selon la maturité.
	 */
	public static WDObjet fWD_str_VCI_Base_HFSQL(WDObjet prmMaturity) {
		ms_instance.initExecProcGlobale("Str_VCI_Base_HFSQL");
		WDObjet result=null;
		try
		{
			// Maps maturity 1, 2 and 3 to three different database names. Any other value gives
			// "???".
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDChaineA("vcidev");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDChaineA("vcitest");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDChaineA("vci2");
					break _1_Choisir;
				}
				result=new WDChaineA("???");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Str_VCI_Base_MySQL_GDP
	 * 
	 * Nom de la base MySQL GDP selon la maturité.
	 */
	public static WDObjet fWD_str_VCI_Base_MySQL_GDP(WDObjet prmMaturity) {
		ms_instance.initExecProcGlobale("Str_VCI_Base_MySQL_GDP");
		WDObjet result=null;
		try
		{
			// Maturities 1, 2 and 3 all give the same name, so only an unknown maturity changes
			// the result, to "???". The supervision variant below works the same way.
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDChaineA("gdp_v3");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDChaineA("gdp_v3");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDChaineA("gdp_v3");
					break _1_Choisir;
				}
				result=new WDChaineA("???");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Str_VCI_Base_MySQL_Supervision
	 * 
	 * Nom de la base MySQL du superviseur selon la maturité.
	 */
	public static WDObjet fWD_str_VCI_Base_MySQL_Supervision(WDObjet prmMaturity) {
		ms_instance.initExecProcGlobale("Str_VCI_Base_MySQL_Supervision");
		WDObjet result=null;
		try
		{
			prmMaturity=WDParametre.traiterParametre(prmMaturity,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmMaturity.opEgal(1, 0)))
				{
					result=new WDChaineA("superviseur");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(2, 0)))
				{
					result=new WDChaineA("superviseur");
					break _1_Choisir;
				}
				if ((prmMaturity.opEgal(3, 0)))
				{
					result=new WDChaineA("superviseur");
					break _1_Choisir;
				}
				result=new WDChaineA("???");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Str_Source_Data
	 * 
	 * Indique la provenance d'une donnée chargée dans l'application
	 */
	public static WDObjet fWD_str_Source_Data(WDObjet prmSource) {
		ms_instance.initExecProcGlobale("Str_Source_Data");
		WDObjet result=null;
		try
		{
			// Codes 1 to 7 are tested in the order 3, 2, 1, 4, 5, 6, 7. Any other code gives its
			// number in the text: 9 gives "Indéterminée (9)".
			prmSource=WDParametre.traiterParametre(prmSource,1,true,8);
			// Syntagme Choisir
			_1_Choisir: 
			{
				if ((prmSource.opEgal(3, 0)))
				{
					result=new WDChaineA("Saisie opérateur");
					break _1_Choisir;
				}
				if ((prmSource.opEgal(2, 0)))
				{
					result=new WDChaineA("Table GDP");
					break _1_Choisir;
				}
				if ((prmSource.opEgal(1, 0)))
				{
					result=new WDChaineA("Lecture électronique");
					break _1_Choisir;
				}
				if ((prmSource.opEgal(4, 0)))
				{
					result=new WDChaineA("Décodage du type");
					break _1_Choisir;
				}
				if ((prmSource.opEgal(5, 0)))
				{
					result=new WDChaineA("Lecture E2P");
					break _1_Choisir;
				}
				if ((prmSource.opEgal(6, 0)))
				{
					result=new WDChaineA("Lecture REG");
					break _1_Choisir;
				}
				if ((prmSource.opEgal(7, 0)))
				{
					result=new WDChaineA("Décodage du CCC)");
					break _1_Choisir;
				}
				result=(new WDChaineA("Indéterminée (")).opPlus(WDAPINum.numeriqueVersChaine(prmSource)).opPlus(")");
				break _1_Choisir;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}


	/**
	 * Widget_Avorte
	 * 
	 * Procédure sans effet.
	 */
	public static void fWD_widget_Avorte(WDObjet param1) {
		ms_instance.initExecProcGlobale("Widget_Avorte");
		try
		{
			param1=WDParametre.traiterParametre(param1,1,true,19);
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * MyTrace
	 * 
	 * Procédure sans effet.
	 */
	public static void fWD_myTrace(WDObjet prmMsg) {
		ms_instance.initExecProcGlobale("MyTrace");
		try
		{
			prmMsg=WDParametre.traiterParametre(prmMsg,1,true,19);
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Internet_Disponible
	 * 
	 * Teste la connectivité d'internet et répète si nécessaire, avec une
	 * attente croissante entre les tentatives.
	 * Paramètres :
	 *    - nbTentatives : nombre maximum de tentatives avant de renvoyer FAUX.
	 *    - typeService :
	 *      . 1 (Par défaut) => Vérifie que le service FTP est disponible.
	 *      . 2 => Vérifie que le service Web Services est disponible.
	 * Retourne :
	 *    - VRAI si on se connecte à internet, FAUX sinon.
	 */
	public static WDObjet fWD_internet_Disponible(WDObjet prmNbTentatives, WDObjet prmTypeService) {
		ms_instance.initExecProcGlobale("Internet_Disponible");
		WDObjet result;
		try
		{
			// déclaration(s) de variable(s) interne(s)
			WDObjet L_n_Tentative=new WDEntier4();
			result=new WDBooleen();
			prmNbTentatives=WDParametre.traiterParametre(prmNbTentatives,1,true,8);
			prmTypeService=WDParametre.traiterParametre(prmTypeService,2,true,8);
			try
			{
				L_n_Tentative.setValeur(0);
				fWD_trace_Str(new WDChaineA(">>> XFTP_Internet_Disponible : Début"), new WDBooleen(false));
				// The loop stops at the first success or after prmNbTentatives attempts. A prmNbTentatives of 0 or
				// less makes no attempt and returns false.
				while (((result.opEgal(false, 0)) & (L_n_Tentative.opInf(prmNbTentatives))))
				{
					// A failed connectivity check adds one to the attempt count and retries at
					// once, with no wait.
					result.setValeur(WDAPINet.internetConnecte());
					fWD_trace_Str((new WDChaineA("InternetConnecté = ")).opPlus(result), new WDBooleen(false));
					if ((result.opEgal(false, 0)))
					{
						L_n_Tentative.setValeur((L_n_Tentative.opPlus(1)));
						continue;
					}
					// Type 1 checks the FTP server and type 2 the web services server. Any other
					// type stops at the connectivity test.
					if (((prmTypeService.opEgal(1, 0) && result.opEgal(true, 0))))
					{
						result.setValeur(GWDCPCOL_XFTP.fWD_xFTP_Serveur_Disponible(new WDBooleen(false)));
					}
					if (((prmTypeService.opEgal(2, 0) && result.opEgal(true, 0))))
					{
						result.setValeur(GWDCPCOL_Web_Services_Kamstrup.fWD_web_Services_Serveur_Disponible(new WDBooleen(false)));
					}
					// The wait grows by one on each failed service check. With 3 attempts and the
					// service always failing, Wait_Sec receives 1, 2 and then 3, including a wait
					// after the last attempt.
					if (((result.opEgal(false, 0))))
					{
						L_n_Tentative.setValeur((L_n_Tentative.opPlus(1)));
						// Attente croissante avant la tentative suivante
						GWDCPCOL_System.fWD_wait_Sec(L_n_Tentative);
					}
				}
				if ((result.getBoolean()))
				{
					fWD_trace_Str(new WDChaineA("Internet est disponible"), new WDBooleen(false));
				}
				else
				{
					fWD_trace_Str(new WDChaineA("Internet n'est #PAS# disponible"), new WDBooleen(false));
				}
				fWD_trace_Str(new WDChaineA(">>> XFTP_Internet_Disponible : Fin"), new WDBooleen(false));
			}
			catch(WDException excep)
			{
				// Any runtime exception is logged and turned into false.
				GWDCPCOL_Log.fWD_log_Erreur((new WDChaineA("XFTP_Internet_Disponible : XCPT : ")).opPlus(WDAPIVM.exceptionInfo()));
				return new WDBooleen(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
		return result;
	}

	/**
	 * Surcharge de procédure Internet_Disponible
	 */
	public static WDObjet fWD_internet_Disponible() {
		// Defaults to one attempt checking service type 1.
		return fWD_internet_Disponible( new WDEntier4(1), new WDEntier4(1));
	}
	/**
	 * Surcharge de procédure Internet_Disponible
	 */
	public static WDObjet fWD_internet_Disponible(WDObjet prmNbTentatives) {
		return fWD_internet_Disponible( prmNbTentatives, new WDEntier4(1));
	}


	/**
	 * Kamstrup_Initialise_Rep_Bup_Tables_Appli
	 * 
	 * Initialise le répertoire de sauvegarde des tables de l'application.
	 * Crée le répertoire si nécessaire.
	 * 
	 * Initialise la variable [gbKamstrup_Rep_Bup_TablesAppli_Initialisé]
	 * indiquant que le répertoire a été correctement créé et qu'il est donc
	 * utilisable.
	 */
	public static void fWD_kamstrup_Initialise_Rep_Bup_Tables_Appli() {
		ms_instance.initExecProcGlobale("Kamstrup_Initialise_Rep_Bup_Tables_Appli");
		try
		{
			// Returns at once once the backup directory has been set up successfully.
			if ((vWD_gbKamstrup_Rep_Bup_TablesAppli_Initialise.opEgal(true, 0)))
			{
				// Déjà initialisé
				return;
			}
			fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Bup_Tables : START"));
			// Reads key Directory of section [Bup_Tables] in the application INI. If it is empty,
			// the directory becomes the application root plus "bup_Tables", with a trailing
			// separator.
			vWD_gsApplicationBupTablesDir.setValeur(WDAPIReg.iniLit("Bup_Tables","Directory","",vWD_gsApplicationIniPath.getString()));
			if ((vWD_gsApplicationBupTablesDir.opEgal("", 0)))
			{
				vWD_gsApplicationBupTablesDir.setValeur(WDAPIChaine.completeRep(((WDAPIChaine.completeRep(vWD_gsApplicationRootDir.getString())).opPlus("bup_Tables").getString())));
			}
			if ((vWD_gsApplicationBupTablesDir.opEgal("", 0)))
			{
				fWD_application_Ou_Service_Avorte_Avec_Message(new WDChaineA("ERREUR:"), new WDChaineA("La variable [gsApplicationBupTablesDir] est vide"));
			}
			// The flag takes the result of fRepCree, so a failed creation leaves it false and the
			// next call repeats the whole step.
			vWD_gbKamstrup_Rep_Bup_TablesAppli_Initialise.setValeur(WDAPIFichier.fRepCree(vWD_gsApplicationBupTablesDir.getString()));
			fWD_myTrace(new WDChaineA("Kamstrup_Initialise_Bup_Tables : END"));
		}
		finally
		{
			finExecProcGlobale();
		}
	}
}
