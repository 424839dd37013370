/*
 * Drives the file picker through Robolectric as a user would: each test builds a temporary tree
 * under the emulated storage, opens the window by name with the root path in a parameter array,
 * then taps rows and buttons and checks the titles, the two lists and the array the window
 * returns. The helpers walk the view hierarchy: `vues` collects views of one type, `liste` orders
 * the lists by top margin so index 0 is the directory list and 1 the file list, and `touche`
 * clicks a row and then idles the main looper. Idling after every action runs the queued
 * main-thread work, so each assertion sees the window's state after it has reacted.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pridarel.kam_xftpprod.wdgen.GWDPKam_XFTPprod;

/** The file picker FEN_Sélecteur_De_Fichier, used as a user would on a tree of their own. */
@RunWith(RobolectricTestRunner.class)
public class SelecteurDeFichierTest {

	/**
	 * Window name used both to open the picker and to query its state; PopupOuvreTest reuses it.
	 */
	static final String FENETRE = "FEN_Sélecteur_De_Fichier";

	@Test
	public void leSelecteurParcourtLArborescenceEtRenvoieLaSelection() throws Exception {
		Programme.demarre();
		// The tree sits under the storage root that Programme.demarre sets, so demarre has to run
		// first.
		File racine = Files.createTempDirectory(Programme.racine().toPath(), "arbre").toFile();
		File a = new File(racine, "A"), sous = new File(a, "Sous"), vide = new File(racine, "Vide");
		// mkdirs and mkdir return true only when they create the folder, so a folder that already
		// exists fails here.
		assertTrue(sous.mkdirs() && vide.mkdir());
		// Each file holds its own name; root files with two extensions show that the file list is
		// not filtered by extension.
		for (File f : new File[] {new File(racine, "un.txt"), new File(racine, "deux.txt"), new File(racine, "trois.log"), new File(a, "a.txt"), new File(sous, "s.txt")}) {
			Files.writeString(f.toPath(), f.getName());
		}
		WDFenetre fen = GWDPKam_XFTPprod.getInstance().mWD_FEN_Selecteur_De_Fichier;

		Activity act = ouvre(racine);
		assertEquals("Sélecteur  de Fichier", act.getTitle().toString());
		assertTrue((act.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(FENETRE, WDAPIFenetre.fenEnCours().getString());
		// State code read while the window is open, set against INEXISTANT once it has closed.
		assertEquals(0, WDAPIFenetre.fenEtat(new WDChaineA(FENETRE)).getInt());
		ListView reps = liste(act, 0), fics = liste(act, 1);
		// libelles adds the text once per matching label, so two entries mean exactly two labels
		// show the root path.
		assertEquals(List.of(racine.getPath(), racine.getPath()), libelles(act, racine.getPath()));
		// <Retour> comes first, then subfolders; files follow in path order (deux, trois, un), not
		// creation order.
		assertEquals(List.of("<Retour>", a.getPath(), vide.getPath()), lignes(reps));
		assertEquals(List.of(new File(racine, "deux.txt").getPath(), new File(racine, "trois.log").getPath(), new File(racine, "un.txt").getPath()), lignes(fics));
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) fics.getLayoutParams();
		// Margins and size of the file list, checked exactly as the window places it.
		assertEquals(List.of(0, 265, 588, 194), List.of(p.leftMargin, p.topMargin, p.width, p.height));

		// Tapping a folder enters it: both labels take its path and both lists are rebuilt for it.
		touche(reps, a.getPath());
		assertEquals(List.of(a.getPath(), a.getPath()), libelles(act, a.getPath()));
		assertEquals(List.of("<Retour>", sous.getPath()), lignes(reps));
		assertEquals(List.of(new File(a, "a.txt").getPath()), lignes(fics));
		touche(reps, sous.getPath());
		assertEquals(List.of("<Retour>"), lignes(reps));
		assertEquals(List.of(new File(sous, "s.txt").getPath()), lignes(fics));
		// Two taps on <Retour> climb from Sous to A, then back to the root.
		touche(reps, "<Retour>");
		touche(reps, "<Retour>");
		assertEquals(List.of(racine.getPath(), racine.getPath()), libelles(act, racine.getPath()));
		assertEquals(3, fics.getCount());
		touche(reps, vide.getPath());
		assertEquals(List.of("<Retour>"), lignes(reps));
		assertEquals(0, fics.getCount());
		// The first <Retour> leaves Vide for the root; the second, at the root, closes the window.
		touche(reps, "<Retour>");
		touche(reps, "<Retour>");
		assertFalse(fen.isOuverte());
		assertTrue(act.isFinishing());
		// Leaving by <Retour> at the root returns an empty array.
		assertEquals(0, fen.getValeurRenvoyee().getNbElements());
		assertEquals(WDAPIFenetre.INEXISTANT, WDAPIFenetre.fenEtat(new WDChaineA(FENETRE)).getInt());

		act = ouvre(racine);
		fics = liste(act, 1);
		// trois.log is tapped twice, which deselects it, so only deux and un stay selected.
		touche(fics, new File(racine, "un.txt").getPath());
		touche(fics, new File(racine, "trois.log").getPath());
		touche(fics, new File(racine, "deux.txt").getPath());
		touche(fics, new File(racine, "trois.log").getPath());
		assertTrue(bouton(act, "Valider la sélection").performClick());
		WDObjet r = fen.getValeurRenvoyee();
		assertFalse(fen.isOuverte());
		assertEquals(2, r.getNbElements());
		// Element 1 joins the selected paths with CRLF in list order (deux before un), not tap
		// order; element 2 is an empty string.
		assertEquals(new File(racine, "deux.txt").getPath() + "\r\n" + new File(racine, "un.txt").getPath(), r.get(1).getString());
		assertEquals("", r.get(2).getString());

		act = ouvre(racine);
		// Annuler closes the window and returns an empty array, like leaving by <Retour>.
		assertTrue(bouton(act, "Annuler").performClick());
		assertFalse(fen.isOuverte());
		assertEquals(0, fen.getValeurRenvoyee().getNbElements());
	}

	@Test
	public void unRepertoireAbsentNeCassePasLaNavigation() throws Exception {
		Programme.demarre();
		File racine = Files.createTempDirectory(Programme.racine().toPath(), "arbre").toFile();
		File a = new File(racine, "A"), parti = new File(racine, "Parti");
		assertTrue(a.mkdir() && parti.mkdir());
		Files.writeString(new File(racine, "un.txt").toPath(), "1");
		WDFenetre fen = GWDPKam_XFTPprod.getInstance().mWD_FEN_Selecteur_De_Fichier;

		// A sub-directory removed after it was listed: the titles and sub-directories stay, the files go; tapping it
		// again does nothing; <Retour> comes back to the root, listed afresh.
		Activity act = ouvre(racine);
		ListView reps = liste(act, 0), fics = liste(act, 1);
		// Parti is deleted after the lists were built, so it is still a row that can be tapped.
		assertTrue(parti.delete());
		touche(reps, parti.getPath());
		touche(reps, parti.getPath());
		assertEquals(List.of(racine.getPath(), racine.getPath()), libelles(act, racine.getPath()));
		assertEquals(List.of("<Retour>", a.getPath(), parti.getPath()), lignes(reps));
		assertEquals(0, fics.getCount());
		// This <Retour> does not close: after the failed entry it relists the root, now without
		// Parti.
		touche(reps, "<Retour>");
		assertTrue(fen.isOuverte());
		assertEquals(List.of("<Retour>", a.getPath()), lignes(reps));
		assertEquals(List.of(new File(racine, "un.txt").getPath()), lignes(fics));
		touche(reps, "<Retour>");
		assertFalse(fen.isOuverte());

		// A root that does not exist: its path in the titles, both lists empty, Annuler still closes with nothing.
		act = ouvre(parti);
		assertEquals(List.of(parti.getPath(), parti.getPath()), libelles(act, parti.getPath()));
		assertEquals(0, liste(act, 0).getCount() + liste(act, 1).getCount());
		assertTrue(bouton(act, "Annuler").performClick());
		assertFalse(fen.isOuverte());
		assertEquals(0, fen.getValeurRenvoyee().getNbElements());
	}

	/** Opens the picker on a root as the program does, by name with its parameter array; returns its activity. */
	static Activity ouvre(File racine) {
		// The root path is the array's first element, matching the array the program passes.
		WDTableauSimple param = new WDTableauSimple();
		param.ajouter(new WDChaineA(racine.getPath()));
		WDAPIFenetre.ouvre(FENETRE, param);
		// Runs the queued main-thread work so the window's activity exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return GWDPKam_XFTPprod.getInstance().mWD_FEN_Selecteur_De_Fichier.getActivite();
	}

	/**
	 * Depth-first walk that adds each matching view to l and returns l; ListViews are not
	 * searched, so views inside list rows are never collected.
	 */
	static <T extends View> List<T> vues(View v, Class<T> type, List<T> l) {
		if (type.isInstance(v)) {
			l.add(type.cast(v));
		}
		if (v instanceof ViewGroup g && !(v instanceof ListView)) {
			for (int i = 0; i < g.getChildCount(); i++) {
				vues(g.getChildAt(i), type, l);
			}
		}
		return l;
	}

	/** The n-th list of the window, top to bottom. */
	static ListView liste(Activity a, int n) {
		List<ListView> l = vues(a.getWindow().getDecorView(), ListView.class, new ArrayList<>());
		// Sorts by top margin; every list must have FrameLayout.LayoutParams, or the cast throws.
		// An n past the end throws IndexOutOfBoundsException.
		l.sort((x, y) -> Integer.compare(((FrameLayout.LayoutParams) x.getLayoutParams()).topMargin, ((FrameLayout.LayoutParams) y.getLayoutParams()).topMargin));
		return l.get(n);
	}

	static List<String> libelles(Activity a, String texte) {
		List<String> l = new ArrayList<>();
		// Searching from the content view leaves out the action bar title; buttons are skipped
		// because Button is a TextView.
		for (TextView t : vues(a.findViewById(android.R.id.content), TextView.class, new ArrayList<>())) {
			if (!(t instanceof Button) && t.getText().toString().equals(texte)) {
				l.add(texte);
			}
		}
		return l;
	}

	static Button bouton(Activity a, String texte) {
		// Returns the first button with that text in walk order.
		for (Button b : vues(a.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
			if (b.getText().toString().equals(texte)) {
				return b;
			}
		}
		throw new AssertionError("pas de bouton " + texte);
	}

	static List<String> lignes(ListView l) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < l.getCount(); i++) {
			// Rows are cast to String, so the list's adapter has to hold strings.
			r.add((String) l.getItemAtPosition(i));
		}
		return r;
	}

	/** Taps the row showing the text. */
	static void touche(ListView l, String texte) {
		for (int i = 0; i < l.getCount(); i++) {
			if (texte.equals(l.getItemAtPosition(i))) {
				// getChildAt counts only the rows on screen, so the first visible position is
				// subtracted from the item index.
				l.performItemClick(l.getChildAt(i - l.getFirstVisiblePosition()), i, l.getItemIdAtPosition(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// The error lists the current rows, to show what was there when the text was missing.
		throw new AssertionError("pas de ligne " + texte + " dans " + lignes(l));
	}
}
