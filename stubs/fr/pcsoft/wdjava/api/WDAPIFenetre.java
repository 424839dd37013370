// Stand-in for the runtime (not the original): window functions (open, close with a returned value, state, current window, next title).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public final class WDAPIFenetre {

	/** State returned by fenEtat for a window that is not open. */
	public static final int INEXISTANT = 8;

	private static String titreSuivant = "";

	private WDAPIFenetre() {
	}

	/** Opens a window by name (used by the launcher for the first window). */
	public static void ouvre(String nom, WDObjet... parametres) {
		fenetre(new WDChaineA(nom), true).ouvrir(parametres);
	}

	/** Opens a child window and returns at once (the window is modeless); True when it is open. */
	public static WDObjet ouvreFille(WDObjet nom, WDObjet[] parametres) {
		WDFenetre f = fenetre(nom, true);
		f.ouvrir(parametres);
		return new WDBooleen(f.isOuverte());
	}

	/** Closes the current window. */
	public static void ferme() {
		WDFenetre f = WDFenetre.getFenetreEnCours();
		if (f != null) {
			f.fermer(null);
		}
	}

	public static void ferme(WDObjet fenetre) {
		fenetre(fenetre, true).fermer(null);
	}

	/** Closes the window; the value is kept for the opener (WDFenetre.getValeurRenvoyee). */
	public static void ferme(WDObjet fenetre, WDObjet valeur) {
		fenetre(fenetre, true).fermer(valeur);
	}

	/** The state of an open window (0 active, else its ..Etat); INEXISTANT when it is not open or unknown. */
	public static WDObjet fenEtat(WDObjet fenetre) {
		WDFenetre f = fenetre(fenetre, false);
		return new WDEntier4(f == null || !f.isOuverte() ? INEXISTANT : f.getProp(EWDPropriete.PROP_ETAT).getInt());
	}

	/** The name of the current window, "" when none is open. */
	public static WDObjet fenEnCours() {
		WDFenetre f = WDFenetre.getFenetreEnCours();
		return new WDChaineA(f == null ? "" : f.getNom());
	}

	/** Title for the next window (or dialog box) opened; "" cancels it. */
	public static synchronized void titreSuivant(String titre) {
		titreSuivant = titre == null ? "" : titre;
	}

	/** Takes the pending next title ("" when none), clearing it. */
	public static synchronized String titreSuivantConsomme() {
		String t = titreSuivant;
		titreSuivant = "";
		return t;
	}

	private static WDFenetre fenetre(WDObjet o, boolean obligatoire) {
		WDObjet v = o.getValeur();
		WDProjet p = WDProjet.getInstanceProjet();
		WDFenetre f = v instanceof WDFenetre w ? w : p == null ? null : p.getFenetre(o.getString());
		if (f == null && obligatoire) {
			throw new WDException("Fenêtre " + o.getString() + " inconnue");
		}
		return f;
	}
}
