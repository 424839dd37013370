// Stand-in for the runtime (not the original): a label control (an Android TextView); its value is its text.
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDLibelle extends WDChamp {

	@Override
	protected View construireVue(Context c) {
		return new TextView(c);
	}

	@Override
	public String getString() {
		return libelle;
	}

	@Override
	public void setValeur(WDObjet v) {
		setLibelle(v.getString());
	}

	public void setStyleLibelle(int style, int couleurTexte, Police p, int effet, int options, int couleurOmbre) {
		couleur = couleurTexte;
		police = p;
	}

	public void setEllipse(int mode) {
		ellipse = mode != 0;
	}

	// Text labels: input type 0 (text), no mask, no numeric blanking applies to their text.
	public void setTypeSaisie(int type) {
	}

	public void setMasqueSaisie(WDObjet masque) {
	}

	public void setMiseABlancSiZero(boolean blanc) {
	}
}
