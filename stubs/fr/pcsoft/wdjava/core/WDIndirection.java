// Stand-in for the runtime (not the original): resolves "FEN.CHAMP", "CHAMP" or "FEN" names to open windows' controls.
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public final class WDIndirection {

	private WDIndirection() {
	}

	/** The control (or window, or window global) named; an error when there is none. Options: kind flags, not needed to resolve. */
	public static WDObjet get(String nom, int options) {
		WDObjet o = trouver(nom);
		if (o == null) {
			throw new WDException("Élément " + nom + " inconnu ou fenêtre non ouverte");
		}
		return o;
	}

	/** "FEN.CHAMP": a control (or global) of the open window FEN; "NOM": an open window, else a control of the current window, else of any open window. */
	public static WDObjet trouver(String nom) {
		int p = nom.indexOf('.');
		if (p > 0) {
			WDFenetre f = ouverte(nom.substring(0, p));
			return f == null ? null : element(f, nom.substring(p + 1));
		}
		WDFenetre f = ouverte(nom);
		if (f != null) {
			return f;
		}
		WDFenetre courante = WDFenetre.getFenetreEnCours();
		WDObjet o = courante == null ? null : element(courante, nom);
		for (WDFenetre w : WDFenetre.getFenetresOuvertes()) {
			o = o != null ? o : element(w, nom);
		}
		return o;
	}

	private static WDFenetre ouverte(String nom) {
		WDProjet p = WDProjet.getInstanceProjet();
		WDFenetre f = p == null ? null : p.getFenetre(nom);
		return f != null && f.isOuverte() ? f : null;
	}

	private static WDObjet element(WDFenetre f, String nom) {
		WDObjet c = f.getChamp(nom);
		return c != null ? c : f.getVariable(nom);
	}
}
