// Stand-in for the runtime (not the original): information on the running program (its APK).
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.content.pm.PackageManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPIExe {

	private WDAPIExe() {
	}

	/** "Nom": the full path of the APK; "Version": its version name (the project's version when the package has none). */
	public static WDObjet exeInfo(String info) {
		WDErreurManager.effacer();
		Context c = WDAppManager.getContexte();
		if (info.equalsIgnoreCase("Nom")) {
			String chemin = c == null ? null : c.getApplicationInfo().sourceDir;
			if (chemin == null) {
				WDErreurManager.setErreur("Chemin de l'APK inconnu");
			}
			return new WDChaineA(chemin == null ? "" : chemin);
		}
		if (info.equalsIgnoreCase("Version")) {
			String v = null;
			try {
				v = c == null ? null : c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				WDErreurManager.setErreur(e.getMessage());
			}
			WDProjet p = WDProjet.getInstanceProjet();
			return new WDChaineA(v != null && !v.isEmpty() ? v : p != null ? p.getVersionApplication() : "");
		}
		WDErreurManager.setErreur("Information " + info + " non disponible");
		return new WDChaineA("");
	}
}
