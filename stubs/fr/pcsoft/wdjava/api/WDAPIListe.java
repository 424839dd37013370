// Stand-in for the runtime (not the original): list box functions on a list control or a list named "FEN.LISTE".
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.liste.WDListe;

public final class WDAPIListe {

	private WDAPIListe() {
	}

	/** Adds one row per line (CR-LF separated); returns the number of the last row added. */
	public static WDObjet listeAjoute(WDObjet liste, String elements) {
		WDListe l = liste(liste);
		int n = -1;
		for (String ligne : elements.split("\r\n|\r|\n")) {
			n = l.ajouter(ligne);
		}
		return new WDEntier4(n);
	}

	public static void listeSupprimeTout(WDObjet liste) {
		liste(liste).supprimerTout();
	}

	/** The first selected row, -1 when none. */
	public static WDObjet listeSelect(WDObjet liste) {
		return listeSelect(liste, 1);
	}

	/** The rang-th selected row, -1 when there are fewer. */
	public static WDObjet listeSelect(WDObjet liste, int rang) {
		return new WDEntier4(liste(liste).getSelection(rang));
	}

	public static void listeSelectPlus(WDObjet liste, int... lignes) {
		WDListe l = liste(liste);
		for (int ligne : lignes) {
			l.selectionner(ligne);
		}
	}

	public static WDObjet listeOccurrence(WDObjet liste) {
		return new WDEntier4(liste(liste).getNbElements());
	}

	private static WDListe liste(WDObjet o) {
		WDObjet v = o.getValeur();
		if (!(v instanceof WDListe)) {
			v = WDIndirection.get(o.getString(), 4);
		}
		if (v instanceof WDListe l) {
			return l;
		}
		throw new WDException(o.getString() + " n'est pas une liste");
	}
}
