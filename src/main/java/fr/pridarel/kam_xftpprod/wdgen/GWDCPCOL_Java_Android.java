/*
 * Static helper procedures for the Android app: they launch, list, locate and install packages
 * through the Android PackageManager, describe the device, and can restart the app. The plain Java
 * methods return text or codes, with newline-separated lists ending each entry in "\r\n". The fWD_
 * procedures wrap those lists for the WD runtime: they split them line by line, keep entries
 * containing a fixed marker word, and pass matching paths to the installer. Each fWD_ procedure
 * opens with initExecProcGlobale on the shared singleton and always closes with finExecProcGlobale
 * in a finally block, so the two calls stay paired even on early return or exception.
 */
package fr.pridarel.kam_xftpprod.wdgen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.util.List;

public class GWDCPCOL_Java_Android extends WDCollProcAndroid {
	/**
	 * Single instance on which the runtime bookkeeping calls are made; the static procedures all
	 * go through it.
	 */
	private final static GWDCPCOL_Java_Android ms_instance = new GWDCPCOL_Java_Android();

	@Override
	public WDProjet getProjet() {
		return GWDPKam_XFTPprod.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble() {
		return GWDPKam_XFTPprod.getInstance();
	}

	public final static GWDCPCOL_Java_Android getInstance() {
		return ms_instance;
	}
	
	/**
	 * Declares no globals, but still brackets the empty block with initDeclarationCollection and
	 * finDeclarationCollection so the runtime sees a complete declaration phase.
	 */
	public static void init() {
		ms_instance.initDeclarationCollection();
		try {
		} finally {
			finDeclarationCollection();
		}
	}
		
	/**
	 * Same pairing for termination; the finally keeps finTerminaisonCollection running even though
	 * the block is empty.
	 */
	public static void term() {
		ms_instance.initTerminaisonCollection();
		try {
		} finally {
			finTerminaisonCollection();
		}		
	}

	// Fonction : _WD_APK_Run
	public static int JAVA_APK_Run(String packagename) {
		// Result codes: 3 when no launch intent exists for the package, 1 when startActivity
		// returned normally, 2 when the activity could not be found; 0 is never returned.
		int resultat = 0;
		Activity activity = getActiviteEnCours();
		PackageManager manager = activity.getPackageManager();
		// getLaunchIntentForPackage gives null when the package is not installed or has no
		// launcher entry, which is what selects code 3.
		Intent launchIntent = manager.getLaunchIntentForPackage(packagename); 
		if (launchIntent == null){ 
			resultat=3; 
		} else { 
			try { 	
				activity.startActivity(launchIntent);
				resultat = 1; 
			} catch (ActivityNotFoundException e){ 
				resultat = 2;
			} 
		}
		return (resultat);
	}		

	// Fonction : _WD_Get_Model
	public static String JAVA_Get_Model() {
			// Spaces become underscores, so a model "Pixel 7" is returned as "Pixel_7".
			return (android.os.Build.MODEL.replaceAll(" ", "_"));
	}

	/**
	 * Returns the bare model when it begins with the manufacturer, compared case-sensitively.
	 * Example: manufacturer "samsung", model "samsung X1" returns "samsung X1" unchanged.
	 * Otherwise it returns a long "key: value; " dump of every Build field, upper-cased.
	 */
	public static String JAVA_GetDeviceInfo(){
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String brand = android.os.Build.BRAND;
		String product = android.os.Build.PRODUCT;
		String board = android.os.Build.BOARD;
		String bootloader = android.os.Build.BOOTLOADER;
		String cpu_abi = android.os.Build.CPU_ABI;
		String cpu_abi2 = android.os.Build.CPU_ABI2;
		String device = android.os.Build.DEVICE;
		String display = android.os.Build.DISPLAY;
		String fingerPrint = android.os.Build.FINGERPRINT;
		String  hardware = android.os.Build.HARDWARE;
		String host = android.os.Build.HOST;
		String id = android.os.Build.ID;
		String radio = android.os.Build.RADIO;
		String  serial = android.os.Build.SERIAL;
		String  tags = android.os.Build.TAGS;
		String  type = android.os.Build.TYPE;
		String  user = android.os.Build.USER;
		
		String deviceInfo;

		if (model.startsWith(manufacturer)) {
			return(model);
		} else {
			deviceInfo = "manufacturer: "+manufacturer+"; model: "+model+"; brand: "+brand+"; product: "+product+"; board:"+board+"; bootloader: "+bootloader+"; cpu_abi: " +
					cpu_abi+"; cpu_abi2: "+cpu_abi2+"; device: "+device+"; display: "+display+"; fingerprint: "+fingerPrint+"; hardware: "+hardware+"; host: "+host+"; id: "+id+"; radio: "+radio+
					"; serial: "+serial+"; tags: "+tags+"; type: "+type+"; user: "+user;
		// Only this branch is upper-cased; the short model-only result keeps its original case.
		return(deviceInfo.toUpperCase());
		}
	}
	
	// Fonction : _WD_APK_Enumerate_All_Names
	public static String JAVA_APK_Enumerate_All_Names() {
		// Always returns an empty string.
		return ("");
	}
	
	// Fonction : _WD_APK_Enumerate_All
	public static String JAVA_APK_Enumerate_All(){
	    // Lists every activity that answers MAIN/LAUNCHER, so an app with two launcher activities
	    // appears twice. Each entry is the package name immediately followed by its APK path, with
	    // no separator between them, then "\r\n".
	    Activity activity = getCurrentActivity();
	    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    String apkList = "";
	    // Flags 0 means no extra match filtering; only the intent's action and category decide the
	    // result.
	    final List<ResolveInfo> packageList=activity.getPackageManager().queryIntentActivities(intent, 0);
	    if(packageList!=null) {
	        for (final ResolveInfo app: packageList){
	            String apkPath = app.activityInfo.applicationInfo.publicSourceDir.toString();
	            apkList = apkList + app.activityInfo.applicationInfo.packageName.toString()+apkPath+"\r\n";
	        }
	    } else  
			return("Erreur 2 : pkgAppsList est NULL");  		
	    return (apkList);
	}

	// Fonction : _WD_APK_Enumerate_All_Path
	public static String JAVA_APK_Enumerate_All_Path(){
	    // Same launcher query as JAVA_APK_Enumerate_All, but each line holds only the public APK
	    // path.
	    Activity activity = getCurrentActivity();
	    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    String apkList = "";
	    final List<ResolveInfo> packageList=activity.getPackageManager().queryIntentActivities(intent, 0);
	    if(packageList!=null) {
	        for (final ResolveInfo app: packageList){
	            String apkPath = app.activityInfo.applicationInfo.publicSourceDir.toString();
	            apkList = apkList + apkPath+"\r\n";
	        }
	    } else  
			return("Erreur 2 : pkgAppsList est NULL");  		
  
	    return (apkList);
	}

	// Fonction : _WD_APK_Enumerate_All_Path_Filter
	public static String JAVA_APK_Enumerate_All_Path_Filtered(String filtre){
	    // Keeps only paths containing filtre, compared after upper-casing both sides, so "Base"
	    // matches "/data/app/.../base.apk". An empty filtre matches every path, because
	    // contains("") is true.
	    Activity activity = getCurrentActivity();
	    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    String apkList = "";
	    final List<ResolveInfo> packageList = activity.getPackageManager().queryIntentActivities(intent, 0);
	    	
	    if(packageList!=null) {
	        for (final ResolveInfo app: packageList){
	            String apkPath = app.activityInfo.applicationInfo.publicSourceDir.toString();
	            if (apkPath.toUpperCase().contains(filtre.toUpperCase())) {
	            apkList = apkList + apkPath+"\r\n";
	            }
	        }
	    } else  
			return("Erreur 2 : pkgAppsList est NULL");  		
  
	    return (apkList);
	}
	
	// Fonction : _WD_APK_Get_List_Installed
	public static String JAVA_APK_Get_List_Installed(){
		// Lists every installed application, including those without a launcher activity, as one
		// package name per "\r\n"-terminated line. An empty list gives "".
		Context ctx = getContexteApplication();
		String packList = "";
		List<ApplicationInfo> installedApps =ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo pkgInfo : installedApps) {
			packList = packList + pkgInfo.packageName+"\r\n";
		} 
		return(packList);

	}

    /**
     * Like JAVA_APK_Get_List_Installed, but a package name is kept only if it contains filtre,
     * compared after upper-casing both sides.
     */
    public static String JAVA_APK_Get_List_Installed_Filtered(String filtre)
    {
		Context ctx = getContexteApplication();
		String packList = "";
	       PackageManager pm =  ctx.getPackageManager();
	        List<ApplicationInfo> packages = 
	                pm.getInstalledApplications(PackageManager.GET_META_DATA);        

	        for (ApplicationInfo packageInfo : packages) {
	        	if(filtre != ""){

	        		if (packageInfo.packageName.toUpperCase().contains(filtre.toUpperCase())) {
		        		packList = packList + packageInfo.packageName+"\r\n";
		        	}
	        	}
	        	else
	        	{
	        		packList = packList + packageInfo.packageName+"\r\n";
	        	}
	        	
	        }

	        return(packList);
    }
    
	// Fonction : _WD_Restart
	// Schedules a relaunch of the current activity after the given delay, then exits
	public static void JAVA_Restart(int ms) {
		Activity activity = getCurrentActivity();
		// The intent is copied from the one that started the current activity, so the relaunch
		// reopens the same screen with the same extras.
		Intent restartIntent = new Intent(activity.getIntent());
		// The pending intent reuses the current activity's intent, with request code 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, restartIntent,PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		// RTC uses wall-clock time and does not wake a sleeping device; ms = 500 fires about half
		// a second after this call.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + ms, pendingIntent);
		// Ends the process at once; the alarm is held by the system service, so it still fires and
		// relaunches the activity.
		System.exit(2);		
	}
							
	/**
	 * Returns true only on a real Android device, not the simulator, when the APK path could be
	 * opened by its associated application. In other modes nothing is launched and the result
	 * stays false. The window is closed whenever the close flag is set, whether or not the launch
	 * worked.
	 */
	public static WDObjet fWD_wD_APK_Installe_By_Path( WDObjet vWD_xStrAPKPath, WDObjet vWD_xbCloseKamstrupHMIMobile ){
		WDObjet vWD_xbInstalled = new WDBooleen();
		ms_instance.initExecProcGlobale("WD_APK_Installe_By_Path");
		try
		{
			// Normalises each argument by its position before use; both are then read only through
			// getValeur/getString.
			vWD_xStrAPKPath = WDParametre.traiterParametre(vWD_xStrAPKPath, 1, true, 19);
			vWD_xbCloseKamstrupHMIMobile = WDParametre.traiterParametre(vWD_xbCloseKamstrupHMIMobile, 2, true, 1);
			// Uses the non-short-circuit &, so both mode checks are always evaluated.
			if(  ( WDAPIVM.enModeAndroid().getBoolean() ) & ( !( WDAPIVM.enModeSimulateur().getBoolean() ) ) ){
				if(  WDAPIDiversSTD.lanceAppliAssociee( vWD_xStrAPKPath.getString() ).opEgal( false, 0 )  ){
					WDAPIDialogue.info( new WDChaineA("Ne peut installer le fichier APK [").opPlus(vWD_xStrAPKPath).opPlus("]").getString() );
				}
				else{
					vWD_xbInstalled.setValeur( true );
				}
			}
			if(  vWD_xbCloseKamstrupHMIMobile.getBoolean() ){
				WDAPIFenetre.ferme(  );
			}

		}
		finally {
			finExecProcGlobale();
		}
		return vWD_xbInstalled;
	}

	/**
	 * Splits the installed package list into lines and keeps those that contain both the marker
	 * word and the caller's filter. Kept names are joined with "\r\n".
	 */
	public static WDObjet fWD_wD_APK_Kamstrup_List_All_Name( WDObjet vWD_xstr_Filtre ){
		ms_instance.initExecProcGlobale("WD_APK_Kamstrup_List_All_Name");
		try
		{
			WDObjet vWD_xStr_All_App = new WDChaineA(  );
			WDObjet vWD_xStr_Result = new WDChaineA(  );
			vWD_xstr_Filtre = WDParametre.traiterParametre(vWD_xstr_Filtre, 1, true, 19);
			vWD_xStr_All_App.setValeur( JAVA_APK_Get_List_Installed( ) );
			IWDParcours parcoursVWD_xStrLine = null;
			try
			{
				// Walks the text one "\r\n"-separated piece at a time; the finally below releases
				// the walk even if the loop throws.
				parcoursVWD_xStrLine = WDParcoursSousChaine.pourTout(new WDChaineA(  ), null, null , vWD_xStr_All_App, "\r\n", 2);
				while( parcoursVWD_xStrLine.testParcours() ){
					if(  parcoursVWD_xStrLine.getVariableParcours().opEgal( "", 0 )  ){
						if(  WDAPIChaine.contient( parcoursVWD_xStrLine.getVariableParcours(), new WDChaineA("kamstrup"), 4 ).getBoolean()  ){
							vWD_xStr_Result.setValeur(vWD_xStr_Result.opPlus(parcoursVWD_xStrLine.getVariableParcours()).opPlus("\r\n"));
						}
						continue;
					}
					if(  ( WDAPIChaine.contient( parcoursVWD_xStrLine.getVariableParcours(), new WDChaineA("kamstrup"), 4 ).getBoolean() ) & ( WDAPIChaine.contient( parcoursVWD_xStrLine.getVariableParcours(), vWD_xstr_Filtre, 4 ).getBoolean() ) ){
						vWD_xStr_Result.setValeur(vWD_xStr_Result.opPlus(parcoursVWD_xStrLine.getVariableParcours()).opPlus("\r\n"));
					}

				}
			}
			finally {
				if ( parcoursVWD_xStrLine != null ) {
					parcoursVWD_xStrLine.finParcours();
				}
			}
			// With exactly one match, the trailing separator is stripped so a single name comes
			// back bare, e.g. "a.b\r\n" becomes "a.b". With several matches every line keeps its
			// "\r\n".
			if(  WDAPIChaine.chaineOccurrence( vWD_xStr_Result, new WDChaineA("\r\n") ).opEgal( 1, 0 ) ){
				vWD_xStr_Result.setValeur(WDAPIChaine.sansCaractere(vWD_xStr_Result.getString(),"\r\n"));
			}
			return vWD_xStr_Result;
		}
		finally {
			finExecProcGlobale();
		}
	}
							
	/**
	 * Acts only on paths containing the marker word. It first shows the path in an information
	 * box, with the APK name as its parameter, then launches the package unless the path also
	 * contains "vci".
	 */
	public static void fWD_wD_APK_Kamstrup_Enumerate_WDM_CallBack( WDObjet vWD_xStr_Path, WDObjet vWD_xStr_APK_Name ){
		ms_instance.initExecProcGlobale("WD_APK_Kamstrup_Enumerate_WDM_CallBack");
		try
		{
			vWD_xStr_Path = WDParametre.traiterParametre(vWD_xStr_Path, 1, false, 19);
			vWD_xStr_APK_Name = WDParametre.traiterParametre(vWD_xStr_APK_Name, 2, false, 19);
			if(  WDAPIChaine.contient( vWD_xStr_Path, new WDChaineA("kamstrup"), 4 ).getBoolean() ){
				WDAPIDialogue.info( vWD_xStr_Path.getString(), new String[]{vWD_xStr_APK_Name.getString()} );
				if(  ( WDAPIChaine.contient( vWD_xStr_Path, new WDChaineA("vci"), 4 ).opEgal( false, 0 ) )  ){
					JAVA_APK_Run( vWD_xStr_APK_Name.getString() );
				}
			}

		}
		finally {
			finExecProcGlobale();
		}
	}
							
	/**
	 * Works on JAVA_APK_Enumerate_All output, so each kept line is a package name run together
	 * with its APK path. A line is kept only if it contains the marker word and the filter.
	 */
	public static WDObjet fWD_wD_APK_Kamstrup_List_All_Path( WDObjet vWD_xstr_Filtre ){
		WDObjet vWD_xStr_Result = new WDChaineA(  );
		ms_instance.initExecProcGlobale("WD_APK_Kamstrup_List_All_Path");
		try
		{
			vWD_xstr_Filtre = WDParametre.traiterParametre(vWD_xstr_Filtre, 1, true, 19);
			WDObjet vWD_xStr_All_App = new WDChaineA( JAVA_APK_Enumerate_All(  ) );
			// Remplace returns a new string, which is not kept: the text is split as it was
			// enumerated, its lines already ending in a real CRLF.
			WDAPIChaine.remplace( vWD_xStr_All_App, new WDChaineA("\\r\\n"), new WDChaineA("\r\n") );
			IWDParcours parcoursVWD_xStrLine = null;
			try
			{
				parcoursVWD_xStrLine = WDParcoursSousChaine.pourTout(new WDChaineA(  ), null, null , vWD_xStr_All_App, "\r\n", 2);
				while( parcoursVWD_xStrLine.testParcours() ){
					if(  ( WDAPIChaine.contient( parcoursVWD_xStrLine.getVariableParcours(), new WDChaineA("kamstrup"), 4 ).getBoolean() ) & ( WDAPIChaine.contient( parcoursVWD_xStrLine.getVariableParcours(), vWD_xstr_Filtre, 4 ).getBoolean() ) ){
						vWD_xStr_Result.setValeur(vWD_xStr_Result.opPlus(parcoursVWD_xStrLine.getVariableParcours()).opPlus("\r\n"));
					}

				}
			}
			finally {
				if ( parcoursVWD_xStrLine != null ) {
					parcoursVWD_xStrLine.finParcours();
				}
			}
			// As in the name listing, a single match loses its trailing "\r\n"; several matches
			// are returned with their separators.
			if(  WDAPIChaine.chaineOccurrence( vWD_xStr_Result, new WDChaineA("\r\n") ).opEgal( 1, 0 ) ){
				vWD_xStr_Result.setValeur(WDAPIChaine.sansCaractere(vWD_xStr_Result.getString(),"\r\n"));
			}

		}
		finally {
			finExecProcGlobale();
		}
		return vWD_xStr_Result;
	}
							
	/**
	 * Uses the name as a substring filter on APK paths. Only a single match yields a path: two
	 * matching APKs give "" just as zero matches do.
	 */
	public static WDObjet fWD_wD_APK_Kamstrup_Get_Path_From_Name( WDObjet vWD_xStr_APK_Name ){
		ms_instance.initExecProcGlobale("WD_APK_Kamstrup_Get_Path_From_Name");
		try
		{
			WDObjet vWD_xStr_APK_Filter_Path = new WDChaineA(  );
			vWD_xStr_APK_Name = WDParametre.traiterParametre(vWD_xStr_APK_Name, 1, true, 19);
			vWD_xStr_APK_Filter_Path.setValeur( JAVA_APK_Enumerate_All_Path_Filtered( vWD_xStr_APK_Name.getString() ) );
			if(  WDAPIChaine.chaineOccurrence( vWD_xStr_APK_Filter_Path, new WDChaineA("\r\n") ).opEgal( 1, 0 ) ){
				return WDAPIChaine.sansCaractere(vWD_xStr_APK_Filter_Path.getString(),"\r\n");
			}
			else{
				return new WDChaineA( "" );
			}
		}
		finally {
			finExecProcGlobale();
		}
	}
							
	/**
	 * Resolves the APK path from the name, then installs as fWD_wD_APK_Installe_By_Path does.
	 */
	public static WDObjet fWD_wD_APK_Installe_By_Name( WDObjet vWD_xStr_APK_Name, WDObjet vWD_xbCloseKamstrupHMIMobile ){
		WDObjet vWD_xbInstalled = new WDBooleen();
		ms_instance.initExecProcGlobale("WD_APK_Installe_By_Name");
		try
		{
			WDObjet vWD_xStrAPKPath = new WDChaineA(  );
			WDObjet vWD_xStrMsg = new WDChaineA(  );
			vWD_xStr_APK_Name = WDParametre.traiterParametre(vWD_xStr_APK_Name, 1, true, 19);
			vWD_xbCloseKamstrupHMIMobile = WDParametre.traiterParametre(vWD_xbCloseKamstrupHMIMobile, 2, true, 1);
			vWD_xStrAPKPath.setValeur( fWD_wD_APK_Kamstrup_Get_Path_From_Name( vWD_xStr_APK_Name ) );
			vWD_xStrMsg.setValeur( new WDChaineA("L'application [").opPlus(vWD_xStr_APK_Name).opPlus("] n'est pas installée sur le terminal mobile") );
			// When no unique path is found, the message goes to a toast in widget mode on a device
			// and to a dialog otherwise. The procedure then returns false without closing the
			// window; finExecProcGlobale still runs through the finally.
			if(  vWD_xStrAPKPath.opEgal( "", 0 )  ){
				if(  ( WDAPIVM.enModeWidget().getBoolean() ) & ( !( WDAPIVM.enModeSimulateur().getBoolean() ) )  ){
					WDAPIToast.toastAffiche( vWD_xStrMsg.getString(), 1, 1, 1 );
				}
				else{
					WDAPIDialogue.info( vWD_xStrMsg.getString() );
				}
				return new WDBooleen( false );
			}
			// Non-short-circuit &, as in the by-path installer: a launch happens only on a real
			// Android device.
			if(  ( WDAPIVM.enModeAndroid().getBoolean() ) & ( !( WDAPIVM.enModeSimulateur().getBoolean() ) ) ){
				if(  WDAPIDiversSTD.lanceAppliAssociee( vWD_xStrAPKPath.getString() ).opEgal( false, 0 )  ){
					WDAPIDialogue.info( new WDChaineA("Ne peut installer le fichier APK [").opPlus(vWD_xStrAPKPath).opPlus("]").getString() );
				}
				else{
					vWD_xbInstalled.setValeur( true );
				}
			}
			if(  vWD_xbCloseKamstrupHMIMobile.getBoolean() ){
				WDAPIFenetre.ferme(  );
			}

		}
		finally {
			finExecProcGlobale();
		}
		return vWD_xbInstalled;
	}
	
	@Override
	protected String getNomCollection() {
		return ("COL_Java_Android");
	}

}
