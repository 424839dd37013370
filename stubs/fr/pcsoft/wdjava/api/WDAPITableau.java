// Stand-in for the runtime (not the original): array functions (add, count, clear).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public class WDAPITableau {

	public static void tableauAjoute(WDObjet tableau, WDObjet valeur) {
		((WDTableauSimple) tableau.getValeur()).ajouter(valeur);
	}

	public static WDObjet tableauOccurrence(WDObjet tableau) {
		return new WDEntier4(tableau == null ? 0 : tableau.getNbElements());
	}

	public static void tableauSupprimeTout(WDObjet tableau) {
		((WDTableauSimple) tableau.getValeur()).supprimerTout();
	}
}
