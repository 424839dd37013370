// Stand-in for the runtime (not the original): the context of a running procedure (one per call, stacked per thread).
package fr.pcsoft.wdjava.core.context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.application.WDProcedureInterne;

public final class WDAppelContexte {

	private static final ThreadLocal<ArrayDeque<WDAppelContexte>> ms_pile = ThreadLocal.withInitial(ArrayDeque::new);
	private static final ThreadLocal<WDAppelContexte> ms_racine = ThreadLocal.withInitial(WDAppelContexte::new);

	private final List<WDProcedureInterne> m_procedures = new ArrayList<>();
	private boolean m_gestionAutoErreurNonFatale;

	/** The context of the procedure running on this thread. */
	public static WDAppelContexte getContexte() {
		WDAppelContexte c = ms_pile.get().peek();
		return c != null ? c : ms_racine.get();
	}

	public static void debutAppel() {
		ms_pile.get().push(new WDAppelContexte());
	}

	public static void finAppel() {
		ms_pile.get().poll();
	}

	/**
	 * Mode 0 keeps this procedure's non-fatal errors in the function results and the error state, where the code
	 * tests them; any other mode raises them as WDErreurNonFatale from here on.
	 */
	public void activerGestionAutoErreurNonFatale(int mode, Object traitement) {
		m_gestionAutoErreurNonFatale = mode != 0;
	}

	public boolean isGestionAutoErreurNonFatale() {
		return m_gestionAutoErreurNonFatale;
	}

	public void declarerProcedureInterne(WDProcedureInterne procedure) {
		m_procedures.add(procedure);
	}

	/** The internal procedures visible from this thread's running procedures, innermost first. */
	public static List<WDProcedureInterne> getProceduresInternes() {
		List<WDProcedureInterne> l = new ArrayList<>();
		for (WDAppelContexte c : ms_pile.get()) {
			l.addAll(c.m_procedures);
		}
		return l;
	}
}
