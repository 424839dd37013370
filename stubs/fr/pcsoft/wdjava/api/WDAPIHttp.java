// Stand-in for the runtime (not the original): HTTP requests on HttpURLConnection, the last answer kept for HTTPDonneResultat.
package fr.pcsoft.wdjava.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPIHttp {

	private static byte[] resultat = new byte[0];

	private WDAPIHttp() {
	}

	/** GET on the URL; True when the server answered (whatever its status), False (error set) otherwise. */
	public static synchronized WDObjet HTTPRequete(String url) {
		WDErreurManager.effacer();
		resultat = new byte[0];
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(20000);
			c.setReadTimeout(60000);
			InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
			if (in != null) {
				try (InputStream corps = in) {
					resultat = corps.readAllBytes();
				}
			}
			return new WDBooleen(true);
		} catch (IOException | RuntimeException e) {
			WDErreurManager.setErreur("Échec de la requête HTTP " + url + " : " + e);
			return new WDBooleen(false);
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/** Body of the last answer, as a buffer (one char per byte). */
	public static synchronized WDObjet HTTPDonneResultat() {
		return new WDChaineA(new String(resultat, StandardCharsets.ISO_8859_1));
	}
}
