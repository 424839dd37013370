/*
 * Drives the log procedures end to end on real files and reads the results back from disk. It
 * covers opening a log in a chosen folder, writing lines under debug levels and the authorisation
 * switch, switching files, preparing copies for sending and moving old logs into monthly zips. The
 * current path, directory, next switch time and list field are globals in GWDCPCOL_Log. So each
 * test starts with Programme.demarre() and takes the current file from courant() again after any
 * call that may switch it. The helpers decode ISO-8859-1, split on CRLF, strip the HORO prefix,
 * read INI keys by section and list zip entries sorted.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import android.os.Looper;
import android.widget.ListView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Debug;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Log;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL__Commun;

/** The log, tried on a folder of one's own, read back from the log files, the INI files and the zips. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

	/**
	 * The date-and-time prefix with its trailing " > " that timestamped lines start with.
	 */
	private static final String HORO = "\\d\\d/\\d\\d/\\d{4} @ \\d\\d:\\d\\d:\\d\\d > ";

	@Test
	public void leJournalSOuvreEcritSEnvoieEtSArchive() throws Exception {
		Programme.demarre();
		File rep = new File(Programme.racine(), "mes_logs");
		// The folder does not exist yet and is created. The file name is the application name plus
		// a 14-digit stamp.
		assertTrue(GWDCPCOL_Log.fWD_log_Init(s(rep.getPath()), s(""), s("essai"), s(".log")).getBoolean());
		File log = courant();
		assertEquals(rep, log.getParentFile());
		assertTrue(log.getName(), log.getName().matches("kam_xftpprod_\\d{14}\\.log"));
		// The folder is saved in the application INI with a trailing slash.
		assertEquals(rep.getPath() + "/", ini(appliIni(), "Logs", "Directory"));
		GWDCPCOL_Log.fWD_log_Str(s("bonjour"), n(3));
		List<String> lignes = lignes(log);
		assertTrue(lignes.toString(), lignes.get(1).matches(HORO + "Application\\.Nom\\.+ : kam_xftpprod"));
		assertTrue(lignes.toString(), lignes.get(4).matches(HORO + "Application\\.Mode\\.+ : ANDROID : Application"));
		assertTrue(lignes.toString(), lignes.get(lignes.size() - 1).matches(HORO + "bonjour"));

		// The file dates from January 2024, more than 30 days back, so it goes to
		// XFTP_Logs_2024_01.zip. The open log in the same folder stays, hence "1 of 2".
		File vieux = fichier(rep, "vieux.log", LocalDate.of(2024, 1, 15));
		File zips = new File(Programme.racine(), "zips");
		zips.mkdir();
		assertTrue(GWDCPCOL_Log.fWD_log_Transfere_Vers_Zip_Mensuel(s(rep.getPath()), s(zips.getPath() + "/"), s("XFTP"), n(30)).getBoolean());
		assertEquals(Arrays.asList("vieux.log"), entrees(new File(zips, "XFTP_Logs_2024_01.zip")));
		assertFalse(vieux.exists());
		assertTrue(derniere(log).endsWith("## 1 fichiers sur les 2 présents dans le répertoire ont été transférés dans le ZIP mensuel"));

		// The current log is closed with a forced-close line and renamed with the tag and a
		// 3-digit counter. The counter is kept as Suffixe in the project INI.
		GWDCPCOL_Log.fWD_log_Prepare_FTP(s("T1"));
		File envoye = new File(rep, log.getName().replace(".log", "_Log_T1.001"));
		assertTrue(Arrays.toString(rep.list()), envoye.isFile());
		assertTrue(sansHoro(lignes(envoye)).contains("$$$ Fermeture forcée du fichier LOG *** Envoi par TFTP $$$"));
		assertEquals("1", ini(projetIni(), "Log_Info", "Suffixe"));
	}

	@Test
	public void lesNiveauxLAutorisationEtLesFormesDeLignes() throws Exception {
		Programme.demarre();
		File log = courant();
		// At level 1 only the XCPT line passes, with its CRLF turned into a space. The error and
		// the level-3 lines are dropped.
		GWDCPCOL_Debug.fWD_set_Debug_Level(n(1));
		GWDCPCOL_Log.fWD_log_XCPT(s("a\r\nb"));
		GWDCPCOL_Log.fWD_log_Erreur(s("cachée"));
		GWDCPCOL_Log.fWD_log_Str(s("c1\r\nc2"), n(3));
		// Level 3 lets level-3 lines and errors through but drops level 4.
		GWDCPCOL_Debug.fWD_set_Debug_Level(n(3));
		GWDCPCOL_Log.fWD_log_Str(s("niveau 3"), n(3));
		GWDCPCOL_Log.fWD_log_Str(s("niveau 4"), n(4));
		GWDCPCOL_Log.fWD_log_Erreur(s("panne"));
		GWDCPCOL_Log.fWD_log_Buffer(s("AB\u00ff"), n(3), n(3));
		// The title line comes first, then each item with the given prefix.
		GWDCPCOL_Log.fWD_log_Liste(s("Titre"), s("-> "), s("un\r\ndeux"), n(3));
		// The first line keeps the timestamp, and later lines get 22 spaces and "> " with their
		// own spaces trimmed. Log_Str splits multi-line text the same way.
		GWDCPCOL_Log.fWD_log_Str_With_RC(s("l1\r\n  l2 "), n(3));
		GWDCPCOL_Log.fWD_log_Str(s("m1\r\nm2"), n(3));
		// The empty message gives a fully empty line with no timestamp, and Commit writes its text
		// raw.
		GWDCPCOL_Log.fWD_log_Str(s(""), n(3));
		GWDCPCOL_Log.fWD_log_Commit(s("brut"));
		// With logging refused, even level-1 lines are dropped, while Str_Allways still writes.
		GWDCPCOL_Log.fWD_log_Autorise(new WDBooleen(false));
		GWDCPCOL_Log.fWD_log_Str(s("refusé"), n(1));
		GWDCPCOL_Log.fWD_log_Str_With_RC(s("r1\r\nr2"), n(1));
		GWDCPCOL_Log.fWD_log_Str_Allways(s("toujours"));
		GWDCPCOL_Log.fWD_log_Autorise(new WDBooleen(true));
		// After level 255 is set, a level-3 multi-line message still appears.
		GWDCPCOL_Debug.fWD_set_Debug_Level(n(255));
		GWDCPCOL_Log.fWD_log_Str(s("m3\r\nm4"), n(3));
		List<String> l = lignes(log);
		// Starts at the XCPT line, so the header lines written at start-up don't count.
		l = l.subList(l.indexOf(l.stream().filter(x -> x.endsWith("### XCPT: a b")).findFirst().get()), l.size());
		assertEquals(Arrays.asList("### XCPT: a b", "niveau 3", "## ERR: panne", "41 42 FF", "Titre", "-> un", "-> deux", "l1",
				"                      > l2", "m1", "                      > m2", "", "brut", "toujours", "m3", "                      > m4"), sansHoro(l));
		assertTrue(l.toString(), l.get(1).matches(HORO + "niveau 3") && l.get(9).matches(HORO + "m1") && l.get(11).isEmpty() && l.get(12).equals("brut"));

		// The result holds 150 dashes, CRLF, a timestamp with a 2-digit year and hundredths, the
		// text and CRLF. Empty text gives only the dashes.
		String ts = GWDCPCOL_Log.fWD_log_TS(s(" fin")).getString();
		assertTrue(ts, ts.matches("-{150}\r\n\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d\\d fin\r\n"));
		assertEquals("-".repeat(150), GWDCPCOL_Log.fWD_log_TS(s("")).getString());
	}

	@Test
	public void leCheminLaCommutationLesNomsEtLesClesIni() throws Exception {
		Programme.demarre();
		File rep = new File(Programme.racine(), "autre/logs");
		// An explicit file name is used as given in a folder that gets created.
		assertTrue(GWDCPCOL_Log.fWD_log_Set_Path(s(rep.getPath()), s("fixe.log"), s(""), s("")).getBoolean());
		GWDCPCOL_Log.fWD_log_Str(s("ici"), n(3));
		// An empty folder returns true but keeps fixe.log as the current file.
		assertTrue(GWDCPCOL_Log.fWD_log_Set_Path(s(""), s(""), s("P"), s(".txt")).getBoolean());
		assertEquals(new File(rep, "fixe.log"), courant());
		assertEquals(rep.getPath() + "/", ini(appliIni(), "Logs", "Directory"));
		File unFichier = fichier(rep, "un_fichier", LocalDate.now());
		// A folder under a regular file can't be created, so both calls return false and the INI
		// keeps the previous folder.
		assertFalse(GWDCPCOL_Log.fWD_log_Set_Path(s(unFichier.getPath() + "/sous"), s(""), s(""), s("")).getBoolean());
		assertFalse(GWDCPCOL_Log.fWD_log_Init(s(unFichier.getPath() + "/sous"), s(""), s(""), s("")).getBoolean());
		assertEquals(rep.getPath() + "/", ini(appliIni(), "Logs", "Directory"));

		// An empty extension leaves the literal "#FILE_EXT_LOG" in the name.
		assertTrue(GWDCPCOL_Log.fWD_lOG_Name_Auto(s("P"), s("")).getString().matches("P_\\d{14}#FILE_EXT_LOG"));
		assertTrue(GWDCPCOL_Log.fWD_lOG_Name_Auto(s("P"), s(".txt")).getString().matches("P_\\d{14}\\.txt"));

		GWDCPCOL_Log.fWD_log_Set_Path(s(rep.getPath()), s("fixe.log"), s(""), s(""));
		// The reason is written to fixe.log, which is then closed. It also becomes the only line
		// of the new auto-named file.
		GWDCPCOL_Log.fWD_log_Reopen(s("bascule"));
		File nouveau = courant();
		assertTrue(nouveau.getName(), nouveau.getName().matches("kam_xftpprod_\\d{14}\\.log"));
		assertEquals(Arrays.asList("ici", "bascule"), sansHoro(lignes(new File(rep, "fixe.log"))));
		assertEquals(Arrays.asList("Fichier LOG commuté :  bascule"), sansHoro(lignes(nouveau)));

		// The send counter goes on from the INI and wraps after 999.
		Files.write(new File(projetIni()).toPath(), "[Log_Info]\r\nSuffixe=998\r\n".getBytes(StandardCharsets.ISO_8859_1));
		GWDCPCOL_Log.fWD_log_Set_Path(s(rep.getPath()), s("fixe.log"), s(""), s(""));
		// Every log in the folder is renamed. The counter read as 998 gives 999 for the first
		// file, then wraps to 001 for the next, and 1 is stored.
		GWDCPCOL_Log.fWD_log_Prepare_FTP(s("Z"));
		String[] noms = rep.list();
		Arrays.sort(noms);
		String n2 = nouveau.getName().replace(".log", "");
		List<String> attendus = new ArrayList<>(Arrays.asList("fixe_Log_Z.999", n2 + "_Log_Z.001", "un_fichier"));
		// Prepare_FTP may open a file whose name differs from the earlier one, and that file is
		// then expected as well.
		if (!courant().equals(nouveau)) {
			attendus.add(courant().getName());
		}
		attendus.sort(null);
		assertEquals(attendus, Arrays.asList(noms));
		assertEquals("1", ini(projetIni(), "Log_Info", "Suffixe"));

		// Init reads the switch hours and debug flag back from the INI file written here.
		Files.write(new File(appliIni()).toPath(), "[Logs]\r\nHoursBeforeSwitch=12\r\n[Debug]\r\nDebug=1\r\n".getBytes(StandardCharsets.ISO_8859_1));
		assertTrue(GWDCPCOL_Log.fWD_log_Init(s(rep.getPath()), s(""), s(""), s("")).getBoolean());
		assertEquals("12", ini(appliIni(), "Logs", "HoursBeforeSwitch"));
		assertFalse(GWDCPCOL_Log.fWD_log_Verify_AutoChange().getBoolean());
		// Moving the next-switch time back 12 hours makes the switch due, and Reopen sets a new
		// time.
		GWDCPCOL_Log.vWD_gnTsNextLogChange.setValeur(GWDCPCOL_Log.vWD_gnTsNextLogChange.opMoins(12 * 3600_000));
		assertTrue(GWDCPCOL_Log.fWD_log_Verify_AutoChange().getBoolean());
		GWDCPCOL_Log.fWD_log_Reopen(s("commutation"));
		assertFalse(GWDCPCOL_Log.fWD_log_Verify_AutoChange().getBoolean());
		assertEquals("1", ini(appliIni(), "Debug", "Debug"));
		// The debug flag is written to the INI at once.
		GWDCPCOL_Log.fWD_log_Set_Debug(new WDBooleen(false));
		assertEquals("0", ini(appliIni(), "Debug", "Debug"));
		GWDCPCOL_Log.vWD_gnNHoursLogSwitch.setValeur(6);
		GWDCPCOL_Log.vWD_gbDebug.setValeur(true);
		// term() writes the current globals back: 6 hours, debug on and the folder.
		GWDCPCOL_Log.term();
		assertEquals("6", ini(appliIni(), "Logs", "HoursBeforeSwitch"));
		assertEquals("1", ini(appliIni(), "Debug", "Debug"));
		assertEquals(rep.getPath() + "/", ini(appliIni(), "Logs", "Directory"));
	}

	@Test
	public void leZipMensuelNePrendQueLesJournauxAnciens() throws Exception {
		Programme.demarre();
		File rep = new File(Programme.racine(), "archives");
		rep.mkdir();
		File zips = new File(Programme.racine(), "zips");
		zips.mkdir();
		String cible = zips.getPath() + "/";
		// An empty folder and a missing one both return true, and no zip is made.
		assertTrue(GWDCPCOL_Log.fWD_log_Transfere_Vers_Zip_Mensuel(s(rep.getPath()), s(cible), s(""), n(30)).getBoolean());
		assertTrue(derniere(courant()).endsWith("=> Aucun fichier sur les 0 présents dans le répertoire n'a été transféré dans le ZIP mensuel"));
		assertTrue(GWDCPCOL_Log.fWD_log_Transfere_Vers_Zip_Mensuel(s(rep.getPath() + "/absent"), s(cible), s(""), n(30)).getBoolean());
		assertEquals(Arrays.asList(), liste(zips));

		// A zip that already exists keeps its entries when a.log is added to it.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(zips, "Logs_2024_01.zip")))) {
			z.putNextEntry(new ZipEntry("deja.log"));
		}
		fichier(rep, "a.log", LocalDate.of(2024, 1, 15));
		fichier(rep, "b.log", LocalDate.of(2024, 2, 10));
		// A file exactly 30 days old is zipped, one day newer stays, and e.txt is not a .log so it
		// stays and is not counted.
		LocalDate pivot = LocalDate.now().minusDays(30);
		fichier(rep, "c.log", pivot);
		fichier(rep, "d.log", pivot.plusDays(1));
		fichier(rep, "e.txt", LocalDate.of(2024, 1, 1));
		assertTrue(GWDCPCOL_Log.fWD_log_Transfere_Vers_Zip_Mensuel(s(rep.getPath()), s(cible), s(""), n(30)).getBoolean());
		assertEquals(Arrays.asList("a.log", "deja.log"), entrees(new File(zips, "Logs_2024_01.zip")));
		assertEquals(Arrays.asList("b.log"), entrees(new File(zips, "Logs_2024_02.zip")));
		// Each zip is named after the month of its file's date.
		assertEquals(Arrays.asList("c.log"), entrees(new File(zips, String.format("Logs_%d_%02d.zip", pivot.getYear(), pivot.getMonthValue()))));
		assertEquals(Arrays.asList("d.log", "e.txt"), liste(rep));
		assertTrue(derniere(courant()).endsWith("## 3 fichiers sur les 4 présents dans le répertoire ont été transférés dans le ZIP mensuel"));

		// A target that cannot be written: false, the error logged, the file kept.
		fichier(rep, "f.log", LocalDate.of(2024, 3, 1));
		// A missing target folder gives false and an XCPT line naming the zip, and f.log stays.
		assertFalse(GWDCPCOL_Log.fWD_log_Transfere_Vers_Zip_Mensuel(s(rep.getPath()), s(cible + "absent/"), s(""), n(30)).getBoolean());
		assertTrue(derniere(courant()), derniere(courant()).endsWith("### XCPT: Log_Transfère_Vers_Zip_Mensuel : Ne peut créer le fichier ZIP mensuel des logs ["
				+ cible + "absent/Logs_2024_03.zip]"));
		assertEquals(Arrays.asList("d.log", "e.txt", "f.log"), liste(rep));
	}

	@Test
	public void leJournalRempliUneListeOuverte() throws Exception {
		Programme.demarre();
		File rep = new File(Programme.racine(), "choix");
		rep.mkdir();
		WDAPIFenetre.ouvre("FEN_Sélecteur_De_Fichier", s(rep.getPath()));
		// Runs the main looper so the window and its list are built before use.
		shadowOf(Looper.getMainLooper()).idle();
		String nom = "FEN_Sélecteur_De_Fichier.LISTE_Fichiers";
		File logs = new File(GWDCPCOL_Log.vWD_gsLogDir.getString());
		List<String> avant = liste(logs);
		// An empty list writes no file.
		GWDCPCOL_Log.fWD_logToFile(s(nom), s("P"));
		assertEquals(avant, liste(logs));
		// Naming the list field makes log lines, raw ones included, also appear as checked rows in
		// it.
		GWDCPCOL_Log.vWD_gsLog_Liste.setValeur(nom);
		GWDCPCOL_Log.fWD_log_Str(s("vu"), n(3));
		GWDCPCOL_Log.fWD_log_Commit(s("brut"));
		shadowOf(Looper.getMainLooper()).idle();
		ListView vue = (ListView) ((WDChamp) WDIndirection.get(nom, 4)).getView();
		assertEquals(2, vue.getCount());
		assertTrue(String.valueOf(vue.getItemAtPosition(0)).matches(HORO + "vu"));
		assertEquals("brut", vue.getItemAtPosition(1));
		assertTrue(vue.isItemChecked(0) && vue.isItemChecked(1));
		assertEquals("brut", derniere(courant()));

		// The list's rows go to a file of their own in the log directory.
		GWDCPCOL_Log.fWD_logToFile(s(nom), s("P"));
		List<String> apres = liste(logs);
		apres.removeAll(avant);
		apres.remove(courant().getName());
		assertEquals(apres.toString(), 1, apres.size());
		// The name is the application name, the tag, 6 digits, an underscore and a space, then 6
		// digits.
		assertTrue(apres.get(0), apres.get(0).matches("kam_xftpprod_P_\\d{6}_ \\d{6}\\.LOG"));
		assertEquals(Arrays.asList(String.valueOf(vue.getItemAtPosition(0)), "brut"), lignes(new File(logs, apres.get(0))));
	}

	// ---- helpers

	private static WDObjet s(String v) {
		return new WDChaineA(v);
	}

	private static WDObjet n(int v) {
		return new WDEntier4(v);
	}

	/**
	 * Reads the global each time, since calls above may have switched the file.
	 */
	private static File courant() {
		return new File(GWDCPCOL_Log.vWD_gsLogPath.getString());
	}

	private static String appliIni() {
		return GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString();
	}

	private static String projetIni() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Kam_XFTPprod.ini").getPath();
	}

	/**
	 * The file's name is its content, and it is dated noon of the given day in the local zone. Its
	 * date is what sets which zips it goes to.
	 */
	private static File fichier(File rep, String nom, LocalDate date) throws IOException {
		File f = new File(rep, nom);
		Files.write(f.toPath(), nom.getBytes(StandardCharsets.ISO_8859_1));
		f.setLastModified(date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		return f;
	}

	private static List<String> lignes(File f) throws IOException {
		// String.split drops trailing empty strings, so a final CRLF adds no element while inner
		// empty lines stay.
		return Arrays.asList(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).split("\r\n"));
	}

	private static String derniere(File f) throws IOException {
		List<String> l = lignes(f);
		return l.get(l.size() - 1);
	}

	private static List<String> sansHoro(List<String> l) {
		List<String> r = new ArrayList<>();
		// Strips the timestamp only at the start, and leaves lines without one as they are.
		l.forEach(x -> r.add(x.replaceFirst("^" + HORO, "")));
		return r;
	}

	/**
	 * Keeps the last section header seen and returns the text after "key=" in the wanted section,
	 * or null if it is absent.
	 */
	private static String ini(String fichier, String section, String cle) throws IOException {
		String sec = "";
		for (String l : lignes(new File(fichier))) {
			if (l.startsWith("[")) {
				sec = l;
			} else if (sec.equals("[" + section + "]") && l.startsWith(cle + "=")) {
				return l.substring(cle.length() + 1);
			}
		}
		return null;
	}

	private static List<String> liste(File rep) {
		// Sorted, since File.list gives no fixed order.
		List<String> r = new ArrayList<>(Arrays.asList(rep.list()));
		r.sort(null);
		return r;
	}

	/**
	 * Entry names come back sorted so they can be compared as lists.
	 */
	private static List<String> entrees(File zip) throws IOException {
		List<String> r = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> r.add(e.getName()));
		}
		r.sort(null);
		return r;
	}
}
