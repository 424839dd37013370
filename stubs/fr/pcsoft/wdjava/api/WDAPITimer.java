// Stand-in for the runtime (not the original): system timers running a named procedure on the main looper.
package fr.pcsoft.wdjava.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public final class WDAPITimer {

	private static final Map<Integer, Tache> ms_timers = new HashMap<>();
	private static int ms_dernier;

	private WDAPITimer() {
	}

	/** Calls the procedure every duree hundredths of a second until finTimerSys; returns the timer's number. */
	public static WDObjet timerSys(WDObjet procedure, WDObjet duree) {
		Tache t;
		synchronized (ms_timers) {
			t = new Tache(++ms_dernier, procedure.getString(), Math.max(1, duree.getLong() * 10));
			ms_timers.put(t.m_id, t);
		}
		t.m_handler.postDelayed(t, t.m_periode);
		return new WDEntier4(t.m_id);
	}

	public static void finTimerSys(int id) {
		Tache t;
		synchronized (ms_timers) {
			t = ms_timers.remove(id);
		}
		if (t != null) {
			t.m_handler.removeCallbacks(t);
		}
	}

	private static final class Tache implements Runnable {
		final int m_id;
		final String m_procedure;
		final long m_periode;
		final Handler m_handler = new Handler(Looper.getMainLooper());

		Tache(int id, String procedure, long periode) {
			m_id = id;
			m_procedure = procedure;
			m_periode = periode;
		}

		@Override
		public void run() {
			if (WDAppManager.isFinProgramme()) {
				finTimerSys(m_id);
			}
			synchronized (ms_timers) {
				if (ms_timers.get(m_id) != this) {
					return;
				}
			}
			m_handler.postDelayed(this, m_periode);
			try {
				WDAPIVM.appelProcedure(m_procedure);
			} catch (WDException e) {
				WDAPIDialogue.erreur(e.getMessage());
			}
		}
	}
}
