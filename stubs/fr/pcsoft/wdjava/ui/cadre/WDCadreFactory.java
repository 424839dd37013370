// Stand-in for the runtime (not the original): builds a control's frame (border, rounded corners, fill) as a drawable.
package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public final class WDCadreFactory {

	private WDCadreFactory() {
	}

	/** Border of the given colour and width, corners of the given radii, filled when avecFond != 0 and the fill colour is set. */
	public static Drawable creerCadre_GEN(int type, int couleurBord, int style, int couleurFond, double rayonX, double rayonY,
			int avecFond, int epaisseur) {
		GradientDrawable d = new GradientDrawable();
		float rx = (float) rayonX, ry = (float) rayonY;
		d.setCornerRadii(new float[]{rx, ry, rx, ry, rx, ry, rx, ry});
		d.setStroke(epaisseur, WDChamp.couleurAndroid(couleurBord));
		if (avecFond != 0 && couleurFond >= 0) {
			d.setColor(WDChamp.couleurAndroid(couleurFond));
		}
		return d;
	}
}
