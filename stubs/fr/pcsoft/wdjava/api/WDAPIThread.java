// Stand-in for the runtime (not the original): the program's critical section.
package fr.pcsoft.wdjava.api;

import java.util.concurrent.locks.ReentrantLock;

public final class WDAPIThread {

	private static final ReentrantLock ms_section = new ReentrantLock();

	private WDAPIThread() {
	}

	public static void sectionCritiqueDebut() {
		ms_section.lock();
	}

	public static void sectionCritiqueFin() {
		if (ms_section.isHeldByCurrentThread()) {
			ms_section.unlock();
		}
	}
}
