// Stand-in for the runtime (not the original): the language's maths and bit functions.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

public class WDAPIMath {

	public static WDObjet abs(WDObjet v) {
		return v.isEntier() ? WDObjet.reel(Math.abs(v.getLong())) : WDObjet.reel(Math.abs(v.getDouble()));
	}

	// Integer part: the value truncated towards 0.
	public static WDObjet partieEntiere(WDObjet v) {
		return WDObjet.reel(v.isEntier() ? v.getLong() : (double) (long) v.getDouble());
	}

	// Decimal logarithm.
	public static WDObjet log(double x) {
		return new WDReel(Math.log10(x));
	}

	public static WDObjet puissance(double x, double y) {
		return new WDReel(Math.pow(x, y));
	}

	public static WDObjet etBinaire(int a, int b) {
		return new WDEntier4(a & b);
	}

	public static WDObjet ouBinaire(int a, int b) {
		return new WDEntier4(a | b);
	}

	public static WDObjet nonBinaire(int a) {
		return new WDEntier4(~a);
	}

	public static WDObjet poidsFort(int a) {
		return new WDEntier4(a >>> 16);
	}

	public static WDObjet poidsFaible(int a) {
		return new WDEntier4(a & 0xFFFF);
	}
}
