// Stand-in for the runtime (not the original): an internal procedure, a value that can be passed as a callback.
package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Method;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;

public abstract class WDProcedureInterne extends WDObjet {

	public abstract String getNom();

	public abstract void executer_void(WDObjet... parametres);

	@Override
	public String getString() {
		return getNom();
	}

	/** The number of parameters the procedure declares (its fWD_ method). */
	public int getNbParametres() {
		for (Method m : getClass().getDeclaredMethods()) {
			if (m.getName().startsWith("fWD_")) {
				return m.getParameterCount();
			}
		}
		return 0;
	}

	protected void verifNbParametres(int nbRecus, int nbAttendus) {
		if (nbRecus != nbAttendus) {
			throw new WDException("La procédure " + getNom() + " attend " + nbAttendus + " paramètre(s), " + nbRecus + " reçu(s)");
		}
	}

	protected void initExecProcInterne() {
		WDAppelContexte.debutAppel();
	}

	protected void finExecProcInterne() {
		WDAppelContexte.finAppel();
	}
}
