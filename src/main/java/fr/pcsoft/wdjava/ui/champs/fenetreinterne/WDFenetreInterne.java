/*
 * Wraps a project window so it can fill a page of the pager: charger opens the window's content,
 * then places it in a fresh Page view group that becomes this object's view. Page lays out each
 * child within its own bounds by the gravity in that child's FenetreLayoutParams, and draws the
 * children in the order ViewOrderComparator gives.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** A window of the project shown inside a page of the internal-window control. */
public class WDFenetreInterne extends WDFenetre {
	final WDFenetre fenetre;

	WDFenetreInterne(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	/** Opens the window in a page view; false when it cannot be opened there. */
	boolean charger(Context c, WDObjet[] parametres) {
		View contenu = fenetre.ouvrirDans(c, parametres);
		// No content view means the window could not open there; vue is then not assigned.
		if (contenu == null) {
			return false;
		}
		setNom(fenetre.getNom());
		FenetreLayoutParams lp = new FenetreLayoutParams();
		// A maximised window keeps the width and height FenetreLayoutParams starts with; any other
		// window takes its content size.
		if (!fenetre.isMaximisee()) {
			lp.width = lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		lp.gravity = Gravity.TOP | Gravity.START;
		ViewGroup page = new Page(c);
		page.addView(contenu, lp);
		vue = page;
		return true;
	}

	/** The page: children placed by their FenetreLayoutParams gravity, drawn in ViewOrderComparator order. */
	private static final class Page extends ViewGroup {
		private final Rect cadre = new Rect(), place = new Rect();
		private final List<View> ordre = new ArrayList<>();

		Page(Context c) {
			super(c);
			// Without this, getChildDrawingOrder below would not be called.
			setChildrenDrawingOrderEnabled(true);
		}

		@Override
		protected void onMeasure(int largeur, int hauteur) {
			measureChildren(largeur, hauteur);
			setMeasuredDimension(getDefaultSize(0, largeur), getDefaultSize(0, hauteur));
		}

		@Override
		protected void onLayout(boolean change, int g, int h, int d, int b) {
			cadre.set(0, 0, d - g, b - h);
			for (int i = 0; i < getChildCount(); i++) {
				View v = getChildAt(i);
				Gravity.apply(((FenetreLayoutParams) v.getLayoutParams()).gravity, v.getMeasuredWidth(), v.getMeasuredHeight(),
						cadre, place, getLayoutDirection());
				v.layout(place.left, place.top, place.right, place.bottom);
			}
		}

		@Override
		protected int getChildDrawingOrder(int n, int i) {
			// The children are copied and sorted again on every call, and drawing step i is mapped
			// back to that child's index.
			ordre.clear();
			for (int k = 0; k < n; k++) {
				ordre.add(getChildAt(k));
			}
			ordre.sort(new ViewOrderComparator());
			return indexOfChild(ordre.get(i));
		}
	}
}
