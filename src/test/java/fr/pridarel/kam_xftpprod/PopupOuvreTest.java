package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProcedureInterne;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Popup_Android;
import fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod;

/**
 * Popup_Ouvre opens the child window with its parameter array, then polls the named procedure until it says the
 * window is closed, and returns the array that procedure filled. The polling procedure is an internal procedure of the
 * calling code, as a caller of Popup_Ouvre declares it.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupOuvreTest {

	@Test
	public void popupOuvreAttendLaFermetureEtRendLeTableauRempli() throws Exception {
		Programme.demarre();
		File racine = Files.createTempDirectory(Programme.racine().toPath(), "popup").toFile();
		Files.writeString(new File(racine, "un.txt").toPath(), "1");
		GWDPKam_XFTPprod projet = GWDPKam_XFTPprod.getInstance();
		WDTableauSimple param = new WDTableauSimple();
		param.ajouter(new WDChaineA(racine.getPath()));
		WDProcedureInterne suivi = new WDProcedureInterne() {
			public String getNom() {
				return "Suivi_Selecteur";
			}

			public void executer_void(WDObjet... p) {
				fWD_suivi_Selecteur(p[0], p[1]);
			}

			public void fWD_suivi_Selecteur(WDObjet bFerme, WDObjet tab) {
				if (WDAPIFenetre.fenEtat(new WDChaineA(SelecteurDeFichierTest.FENETRE)).opEgal(8, 0)) {
					tab.setValeur(projet.mWD_FEN_Selecteur_De_Fichier.getValeurRenvoyee());
					bFerme.setValeur(true);
				}
			}
		};
		// The user picks the file and validates while Popup_Ouvre waits, once the window is on screen.
		Handler main = new Handler(Looper.getMainLooper());
		main.postDelayed(new Runnable() {
			public void run() {
				Activity act = projet.mWD_FEN_Selecteur_De_Fichier.getActivite();
				if (act == null) {
					main.postDelayed(this, 50);
					return;
				}
				SelecteurDeFichierTest.touche(SelecteurDeFichierTest.liste(act, 1), new File(racine, "un.txt").getPath());
				SelecteurDeFichierTest.bouton(act, "Valider la sélection").performClick();
			}
		}, 50);
		WDAppelContexte.debutAppel();
		WDObjet r;
		try {
			WDAppelContexte.getContexte().declarerProcedureInterne(suivi);
			r = GWDCPCOL_Popup_Android.fWD_popup_Ouvre(new WDChaineA(SelecteurDeFichierTest.FENETRE), new WDChaineA("Suivi_Selecteur"), param);
		} finally {
			WDAppelContexte.finAppel();
		}
		assertEquals(2, r.getNbElements());
		assertEquals(new File(racine, "un.txt").getPath(), r.get(1).getString());
		assertFalse(projet.mWD_FEN_Selecteur_De_Fichier.isOuverte());

		// A procedure that does not exist: the call's exception is caught, Null comes back and the window stays open.
		assertSame(WDObjet.NULL, GWDCPCOL_Popup_Android.fWD_popup_Ouvre(new WDChaineA("FEN_XX_FTP"), new WDChaineA("Popup_Suivi"), new WDTableauSimple()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(projet.mWD_FEN_XX_FTP.isOuverte());
		assertEquals("XX_FTP", projet.mWD_FEN_XX_FTP.getActivite().getTitle().toString());
		// A window the project does not have: nothing opens, Null again.
		assertSame(WDObjet.NULL, GWDCPCOL_Popup_Android.fWD_popup_Ouvre(new WDChaineA("FEN_Absente"), new WDChaineA("Popup_Suivi"), param));
		assertEquals("FEN_XX_FTP", WDAPIFenetre.fenEnCours().getString());
	}
}
