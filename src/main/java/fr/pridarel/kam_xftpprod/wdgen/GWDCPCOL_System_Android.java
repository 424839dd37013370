/*
 * Gives an Android app a set of global procedures: timed waits, exit and restart handling,
 * launching of other installed packages, and device and network queries. init must run first,
 * because it puts real variables in place of the unallocated placeholders behind the shared timer
 * ids, stop flags, trace switch and on-close procedure name. Each timed wait starts a system timer
 * and then yields until that timer's callback procedure clears the matching stop flag. Every exit
 * path runs the procedure stored by OnClose_Set before the program ends. The JAVA_ methods are
 * plain Java helpers that call back into the runtime's procedures by name.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPITimer;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class GWDCPCOL_System_Android extends WDCollProcAndroid
{
	/**
	 * Created once when the class loads, so every static procedure here shares one collection
	 * context for the init/finExec bracketing.
	 */
	private static final GWDCPCOL_System_Android ms_instance = new GWDCPCOL_System_Android();

	@Override
	protected String getNomCollection()
	{
		return "COL_System_Android";
	}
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

	public static final GWDCPCOL_System_Android getInstance()
	{
		return ms_instance;
	}

	public static void init()
	{
		// Variables are declared between initDeclarationCollection and finDeclarationCollection,
		// and the finally block closes the declaration phase even if one declaration throws.
		ms_instance.initDeclarationCollection();
		try
		{
			// Traces start enabled; the OnClose procedures pass this flag to every trace they
			// guard.
			vWD_gbSystem_Android_Traces_Actives = new WDBooleen();
			((WDBooleen)vWD_gbSystem_Android_Traces_Actives).setValeur(true);
			ms_instance.declarerVariableGlobale("gbSystem_Android_Traces_Actives", vWD_gbSystem_Android_Traces_Actives);
			// A timer id of 0 means no 10 ms wait is running, and the wait procedures test for
			// exactly that before they start.
			vWD_nTimerWait_10mS = new WDEntier4();
			((WDEntier4)vWD_nTimerWait_10mS).setValeur(0);
			ms_instance.declarerVariableGlobale("nTimerWait_10mS", vWD_nTimerWait_10mS);
			vWD_bWait10mSStop = new WDBooleen();
			ms_instance.declarerVariableGlobale("bWait10mSStop", vWD_bWait10mSStop);
			vWD_nTimerWait_Sec = new WDEntier4();
			((WDEntier4)vWD_nTimerWait_Sec).setValeur(0);
			ms_instance.declarerVariableGlobale("nTimerWait_Sec", vWD_nTimerWait_Sec);
			vWD_bWaitSecStop = new WDBooleen();
			ms_instance.declarerVariableGlobale("bWaitSecStop", vWD_bWaitSecStop);
			vWD_gsOnCloseProc = new WDChaineA();
			ms_instance.declarerVariableGlobale("gsOnCloseProc", vWD_gsOnCloseProc);
		}
		finally
		{
			finDeclarationCollection();
		}
	}

	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}


	/**
	 * Until init runs, each of these globals points at the shared unallocated reference rather
	 * than at a value of its own.
	 */
	public static WDObjet vWD_gbSystem_Android_Traces_Actives = WDVarNonAllouee.ref;
	/**
	 * Holds the id of the running system timer for Wait_10ms_ByTimer. Both it and its stop flag
	 * are written by the waiter and by the timer callback.
	 */
	public static WDObjet vWD_nTimerWait_10mS = WDVarNonAllouee.ref;
	public static WDObjet vWD_bWait10mSStop = WDVarNonAllouee.ref;
	/**
	 * Same role as the 10 ms pair, but for Wait_Sec_By_Timer and its callback Wait_Timer_Sec.
	 */
	public static WDObjet vWD_nTimerWait_Sec = WDVarNonAllouee.ref;
	public static WDObjet vWD_bWaitSecStop = WDVarNonAllouee.ref;
	/**
	 * Name of the procedure that OnClose_Do runs by name; an empty string means none is
	 * registered.
	 */
	public static WDObjet vWD_gsOnCloseProc = WDVarNonAllouee.ref;




	public static void fWD_yeld_By_Timer()
	{
		ms_instance.initExecProcGlobale("Yeld_By_Timer");
		try
		{

			// Yields for at most 30 passes, ending sooner if the timer callback clears the stop
			// flag first.
			fWD_wait_10ms_ByTimer(new WDEntier4(30));
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_wait_10ms_ByTimer(WDObjet vWD_Param_Durée)
	{
		ms_instance.initExecProcGlobale("Wait_10ms_ByTimer");
		try
		{
			final WDObjet vWD_Local_nPoints = new WDEntier4();


			// If a wait is already in progress, a nested call returns at once instead of starting
			// a second timer that would overwrite the shared id.
			if ((vWD_nTimerWait_10mS.opSup(0)))
			{
				return;
			}


			// The flag must be raised before the timer starts; otherwise a callback that fired
			// early could be undone and the loop would run its full count.
			vWD_bWait10mSStop.setValeur(true);

			vWD_nTimerWait_10mS.setValeur(WDAPITimer.timerSys(new WDChaineA("COL_System_Android.Wait_Timer_100mS") , vWD_Param_Durée));


			// The loop bound is seeded with the duration: one 10 ms yield pass per timer unit.
			vWD_Local_nPoints.setValeur(vWD_Param_Durée);

			if ((vWD_nTimerWait_10mS.opSup(0)))
			{
				// Two things end the loop: Wait_Timer_100mS clearing the flag, or the countdown
				// reaching 0. For example, a duration of 30 allows at most 30 multitask yields.
				while ((vWD_bWait10mSStop.opEgal(true, 0) & vWD_Local_nPoints.getBoolean()))
				{
					WDAPIVM.multitache(new WDEntier4( -1));
					vWD_Local_nPoints.setValeur(vWD_Local_nPoints.opMoins(1));
				}


				// A count of 0 means the timer never fired, so the timer is stopped and the id
				// reset here; otherwise the callback has already done both.
				if (vWD_Local_nPoints.opEgal(0, 0))
				{
					WDAPITimer.finTimerSys(vWD_nTimerWait_10mS.getInt());
					vWD_nTimerWait_10mS.setValeur(0);
				}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	/**
	 * Timer callback for Wait_10ms_ByTimer. It stops the timer and resets the id so that a later
	 * wait may start, then releases the waiting loop by clearing the flag.
	 */
	public static void fWD_wait_Timer_100mS()
	{
		ms_instance.initExecProcGlobale("Wait_Timer_100mS");
		try
		{



			if ((vWD_nTimerWait_10mS.opSup(0)))
			{
				WDAPITimer.finTimerSys(vWD_nTimerWait_10mS.getInt());
				vWD_nTimerWait_10mS.setValeur(0);
			}


			vWD_bWait10mSStop.setValeur(false);
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_wait_Sec_By_Timer(WDObjet vWD_Param_dbSec)
	{
		ms_instance.initExecProcGlobale("Wait_Sec_By_Timer");
		try
		{
			final WDObjet vWD_Local_Seconde = new WDEntier4();

			vWD_Param_dbSec = WDParametre.traiterParametre(vWD_Param_dbSec, 1, true, 12);

			if ((vWD_nTimerWait_Sec.opSup(0)))
			{
				return;
			}


			vWD_bWaitSecStop.setValeur(true);

			// The duration is scaled by 100 before it goes to the timer, so 1.5 becomes 150.
			vWD_nTimerWait_Sec.setValeur(WDAPITimer.timerSys(new WDChaineA("COL_System_Android.Wait_Timer_Sec") , vWD_Param_dbSec.opMult(100)));


			vWD_Local_Seconde.setValeur(vWD_nTimerWait_Sec);

			// This loop has no iteration cap, so it ends only when Wait_Timer_Sec clears the flag.
			if ((vWD_nTimerWait_Sec.opSup(0)))
			{
				while (vWD_bWaitSecStop.opEgal(true, 0))
				{
					WDAPIVM.multitache(new WDEntier4( -1));
				}

			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_wait_Timer_Sec()
	{
		ms_instance.initExecProcGlobale("Wait_Timer_Sec");
		try
		{

			// Apart from init, this is the only place that sets nTimerWait_Sec back to 0, so later
			// Wait_Sec_By_Timer calls return at once until this callback has run.
			if ((vWD_nTimerWait_Sec.opSup(0)))
			{
				WDAPITimer.finTimerSys(vWD_nTimerWait_Sec.getInt());
				vWD_nTimerWait_Sec.setValeur(0);
			}

			vWD_bWaitSecStop.setValeur(false);
		}
		finally
		{
			finExecProcGlobale();
		}
	}





	public static void JAVA_APK_Run(String stApkName)
	{
		Activity mainActivity = getActiviteEnCours();

		// The package manager returns null when the package has no launcher activity, and that
		// case is reported by a toast instead of an exception.
		Intent launchIntent=mainActivity.getPackageManager().getLaunchIntentForPackage(stApkName) ;
		if ( launchIntent!= null )
		{
			try
			{
				mainActivity.startActivity(launchIntent);
			}
			catch ( ActivityNotFoundException e )
			{
				appelProcedureWL("ToastAffiche","Echec de [startActivity]");
			}
		}
		else
		{
			appelProcedureWL("ToastAffiche", "getPackageManager ("+stApkName+") est NULL");
		}

	}


	public static void JAVA_APK_Enumerate()
	{
		Activity mainActivity = getCurrentActivity();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Matches every activity declaring MAIN with the LAUNCHER category, so a package with
		// several such activities produces several callbacks.
		final List<ResolveInfo> pkgAppsList = mainActivity.getPackageManager().queryIntentActivities( intent, 0);
		for (ResolveInfo info : pkgAppsList )
		{
			// Passes the runtime procedure its name, then the package's public source path and the
			// package name, in the order the callback's parameters expect.
			appelProcedureWL("JAVA_APK_Enumerate_WDM_CallBack"
					, info.activityInfo.applicationInfo.publicSourceDir.toString()
					, info.activityInfo.applicationInfo.packageName );
		}

	}

	/**
	 * Called once per launcher package found by JAVA_APK_Enumerate. Every package whose source
	 * path contains "kamstrup" (in any case) is shown, and each one is launched unless its path
	 * also contains "vci".
	 */
	public static void fWD_jAVA_APK_Enumerate_WDM_CallBack(WDObjet vWD_Param_psPublicSourceDirectory, WDObjet vWD_Param_psPackageName)
	{
		ms_instance.initExecProcGlobale("JAVA_APK_Enumerate_WDM_CallBack");
		try
		{
			if (WDAPIChaine.contient(vWD_Param_psPublicSourceDirectory, new WDChaineA("kamstrup"), 4).getBoolean())
			{
				WDAPIDialogue.info(vWD_Param_psPublicSourceDirectory.getString(), new String[] {vWD_Param_psPackageName.getString() });

				if (WDAPIChaine.contient(vWD_Param_psPublicSourceDirectory, new WDChaineA("vci"), 4).opEgal(false, 0))
				{
					JAVA_APK_Run((vWD_Param_psPackageName.getString()));
				}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}






	public static void JAVA_Restart(int Delay)
	{
		Activity mainActivity = getCurrentActivity();

		// A copy of the current activity's own intent becomes the relaunch target, so the app
		// restarts into the same activity.
		Intent intent = new Intent(mainActivity.getIntent());
		PendingIntent restartIntent = PendingIntent.getActivity(mainActivity, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		AlarmManager manager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
		// Delay is added to the wall-clock time in milliseconds, so 2000 schedules the relaunch
		// about two seconds ahead. An RTC alarm does not wake a sleeping device.
		manager.set(AlarmManager.RTC, System.currentTimeMillis() + Delay, restartIntent );
		// The process is killed right away, and the scheduled alarm alone brings the app back.
		System.exit(2);

	}


	public static void fWD_sortie(WDObjet vWD_Param_bEnConfirmant)
	{
		ms_instance.initExecProcGlobale("Sortie");
		try
		{
			WDObjet vWD_Local_nBoutonRéponse;

			vWD_Param_bEnConfirmant = WDParametre.traiterParametre(vWD_Param_bEnConfirmant, 1, true, 1);


			if ((vWD_Param_bEnConfirmant.getBoolean())
					)
			{
				WDAPIFenetre.titreSuivant("Demande de confirmation ?");
				vWD_Local_nBoutonRéponse = WDAPIDialogue.dialogue(1, new String[] {WDAPIVM.projetInfo(0).getString()});


				// Response 1 goes on to the exit and response 2 cancels; any other response also
				// exits.
				if (vWD_Local_nBoutonRéponse.opEgal(1, 0))
				{
				}
				else
				{
					if (vWD_Local_nBoutonRéponse.opEgal(2, 0))
					{
						// The pending title is cleared on both the cancel path and the exit path.
						WDAPIFenetre.titreSuivant("");
						return ;
					}
				}
			}



			WDAPIFenetre.titreSuivant("");
			// The registered close procedure runs before the program ends.
			fWD_onClose_Do();
			WDAPIVM.finProgramme(new WDObjet[] {new WDBooleen(false)});

		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_sortie()
	{


		// Called without an argument, exiting asks for confirmation.
		fWD_sortie(new WDBooleen(true));
	}



	public static void fWD_sortie_Inconditionnelle()
	{
		ms_instance.initExecProcGlobale("Sortie_Inconditionnelle");
		try
		{

			GWDCPCOL_Log.fWD_log_Str(new WDChaineA("") , new WDEntier4(3));
			GWDCPCOL_Log.fWD_log_Str(new WDChaineA("Sortie inconditionnelle") , new WDEntier4(3));
			GWDCPCOL_Log.fWD_log_Str(new WDChaineA("Exécution du code de sortie utilisateur si défini") , new WDEntier4(3));

			// There is no confirmation on this path; the registered close procedure runs, and the
			// program is then aborted through the common helper.
			fWD_onClose_Do();


			GWDCPCOL_Log.fWD_log_Str(new WDChaineA("FinProgramme (#EXECUTE_CODE_SORTIE_OUI)") , new WDEntier4(3));

			GWDCPCOL__Commun.fWD_application_Ou_Service_Avorte_Sans_Message(new WDBooleen(true));
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_sortie_Temporisee_ReStart(WDObjet vWD_Param_nDélai, WDObjet vWD_Param_sNomChampAFermer, WDObjet vWD_Param_sTitre)
	{
		ms_instance.initExecProcGlobale("Sortie_Temporisée_ReStart");
		try
		{
			vWD_Param_nDélai = WDParametre.traiterParametre(vWD_Param_nDélai, 1, true, 8);
			vWD_Param_sNomChampAFermer = WDParametre.traiterParametre(vWD_Param_sNomChampAFermer, 2, true, 19);
			vWD_Param_sTitre = WDParametre.traiterParametre(vWD_Param_sTitre, 3, true, 19);

			GWDCPCOL_Log.fWD_log_Str(new WDChaineA("$$$ Sortie temporisée et redémarrage de l'application") , new WDEntier4(4));
			// The control is looked up by its name as a string, and only a control that exists has
			// its state property changed.
			if (WDAPIDivers.champExiste(vWD_Param_sNomChampAFermer.getString()).getBoolean())
			{

				WDIndirection.get(vWD_Param_sNomChampAFermer.getString(), 1).setProp(EWDPropriete.PROP_ETAT, 1);
			}

			// A non-zero length is taken as true, so an empty title leaves the next window title
			// unchanged.
			if ((WDAPIChaine.taille(vWD_Param_sTitre).getBoolean()))
			{
				WDAPIFenetre.titreSuivant(vWD_Param_sTitre.getString());
			}

			WDAPIDialogue.info("L'application va se TERMINER\r\nVous devez la RELANCER manuellement pour continuer");

			// Both branches take the same unconditional exit, which runs the on-close procedure
			// before aborting.
			if (GWDCPCOL__Commun.vWD_gbExecSurTerminal.getBoolean())
			{
				fWD_sortie_Inconditionnelle();
			}
			else
			{
				fWD_sortie_Inconditionnelle();
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_onClose_Set(WDObjet vWD_Param_sNomProc)
	{
		ms_instance.initExecProcGlobale("OnClose_Set");
		try
		{

			vWD_Param_sNomProc = WDParametre.traiterParametre(vWD_Param_sNomProc, 1, true, 19);

			// CODE DE DEBUG :
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("OnClose_Set : Début") , vWD_gbSystem_Android_Traces_Actives);
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("sProcName = ") .opPlus( vWD_Param_sNomProc) , vWD_gbSystem_Android_Traces_Actives);

			// A later call replaces the stored name, and an empty name turns off the on-close
			// step.
			vWD_gsOnCloseProc.setValeur(vWD_Param_sNomProc);

			// CODE DE DEBUG :
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("OnClose_Set : Fin") , vWD_gbSystem_Android_Traces_Actives);
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static void fWD_onClose_Do()
	{
		ms_instance.initExecProcGlobale("OnClose_Do");
		try
		{

			// CODE DE DEBUG :
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("OnClose_Do : Début") , vWD_gbSystem_Android_Traces_Actives);

			// Only a non-empty name is executed, and the program runs the procedure found under
			// that name at that moment.
			if (vWD_gsOnCloseProc.opDiff(""))
			{
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("OnClose_Do : Exécution de la procédure : ") .opPlus( vWD_gsOnCloseProc) , new WDBooleen(3));
				WDAPIVM.executeTraitement(vWD_gsOnCloseProc, 10);
			}
			else
			{
				// CODE DE DEBUG :
				GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("OnClose_Do :Pas de procédure définie") , new WDBooleen(3));
			}

			// CODE DE DEBUG :
			GWDCPCOL__Commun.fWD_trace_Str(new WDChaineA("OnClose_Do : Fin") , vWD_gbSystem_Android_Traces_Actives);
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static WDObjet fWD_get_Prog_Version(WDObjet vWD_Param_bFichierAPK)
	{
		ms_instance.initExecProcGlobale("Get_Prog_Version");
		try
		{
			final WDObjet vWD_Retour_sRésultat = new WDChaineA();

			// Fills the shared APK info structure in GWDCPCOL__Commun as a side effect, so other
			// code reading it sees these values afterwards.
			GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sVersion.setValeur(WDAPIExe.exeInfo("VERSION"));

			if (WDAPIVM.enModeSimulateurAndroid().getBoolean())
			{
				GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sFichier.setValeur(WDAPIVM.projetInfo(0));
				// In the simulator the path is built from the executable folder, the project name
				// and ".apk". For project XFT, that gives the folder plus "XFT.apk".
				GWDCPCOL__Commun.vWD_gstAPK_Info_Local.checkType(GWDCST_APK_Info.class) .mWD_sPath.setValeur(WDAPIChaine.completeRep(WDAPIFichier.fRepExe().getString()).opPlus( GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sFichier) .opPlus( ".apk"));
			}
			else
			{
				// On a device the path comes from the executable's own name, and the file name is
				// extracted from that path.
				GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sPath.setValeur(WDAPIExe.exeInfo("Nom"));
				GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sFichier.setValeur(WDAPIFichier.fExtraitChemin( GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sPath.getString(), 4));
			}

			if (vWD_Param_bFichierAPK.getBoolean())
			{
				vWD_Retour_sRésultat.setValeur((GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sFichier .opPlus(" :  v ") .opPlus( GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sVersion)));
			}
			else
			{
				vWD_Retour_sRésultat.setValeur((new WDChaineA("v ") .opPlus(  GWDCPCOL__Commun.vWD_gstAPK_Info_Local .checkType(GWDCST_APK_Info.class) .mWD_sVersion)));
			}

			return(vWD_Retour_sRésultat);
		}
		finally
		{
			finExecProcGlobale();
		}
	}





	public static String JAVA_GetDeviceInfo()
	{
		String MANUFACTURER = android.os.Build.MANUFACTURER;
		String MODEL = android.os.Build.MODEL;
		String BRAND=android.os.Build.BRAND;
		String PRODUCT=android.os.Build.PRODUCT;
		String BOARD=android.os.Build.BOARD;
		String BOOTLOADER=android.os.Build.BOOTLOADER;
		String CPU_ABI=android.os.Build.CPU_ABI;
		String CPU_ABI2=android.os.Build.CPU_ABI2;
		String DEVICE=android.os.Build.DEVICE;
		String DISPLAY=android.os.Build.DISPLAY;
		String FINGERPRINT=android.os.Build.FINGERPRINT;
		String HARDWARE=android.os.Build.HARDWARE;
		String HOST=android.os.Build.HOST;
		String ID=android.os.Build.ID;
		String RADIO=android.os.Build.RADIO;
		String SERIAL=android.os.Build.SERIAL;
		String TAGS=android.os.Build.TAGS;
		String TYPE=android.os.Build.TYPE;
		String USER=android.os.Build.USER;


		// The comparison is case-sensitive. With manufacturer "XY" and model "XY-100", only
		// "XY-100" is returned, in its original case.
		if (MODEL.startsWith(MANUFACTURER))
		{
			return MODEL;
		}

	    // In every other case the whole field list is returned in upper case, labels included.
	    return ("manufacturer: "+MANUFACTURER
				+ "; model: "+MODEL
				+ "; brand: "+BRAND
				+ "; product: "+PRODUCT
				+ "; board:"+BOARD
				+ "; bootloader: "+BOOTLOADER
				+ "; cpu_abi: "+CPU_ABI
				+ "; cpu_abi2: "+CPU_ABI2
				+ "; device: "+DEVICE
				+ "; display: "+DISPLAY
				+ "; fingerprint: "+FINGERPRINT
				+ "; hardware: "+HARDWARE
				+ "; host: "+HOST
				+ "; id: "+ID
				+ "; radio: "+RADIO
				+ "; serial: "+SERIAL
				+ "; tags: "+TAGS
				+ "; type: "+TYPE
				+ "; user: "+USER
		    ).toUpperCase();
	}
	public static String JAVA_Get_Model()
	{
		return android.os.Build.MODEL;
	}

	// ----------------------------------------------------------------------------
	// Cette fonction n'utilise que la fonction fWD_wait_10ms
	// ----------------------------------------------------------------------------

	public static void fWD_wait_Centieme_de_Sec_By_Timer(WDObjet vWD_Param_nCentièmeDeSec)
	{
		ms_instance.initExecProcGlobale("Wait_Centième_de_Sec_By_Timer");
		try
		{
			// The count is passed on unchanged, and none of this collection's timers or stop flags
			// are touched.
			GWDCPCOL_System.fWD_wait_10ms(vWD_Param_nCentièmeDeSec );
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	public static WDObjet fWD_aPK_Installe(WDObjet vWD_Param_sNomAPK, WDObjet vWD_Param_bFermeFenetre)
	{
		ms_instance.initExecProcGlobale("APK_Installe");
		try
		{
			final WDObjet vWD_Retour_nResultat = new WDBooleen();

			vWD_Param_sNomAPK = WDParametre.traiterParametre(vWD_Param_sNomAPK, 1, true, 19);
			vWD_Param_bFermeFenetre = WDParametre.traiterParametre(vWD_Param_bFermeFenetre, 2, true, 1);


			// The APK is opened with its associated application only on a real Android device, not
			// in the simulator, where the result stays false.
			if ((WDAPIVM.enModeAndroid().getBoolean() & !WDAPIVM.enModeSimulateur().getBoolean()))
			{
				if (WDAPIDiversSTD.lanceAppliAssociee(vWD_Param_sNomAPK.getString()).opEgal(false, 0))
				{
					GWDCPCOL__Commun.fWD_message_Popup((new WDChaineA("Ne peut installer le fichier APK [") ) .opPlus( vWD_Param_sNomAPK) .opPlus( "]"), new WDBooleen(true));
				}
				else
				{
					vWD_Retour_nResultat.setValeur(true);
				}
			}


			// The window is closed whenever the flag is set, whether or not the install could be
			// started.
			if (vWD_Param_bFermeFenetre.getBoolean())
			{
				WDAPIFenetre.ferme();
			}

			return(vWD_Retour_nResultat);
		}
		finally
		{
			finExecProcGlobale();
		}
	}



	//FR	Execute un ping (ICMP) pour tester la liaison vers le host demandé
	//EN	Exec a ping (ICMP) to test connection toward requested host
	//FR	En entrée host, une IP ou un nom de machine, et le timeout pour la réponse en millisecondes
	//EN	Input host, IP or DNS name, and time out for answer in milliseconds
	//FR	En sortie, un entier correspondant à l'erreur 0 si connecté, autre si problème ping
	//EN	Output, an integer corresponding to error code : 0 is connected, not zero if problem while ping
	public static int JAVA_Ping(String host,int timeout)
	{
		InetAddress addr = null;
		try
		{
			// A host that cannot be resolved returns 2 before any reachability test.
			addr=InetAddress.getByName(host);
		}
		catch (UnknownHostException e)
		{
			return 2;
		}
		boolean reachable = false;
		try
		{
			// isReachable may try a TCP connection when ICMP is not allowed. A negative timeout
			// throws, and that exception is caught below.
			reachable = addr.isReachable(timeout);
		}
		catch (Exception e)
		{
			return 3;
		}
		// A host that does not answer within the timeout and an exception during the test both
		// give 3, so the caller cannot tell them apart.
		return (reachable)?0:3;
	}








	public static boolean ANDROID_InternetConnecté() {
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns true only when an active network exists and is both available and connected.
		// This reports the local link state and does not test any remote host, which is what
		// JAVA_Ping is for.
		return (cm.getActiveNetworkInfo() != null && cm
				.getActiveNetworkInfo().isAvailable() && cm
				.getActiveNetworkInfo().isConnected());
	}


}
