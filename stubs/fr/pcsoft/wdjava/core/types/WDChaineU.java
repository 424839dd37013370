// Stand-in for the runtime (not the original): a Unicode string.
package fr.pcsoft.wdjava.core.types;

public class WDChaineU extends WDChaineA {

	public WDChaineU() {
	}

	public WDChaineU(String valeur) {
		super(valeur);
	}
}
