// Stand-in for the runtime (not the original): a non-fatal error, caught where the project handles them.
package fr.pcsoft.wdjava.core.erreur;

public class WDErreurNonFatale extends RuntimeException {

	public WDErreurNonFatale(String message) {
		super(message);
	}
}
