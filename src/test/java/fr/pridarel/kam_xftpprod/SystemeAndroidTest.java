/*
 * Exercises the program's Android system procedures under Robolectric, after Programme.demarre and
 * with FEN_INTRO open; that window's activity records the intents the procedures start and whether
 * they finish it. Packages are registered in the shadow package manager, with APK files in a JUnit
 * temporary folder. Results are read back from the shown dialogs and toasts, from the program's
 * log file, from the scheduled alarms and from the Robolectric clock. Dialog answers are queued on
 * the main looper before the call that shows the dialog.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Set;
import java.util.function.IntConsumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Java_Android;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_System;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_System_Android;
import fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod;

/** The Android system procedures, with the first window open behind the access check. */
@RunWith(RobolectricTestRunner.class)
public class SystemeAndroidTest {

	/**
	 * The rule creates a new folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * FEN_INTRO's activity, on which started intents and finishing are checked.
	 */
	private Activity fenetre;
	/**
	 * APK paths set by installeLesTrois.
	 */
	private String releve, vci, meteo;

	@Before
	public void demarre() throws Exception {
		Programme.demarre();
		WDAPIFenetre.ouvre("FEN_INTRO");
		fenetre = GWDPKam_XFTPprod.getInstance().mWD_FEN_INTRO.getActivite();
	}

	/** Installs a package with a launcher activity whose APK is a real file at the given place. */
	private String installe(String nom, String chemin) throws Exception {
		// chemin is relative to the temporary folder; creating the parents lets nested paths work.
		File apk = new File(dossier.getRoot(), chemin);
		apk.getParentFile().mkdirs();
		// A small file, so the APK path exists on disk.
		Files.write(apk.toPath(), new byte[] {'P', 'K'});
		PackageInfo pi = new PackageInfo();
		pi.packageName = nom;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = nom;
		// Both source paths point to the file that was just written.
		pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apk.getPath();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).installPackage(pi);
		// An activity named <package>.Principale with a MAIN/LAUNCHER filter, which is what
		// launching by package name finds.
		ComponentName activite = new ComponentName(nom, nom + ".Principale");
		shadowOf(pm).addActivityIfNotPresent(activite);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(activite, f);
		return apk.getPath();
	}

	private void installeLesTrois() throws Exception {
		// Two package names carry the filter word; of those, only outil's path contains "vci", and
		// meteo matches neither filter.
		releve = installe("com.kamstrup.releve", "Kamstrup/releve.apk");
		vci = installe("com.kamstrup.outil", "kamstrup_vci/outil.apk");
		meteo = installe("org.exemple.meteo", "autres/meteo.apk");
	}

	private static String journal() throws Exception {
		// Reads the first file that listFiles returns, so the logs folder is expected to hold this
		// run's single log; ISO-8859-1 turns every byte into one char.
		File[] f = new File(Programme.racine(), "kamstrup/kam_xftpprod/logs").listFiles();
		return new String(Files.readAllBytes(f[0].toPath()), StandardCharsets.ISO_8859_1);
	}

	private static int entetes() throws Exception {
		// The -1 limit keeps trailing empty pieces, so pieces minus one counts every header,
		// including one at the very end: "xApplication.Nom.yApplication.Nom." gives 3 pieces and
		// so 2.
		return journal().split("Application\\.Nom\\.", -1).length - 1;
	}

	/** The lines of a list, each ended by CRLF. */
	private static Set<String> lignes(String liste) {
		// Fails if the last line has no CRLF; Set.of throws on a repeated line, so duplicates fail
		// as well.
		assertTrue(liste, liste.endsWith("\r\n"));
		return Set.of(liste.split("\r\n"));
	}

	@Test
	public void lesListesDApkFiltrentEtLEnumerationLanceLaBonne() throws Exception {
		installeLesTrois();
		String tous = GWDCPCOL_Java_Android.JAVA_APK_Enumerate_All();
		// Each entry is the package name followed directly by its path, then CRLF.
		assertTrue(tous, tous.contains("com.kamstrup.releve" + releve + "\r\n") && tous.contains("org.exemple.meteo" + meteo + "\r\n"));
		assertTrue(GWDCPCOL_Java_Android.JAVA_APK_Enumerate_All_Path().contains(meteo + "\r\n"));
		// The path filter ignores case: "KAMSTRUP" matches both the Kamstrup/ and the
		// kamstrup_vci/ paths.
		assertEquals(Set.of(releve, vci), lignes(GWDCPCOL_Java_Android.JAVA_APK_Enumerate_All_Path_Filtered("KAMSTRUP")));
		assertTrue(GWDCPCOL_Java_Android.JAVA_APK_Get_List_Installed().contains("org.exemple.meteo\r\n"));
		Set<String> noms = Set.of("com.kamstrup.releve", "com.kamstrup.outil");
		assertEquals(noms, lignes(GWDCPCOL_Java_Android.JAVA_APK_Get_List_Installed_Filtered("kamstrup")));
		assertEquals(noms, lignes(GWDCPCOL_Java_Android.fWD_wD_APK_Kamstrup_List_All_Name(new WDChaineA("kamstrup")).getString()));
		// A single match comes back without a trailing CRLF.
		assertEquals("com.kamstrup.outil", GWDCPCOL_Java_Android.fWD_wD_APK_Kamstrup_List_All_Name(new WDChaineA("OUTIL")).getString());
		// By path, "vci" matches only outil; the result is the name followed by the path.
		assertEquals("com.kamstrup.outil" + vci, GWDCPCOL_Java_Android.fWD_wD_APK_Kamstrup_List_All_Path(new WDChaineA("vci")).getString());
		assertEquals("", GWDCPCOL_Java_Android.fWD_wD_APK_Kamstrup_List_All_Path(new WDChaineA("meteo")).getString());

		// Each "kamstrup" APK is shown; only the one without "vci" in its path is launched.
		GWDCPCOL_System_Android.JAVA_APK_Enumerate();
		String montres = Programme.textesMontres().toString();
		assertTrue(montres, montres.contains(releve + "\r\ncom.kamstrup.releve") && montres.contains(vci + "\r\ncom.kamstrup.outil"));
		assertFalse(montres, montres.contains(meteo));
		// Only one launch is recorded; the second read is null.
		Intent lance = shadowOf(fenetre).getNextStartedActivity();
		assertEquals(new ComponentName("com.kamstrup.releve", "com.kamstrup.releve.Principale"), lance.getComponent());
		assertNull(shadowOf(fenetre).getNextStartedActivity());
	}

	@Test
	public void lancementEtInstallationParCheminOuParNom() throws Exception {
		installeLesTrois();
		// The return is 1 for an installed package and 3 for an unknown one.
		assertEquals(1, GWDCPCOL_Java_Android.JAVA_APK_Run("org.exemple.meteo"));
		assertEquals("org.exemple.meteo", shadowOf(fenetre).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(3, GWDCPCOL_Java_Android.JAVA_APK_Run("org.absent"));
		// The System_Android variant reports the missing package in a message rather than by
		// return value.
		GWDCPCOL_System_Android.JAVA_APK_Run("org.absent");
		assertTrue(Programme.textesMontres().contains("getPackageManager (org.absent) est NULL"));

		// One match gives its path, none or several give "".
		assertEquals(releve, GWDCPCOL_Java_Android.fWD_wD_APK_Kamstrup_Get_Path_From_Name(new WDChaineA("releve")).getString());
		assertEquals("", GWDCPCOL_Java_Android.fWD_wD_APK_Kamstrup_Get_Path_From_Name(new WDChaineA("kamstrup")).getString());

		// Installing starts a VIEW intent on the APK file with the package-archive type; false
		// leaves the window open.
		assertTrue(GWDCPCOL_Java_Android.fWD_wD_APK_Installe_By_Name(new WDChaineA("releve"), new WDBooleen(false)).getBoolean());
		Intent installe = shadowOf(fenetre).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installe.getAction());
		assertEquals(releve, installe.getData().getPath());
		assertEquals("application/vnd.android.package-archive", installe.getType());
		assertFalse(GWDCPCOL_Java_Android.fWD_wD_APK_Installe_By_Name(new WDChaineA("absente"), new WDBooleen(true)).getBoolean());
		assertTrue(Programme.textesMontres().toString().contains("L'application [absente] n'est pas installée sur le terminal mobile"));
		String perdu = new File(dossier.getRoot(), "perdu.apk").getPath();
		// This path has no file on disk, so the install is refused with a message.
		assertFalse(GWDCPCOL_Java_Android.fWD_wD_APK_Installe_By_Path(new WDChaineA(perdu), new WDBooleen(false)).getBoolean());
		assertTrue(Programme.textesMontres().toString().contains("Ne peut installer le fichier APK [" + perdu + "]"));
		assertFalse(fenetre.isFinishing());

		// With true, the window is finished once the install intent has been started.
		assertTrue(GWDCPCOL_System_Android.fWD_aPK_Installe(new WDChaineA(meteo), new WDBooleen(true)).getBoolean());
		assertEquals(meteo, shadowOf(fenetre).getNextStartedActivity().getData().getPath());
		assertTrue(fenetre.isFinishing());
	}

	@Test
	public void appareilVersionPingReseauEtRedemarrage() throws Exception {
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("Acme Terrain 2");
		// The Java_Android variant replaces spaces with underscores; System_Android keeps them.
		assertEquals("Acme_Terrain_2", GWDCPCOL_Java_Android.JAVA_Get_Model());
		assertEquals("Acme Terrain 2", GWDCPCOL_System_Android.JAVA_Get_Model());
		// When the model starts with the manufacturer, the model alone comes back; with T2 the
		// long form comes back, manufacturer upper-cased.
		assertEquals("Acme Terrain 2", GWDCPCOL_Java_Android.JAVA_GetDeviceInfo());
		ShadowBuild.setModel("T2");
		assertTrue(GWDCPCOL_Java_Android.JAVA_GetDeviceInfo().startsWith("MANUFACTURER: ACME; MODEL: T2; BRAND: "));
		assertTrue(GWDCPCOL_System_Android.JAVA_GetDeviceInfo().startsWith("MANUFACTURER: ACME; MODEL: T2; BRAND: "));

		String apk = new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).getName();
		// With true, the APK file name without its extension and " :  " come before the version.
		assertEquals(apk.substring(0, apk.lastIndexOf('.')) + " :  v 1.2.19.0",
				GWDCPCOL_System_Android.fWD_get_Prog_Version(new WDBooleen(true)).getString());
		assertEquals("v 1.2.19.0", GWDCPCOL_System_Android.fWD_get_Prog_Version(new WDBooleen(false)).getString());

		// 0 for a reachable loopback, by address or by name.
		assertEquals(0, GWDCPCOL_System_Android.JAVA_Ping("127.0.0.1", 2000));
		assertEquals(0, GWDCPCOL_System_Android.JAVA_Ping("localhost", 2000));

		// Restart: the alarm that relaunches the window is set, then the process exits (stopped here).
		// The window's own launch flags are no pending-intent flags.
		fenetre.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AlarmManager alarmes = (AlarmManager) fenetre.getSystemService(Context.ALARM_SERVICE);
		SecurityManager avant = System.getSecurityManager();
		// Allows every permission but turns exit into an exception, so the JVM keeps running and
		// the exit code can be checked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int code) {
				throw new SecurityException("exit " + code);
			}
		});
		try {
			// Both restart variants go through the same checks on the alarm they leave.
			for (IntConsumer redemarre : List.<IntConsumer>of(GWDCPCOL_Java_Android::JAVA_Restart, GWDCPCOL_System_Android::JAVA_Restart)) {
				long avantAppel = System.currentTimeMillis();
				try {
					redemarre.accept(500);
				} catch (SecurityException e) {
					assertEquals("exit 2", e.getMessage());
				}
				long apresAppel = System.currentTimeMillis();
				ShadowAlarmManager.ScheduledAlarm alarme = shadowOf(alarmes).getNextScheduledAlarm();
				assertEquals(AlarmManager.RTC, alarme.getType());
				// The trigger time is read during the call, so it must lie between the time before
				// the call plus 500 and the time after it plus 500.
				assertTrue(alarme.getTriggerAtMs() >= avantAppel + 500 && alarme.getTriggerAtMs() <= apresAppel + 500);
				assertEquals(fenetre.getComponentName(), shadowOf(alarme.operation).getSavedIntent().getComponent());
				// The pending intent has to be immutable, whatever flags the window's intent
				// carries.
				assertTrue(shadowOf(alarme.operation).isImmutable());
			}
		} finally {
			System.setSecurityManager(avant);
		}
	}

	@Test
	public void lesAttentesDurentLeurTemps() {
		// The Robolectric clock moves only by the waits themselves, so each difference is exact:
		// 25 gives 250 ms.
		long t = SystemClock.uptimeMillis();
		GWDCPCOL_System.fWD_wait_10ms(new WDEntier4(25));
		assertEquals(250, SystemClock.uptimeMillis() - t);
		t = SystemClock.uptimeMillis();
		GWDCPCOL_System.fWD_wait_Sec(new WDEntier4(2));
		assertEquals(2000, SystemClock.uptimeMillis() - t);
		for (int i = 0; i < 2; i++) { // the timer's end lets the next wait start again
			t = SystemClock.uptimeMillis();
			GWDCPCOL_System_Android.fWD_wait_Sec_By_Timer(new WDReel(0.5));
			assertEquals(500, SystemClock.uptimeMillis() - t);
			t = SystemClock.uptimeMillis();
			GWDCPCOL_System_Android.fWD_wait_10ms_ByTimer(new WDEntier4(40));
			assertEquals(400, SystemClock.uptimeMillis() - t);
		}
		t = SystemClock.uptimeMillis();
		GWDCPCOL_System_Android.fWD_yeld_By_Timer();
		// The timer-based yield takes 300 ms of clock time.
		assertEquals(300, SystemClock.uptimeMillis() - t);
	}

	private static void repondra(int bouton) {
		// The click runs only when the main looper next handles messages, so the dialog being
		// tested must already be shown by then.
		new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick());
	}

	@Test
	public void sortieConfirmeeSelonLaReponseAvecLaProcedureDeFermeture() throws Exception {
		// Names a procedure to run when the program exits; running it adds one header to the log.
		GWDCPCOL_System_Android.fWD_onClose_Set(new WDChaineA("COL_Log.Log_Header"));
		int n = entetes();
		repondra(DialogInterface.BUTTON_NEGATIVE);
		GWDCPCOL_System_Android.fWD_sortie();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Demande de confirmation ?", shadowOf(question).getTitle());
		assertEquals("Voulez-vous fermer l'application Kam_XFTPprod", shadowOf(question).getMessage());
		assertFalse(fenetre.isFinishing());
		// A negative answer neither closes the window nor runs the procedure.
		assertEquals(n, entetes());
		repondra(DialogInterface.BUTTON_POSITIVE);
		GWDCPCOL_System_Android.fWD_sortie();
		assertTrue(fenetre.isFinishing());
		// A positive answer finishes the window and runs the procedure once.
		assertEquals(n + 1, entetes());
	}

	@Test
	public void sortieSansConfirmationNiProcedure() throws Exception {
		GWDCPCOL_System_Android.fWD_onClose_Set(new WDChaineA("COL_Log.Log_Header"));
		// An empty name clears the procedure set just before, so exiting runs nothing and logs
		// that fact.
		GWDCPCOL_System_Android.fWD_onClose_Set(new WDChaineA(""));
		int n = entetes(), dialogues = ShadowDialog.getShownDialogs().size();
		// With false, the program exits without asking, so no new dialog is shown.
		GWDCPCOL_System_Android.fWD_sortie(new WDBooleen(false));
		assertTrue(fenetre.isFinishing());
		assertEquals(dialogues, ShadowDialog.getShownDialogs().size());
		assertEquals(n, entetes());
		assertTrue(journal().contains("OnClose_Do :Pas de procédure définie"));
	}

	@Test
	public void sortieTemporiseePuisInconditionnelle() throws Exception {
		GWDCPCOL_System_Android.fWD_onClose_Set(new WDChaineA("COL_Log.Log_Header"));
		int n = entetes();
		// Shows an information dialog with the given title, logs the exit, runs the procedure and
		// finishes the window without asking.
		GWDCPCOL_System_Android.fWD_sortie_Temporisee_ReStart(new WDEntier4(5), new WDChaineA("FEN_INTRO"), new WDChaineA("Redémarrage"));
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Redémarrage", shadowOf(info).getTitle());
		assertEquals("L'application va se TERMINER\r\nVous devez la RELANCER manuellement pour continuer", shadowOf(info).getMessage());
		assertTrue(journal().contains("Sortie inconditionnelle"));
		assertEquals(n + 1, entetes());
		assertTrue(fenetre.isFinishing());
	}
}
