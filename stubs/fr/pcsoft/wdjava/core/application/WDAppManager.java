// Stand-in for the runtime (not the original): the running Android application, its activities and its main looper.
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class WDAppManager {

	private static Application ms_app;
	private static final List<Activity> ms_activites = new ArrayList<>();
	private static boolean ms_fin;
	private static Boolean ms_robolectric;
	private static java.lang.reflect.Method ms_applicationCourante;

	private WDAppManager() {
	}

	// A new Application object means a new process (Robolectric makes one per test): state starts afresh.
	private static synchronized Application app() {
		Application a;
		try {
			if (ms_applicationCourante == null) {
				ms_applicationCourante = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
			}
			a = (Application) ms_applicationCourante.invoke(null);
		} catch (ReflectiveOperationException e) {
			a = null;
		}
		if (a != null && a != ms_app) {
			ms_app = a;
			ms_activites.clear();
			ms_fin = false;
			a.registerActivityLifecycleCallbacks(new Suivi());
		}
		return ms_app;
	}

	public static Context getContexte() {
		return app();
	}

	/** The activity last created or resumed that is not finishing, or null. */
	public static synchronized Activity getActiviteEnCours() {
		app();
		for (int i = ms_activites.size() - 1; i >= 0; i--) {
			if (!ms_activites.get(i).isFinishing()) {
				return ms_activites.get(i);
			}
		}
		return null;
	}

	public static Activity demarrerActivite(Intent intent) {
		Context c = getActiviteEnCours();
		if (isRobolectric()) {
			try {
				Class<?> cls = Class.forName(intent.getComponent().getClassName());
				Object ctrl = Class.forName("org.robolectric.Robolectric").getMethod("buildActivity", Class.class, Intent.class)
						.invoke(null, cls, intent);
				ctrl.getClass().getMethod("setup").invoke(ctrl);
				return (Activity) ctrl.getClass().getMethod("get").invoke(ctrl);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw WDCollProcAndroid.rethrow$(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw WDCollProcAndroid.rethrow$(e);
			}
		}
		if (c == null) {
			c = getContexte();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(intent);
		return null;
	}

	public static boolean isThreadUI() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Runs r on the main thread and returns once it has run. */
	public static void executerSurUI(Runnable r) {
		if (isThreadUI()) {
			r.run();
			return;
		}
		java.util.concurrent.CountDownLatch fait = new java.util.concurrent.CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				r.run();
			} finally {
				fait.countDown();
			}
		});
		try {
			fait.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the main-looper messages that are due. */
	public static void traiterMessages() {
		if (isThreadUI() && isRobolectric()) {
			robolectric("idleMainLooper", new Class<?>[0]);
		}
	}

	/** Waits ms milliseconds; on the main thread the looper's messages keep running meanwhile. */
	public static void attendre(long ms) {
		if (!isThreadUI()) {
			SystemClock.sleep(ms);
		} else if (isRobolectric()) {
			robolectric("idleMainLooper", new Class<?>[] {long.class, TimeUnit.class}, ms, TimeUnit.MILLISECONDS);
		} else {
			SystemClock.sleep(ms);
		}
	}

	private static void robolectric(String methode, Class<?>[] types, Object... args) {
		try {
			Class.forName("org.robolectric.shadows.ShadowLooper").getMethod(methode, types).invoke(null, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw WDCollProcAndroid.rethrow$(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw WDCollProcAndroid.rethrow$(e);
		}
	}

	private static boolean isRobolectric() {
		if (ms_robolectric == null) {
			try {
				Class.forName("org.robolectric.shadows.ShadowLooper");
				ms_robolectric = true;
			} catch (ClassNotFoundException e) {
				ms_robolectric = false;
			}
		}
		return ms_robolectric;
	}

	public static synchronized boolean isFinProgramme() {
		app();
		return ms_fin;
	}

	static synchronized void debutProgramme() {
		app();
		ms_fin = false;
	}

	/** Marks the program ended and finishes every activity. */
	public static void terminerProgramme() {
		List<Activity> activites;
		synchronized (WDAppManager.class) {
			app();
			ms_fin = true;
			activites = new ArrayList<>(ms_activites);
		}
		executerSurUI(() -> {
			for (Activity a : activites) {
				a.finish();
			}
		});
	}

	private static final class Suivi implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity a, Bundle b) {
			synchronized (WDAppManager.class) {
				ms_activites.add(a);
				// A window opened after the end runs the program again (the launcher decides for itself).
				ms_fin &= a instanceof WDAbstractLanceur;
			}
		}

		@Override
		public void onActivityResumed(Activity a) {
			synchronized (WDAppManager.class) {
				ms_activites.remove(a);
				ms_activites.add(a);
			}
		}

		@Override
		public void onActivityDestroyed(Activity a) {
			synchronized (WDAppManager.class) {
				ms_activites.remove(a);
			}
		}

		@Override
		public void onActivityStarted(Activity a) {
		}

		@Override
		public void onActivityPaused(Activity a) {
		}

		@Override
		public void onActivityStopped(Activity a) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity a, Bundle b) {
		}
	}
}
