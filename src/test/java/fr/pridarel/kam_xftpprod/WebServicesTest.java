/*
 * Tests the Kamstrup web service call against an HttpServer that the test starts on the loopback
 * address at a free port. The server echoes each request's query inside an XML element and records
 * every URI it receives. envoie pads the parameters to five strings and calls
 * fWD_web_Services_Send; reponse then reads the text of the XML document that the call left in
 * vWD_gXmlFlux. The tests can therefore check both the URL the call built and the document it
 * parsed. The failure test also reads the dialogs shown and the log file, and the last test drives
 * the availability check through the shadowed ConnectivityManager.
 */
package fr.pridarel.kam_xftpprod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Web_Services_Kamstrup;

/** The web service call against a server of the test's own on 127.0.0.1, and the server availability. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

	/**
	 * Every URI the server received, in arrival order. The handler runs on the server's own
	 * threads, so each add is synchronized on the list.
	 */
	private final List<String> demandes = new ArrayList<>();
	private HttpServer serveur;
	private String url;

	/** /ws answers its query in XML, /mauvais answers broken XML, anything else 404. */
	@Before
	public void demarre() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build url. A
		// backlog of 0 takes the system default.
		serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		serveur.createContext("/", e -> {
			String chemin = e.getRequestURI().getPath();
			synchronized (demandes) {
				demandes.add(e.getRequestURI().toString());
			}
			// Any path starting with /ws, /ws2 included, echoes the raw query with each "&"
			// escaped as "&amp;", so the text read back equals the query, for example
			// "a=1&b=deux". /mauvais answers an element that is never closed, so parsing it fails.
			String corps = chemin.startsWith("/ws") ? "<?xml version=\"1.0\"?><reponse>" + e.getRequestURI().getRawQuery().replace("&", "&amp;") + "</reponse>"
					: chemin.equals("/mauvais") ? "<reponse><a></reponse>" : null;
			if (corps == null) {
				// A length of -1 sends the status with no body.
				e.sendResponseHeaders(404, -1);
			} else {
				byte[] b = corps.getBytes(StandardCharsets.UTF_8);
				e.sendResponseHeaders(200, b.length);
				try (OutputStream o = e.getResponseBody()) {
					o.write(b);
				}
			}
			e.close();
		});
		serveur.start();
		url = "http://127.0.0.1:" + serveur.getAddress().getPort();
		Programme.demarre();
	}

	@After
	public void arrete() {
		// A zero delay stops the server at once after each test.
		serveur.stop(0);
	}

	/**
	 * Fills the five parameters from p in order, with an empty string for each one not given.
	 * afficheErreurs is passed on to the call; with true, a failure shows a dialog, as the failure
	 * test checks.
	 */
	private static boolean envoie(String url, boolean afficheErreurs, String... p) {
		WDObjet[] v = new WDObjet[5];
		for (int i = 0; i < 5; i++) {
			v[i] = new WDChaineA(i < p.length ? p[i] : "");
		}
		return GWDCPCOL_Web_Services_Kamstrup.fWD_web_Services_Send(new WDChaineA(url), new WDBooleen(afficheErreurs), v[0], v[1], v[2], v[3], v[4]).getBoolean();
	}

	private static String reponse() {
		// The call leaves its parsed document in the global vWD_gXmlFlux. A null document, as
		// after a 404, gives null here; otherwise the method returns the text of the root element.
		org.w3c.dom.Document d = ((WDInstance) GWDCPCOL_Web_Services_Kamstrup.vWD_gXmlFlux).getObjet().getDocument();
		return d == null ? null : d.getDocumentElement().getTextContent();
	}

	private static String journal() throws Exception {
		// Takes the first file the logs directory lists and reads its bytes as ISO-8859-1.
		File[] f = new File(Programme.racine(), "kamstrup/kam_xftpprod/logs").listFiles();
		return new String(Files.readAllBytes(f[0].toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void lAppelConstruitLURLEtLitLaReponseXml() {
		// After the root is set, a call with an empty URL goes to url/ws, and the parameters fill
		// a to e. The second call shows that an empty parameter ends the query, so the "z" after
		// the empty b is never sent.
		GWDCPCOL_Web_Services_Kamstrup.fWD_web_Service_Set_Root(new WDChaineA(url + "/ws"));
		assertTrue(envoie("", false, "1", "deux", "3", "4", "5"));
		assertEquals("a=1&b=deux&c=3&d=4&e=5", reponse());
		assertTrue(envoie("", false, "x", "", "z"));
		assertEquals("a=x", reponse());
		// A URL given becomes the root of the calls that give none.
		assertTrue(envoie(url + "/ws2", false, "k", "l"));
		// With no parameter at all, the URL still ends with "?", as the last recorded request
		// shows.
		assertTrue(envoie("", false));
		assertEquals(List.of("/ws?a=1&b=deux&c=3&d=4&e=5", "/ws?a=x", "/ws2?a=k&b=l", "/ws2?"), demandes);
	}

	@Test
	public void unServeurQuiRepond404OuUnXmlInvalideDonneFaux() throws Exception {
		assertTrue(envoie(url + "/ws", false, "1"));
		// The dialog count taken before the 404 shows that a failure with afficheErreurs false
		// shows no dialog.
		int dialogues = ShadowDialog.getShownDialogs().size();
		assertFalse(envoie(url + "/introuvable", false, "1"));
		assertNull(reponse());
		assertEquals(dialogues, ShadowDialog.getShownDialogs().size());
		// Broken XML fails with afficheErreurs true, so the latest dialog carries the message,
		// with the URL between CRLF line ends.
		assertFalse(envoie(url + "/mauvais", true));
		String montre = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		assertTrue(montre, montre.contains("Impossible d'ouvrir le WEB SERVICE:\r\n" + url + "/mauvais\r\n"));
		// With the server stopped, the connection fails and the call gives false. The log read
		// afterwards holds the 404's message, with the URL indented on its second line, and an
		// HTTP error line.
		serveur.stop(0);
		assertFalse(envoie(url + "/ws", false, "2"));
		String journal = journal();
		assertTrue(journal, journal.contains("Impossible d'ouvrir le WEB SERVICE:\r\n                      > " + url + "/introuvable"));
		assertTrue(journal, journal.contains("## ERR: Erreur HTTP : "));
	}

	@Test
	public void leServeurNEstDisponibleQuAvecUnReseauConnecte() {
		// The default shadowed network makes the server available. A DISCONNECTED Wi-Fi network,
		// with or without the argument false, and then no active network at all, each give false.
		assertTrue(GWDCPCOL_Web_Services_Kamstrup.fWD_web_Services_Serveur_Disponible().getBoolean());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(GWDCPCOL_Web_Services_Kamstrup.fWD_web_Services_Serveur_Disponible().getBoolean());
		assertFalse(GWDCPCOL_Web_Services_Kamstrup.fWD_web_Services_Serveur_Disponible(new WDBooleen(false)).getBoolean());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(GWDCPCOL_Web_Services_Kamstrup.fWD_web_Services_Serveur_Disponible(new WDBooleen(false)).getBoolean());
	}
}
