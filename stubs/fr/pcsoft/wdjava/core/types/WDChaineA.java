// Stand-in for the runtime (not the original): an ANSI string (also used for buffers, one char per byte).
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDChaineA extends WDObjet {

	protected String valeur;

	public WDChaineA() {
		this("");
	}

	public WDChaineA(String valeur) {
		this.valeur = valeur == null ? "" : valeur;
	}

	@Override
	public String getString() {
		return valeur;
	}

	@Override
	public void setValeur(WDObjet valeur) {
		this.valeur = valeur.getString();
	}
}
