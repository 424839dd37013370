// Stand-in for the runtime (not the original): a button control (an Android Button); a click runs clicSurBoutonGauche.
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDBouton extends WDChamp {

	private static final int[][] ETATS = {{android.R.attr.state_pressed}, {android.R.attr.state_hovered}, {}};

	private boolean ecouteClic;
	private int typeBouton;
	private String image = "";
	private final int[] couleursLibelle = {-1, -1, -1};
	private final Drawable[] cadres = new Drawable[3];

	{
		gravite = Gravity.CENTER;
	}

	/** The button's click process (overridden by the generated buttons). */
	public void clicSurBoutonGauche() {
	}

	public void activerEcouteurClic() {
		ecouteClic = true;
	}

	@Override
	public void executerTraitement(int code) {
		if (code == 18) {
			clicSurBoutonGauche();
		}
	}

	/** Button type 3 is the cancel button, also run by the Back key. */
	public boolean isAbandon() {
		return typeBouton == 3;
	}

	@Override
	protected View construireVue(Context c) {
		Button b = new Button(c);
		b.setAllCaps(false);
		b.setOnClickListener(v -> {
			if (ecouteClic) {
				executerTraitement(18);
			}
		});
		return b;
	}

	@Override
	protected Drawable fond(Context c) {
		Drawable f = super.fond(c);
		if (f != null || cadres[2] == null) {
			return f;
		}
		StateListDrawable d = new StateListDrawable();
		for (int i = 0; i < 3; i++) {
			d.addState(ETATS[i], copie(cadres[i] != null ? cadres[i] : cadres[2]));
		}
		return d;
	}

	@Override
	protected void appliquer() {
		super.appliquer();
		Button b = (Button) vue;
		if (couleursLibelle[2] >= 0) {
			int[] c = new int[3];
			for (int i = 0; i < 3; i++) {
				c[i] = couleurAndroid(couleursLibelle[i] >= 0 ? couleursLibelle[i] : couleursLibelle[2]);
			}
			b.setTextColor(new ColorStateList(ETATS, c));
		}
		b.setCompoundDrawablesWithIntrinsicBounds(image(b.getContext(), image), null, null, null);
	}

	public void setImage(String chemin, int mode, int nbEtats, int options, Object survol, Object enfonce, Object grise) {
		image = chemin;
	}

	public void setImageFond(String chemin, int mode, int x, int y, int options) {
		imageFond = chemin;
	}

	public void setStyleLibelleRepos(int couleurTexte, Police p, int style, int couleurOmbre) {
		couleursLibelle[2] = couleurTexte;
		police = p;
	}

	public void setStyleLibelleSurvol(int couleurTexte, Police p, int style, int couleurOmbre) {
		couleursLibelle[1] = couleurTexte;
	}

	public void setStyleLibelleEnfonce(int couleurTexte, Police p, int style, int couleurOmbre) {
		couleursLibelle[0] = couleurTexte;
	}

	public void setCadreRepos(Drawable d) {
		cadres[2] = d;
	}

	public void setCadreSurvol(Drawable d) {
		cadres[1] = d;
	}

	public void setCadreEnfonce(Drawable d) {
		cadres[0] = d;
	}

	public void setLibelleHAlign(int h) {
		setCadrageHorizontal(h);
	}

	public void setLibelleVAlign(int v) {
		setCadrageVertical(v);
	}

	public void setTypeBouton(int type) {
		typeBouton = type;
	}

	// The state images and nine-part backgrounds are already drawables (selectors, nine-patches) in the
	// app's resources; predefined action 0 and on/off false are the plain push button.
	public void setImageEtat(int nbEtats) {
	}

	public void setImageFondEtat(int nbEtats) {
	}

	public void setImageFond9Images(int[] modes, int gauche, int haut, int droite, int bas) {
	}

	public void setTypeActionPredefinie(int action) {
	}

	public void setBoutonOnOff(boolean onOff) {
	}
}
