// Stand-in for the runtime (not the original): stack functions (empile / depile).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.collection.WDPile;

public class WDAPICollection {

	public static void empile(WDObjet pile, WDObjet valeur) {
		((WDPile) pile.getValeur()).empiler(valeur);
	}

	// Pops the top value into the variable; an empty stack leaves it unchanged.
	public static void depile(WDObjet pile, WDObjet variable) {
		WDObjet v = ((WDPile) pile.getValeur()).depiler();
		if (v != null) {
			variable.setValeur(v);
		}
	}
}
