// Stand-in for the runtime (not the original): the language's maths and bit functions.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDReel;

public class WDAPIMath {

	// A whole value as a 4- or 8-byte integer, any other as a real.
	static WDObjet nombre(double d) {
		if (d != Math.rint(d) || Math.abs(d) >= 9e15) {
			return new WDReel(d);
		}
		long l = (long) d;
		return l == (int) l ? new WDEntier4((int) l) : new WDEntier8(l);
	}

	public static WDObjet abs(WDObjet v) {
		return v.isEntier() ? nombre(Math.abs(v.getLong())) : nombre(Math.abs(v.getDouble()));
	}

	// Integer part: the value truncated towards 0.
	public static WDObjet partieEntiere(WDObjet v) {
		return nombre(v.isEntier() ? v.getLong() : (double) (long) v.getDouble());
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
