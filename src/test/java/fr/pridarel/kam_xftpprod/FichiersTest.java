/*
 * Every case builds folders under the program root, with files whose content is their own name and
 * whose modification time is a chosen day at noon. It then calls a helper and checks the names
 * returned, the folder listing, the zip entries or the last log line. The log path comes from the
 * log collection's global, so these checks rely on the helpers writing their outcome lines to that
 * file.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Helpers_Files;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Log;

/** The file helpers, tried on folders of one's own holding files of known dates. */
@RunWith(RobolectricTestRunner.class)
public class FichiersTest {

	/**
	 * Today's date, used for files that must count as recent and to build the expected day and
	 * month stamps.
	 */
	private static final LocalDate JOUR = LocalDate.now();

	@Test
	public void lesAidesFichiersSurUnDossierDeFichiersDates() throws Exception {
		Programme.demarre();
		File rep = dossier("travail");
		fichier(rep, "a.log", LocalDate.of(2024, 1, 15));
		fichier(rep, "b.log", LocalDate.of(2024, 2, 10));
		fichier(rep, "c.txt", LocalDate.of(2024, 1, 20));
		fichier(rep, "d.log", JOUR);
		String r = rep.getPath() + "/";

		// Format 1 puts the year and month of the given date before the name and format 2 puts
		// them after it, both joined with underscores.
		assertEquals("2024_01_Rapport.zip", GWDCPCOL_Helpers_Files.fWD_nom_Fichier_Mensuel(s("Rapport"), s(".zip"), s("20240115"), n(1)).getString());
		assertEquals("Rapport_2024_01.zip", GWDCPCOL_Helpers_Files.fWD_nom_Fichier_Mensuel(s("Rapport"), s(".zip"), s("20240115"), n(2)).getString());
		String jour = JOUR.format(DateTimeFormatter.BASIC_ISO_DATE);
		// The time-stamped name adds today's date and a six-digit time, before the name with
		// format 1 and after it with format 2.
		assertTrue(GWDCPCOL_Helpers_Files.fWD_nom_Fichier_Horodate(s("Rapport"), s(".csv"), n(1)).getString().matches(jour + "_\\d{6}_Rapport\\.csv"));
		assertTrue(GWDCPCOL_Helpers_Files.fWD_nom_Fichier_Horodate(s("Rapport"), s(".csv"), n(2)).getString().matches("Rapport_" + jour + "_\\d{6}\\.csv"));
		// Spaces and parentheses become underscores, while the dot and the colon are kept.
		assertEquals("mon_fichier_1_.t:t", GWDCPCOL_Helpers_Files.fWD_fileName_Clean(s("mon fichier(1).t:t")).getString());
		WDObjet chemin = s(rep.getPath());
		// The helper appends the separator and also writes the result back into its argument, as
		// the next check shows.
		assertEquals(r, GWDCPCOL_Helpers_Files.fWD_includeBackSlash(chemin).getString());
		assertEquals(r, chemin.getString());

		// Year 2024 and month 1, with day and age at 0, keep only a.log: b.log is in another month
		// and c.txt lacks the .log extension.
		assertEquals(r + "a.log", GWDCPCOL_Helpers_Files.fWD_liste_Fichiers_Periode(s(rep.getPath()), s(".log"), n(2024), n(1), n(0), n(0)).getString());
		// Files strictly before the pivot come back as full paths joined with CRLF; d.log, dated
		// today, falls after the pivot.
		assertEquals(r + "a.log\r\n" + r + "b.log", GWDCPCOL_Helpers_Files.fWD_liste_Fichiers_Anterieurs_DatePivot(s(rep.getPath()), s(".log"), s("20240301")).getString());

		File zip = new File(Programme.racine(), "travail.zip");
		// All four files are zipped whatever their extension, each under its bare name, and the
		// count is returned.
		assertEquals(4, GWDCPCOL_Helpers_Files.fWD_zIP_Compresse_Repertoire(s(zip.getPath()), s(rep.getPath()), new WDBooleen(false)).getInt());
		assertEquals(Arrays.asList("a.log", "b.log", "c.txt", "d.log"), entrees(zip));

		// With 30 and unit 4, a.log and b.log are deleted, while d.log (today) and c.txt (not
		// matching *.log) remain. The count of 3 in the log covers only the matching files.
		assertTrue(GWDCPCOL_Helpers_Files.fWD_repertoire_Efface_Fichiers_Anciens(s(rep.getPath()), s("*.log"), n(30), n(4)).getBoolean());
		assertEquals(Arrays.asList("c.txt", "d.log"), liste(rep));
		assertTrue(derniereLigne().endsWith("=> 2 fichiers supprimés sur les 3 fichiers présents"));

		fichier(rep, "X_2024_01.zip", JOUR);
		String mois = JOUR.format(DateTimeFormatter.ofPattern("yyyy_MM"));
		fichier(rep, "X_" + mois + ".zip", JOUR);
		// Both zips carry today's modification date, so it is the date in the name that removes
		// the older one and keeps this month's.
		assertTrue(GWDCPCOL_Helpers_Files.fWD_repertoire_Efface_Fichiers_Horodates_Anciens(s(rep.getPath()), s("*.zip"), n(1), n(6), n(1)).getBoolean());
		assertEquals(Arrays.asList("X_" + mois + ".zip", "c.txt", "d.log"), liste(rep));

		// Emptying removes every file and reports success.
		assertTrue(GWDCPCOL_Helpers_Files.fWD_repertoire_Vide(s(rep.getPath())).getBoolean());
		assertEquals(Arrays.asList(), liste(rep));
	}

	@Test
	public void lesFiltresDePeriodeEtDeDatePivot() throws Exception {
		Programme.demarre();
		File rep = dossier("periode");
		fichier(rep, "a.log", LocalDate.of(2024, 1, 15));
		fichier(rep, "b.log", LocalDate.of(2024, 2, 15));
		fichier(rep, "c.log", LocalDate.of(2023, 1, 15));
		fichier(rep, "d.log", JOUR.minusDays(10));
		fichier(rep, "e.txt", LocalDate.of(2024, 1, 20));
		fichier(rep, "f.log", JOUR);
		// Year alone, with month, day and age at 0, keeps every .log file of that year: a and b.
		assertEquals("a b", periode(rep, 2024, 0, 0, 0));
		// Year 2023 with day 15 leaves only c.
		assertEquals("c", periode(rep, 2023, 0, 15, 0));
		// Month 1 and day 15 with no year match that day in any year, giving a and c.
		assertEquals("a c", periode(rep, 0, 1, 15, 11));
		assertEquals("a b c", periode(rep, 0, 0, 0, 11));
		// The age bound is strict. d, ten days old, passes with 9 but not with 11, and f, dated
		// today, is left out even with 0.
		assertEquals("a b c d", periode(rep, 0, 0, 0, 9));
		assertEquals("a b c d", periode(rep, 0, 0, 0, 0));
		// An empty folder and a missing one both give an empty list, not an error.
		assertEquals("", periode(dossier("vide"), 0, 0, 0, 0));
		assertEquals("", periode(new File(rep, "absent"), 0, 0, 0, 0));

		// The pivot is strict: on a.log's own day only c is older, and one day later a joins it.
		assertEquals("c", pivot(rep, "20240115"));
		assertEquals("a c", pivot(rep, "20240116"));
		// An impossible month such as 13 gives an empty list.
		assertEquals("", pivot(rep, "20241301"));
		assertEquals("", pivot(dossier("vide2"), "20300101"));
		assertEquals("", pivot(new File(rep, "absent"), "20300101"));
	}

	@Test
	public void lEffacementDesFichiersAnciensEtHorodates() throws Exception {
		Programme.demarre();
		File rep = dossier("anciens");
		fichier(rep, "a.log", JOUR.minusDays(8));
		fichier(rep, "b.log", JOUR.minusDays(7));
		fichier(rep, "c.txt", JOUR.minusDays(100));
		// Exactly 7 days is not old enough: a.log at 8 days goes and b.log at 7 stays, while c.txt
		// is never matched.
		assertTrue(anciens(rep, 7, 4));
		assertEquals(Arrays.asList("b.log", "c.txt"), liste(rep));
		assertTrue(anciens(rep, 7, 4));
		// A second pass finds the one remaining .log file, deletes nothing and logs that.
		assertTrue(derniereLigne().endsWith("=> Aucun des 1 fichiers présents ne répond aux critères de suppression"));
		assertTrue(anciens(dossier("vide"), 7, 4));
		// An empty folder and a missing one both return true and log the same line saying no file
		// of that type is present.
		assertTrue(derniereLigne().endsWith("=> Aucun fichier de type [*.log] présent dans le répertoire [" + dossier("vide").getPath() + "]"));
		File absent = new File(rep, "absent");
		assertTrue(anciens(absent, 7, 4));
		assertTrue(derniereLigne().endsWith("=> Aucun fichier de type [*.log] présent dans le répertoire [" + absent.getPath() + "]"));
		// Unit 3 is refused: the call returns false, logs the error and deletes nothing.
		assertFalse(anciens(rep, 7, 3));
		assertTrue(derniereLigne().endsWith("## ERR: Répertoire_Efface_Fichiers_Anciens : XCPT : dDateMaxi : valeur incorrecte"));
		assertEquals(Arrays.asList("b.log", "c.txt"), liste(rep));

		// Time-stamped names: "AAAAMMJJHHMMSS" (format 4) as the log files are named.
		File logs = dossier("horodates");
		String hier = JOUR.minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		String jour = JOUR.format(DateTimeFormatter.BASIC_ISO_DATE);
		for (String nom : new String[]{"app_" + hier + "235959.log", "app_" + jour + "000000.log", "app_" + jour + "000000.txt"}) {
			// Every modification date is set to one far-off day, so only the stamps in the names
			// can decide.
			fichier(logs, nom, LocalDate.of(2024, 1, 1));
		}
		// Age 0 removes yesterday's late-evening file and keeps today's midnight one; the .txt
		// file does not match *.log.
		assertTrue(horodates(logs, 0, 4, 4));
		assertEquals(Arrays.asList("app_" + jour + "000000.log", "app_" + jour + "000000.txt"), liste(logs));
		assertTrue(derniereLigne().endsWith("=> 1 fichiers supprimés sur les 2 fichiers présents"));
		// Format 3 is refused with an error on the suffix format.
		assertFalse(horodates(logs, 0, 4, 3));
		assertTrue(derniereLigne().endsWith("## ERR: Répertoire_Efface_Fichiers_Horodatés_Anciens : XCPT : #FORMAT_SUFFIXE_ : valeur incorrecte"));
		// A missing folder returns true here as well.
		assertTrue(horodates(new File(logs, "absent"), 0, 4, 4));
	}

	@Test
	public void leZipDUnRepertoireEtLeVidage() throws Exception {
		Programme.demarre();
		File rep = dossier("azip");
		fichier(rep, "a.log", JOUR);
		fichier(rep, "b", JOUR);
		dossier("azip/sous");
		fichier(new File(rep, "sous"), "c.log", JOUR);
		File zip = new File(Programme.racine(), "azip.zip");
		// Only files lying directly in the folder are zipped, so sous and its c.log are left out.
		// With deletion on, a.log and b are removed after zipping, while sous stays.
		assertEquals(2, zip(zip, rep, true));
		assertEquals(Arrays.asList("a.log", "b"), entrees(zip));
		assertEquals(Arrays.asList("sous"), liste(rep));
		assertTrue(derniereLigne().endsWith("Le ZIP [" + zip.getPath() + "] a été correctement généré. Il contient [2] fichier(s)"));

		File vide = new File(Programme.racine(), "vide.zip");
		// With no file to zip, 0 is returned and no zip is created, whether the folder is empty or
		// missing.
		assertEquals(0, zip(vide, rep, true));
		assertEquals(0, zip(vide, new File(rep, "absent"), true));
		assertFalse(vide.exists());
		fichier(rep, "d", JOUR);
		// When the zip cannot be created inside a missing folder, 0 is returned, an XCPT line is
		// logged and d is not deleted.
		assertEquals(0, zip(new File(rep, "absent/x.zip"), rep, true));
		assertTrue(derniereLigne().endsWith("### XCPT: ZIP_Compresse_Répertoire : Ne peut créer le fichier ZIP [" + rep.getPath() + "/absent/x.zip]"));
		assertEquals(Arrays.asList("d", "sous"), liste(rep));

		// The trailing separator is optional. Emptying removes files only, so sous itself remains
		// in rep, and a missing folder gives false.
		assertTrue(GWDCPCOL_Helpers_Files.fWD_repertoire_Vide(s(rep.getPath() + "/sous/")).getBoolean());
		assertTrue(GWDCPCOL_Helpers_Files.fWD_repertoire_Vide(s(rep.getPath() + "/sous")).getBoolean());
		assertFalse(GWDCPCOL_Helpers_Files.fWD_repertoire_Vide(s(rep.getPath() + "/absent")).getBoolean());
		assertEquals(Arrays.asList("d", "sous"), liste(rep));
		assertEquals(Arrays.asList(), liste(new File(rep, "sous")));
	}

	// ---- helpers

	private static String periode(File rep, int annee, int mois, int jour, int age) {
		return noms(GWDCPCOL_Helpers_Files.fWD_liste_Fichiers_Periode(s(rep.getPath()), s(".log"), n(annee), n(mois), n(jour), n(age)), rep);
	}

	private static String pivot(File rep, String date) {
		return noms(GWDCPCOL_Helpers_Files.fWD_liste_Fichiers_Anterieurs_DatePivot(s(rep.getPath()), s(".log"), s(date)), rep);
	}

	private static boolean anciens(File rep, int anciennete, int unite) {
		return GWDCPCOL_Helpers_Files.fWD_repertoire_Efface_Fichiers_Anciens(s(rep.getPath()), s("*.log"), n(anciennete), n(unite)).getBoolean();
	}

	private static boolean horodates(File rep, int anciennete, int unite, int format) {
		return GWDCPCOL_Helpers_Files.fWD_repertoire_Efface_Fichiers_Horodates_Anciens(s(rep.getPath()), s("*.log"), n(anciennete), n(unite), n(format)).getBoolean();
	}

	private static int zip(File zip, File rep, boolean supprime) {
		return GWDCPCOL_Helpers_Files.fWD_zIP_Compresse_Repertoire(s(zip.getPath()), s(rep.getPath()), new WDBooleen(supprime)).getInt();
	}

	/** The CR-LF list of full paths, as names without extension. */
	private static String noms(WDObjet liste, File rep) {
		return liste.getString().replace(rep.getPath() + "/", "").replace(".log", "").replace("\r\n", " ");
	}

	private static WDObjet s(String v) {
		return new WDChaineA(v);
	}

	private static WDObjet n(int v) {
		return new WDEntier4(v);
	}

	private static File dossier(String nom) {
		File f = new File(Programme.racine(), nom);
		f.mkdirs();
		return f;
	}

	private static void fichier(File rep, String nom, LocalDate date) throws IOException {
		File f = new File(rep, nom);
		Files.write(f.toPath(), nom.getBytes(StandardCharsets.ISO_8859_1));
		// The time is set to noon in the default zone so that the file's date stays well inside
		// the intended day.
		f.setLastModified(date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	private static List<String> liste(File rep) {
		// Sorted so that comparisons do not depend on the order in which the file system returns
		// names.
		List<String> r = new ArrayList<>(Arrays.asList(rep.list()));
		r.sort(null);
		return r;
	}

	private static String derniereLigne() throws IOException {
		// The log is read as ISO-8859-1 and split on CRLF; the tests use its last line as the
		// outcome of the helper call just made.
		String[] l = new String(Files.readAllBytes(new File(GWDCPCOL_Log.vWD_gsLogPath.getString()).toPath()), StandardCharsets.ISO_8859_1).split("\r\n");
		return l[l.length - 1];
	}

	private static List<String> entrees(File zip) throws IOException {
		List<String> r = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> r.add(e.getName()));
		}
		// Entry names are sorted so that the zip's internal order does not matter.
		r.sort(null);
		return r;
	}
}
