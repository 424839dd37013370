// Stand-in for the runtime (not the original): a 4-byte integer.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDEntier4 extends WDObjet {

	private int valeur;

	public WDEntier4() {
	}

	public WDEntier4(int valeur) {
		this.valeur = valeur;
	}

	public WDEntier4(String valeur) {
		this.valeur = (int) (long) lireNombre(valeur);
	}

	@Override
	public boolean isNumerique() {
		return true;
	}

	@Override
	public boolean isEntier() {
		return true;
	}

	@Override
	public long getLong() {
		return valeur;
	}

	@Override
	public double getDouble() {
		return valeur;
	}

	@Override
	public String getString() {
		return Integer.toString(valeur);
	}

	@Override
	public void setValeur(WDObjet valeur) {
		this.valeur = (int) valeur.getLong();
	}
}
