package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.PanelHolder;
import fr.pcsoft.wdjava.ui.champs.LabelChamp;
import fr.pcsoft.wdjava.ui.champs.LabelListener;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Internal-window control: pages showing windows of the project in a pager, with a transition and a swipe direction. */
public class WDChampFenetreInterneExt extends WDChamp implements ChampOwner {
	public final PagerHost viewPager;
	public final PageStore pageStore;
	public WDFenetreInterne currentWindow;
	private boolean vertical;
	private int creation;

	public WDChampFenetreInterneExt(Context c) {
		viewPager = new PagerHost(c, this);
		vue = viewPager;
		pageStore = creerPageStore();
		viewPager.setAdapter((PagerAdapter) pageStore);
	}

	PageStore creerPageStore() {
		return new ListPagerAdapter(this);
	}

	/** A page showing the project window of that name opened with these parameters (for pageStore.addPage, insertPage, setPage). */
	public PageItem nouvellePage(String nomFenetre, WDObjet... parametres) {
		return new PageItem(nomFenetre, parametres);
	}

	/** Transition of the moves between pages: 0 none, 1 slide, 2 fade, 3 zoom, 4 camera. */
	public void setTransition(int type) {
		viewPager.setTransition(switch (type) {
			case 1 -> new SlidePageTransformer(this);
			case 2 -> new FadePageTransformer();
			case 3 -> new ZoomPageTransformer(this);
			case 4 -> new CameraPageTransformer(this);
			default -> null;
		});
	}

	public void setBalayageVertical(boolean vertical) {
		this.vertical = vertical;
		viewPager.setTransition(viewPager.transformation);
	}

	public boolean isBalayageVertical() {
		return vertical;
	}

	/** Releases the pages and their windows. */
	public void liberer() {
		viewPager.setAdapter(null);
		pageStore.release();
		currentWindow = null;
	}

	// Page changes reach the pager at once, except while it builds a page window when shown: it would re-enter its layout.
	boolean isExecPCodeInit() {
		return creation == 0;
	}

	boolean isFenetreCree() {
		return viewPager.isAttachedToWindow();
	}

	/** Opens the project window of that name in a new page view, last child of the pager; null when there is none to open. */
	WDFenetreInterne chargerFenetreInterne(String nom, WDObjet[] parametres) {
		WDProjet projet = WDProjet.getInstanceProjet();
		WDFenetre f = projet == null ? null : projet.getFenetre(nom);
		if (f == null) {
			return null;
		}
		creation++;
		try {
			// Already open (in another page or as a window): this page gets its own instance.
			if (f.isOuverte()) {
				f = f.getClass().getDeclaredConstructor().newInstance();
			}
			WDFenetreInterne w = new WDFenetreInterne(f);
			if (!w.charger(viewPager.getContext(), parametres)) {
				return null;
			}
			installerFenetreInterne(w);
			return w;
		} catch (ReflectiveOperationException e) {
			return null;
		} finally {
			if (--creation == 0) {
				viewPager.requestLayout();
			}
		}
	}

	void installerFenetreInterne(WDFenetreInterne w) {
		View v = w.getView();
		if (v.getParent() instanceof ViewGroup g) {
			g.removeView(v);
		}
		viewPager.addView(v, new FenetreLayoutParams());
	}

	void dechargerFenetreInterne(WDFenetreInterne w) {
		View v = w.getView();
		if (v != null) {
			viewPager.removeView(v);
			v.setTag(null);
		}
		w.fenetre.fermer(null);
	}

	/** The page is the one shown; after a move the window's title is announced. Its labels follow their controls' state. */
	void onPageAffichee(PageItem page, boolean deplacement) {
		currentWindow = page.getWindow();
		if (currentWindow == null) {
			return;
		}
		parcourir(new WindowHolder(currentWindow), new LabelColorListener(this));
		if (deplacement) {
			viewPager.announceForAccessibility(currentWindow.fenetre.getTitre());
		}
	}

	private static void parcourir(PanelHolder panneau, LabelListener l) {
		if (l.acceptPanel(panneau) && panneau.getPanneau() instanceof ViewGroup g) {
			parcourir(g, l);
		}
	}

	private static boolean parcourir(ViewGroup g, LabelListener l) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof ViewGroup s ? !parcourir(s, l) : v instanceof TextView t && !l.onLabelTarget(new LabelChamp(t))) {
				return false;
			}
		}
		return true;
	}
}
