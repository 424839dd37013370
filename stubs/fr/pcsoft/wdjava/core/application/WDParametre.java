// Stand-in for the runtime (not the original): receives a procedure parameter (copy into its declared type, or the caller's variable).
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.types.collection.WDPile;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

import java.util.List;

public final class WDParametre {

	// Type codes: 1 boolean, 8 integer, 12 real, 19 string, 24 date, 26 date-time, 28 buffer, 0 untyped.
	private static final List<Integer> TYPES = List.of(1, 8, 12, 19, 24, 26, 28);
	private static final List<Class<?>> SIMPLES = List.of(WDChaineA.class, WDChaineU.class, WDEntier4.class,
			WDEntier8.class, WDReel.class, WDBooleen.class, WDDate.class, WDDateHeure.class);

	private WDParametre() {
	}

	/**
	 * A local parameter (bLocal) gets a copy of the value in its declared type; otherwise the caller's variable itself
	 * is used, so the procedure can write to it. A parameter left out (null or unallocated) gets a new variable.
	 */
	public static WDObjet traiterParametre(WDObjet valeur, int indice, boolean bLocal, int type) {
		boolean absent = valeur == null || valeur == WDVarNonAllouee.ref;
		if (!bLocal && !absent) {
			return valeur;
		}
		WDObjet v;
		if (TYPES.contains(type)) {
			v = WDPile.creerElement(type);
		} else if (absent) {
			return new WDChaineA();
		} else if (SIMPLES.contains(valeur.getClass())) {
			try {
				v = valeur.getClass().asSubclass(WDObjet.class).getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				return valeur;
			}
		} else {
			return valeur;
		}
		if (!absent) {
			v.setValeur(valeur);
		}
		return v;
	}

	/** An array parameter: a copy for a local one; a single value becomes a one-element array. */
	public static WDObjet traiterParametreTableau(WDObjet valeur, int indice, boolean bLocal, int[] dimensions, int type, Object options) {
		if (!bLocal && valeur instanceof WDTableauSimple) {
			return valeur;
		}
		WDTableauSimple t = new WDTableauSimple(dimensions.length, dimensions, 0, type);
		if (valeur instanceof WDTableauSimple) {
			for (int i = 1; i <= valeur.getNbElements(); i++) {
				t.ajouter(valeur.get(i));
			}
		} else if (valeur != null && valeur != WDVarNonAllouee.ref) {
			t.ajouter(valeur);
		}
		return t;
	}
}
