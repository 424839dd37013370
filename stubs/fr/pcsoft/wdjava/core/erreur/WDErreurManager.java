// Stand-in for the runtime (not the original): the "error detected" state that functions set on failure.
package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;

public final class WDErreurManager {

	private static String message = "";
	private static boolean erreur;

	private WDErreurManager() {
	}

	/** Sets the error state; in a procedure that handles non-fatal errors itself, raises one. */
	public static void setErreur(String msg) {
		erreur = true;
		message = msg == null ? "" : msg;
		if (WDAppelContexte.getContexte().isGestionAutoErreurNonFatale()) {
			throw new WDErreurNonFatale(message);
		}
	}

	public static void effacer() {
		erreur = false;
		message = "";
	}

	public static boolean isErreur() {
		return erreur;
	}

	public static String getMessage() {
		return message;
	}

	public static void raiseError(String msg) {
		throw new WDException(msg);
	}
}
