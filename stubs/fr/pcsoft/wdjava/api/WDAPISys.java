// Stand-in for the runtime (not the original): state of the storage card.
package fr.pcsoft.wdjava.api;

import android.os.Environment;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public final class WDAPISys {

	private WDAPISys() {
	}

	/** 1 available for reading and writing, 2 read-only, 0 unavailable. */
	public static WDObjet sysEtatCarteStockage() {
		String etat = Environment.getExternalStorageState();
		return new WDEntier4(Environment.MEDIA_MOUNTED.equals(etat) ? 1 : Environment.MEDIA_MOUNTED_READ_ONLY.equals(etat) ? 2 : 0);
	}
}
