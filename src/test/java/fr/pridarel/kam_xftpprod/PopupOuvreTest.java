package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Popup_Android;
import fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod;

/**
 * Job 11: Popup_Ouvre opens the child window with its parameter array, then polls the named procedure. The project holds
 * no procedure of the polling shape (bOuvert, tab), so only the path of a name that resolves to nothing is run: the
 * call's exception is caught and Popup_Ouvre returns Null, leaving the child window open to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupOuvreTest {

	@Test
	public void popupOuvreOuvreLaFenetreFilleEtRendNullSansProcedureDeSuivi() throws Exception {
		Programme.demarre();
		File racine = Files.createTempDirectory(Programme.racine().toPath(), "popup").toFile();
		Files.writeString(new File(racine, "un.txt").toPath(), "1");
		GWDPKam_XFTPprod projet = GWDPKam_XFTPprod.getInstance();
		WDTableauSimple param = new WDTableauSimple();
		param.ajouter(new WDChaineA(racine.getPath()));

		WDObjet r = GWDCPCOL_Popup_Android.fWD_popup_Ouvre(new WDChaineA(SelecteurDeFichierTest.FENETRE), new WDChaineA("Popup_Suivi"), param);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(WDObjet.NULL, r);
		Activity act = projet.mWD_FEN_Selecteur_De_Fichier.getActivite();
		assertEquals(List.of(racine.getPath(), racine.getPath()), SelecteurDeFichierTest.libelles(act, racine.getPath()));
		assertEquals(List.of(new File(racine, "un.txt").getPath()), SelecteurDeFichierTest.lignes(SelecteurDeFichierTest.liste(act, 1)));
		assertTrue(SelecteurDeFichierTest.bouton(act, "Annuler").performClick());
		assertFalse(projet.mWD_FEN_Selecteur_De_Fichier.isOuverte());

		// A window the project does not have: nothing opens, Null again.
		assertSame(WDObjet.NULL, GWDCPCOL_Popup_Android.fWD_popup_Ouvre(new WDChaineA("FEN_Absente"), new WDChaineA("Popup_Suivi"), param));
		assertEquals("", WDAPIFenetre.fenEnCours().getString());

		// The project's two other windows open the same way, with their titles.
		for (String[] nt : new String[][] {{"FEN_XX_FTP", "XX_FTP"}, {"FEN_INTRO", "Kam_XFTPprod"}}) {
			assertSame(WDObjet.NULL, GWDCPCOL_Popup_Android.fWD_popup_Ouvre(new WDChaineA(nt[0]), new WDChaineA("Popup_Suivi"), new WDTableauSimple()));
			shadowOf(Looper.getMainLooper()).idle();
			WDFenetre f = projet.getFenetre(nt[0]);
			assertTrue(f.isOuverte());
			assertEquals(nt[0], WDAPIFenetre.fenEnCours().getString());
			assertEquals(nt[1], f.getActivite().getTitle().toString());
		}
	}
}
