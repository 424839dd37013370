// Stand-in for the runtime (not the original): directories of the external storage.
package fr.pcsoft.wdjava.api;

import android.os.Environment;

import java.io.File;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPIStorage {

	private WDAPIStorage() {
	}

	/** The root directory of external storage number 1 (the primary one). */
	public static WDObjet sysRepStockageExterne(int numero, int type) {
		WDErreurManager.effacer();
		if (numero != 1) {
			WDErreurManager.setErreur("Stockage externe " + numero + " absent");
			return new WDChaineA("");
		}
		File racine = Environment.getExternalStorageDirectory();
		racine.mkdirs();
		return new WDChaineA(racine.getAbsolutePath());
	}
}
