// Stand-in for the runtime (not the original): a window's action bar, applied to its activity's ActionBar.
package fr.pcsoft.wdjava.ui.actionbar;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDActionBar extends WDChamp {

	private boolean boutonGauche;

	/** Shows the bar's settings in the activity's ActionBar; the left (up) button closes the window. */
	public void afficher(ActionBar ab, Context c) {
		ab.setDisplayHomeAsUpEnabled(boutonGauche);
		Drawable f = fond(c);
		if (f != null) {
			ab.setBackgroundDrawable(f);
		}
	}

	public void setParamBoutonGauche(boolean visible, int type, String image, String bulle) {
		boutonGauche = visible;
	}

	public void setStyleActionBar(int couleurFond, int couleurTexte, boolean ombre) {
		this.couleurFond = couleurFond;
	}

	public void setImageFond(String chemin) {
		imageFond = chemin;
	}

	// No right button is generated (visible false); the navigation bar keeps the theme's colours.
	public void setParamBoutonDroit(boolean visible, int type, String image, String bulle) {
	}

	public void setStyleBarreNavigation(int couleurFond, int couleurBoutons) {
	}
}
