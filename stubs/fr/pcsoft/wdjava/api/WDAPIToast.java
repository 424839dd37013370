// Stand-in for the runtime (not the original): Android toasts.
package fr.pcsoft.wdjava.api;

import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDAppManager;

public final class WDAPIToast {

	private WDAPIToast() {
	}

	/** Duration 0 = short, otherwise long; the position stays the system's. */
	public static void toastAffiche(String message, int duree, int cadrageVertical, int cadrageHorizontal) {
		WDAppManager.executerSurUI(() -> Toast.makeText(WDAppManager.getContexte(), message,
				duree == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show());
	}
}
