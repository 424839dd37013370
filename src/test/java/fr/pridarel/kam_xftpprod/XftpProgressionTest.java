/*
 * Checks that an XFTP transfer reports its progress into the fields named by fWD_xFTP_PW_Define.
 * Each test starts the application and a local FTP server, points the display at the file picker's
 * fields with definit, and runs a download or upload through the helpers of XftpTransfertsTest.
 * The first test watches the progress label through a TextWatcher and reads the other labels and
 * the list after the transfer. The second names fields that do not exist, then resets the display,
 * and checks that the transfer still ends with status 4 each time. The window state read through
 * fenEtat tells whether a transfer opened or closed the display window.
 */
package fr.pridarel.kam_xftpprod;

import static fr.pridarel.kam_xftpprod.XftpTransfertsTest.envoie;
import static fr.pridarel.kam_xftpprod.XftpTransfertsTest.local;
import static fr.pridarel.kam_xftpprod.XftpTransfertsTest.n;
import static fr.pridarel.kam_xftpprod.XftpTransfertsTest.recupere;
import static fr.pridarel.kam_xftpprod.XftpTransfertsTest.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_XFTP;
import fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod;

/**
 * The XFTP progress display. No window of the project has a gauge, and FEN_XX_FTP has no control: the file
 * picker serves, its four labels taking title, progress, size and gauge text, its file list the gauge (with 100 rows,
 * its value, the selected row, shows the percentage written).
 */
@RunWith(RobolectricTestRunner.class)
public class XftpProgressionTest {

	/**
	 * The window name as the WLanguage functions take it, accents included. The project instance
	 * exposes the same window under the unaccented field mWD_FEN_Selecteur_De_Fichier.
	 */
	static final String FEN = "FEN_Sélecteur_De_Fichier";

	/**
	 * Names the window, its title, progress, size, gauge and gauge-text fields, and two callbacks
	 * given as strings, one for progress and one for the end, which the transfer code uses when it
	 * runs. Emptying the list result afterwards means the value read later comes only from the
	 * next transfer.
	 */
	static void definit(String fenetre, String titre, String progres, String taille, String jauge, String texteJauge) {
		GWDCPCOL_XFTP.fWD_xFTP_PW_Define(s(fenetre), s(titre), s(progres), s("COL_XFTP.Callback_Progress_Function"), s(taille), s(jauge),
				s(texteJauge), s("COL_XFTP.XFTP_Callback_List"));
		// The end callback named: the list collector, which keeps what it is given (the bytes transferred).
		GWDCPCOL_XFTP.fWD_xFTP_List_Result_Reset();
	}

	/**
	 * Reads the text currently shown by the Android view behind the named field; the cast fails if
	 * that view is not a TextView.
	 */
	static String vue(WDFenetre f, String champ) {
		return ((TextView) f.getChamp(champ).getView()).getText().toString();
	}

	/**
	 * The picker's state as fenEtat reports it: 0 while the window is open,
	 * WDAPIFenetre.INEXISTANT once it is closed.
	 */
	static int etat() {
		return WDAPIFenetre.fenEtat(s(FEN)).getInt();
	}

	@Test
	public void unTransfertAfficheSaProgressionDansLaFenetreNommee() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			// The 100 empty files in rep, the folder the picker opens on, give its list the 100
			// rows that the gauge needs.
			File gros = srv.fichier("gros.bin", 150_000), local = local(), rep = local();
			for (int i = 0; i < 100; i++) {
				new File(rep, "f" + i).createNewFile();
			}
			WDAPIFenetre.ouvreFille(s(FEN), new WDObjet[] {s(rep)});
			WDFenetre fen = GWDPKam_XFTPprod.getInstance().mWD_FEN_Selecteur_De_Fichier;
			WDChamp jauge = fen.getChamp("LISTE_Fichiers");
			// The gauge maximum is set to 0 first, so the 100 read after the transfer shows that
			// the display set it.
			jauge.setProp(EWDPropriete.PROP_BORNEMAX, n(0));
			List<String> progres = new ArrayList<>();
			((TextView) fen.getChamp("LIB_FichiersX").getView()).addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence t, int a, int b, int c) {
				}

				public void onTextChanged(CharSequence t, int a, int b, int c) {
				}

				public void afterTextChanged(Editable t) {
					progres.add(t.toString());
				}
			});
			definit(FEN, "LIB_RépertoiresX", "LIB_FichiersX", "LIB_Répertoires", "LISTE_Fichiers", "LIB_Fichiers");

			// Status 4 is the one fWD_xFTP_Status_Str reads as OK. The labels then hold the title
			// with server, directory and user, the size with a space between thousands, and the
			// 100 % line.
			assertEquals(4, recupere("/gros.bin", new File(local, "gros.bin"), 1, false).getInt());
			assertEquals("Récupération du fichier gros.bin à partir du serveur 127.0.0.1 : Répertoire [/] (User = xftp)", vue(fen, "LIB_RépertoiresX"));
			assertEquals("Taille du fichier à transférer : 150 000 octets", vue(fen, "LIB_Répertoires"));
			assertEquals("transféré : 150 000 octets (100 %)", vue(fen, "LIB_Fichiers"));
			assertEquals(10092441, fen.getChamp("LIB_Fichiers").getProp(EWDPropriete.PROP_COULEURFOND).getInt());
			assertEquals(100, jauge.getProp(EWDPropriete.PROP_BORNEMAX).getInt());
			assertEquals("100", jauge.getString());
			assertTrue(progres.toString(), progres.containsAll(List.of("Connecté", "Transfert du fichier", "Transfert terminé")));
			assertEquals("the end callback ran once, given the bytes transferred", "150000", GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.getString());

			// Emptied again, so the 150000 below comes from the upload's own end callback.
			GWDCPCOL_XFTP.fWD_xFTP_List_Result_Reset();
			assertEquals(4, envoie("/copie.bin", gros, false));
			assertEquals("150000", GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.getString());
			// The upload's last progress text is "Déconnecté", and the upload closes the window,
			// unlike the download before it.
			assertEquals("Déconnecté", progres.get(progres.size() - 1));
			assertEquals("the upload closes the window", WDAPIFenetre.INEXISTANT, etat());

			// Opening the display by hand puts the given text in the title label; closing it
			// brings the state back to INEXISTANT.
			GWDCPCOL_XFTP.fWD_xFTP_PW_Ouvre(s("Envoi en cours"));
			assertEquals(0, etat());
			assertEquals("Envoi en cours", vue(fen, "LIB_RépertoiresX"));
			GWDCPCOL_XFTP.fWD_xFTP_PW_Ferme();
			assertEquals(WDAPIFenetre.INEXISTANT, etat());
		}
	}

	@Test
	public void sansAffichageOuSansSesChampsLeTransfertAboutitQuandMeme() throws Exception {
		Programme.demarre();
		try (ServeurFtp srv = new ServeurFtp()) {
			srv.initialise(ServeurFtp.MOT_DE_PASSE);
			srv.fichier("gros.bin", 150_000);
			File local = local();
			// All five field names name no field of the window. The download still ends with 4 and
			// still opens the named window.
			definit(FEN, "LIB_Absent", "LIB_Absent", "LIB_Absent", "LIB_Absent", "LIB_Absent");
			assertEquals(4, recupere("/gros.bin", new File(local, "a.bin"), 1, false).getInt());
			assertEquals("the window named is opened for the display", 0, etat());
			GWDCPCOL_XFTP.fWD_xFTP_PW_Ferme();

			// After the display is reset and the list result emptied, a download opens no window
			// and calls no end callback, so the result stays empty.
			GWDCPCOL_XFTP.fWD_xFTP_PW_Reset();
			GWDCPCOL_XFTP.fWD_xFTP_List_Result_Reset();
			assertEquals(4, recupere("/gros.bin", new File(local, "b.bin"), 1, false).getInt());
			assertEquals(WDAPIFenetre.INEXISTANT, etat());
			assertEquals("no end callback once reset", "", GWDCPCOL_XFTP.vWD_gsXFTP_List_Result.getString());
		}
	}
}
