// Stand-in for the runtime (not the original): work handed to the main thread.
package fr.pcsoft.wdjava.ui.utils;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadHelper {

	private UiThreadHelper() {
	}

	/** Runs r on the main thread, after the work in progress there. */
	public static void run(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
