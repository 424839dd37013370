/*
 * Runs the XFTP operations of GWDCPCOL_XFTP against a ServeurFtp started by the test. Each test
 * checks the returned status and the files in the server's racine folder or in a temporary local
 * folder. The static helpers wrap plain Java values in the WLanguage types, so these tests and
 * XftpProgressionTest call each operation with one line. The statuses seen here are 4 for a
 * finished transfer or query, 3 for a refused or missing file, 1 for a failed connection and 7 for
 * a deletion, with 8 to 12 for the particular failures each test names. Other tests check the
 * server's login counts, the exclusive access between threads, and the settings read from a
 * fingerprint file.
 */
package fr.pridarel.kam_xftpprod;

import android.os.SystemClock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Gestion_Empreintes_SRV;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_XFTP;

/** XFTP transfers against an FTP server of the test's own, read back from its folder and the local one. */
@RunWith(RobolectricTestRunner.class)
public class XftpTransfertsTest {

	/**
	 * Wraps any value by its String.valueOf text, so a File becomes its path.
	 */
	static WDChaineA s(Object o) {
		return new WDChaineA(String.valueOf(o));
	}

	static WDEntier4 n(int i) {
		return new WDEntier4(i);
	}

	static WDBooleen b(boolean v) {
		return new WDBooleen(v);
	}

	/**
	 * Downloads with the given number of tries. astuce, the last argument, turns on the
	 * sub-directory trick used in the send and delete tests.
	 */
	static WDObjet recupere(String distant, Object local, int essais, boolean astuce) {
		return GWDCPCOL_XFTP.fWD_xFTP_File_Get(s(distant), s(local), n(essais), s(""), b(false), b(astuce));
	}

	/**
	 * Uploads with a single try. The server here refuses to overwrite an existing file, so sending
	 * over one gives 3, as a later test shows.
	 */
	static int envoie(String distant, File local, boolean astuce) {
		return GWDCPCOL_XFTP.fWD_xFTP_File_Put(s(distant), s(local), n(1), s(""), b(true), b(false), b(astuce)).getInt();
	}

	static int supprime(String distant, boolean astuce) {
		return GWDCPCOL_XFTP.fWD_xFTP_File_Kill(s(distant), n(1), s(""), b(false), b(astuce)).getInt();
	}

	static int liste(WDChaineA resultat, String masque) {
		return GWDCPCOL_XFTP.fWD_xFTP_File_List(resultat, s(masque), n(1), s(""), b(false), b(false)).getInt();
	}

	/**
	 * trouve and taille receive the answer. The file is named by distant, or by sousRep when
	 * distant is empty or a directory, as the calls with "" plus "vide.txt" and "/in/" plus
	 * "deja.bin" show.
	 */
	static int presence(WDBooleen trouve, String distant, String sousRep, WDEntier4 taille) {
		return GWDCPCOL_XFTP.fWD_xFTP_VerifyFile_Present_On_Server(trouve, s(distant), s(sousRep), taille, n(1), s(""), b(false), b(false)).getInt();
	}

	static int taille(WDEntier4 taille, String distant) {
		return GWDCPCOL_XFTP.fWD_xFTP_File_Get_Size(taille, s(distant), n(1), s(""), b(false), b(false)).getInt();
	}

	static int dateHeure(WDDateHeure date, String distant) {
		return GWDCPCOL_XFTP.fWD_xFTP_File_Get_DateTime(date, s(distant), n(1), s(""), b(false), b(false)).getInt();
	}

	/** The server's logged-in sessions, once settled on the count expected (or after 5 s). */
	static int sessions(ServeurFtp srv, int attendu) throws InterruptedException {
		// Polls every 20 ms for at most 250 rounds, about 5 s, since the server's login count can
		// settle after the call that closed the session returns. The count is returned either way,
		// so on timeout the assert shows the real value.
		for (int i = 0; i < 250 && srv.statistiques().getCurrentLoginNumber() != attendu; i++) {
			Thread.sleep(20);
		}
		return srv.statistiques().getCurrentLoginNumber();
	}

	static File local() throws Exception {
		// Each call makes a new empty temporary folder, so local.list() sees only what the test
		// wrote.
		return Files.createTempDirectory("local").toFile();
	}

	static byte[] octets(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	@Test
	public void leTelechargementRecupereLeFichierEtRefuseUnFichierVideOuAbsent() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			File gros = srv.fichier("gros.bin", 150_000), local = local();
			srv.fichier("vide.txt", 0);
			// A good download gives 4 and a byte-for-byte copy of the server file.
			assertEquals(4, recupere("/gros.bin", new File(local, "gros.bin"), 1, false).getInt());
			assertArrayEquals(octets(gros), octets(new File(local, "gros.bin")));

			// The total login count taken before shows that the empty file is tried again: two
			// tries make two logins, and the download still ends with 3.
			int connexions = srv.statistiques().getTotalLoginNumber();
			assertEquals(3, recupere("/vide.txt", new File(local, "vide.txt"), 2, false).getInt());
			assertEquals("an empty server file is tried again", connexions + 2, srv.statistiques().getTotalLoginNumber());
			assertEquals(3, recupere("/absent.txt", new File(local, "absent.txt"), 1, false).getInt());
			// Neither failed download leaves a file behind; only gros.bin is in the local folder.
			assertArrayEquals(new String[] {"gros.bin"}, local.list());
			String montres = Programme.textesMontres().toString();
			assertTrue(montres, montres.contains("[/vide.txt] possède une taille de 0 octets") && montres.contains("[/absent.txt] n'existe pas"));
			assertEquals("each download closes its connection", 0, sessions(srv, 0));
		}
	}

	@Test
	public void lEnvoiDeposeLesFichiersDansLesSousRepertoiresDuServeur() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			File local = local(), gros = new File(local, "gros.bin"), vide = new File(local, "vide.txt");
			byte[] contenu = new byte[150_000];
			new Random(7).nextBytes(contenu);
			Files.write(gros.toPath(), contenu);
			Files.write(vide.toPath(), new byte[0]);
			// The sub-directory trick: "/depot/in/..." logs in as user "xftp_in", whose home is the server's "in".
			assertEquals(4, envoie("/depot/in/gros.bin", gros, true));
			assertArrayEquals(octets(gros), octets(new File(srv.racine, "in/gros.bin")));
			// An empty file uploads with 4, unlike the empty download refused above, and arrives
			// with zero bytes.
			assertEquals(4, envoie("/in/vide.txt", vide, false));
			assertArrayEquals(new byte[0], octets(new File(srv.racine, "in/vide.txt")));
			// A send that fails once is tried again while tries are left.
			File capricieux = new File(local, "capricieux.bin");
			Files.write(capricieux.toPath(), contenu);
			// Passes two tries where the helper gives one, so the first failure gets a second try.
			// The bytes compared are the random content made from seed 7.
			assertEquals(4, GWDCPCOL_XFTP.fWD_xFTP_File_Put(s("/capricieux.bin"), s(capricieux), n(2), s(""), b(true), b(false), b(false)).getInt());
			assertArrayEquals(contenu, octets(new File(srv.racine, "capricieux.bin")));
		}
	}

	@Test
	public void laSuppressionEffaceLesFichiersDuServeur() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			srv.fichier("in/gros.bin", 150_000);
			srv.fichier("in/vide.txt", 0);
			// A deletion that succeeds gives 7, not 4, both through the trick and with a plain
			// path. Deleting the same file again gives 11, which fWD_xFTP_Status_Str reads as a
			// file that does not exist.
			assertEquals(7, supprime("/depot/in/gros.bin", true));
			assertEquals(7, supprime("/in/vide.txt", false));
			assertEquals(0, new File(srv.racine, "in").list().length);
			assertEquals(11, supprime("/in/vide.txt", false));
		}
	}

	@Test
	public void laListeRenvoieLesFichiersDuMasque() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			srv.fichier("in/a.bin", 150_000);
			srv.fichier("in/b.bin", 0);
			srv.fichier("in/c.txt", 10);
			WDChaineA resultat = new WDChaineA();
			// The mask keeps a.bin and b.bin, the zero-byte one included, and leaves c.txt out.
			// The names come back separated by CRLF in no set order, hence the sort.
			assertEquals(4, liste(resultat, "/in/*.bin"));
			String[] noms = resultat.getString().split("\r\n");
			Arrays.sort(noms);
			assertArrayEquals(new String[] {"a.bin", "b.bin"}, noms);
			// With the fifth argument true, the success is also shown as a text that names the
			// mask.
			assertEquals(4, GWDCPCOL_XFTP.fWD_xFTP_File_List(resultat, s("/in/*.bin"), n(1), s(""), b(true), b(false)).getInt());
			assertTrue(Programme.textesMontres().contains("SUCCES | Récupération la liste des fichiers : /in/*.bin"));
			// A mask that matches nothing gives 3 and empties the result.
			assertEquals(3, liste(resultat, "/in/*.zip"));
			assertEquals("", resultat.getString());
		}
	}

	@Test
	public void lesRequetesDonnentPresenceTailleDateEtConnexion() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			File gros = srv.fichier("gros.bin", 150_000);
			srv.fichier("vide.txt", 0);
			WDBooleen trouve = new WDBooleen();
			WDEntier4 t = new WDEntier4();
			// With a full path in distant, the sub-directory is empty. With distant empty,
			// "vide.txt" in sousRep is looked up at the root, and an empty file still counts as
			// found, with size 0.
			assertEquals(4, presence(trouve, "/gros.bin", "", t));
			assertTrue(trouve.getBoolean());
			assertEquals(150_000, t.getInt());
			assertEquals(4, presence(trouve, "", "vide.txt", t));
			assertEquals(0, t.getInt());
			assertEquals(3, presence(trouve, "/absent.txt", "", t));
			assertFalse(trouve.getBoolean());

			assertEquals(4, taille(t, "/gros.bin"));
			assertEquals(150_000, t.getInt());
			assertEquals(4, taille(t, "/vide.txt"));
			assertEquals(0, t.getInt());
			// A missing file gives 3 and a size of -1.
			assertEquals(3, taille(t, "/absent.txt"));
			assertEquals(-1, t.getInt());

			WDDateHeure date = new WDDateHeure();
			assertEquals(4, dateHeure(date, "/gros.bin"));
			// The date comes back as yyyyMMddHHmmssSSS text equal to the server file's
			// modification time to the millisecond. A missing file gives 3 and all zeros.
			assertEquals(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(gros.lastModified())), date.getString());
			assertEquals(3, dateHeure(date, "/absent.txt"));
			assertEquals("00000000000000000", date.getString());

			WDEntier4 statut = new WDEntier4();
			// An explicit connection returns an id of 0 or more with status 2, and keeps one
			// session open until fWD_xFTP_Deconnecte. fWD_fTP_Fichier_Existe uses that id.
			WDObjet id = GWDCPCOL_XFTP.fWD_xFTP_Connexion(s("127.0.0.1"), s("xftp"), s(ServeurFtp.MOT_DE_PASSE), n(srv.port()), n(1), s(""), statut);
			assertTrue(id.getInt() >= 0);
			assertEquals(2, statut.getInt());
			assertEquals(1, sessions(srv, 1));
			assertTrue(GWDCPCOL_XFTP.fWD_fTP_Fichier_Existe(id, s("/vide.txt")).getBoolean());
			assertFalse(GWDCPCOL_XFTP.fWD_fTP_Fichier_Existe(id, s("/absent.txt")).getBoolean());
			GWDCPCOL_XFTP.fWD_xFTP_Deconnecte(id);
			assertEquals(0, sessions(srv, 0));
			assertTrue(GWDCPCOL_XFTP.fWD_xFTP_Serveur_Disponible(b(false)).getBoolean());
		}
	}

	@Test
	public void lesReglagesDeLEmpreinteServentAuxTransferts() throws Exception {
		Programme.demarre();
		// The start found no fingerprint, so no server is set.
		assertFalse("the start found no fingerprint: no server", GWDCPCOL_XFTP.fWD_xFTP_Serveur_Disponible(b(false)).getBoolean());
		try (ServeurFtp srv = new ServeurFtp()) {
			File gros = srv.fichier("gros.bin", 150_000), local = local();
			// The fingerprint file has CRLF key=value lines in ISO-8859-1 giving the server, user,
			// password and the test server's port, and processing it gives 3.
			// fWD_xFTP_Init_Server_From_Empreinte then makes the server available, and the
			// download works without srv.initialise.
			File bin = new File(Programme.racine(), "kamstrup/syst/kam_xftpprod.bin");
			Files.write(bin.toPath(), ("Version=3\r\nServer=127.0.0.1\r\nUser=xftp\r\nPassword=" + ServeurFtp.MOT_DE_PASSE + "\r\nPort=" + srv.port() + "\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			assertEquals(3, GWDCPCOL_Gestion_Empreintes_SRV.fWD_empreinte_Process(s(bin)).getInt());
			GWDCPCOL_XFTP.fWD_xFTP_Init_Server_From_Empreinte();
			assertTrue(GWDCPCOL_XFTP.fWD_xFTP_Serveur_Disponible(b(false)).getBoolean());
			assertEquals(4, recupere("/gros.bin", new File(local, "gros.bin"), 1, false).getInt());
			assertArrayEquals(octets(gros), octets(new File(local, "gros.bin")));
		}
	}

	@Test
	public void lAccesExclusifFaitAttendreLeSecondDemandeur() throws Exception {
		Programme.demarre();
		// The test thread takes the access first. The second thread is still blocked after 300 ms
		// and gets the access within 10 s of the release, so the final release is for the second
		// thread's hold.
		GWDCPCOL_XFTP.fWD_xFTP_Get_Exclusive_Access();
		Thread second = new Thread(GWDCPCOL_XFTP::fWD_xFTP_Get_Exclusive_Access);
		second.start();
		second.join(300);
		assertTrue("waits while the access is held", second.isAlive());
		GWDCPCOL_XFTP.fWD_xFTP_Release_Access();
		second.join(10_000);
		assertFalse(second.isAlive());
		assertTrue("the second caller now holds it", GWDCPCOL_XFTP.vWD_gbXFTP_Is_Busy.getBoolean());
		GWDCPCOL_XFTP.fWD_xFTP_Release_Access();
	}

	@Test
	public void laSuppressionGardeLAccesExclusifJusquACeQuElleAitFini() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			File distant = srv.fichier("in/a.txt", 10);
			// Starts true, so a thread that never got the access leaves it true and fails the
			// check below.
			AtomicBoolean presentALObtention = new AtomicBoolean(true);
			GWDCPCOL_XFTP.fWD_xFTP_Get_Exclusive_Access();
			// This thread waits from before the delete starts. It should get the access only once
			// the server file is gone, and presentALObtention records whether the file was still
			// there at that moment.
			Thread second = new Thread(() -> {
				GWDCPCOL_XFTP.fWD_xFTP_Get_Exclusive_Access();
				presentALObtention.set(distant.exists());
			});
			second.start();
			second.join(300);
			assertEquals(7, supprime("/in/a.txt", false));
			second.join(10_000);
			assertFalse(second.isAlive() || distant.exists());
			assertFalse("the waiting thread got the access while the delete still ran", presentALObtention.get());
			GWDCPCOL_XFTP.fWD_xFTP_Release_Access();
		}
	}

	@Test
	public void leTelechargementRenvoieLeStatutDeChaqueEchec() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			File gros = srv.fichier("gros.bin", 150_000), local = local();
			srv.fichier("croissant.bin", 150_000);
			srv.fichier("interdit.bin", 150_000);
			assertEquals("no file name to move the sub-directory from", 9, recupere("/in/", new File(local, "x"), 1, true).getInt());
			assertEquals("the target is a directory: the file lands in it, the target is no file", 10, recupere("/gros.bin", local, 1, false).getInt());
			assertArrayEquals(octets(gros), octets(new File(local, "gros.bin")));
			assertEquals("the file grew after its size was read", 12, recupere("/croissant.bin", new File(local, "croissant.bin"), 1, false).getInt());
			// A refused download is tried again up to the maximum, then gives 3.
			int connexions = srv.statistiques().getTotalLoginNumber();
			assertEquals(3, recupere("/interdit.bin", new File(local, "interdit.bin"), 3, false).getInt());
			assertEquals(connexions + 3, srv.statistiques().getTotalLoginNumber());
			// A local path whose folder does not exist throws a WDException instead of returning a
			// status.
			assertThrows(WDException.class, () -> recupere("/gros.bin", new File(local, "absent/gros.bin"), 1, false));
		}
	}

	@Test
	public void unMauvaisMotDePasseOuUnServeurMuetDonnentLeStatutDeConnexion() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			File local = local(), f = new File(local, "f.bin");
			Files.write(f.toPath(), new byte[10]);
			srv.initialise("faux");
			// Runs twice: first after initialising with the password "faux", then with settings
			// pointing at a closed port. Each time every operation gives 1 and the server is
			// unavailable.
			for (int essai = 0; essai < 2; essai++) {
				WDEntier4 t = new WDEntier4();
				WDBooleen trouve = new WDBooleen();
				// The seven statuses are joined as text in a fixed order, so a mismatch shows by
				// its place which operation differed.
				String statuts = recupere("/f.bin", f, 1, false).getString() + envoie("/f.bin", f, false) + supprime("/f.bin", false)
						+ liste(new WDChaineA(), "/*.bin") + taille(t, "/f.bin") + dateHeure(new WDDateHeure(), "/f.bin")
						+ presence(trouve, "/f.bin", "", t);
				assertEquals("1111111", statuts);
				assertFalse(GWDCPCOL_XFTP.fWD_xFTP_Serveur_Disponible(b(false)).getBoolean());
				GWDCPCOL_XFTP.fWD_xFTP_Init_Server(s("127.0.0.1"), s("xftp"), s(ServeurFtp.MOT_DE_PASSE), n(ServeurFtp.portFerme()));
			}
			// xFTP_Connexion tries up to its maximum, waiting 5 then 10 seconds between tries, then gives -1 with status 1.
			long debut = SystemClock.uptimeMillis();
			// The status starts at 9, so reading 1 afterwards shows that the call wrote it.
			WDEntier4 statut = new WDEntier4(9);
			assertEquals(-1, GWDCPCOL_XFTP.fWD_xFTP_Connexion(s("127.0.0.1"), s("xftp"), s("faux"), n(srv.port()), n(3), s(""), statut).getInt());
			assertEquals(1, statut.getInt());
			assertTrue(SystemClock.uptimeMillis() - debut >= 15_000);
		}
	}

	@Test
	public void leServeurRefuseLEcrasementEtLaSuppressionDUnRepertoire() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			File dejaLa = srv.fichier("in/deja.bin", 150_000), local = local(), f = new File(local, "deja.bin");
			Files.write(f.toPath(), new byte[10]);
			// The server refuses both overwriting in/deja.bin, which keeps its 150 000 bytes, and
			// writing into a directory that does not exist, which is not created; both give 3.
			assertEquals(3, envoie("/in/deja.bin", f, false));
			assertEquals(150_000, dejaLa.length());
			assertEquals(3, envoie("/absent/deja.bin", f, false));
			assertFalse(new File(srv.racine, "absent").exists());
			// Deleting a directory gives 8 and leaves the directory in place.
			assertEquals(8, supprime("/in", false));
			assertTrue(new File(srv.racine, "in").isDirectory());
			// Listed in a sub-directory: found.
			WDBooleen trouve = new WDBooleen();
			assertEquals(4, presence(trouve, "/in/", "deja.bin", new WDEntier4()));
			assertTrue(trouve.getBoolean());

			WDChaineA chemin = s("/data/in/f.txt"), usager = s("bob");
			// With true, the directory that holds the file is appended to the user and the path
			// keeps only the file name: "/data/in/f.txt" with "bob" becomes "f.txt" and "bob_in".
			assertTrue(GWDCPCOL_XFTP.fWD_xFTP_Trick_SrvSubDir_Into_User(chemin, usager, b(true)).getBoolean());
			assertEquals("f.txt bob_in", chemin.getString() + " " + usager.getString());
			// Status texts 4 and 11 name the file and 255 is the busy state. A code with no text,
			// such as 2, is reported as unknown.
			assertEquals("OK: Fichier /a a été transféré", GWDCPCOL_XFTP.fWD_xFTP_Status_Str(n(4), s("/a")).getString());
			assertEquals("KO: Le fichier SRV : /a n'existe #PAS#", GWDCPCOL_XFTP.fWD_xFTP_Status_Str(n(11), s("/a")).getString());
			assertEquals("XFTP: BUSY", GWDCPCOL_XFTP.fWD_xFTP_Status_Str(n(255), s("")).getString());
			assertEquals("Code 2 inconnu", GWDCPCOL_XFTP.fWD_xFTP_Status_Str(n(2), s("")).getString());
		}
	}
}
