// Stand-in for the runtime (not the original): the activity in the foreground.
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDAppManager;

public final class CurrentActivity {

	private CurrentActivity() {
	}

	public static Activity get() {
		return WDAppManager.getActiviteEnCours();
	}
}
