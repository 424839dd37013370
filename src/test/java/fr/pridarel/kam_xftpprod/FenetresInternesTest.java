/*
 * Runs the controls inside a Robolectric activity with accessibility on and checks them from
 * outside. montrees gives which windows the pager has laid out and where, ouvertes how many
 * runtime windows of a name are open, evenements the accessibility events sent, and textes what a
 * page displays. The list-driven control is changed through its page store, then saved and
 * restored. The transition test holds a half swipe. The file-driven control is walked in both
 * directions to check which neighbours it keeps.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.PageItem;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.PageStore;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.PagerHost;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterneExt;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterneFichier;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/** The internal-window control shows the project's windows as pages, moved with transitions, from a list or a file. */
@RunWith(RobolectricTestRunner.class)
public class FenetresInternesTest {

	private static final String SELECTEUR = "FEN_Sélecteur_De_Fichier";

	private static void attendre() {
		// Advancing the main looper by one second lets queued layout, page changes and scroll
		// animations finish before anything is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The pages laid out in the pager, by position: "position:window". */
	private static String montrees(WDChampFenetreInterneExt c) {
		PagerHost p = c.viewPager;
		// A child's page index comes from its offset to the scroll position. With width 100,
		// current item 1, scrollX 100 and left 200, the index is (200-100)/100+1 = 2. Sorting by
		// left lists the pages in order.
		return IntStream.range(0, p.getChildCount()).mapToObj(p::getChildAt).sorted(Comparator.comparingInt(View::getLeft))
				.map(v -> (v.getLeft() - p.getScrollX()) / p.getWidth() + p.getCurrentItem() + ":" + ((PageItem) v.getTag()).getWindow().getNom())
				.collect(Collectors.joining(" "));
	}

	private static List<String> textes(View v, List<String> l) {
		// Walks the view tree depth-first and collects every TextView's text, so a page's shown
		// folder path and labels can be searched.
		if (v instanceof TextView t) {
			l.add(t.getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
			textes(g.getChildAt(i), l);
		}
		return l;
	}

	private static long ouvertes(String nom) {
		// Counts open runtime windows by name, which shows whether a page's window has been
		// created or released.
		return WDFenetre.getFenetresOuvertes().stream().filter(f -> f.getNom().equals(nom)).count();
	}

	private static List<AccessibilityEvent> evenements(Activity a, int type) {
		return shadowOf(a.getSystemService(AccessibilityManager.class)).getSentAccessibilityEvents().stream()
				.filter(e -> e.getEventType() == type).collect(Collectors.toList());
	}

	private static Activity activite() throws Exception {
		Programme.demarre();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Accessibility must be enabled for the shadow manager to record the events that
		// evenements reads.
		shadowOf(a.getSystemService(AccessibilityManager.class)).setEnabled(true);
		return a;
	}

	@Test
	public void lesPagesMontrentLesFenetresEtSeParcourent() throws Exception {
		Activity a = activite();
		String dossier = new File(Programme.racine(), "kamstrup").getPath();
		WDChampFenetreInterneExt c = new WDChampFenetreInterneExt(a);
		c.setTransition(1);
		a.setContentView(c.getView());
		PageStore pages = c.pageStore;
		pages.addPage(c.nouvellePage("FEN_INTRO"));
		pages.addPage(c.nouvellePage("FEN_XX_FTP"));
		// Inserting at 1 places the selector, opened on the kamstrup folder, between the two
		// windows already added.
		pages.insertPage(c.nouvellePage(SELECTEUR, new WDChaineA(dossier)), 1);
		attendre();
		// Only the current page and its neighbour are laid out, and the selector window is already
		// open once although it is not yet shown.
		assertEquals("0:FEN_INTRO 1:" + SELECTEUR, montrees(c));
		assertEquals("FEN_INTRO", c.currentWindow.getNom());
		assertEquals(1, ouvertes(SELECTEUR));

		c.viewPager.setCurrentItem(1);
		attendre();
		assertEquals("0:FEN_INTRO 1:" + SELECTEUR + " 2:FEN_XX_FTP", montrees(c));
		List<String> vus = textes(c.currentWindow.getView(), new ArrayList<>());
		// The selector displays the folder it was given and a "<Retour>" entry.
		assertTrue(vus.toString(), vus.contains(dossier) && vus.contains("<Retour>"));
		// Scrolling forward through accessibility reaches the last page. Page 0 is then two away,
		// so it leaves the pager and FEN_INTRO is closed.
		assertTrue(ViewCompat.performAccessibilityAction(c.viewPager, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
		attendre();
		assertEquals("1:" + SELECTEUR + " 2:FEN_XX_FTP", montrees(c));
		assertEquals(0, ouvertes("FEN_INTRO"));
		AccessibilityEvent defile = evenements(a, AccessibilityEvent.TYPE_VIEW_SCROLLED).stream()
				.filter(e -> e.getClassName().toString().endsWith("ViewPager")).reduce((x, y) -> y).get();
		assertTrue(defile.isScrollable() && defile.getItemCount() == 3);
		// Forward fails on the last page, while backward still works.
		assertFalse(ViewCompat.performAccessibilityAction(c.viewPager, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
		assertTrue(ViewCompat.performAccessibilityAction(c.viewPager, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
		attendre();
		c.viewPager.setCurrentItem(0);
		attendre();
		assertEquals("FEN_INTRO", c.currentWindow.getNom());
		// Each page that becomes current announces its window title. The order therefore records
		// the path: selector, XX_FTP, selector, then FEN_INTRO, whose title is Kam_XFTPprod.
		assertEquals(List.of("[Sélecteur  de Fichier]", "[XX_FTP]", "[Sélecteur  de Fichier]", "[Kam_XFTPprod]"),
				evenements(a, AccessibilityEvent.TYPE_ANNOUNCEMENT).stream().map(e -> e.getText().toString()).collect(Collectors.toList()));

		// Replacing the current page swaps its window at once. The new window becomes current, and
		// FEN_INTRO is not left open.
		pages.setPage(0, c.nouvellePage("FEN_XX_FTP"));
		attendre();
		assertEquals("0:FEN_XX_FTP 1:" + SELECTEUR, montrees(c));
		assertEquals("FEN_XX_FTP", c.currentWindow.getNom());
		assertEquals(0, ouvertes("FEN_INTRO"));
		assertTrue(pages.removePage(0));
		// After the removal only two pages remain, so index 2 is out of range and the call returns
		// false instead of throwing.
		assertFalse(pages.removePage(2));
		attendre();
		assertEquals("0:" + SELECTEUR + " 1:FEN_XX_FTP", montrees(c));
		// With page 0 gone, the selector moves to position 0 and becomes current.
		assertEquals(SELECTEUR, c.currentWindow.getNom());

		// The page shown is kept through the saved state of the pager.
		c.viewPager.setCurrentItem(1, false);
		// Hierarchy state is stored under the view id, so the same id 7 on the new pager is what
		// lets the restore find the saved entry.
		c.viewPager.setId(7);
		SparseArray<Parcelable> etat = new SparseArray<>();
		c.viewPager.saveHierarchyState(etat);
		// The round trip through a Parcel checks that the saved state can be written and read
		// back.
		Parcel colis = Parcel.obtain();
		colis.writeParcelable(etat.get(7), 0);
		colis.setDataPosition(0);
		// Releasing the control closes every window it opened.
		c.liberer();
		assertEquals(0, WDFenetre.getFenetresOuvertes().size());
		WDChampFenetreInterneExt d = new WDChampFenetreInterneExt(a);
		d.pageStore.addPage(d.nouvellePage("FEN_INTRO"));
		d.pageStore.addPage(d.nouvellePage("FEN_XX_FTP"));
		d.viewPager.setId(7);
		etat.put(7, colis.readParcelable(getClass().getClassLoader()));
		// State is restored before the view is attached. The restored current item 1 selects
		// FEN_XX_FTP among the new control's two pages.
		d.viewPager.restoreHierarchyState(etat);
		a.setContentView(d.getView());
		attendre();
		assertEquals("FEN_XX_FTP", d.currentWindow.getNom());
	}

	@Test
	public void chaqueTransitionTransformeLesPagesEntreMoinsUnEtUn() throws Exception {
		Activity a = activite();
		WDChampFenetreInterneExt c = new WDChampFenetreInterneExt(a);
		a.setContentView(c.getView());
		c.pageStore.addPage(c.nouvellePage("FEN_INTRO"));
		c.pageStore.addPage(c.nouvellePage("FEN_XX_FTP"));
		attendre();
		PagerHost p = c.viewPager;
		float l = p.getWidth(), h = p.getHeight();
		// Halfway from page 0 to page 1 (page 0 at -0.5, page 1 at 0.5), per page: translation x, y, alpha, scale, rotation y;
		// for slide, fade, zoom, camera (its translation comes from the graphics library), vertical slide, none.
		float[][] attendu = {
				{0, 0, 1, 1, 0, -l / 2, 0, 1, 1, 0},
				{0, 0, .5f, 1, 0, 0, 0, .5f, 1, 0},
				{l / 4 - h / 8, 0, 1, .5f, 0, h / 8 - l / 4, 0, 1, .5f, 0},
				{Float.NaN, 0, 1, 1, 15, Float.NaN, 0, 1, 1, -15},
				{l / 2, -h / 2, 1, 1, 0, -l / 2, 0, 1, 1, 0},
				{0, 0, 1, 1, 0, 0, 0, 1, 1, 0}};
		for (int t = 0; t < attendu.length; t++) {
			// Row 4 is code 1 with vertical swiping. Through (t + 1) % 6, rows 0, 1, 2, 3 and 5
			// use codes 1, 2, 3, 4 and 0.
			c.setBalayageVertical(t == 4);
			c.setTransition(t == 4 ? 1 : (t + 1) % 6);
			// A fake drag of half the width leaves page 0 at -0.5 and page 1 at 0.5 without
			// letting the pager settle.
			assertTrue(p.beginFakeDrag());
			p.fakeDragBy(-l / 2);
			List<Float> vu = new ArrayList<>();
			for (int k = 0; k < 2; k++) {
				// Children are not kept in page order, so the child laid out at k times the width
				// is taken as page k.
				View v = p.getChildAt(k).getLeft() == k * (int) l ? p.getChildAt(k) : p.getChildAt(1 - k);
				vu.addAll(List.of(v.getTranslationX(), v.getTranslationY(), v.getAlpha(), v.getScaleX(), v.getRotationY()));
			}
			for (int i = 0; i < 10; i++) {
				// NaN marks the camera translations, which are not checked; every other value must
				// match within 0.01.
				if (!Float.isNaN(attendu[t][i])) {
					assertEquals("transition " + t + " " + vu, attendu[t][i], vu.get(i), 0.01f);
				}
			}
			// Dragging back before ending keeps page 0 current, so each row starts from the same
			// place.
			p.fakeDragBy(l / 2);
			p.endFakeDrag();
			attendre();
			assertEquals(0, p.getCurrentItem());
		}
		c.liberer();
	}

	@Test
	public void leFichierDonneUnePageParEnregistrementEtDecaleSonCache() throws Exception {
		Activity a = activite();
		List<String> dossiers = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			File d = new File(Programme.racine(), "pages/p" + i);
			assertTrue(d.mkdirs());
			dossiers.add(d.getPath());
		}
		File fichier = new File(Programme.racine(), "pages/liste.txt");
		// The list file holds a heading line, the first folder, an empty line and the four other
		// folders; only the five folder lines become pages.
		Files.writeString(fichier.toPath(), "Dossier\n" + dossiers.get(0) + "\n\n" + String.join("\n", dossiers.subList(1, 5)) + "\n");
		WDChampFenetreInterneFichier c = new WDChampFenetreInterneFichier(a);
		a.setContentView(c.getView());
		c.ajouterFenetreInterne(SELECTEUR, fichier.getPath(), true);
		attendre();
		PageStore pages = c.pageStore;
		assertEquals(5, pages.getPageCount());
		for (int sens : new int[] {1, -1}) {
			// Goes forward from 0 to 4, then back from 3 to 0, so every page is reached once in
			// each direction.
			for (int i = sens > 0 ? 0 : 3; i >= 0 && i < 5; i += sens) {
				if (i != 0 || sens < 0) {
					// The window already built for the neighbour page is the same object that
					// becomes current after the move, so pages are prepared ahead rather than
					// rebuilt.
					WDFenetreInterne voisine = pages.getPage(i).getWindow();
					c.viewPager.setCurrentItem(i);
					attendre();
					assertSame(voisine, c.currentWindow);
				}
				assertSame(c.currentWindow, pages.getCurrentPage().getWindow());
				for (int j = i - 2; j <= i + 2; j++) {
					PageItem page = pages.getPage(j);
					// Only the current page and its direct neighbours are kept. Positions two away
					// or outside 0 to 4 return null, and each kept page shows its own folder.
					if (j < 0 || j > 4 || Math.abs(j - i) == 2) {
						assertNull(j + " autour de " + i, page);
					} else {
						assertTrue(textes(page.getWindow().getView(), new ArrayList<>()).contains(dossiers.get(j)));
					}
				}
				// One selector window is open per kept page: three in the middle and two at either
				// end.
				assertEquals(i + " " + sens, i == 0 || i == 4 ? 2 : 3, ouvertes(SELECTEUR));
			}
		}
		c.viewPager.setCurrentItem(3, false);
		attendre();
		assertTrue(textes(c.currentWindow.getView(), new ArrayList<>()).contains(dossiers.get(3)));
		PageItem p = c.nouvellePage(SELECTEUR);
		// Pages of the file-driven control come only from the file, so every direct change to its
		// store throws WDException.
		for (Runnable r : List.<Runnable>of(() -> pages.addPage(p), () -> pages.insertPage(p, 0), () -> pages.setPage(0, p),
				() -> pages.removePage(0), pages::clearPages)) {
			assertThrows(WDException.class, r::run);
		}
		c.liberer();
		assertEquals(0, ouvertes(SELECTEUR));

		WDChampFenetreInterneFichier absent = new WDChampFenetreInterneFichier(a);
		// A missing file gives no page and leaves an error whose message names that file.
		absent.ajouterFenetreInterne(SELECTEUR, fichier.getPath() + ".absent", false);
		assertEquals(0, absent.pageStore.getPageCount());
		assertTrue(WDErreurManager.isErreur() && WDErreurManager.getMessage().contains(".absent"));
	}
}
