// Stand-in for the runtime (not the original): an error of the language, caught by the project's exception handlers.
package fr.pcsoft.wdjava.core.erreur;

public class WDException extends RuntimeException {

	private static WDException derniere;

	public WDException(String message) {
		super(message);
		derniere = this;
	}

	/** The last exception raised and not reset, or null. */
	public static WDException getDerniere() {
		return derniere;
	}

	public static void reset() {
		derniere = null;
	}
}
