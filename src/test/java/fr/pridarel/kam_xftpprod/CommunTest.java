/*
 * Each test starts the program again, calls the common procedures with runtime values, and
 * compares their results, joined into single strings, with expected texts. INI checks read the
 * written files back, and trace checks cut the journal after a marker line. Popup and toast checks
 * use ShadowToast together with the texts the program recorded as shown. The network check removes
 * the active network through the ConnectivityManager shadow.
 */
package fr.pridarel.kam_xftpprod;

import static fr.pridarel.kam_xftpprod.HelpersTest.journal;
import static fr.pridarel.kam_xftpprod.HelpersTest.n;
import static fr.pridarel.kam_xftpprod.HelpersTest.s;
import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL__Commun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fr.pcsoft.wdjava.api.WDAPIDiversSTD;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/** The common procedures (texts, shared INI, traces, popups, toasts, abort, Internet) behind the access check. */
@RunWith(RobolectricTestRunner.class)
public class CommunTest {

	/**
	 * Reads the file as ISO-8859-1, so each byte becomes one character and the accented expected
	 * texts match only if the file holds them in that single-byte form.
	 */
	static String lire(String chemin) throws Exception {
		return new String(Files.readAllBytes(new File(chemin).toPath()), StandardCharsets.ISO_8859_1);
	}

	@Before
	public void demarre() throws Exception {
		// Runs before every test, so each test begins from its own start of the program.
		Programme.demarre();
	}

	@Test
	public void textesDeMaturiteNomEtVersion() {
		String[] attendus = {"Indéterminé|????||-1|-1|???|???|???", "En DEVELOPPEMENT|DEVT|dev|128|10066431|vcidev|gdp_v3|superviseur",
			"En TEST TERRAIN|TEST|test|36095|4699135|vcitest|gdp_v3|superviseur",
			"En PRODUCTION|PROD|prod|32768|10092441|vci2|gdp_v3|superviseur"};
		// Levels 0 to 3 are undetermined, development, field test and production. Each row joins
		// the eight texts for one level; for example, level 1 gives the token "dev" and the HFSQL
		// base "vcidev".
		for (int m = 0; m <= 3; m++) {
			assertEquals(attendus[m], String.join("|", fWD_maturity_To_Str(n(m)).getString(), fWD_maturity_To_ShortStr(n(m)).getString(),
					fWD_maturity_To_Token(n(m)).getString(), fWD_maturity_To_Couleur(n(m)).getString(),
					fWD_maturity_To_CouleurFond(n(m)).getString(), fWD_str_VCI_Base_HFSQL(n(m)).getString(),
					fWD_str_VCI_Base_MySQL_GDP(n(m)).getString(), fWD_str_VCI_Base_MySQL_Supervision(n(m)).getString()));
		}
		StringBuilder sources = new StringBuilder();
		for (int c = 1; c <= 8; c++) {
			// Codes 1 to 7 have labels. The eighth pass asks for 9 to reach the fallback, which
			// echoes the code as "Indéterminée (9)".
			sources.append(fWD_str_Source_Data(n(c == 8 ? 9 : c))).append('|');
		}
		assertEquals("Lecture électronique|Table GDP|Saisie opérateur|Décodage du type|Lecture E2P|Lecture REG|Décodage du CCC)|Indéterminée (9)|",
				sources.toString());
		// Only 1 reads as OK; 0 and 2 both give "#KO#", so a non-zero value alone is not enough.
		assertEquals("OK #KO# #KO#", fWD_str_OK_KO(n(1)) + " " + fWD_str_OK_KO(n(0)) + " " + fWD_str_OK_KO(n(2)));
		assertEquals("oui non", fWD_boolToStrVraiFaux(s("oui"), s("non"), new WDBooleen(true)) + " "
				+ fWD_boolToStrVraiFaux(s("oui"), s("non"), new WDBooleen(false)));

		assertEquals("kam_xftpprod", fWD_application_Get_Nom().getString());
		assertEquals("v 1.2.19.0", fWD_application_Get_Version(new WDBooleen(false)).getString());
		String apk = new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).getName();
		// With true, the version is prefixed by the installed APK file name minus its last
		// extension, followed by " :  " with two spaces.
		assertEquals(apk.replaceFirst("\\.[^.]*$", "") + " :  v 1.2.19.0", fWD_application_Get_Version(new WDBooleen(true)).getString());
		assertEquals("v 1.2.19.0", vWD_gsApplicationVersion.getString());
		assertEquals("", fWD_kam_XFTP_ParamLDC_Read_And_Reset_Removed().getString());
	}

	@Test
	public void jetonsDuIniPartageEtMaturiteWidget() throws Exception {
		fWD_kamstrup_Shared_Ini_Set_Token_Value(s("Réseau"), s("Hôte"), s("10.0.0.1"));
		// Setting the same key again replaces its value rather than adding a second line, as the
		// CRLF block checked below shows.
		fWD_kamstrup_Shared_Ini_Set_Token_Value(s("Réseau"), s("Hôte"), s("127.0.0.1"));
		fWD_kamstrup_Shared_Ini_Set_Token_Value(s("Réseau"), s("Port"), s("21"));
		String ini = lire(vWD_gsKamstrupSharedIniPath.getString());
		assertTrue(ini, ini.contains("[Réseau]\r\nHôte=127.0.0.1\r\nPort=21\r\n") && ini.contains("Version=1.2.19.0"));
		assertEquals("127.0.0.1", fWD_kamstrup_Shared_Ini_Get_Token_Value(s("Réseau"), s("Hôte"), s("?")).getString());
		// An absent key returns the default given by the caller.
		assertEquals("défaut", fWD_kamstrup_Shared_Ini_Get_Token_Value(s("Réseau"), s("Absent"), s("défaut")).getString());

		String widget = new File(Programme.racine(), "widget.ini").getPath();
		// Reading a widget file that does not exist yet returns 3 and creates the file with that
		// value.
		assertEquals(3, fWD_prog_INI_Get_Widget_Maturity(s(widget)).getInt());
		assertEquals("[Qualité]\r\nWidget_Maturité=3\r\n", lire(widget));
		fWD_prog_INI_Set_Widget_Maturity(n(2), s(widget));
		assertEquals(2, fWD_prog_INI_Get_Widget_Maturity(s(widget)).getInt());
		// Set applies no range check here, so 4 is stored and read back as it is.
		fWD_prog_INI_Set_Widget_Maturity(n(4), s(widget));
		assertEquals(4, fWD_prog_INI_Get_Widget_Maturity(s(widget)).getInt());
		// A non-numeric value brings the stored maturity back to 3, and the file ends up exactly
		// as it was when first created.
		fWD_prog_INI_Set_Widget_Maturity(s("inconnue"), s(widget));
		assertEquals(3, fWD_prog_INI_Get_Widget_Maturity(s(widget)).getInt());
		assertEquals("[Qualité]\r\nWidget_Maturité=3\r\n", lire(widget));
	}

	@Test
	public void traces() throws Exception {
		// Calls with a false flag write nothing. Of the two buffer calls with a true flag, made
		// before and after vWD_gb__Commun_Traces_Actives is switched on, only one dump reaches the
		// journal.
		fWD_trace_Str(s("Trace-1"), new WDBooleen(true));
		fWD_trace_Str(s("Trace-2"), new WDBooleen(false));
		fWD_trace_StrList(s("l1\r\nl2"), s("Titre"), new WDBooleen(true));
		fWD_trace_StrList(s(""), s(""), new WDBooleen(true));
		fWD_trace_StrList(s("l3"), s("Titre3"), new WDBooleen(false));
		WDObjet buffer = WDAPIDiversSTD.hexaVersBuffer("0102ABFF00");
		fWD_trace_Buffer(buffer, n(5), new WDBooleen(true));
		vWD_gb__Commun_Traces_Actives.setValeur(true);
		fWD_trace_Buffer(buffer, n(5), new WDBooleen(false));
		fWD_trace_Buffer(buffer, n(5), new WDBooleen(true));
		fWD_trace_Application_Context();
		// With the development trace mode off, even Trace-3 with a true flag is left out.
		vWD_gbEnModeTraceDVT.setValeur(false);
		fWD_trace_Str(s("Trace-3"), new WDBooleen(true));
		String log = journal();
		// Keeps the journal from the line holding Trace-1 onward and strips each line's prefix
		// ending in " > ", which leaves the bare trace texts.
		String traces = log.substring(log.lastIndexOf("\n", log.indexOf("> Trace-1")) + 1).replaceAll("(?m)^.* > ", "");
		assertEquals("Trace-1\r\nTitre:\r\n + l1\r\n + l2\r\n:\r\n + La liste est vide\r\n01 02 AB FF 00\r\n", traces);
	}

	@Test
	public void popupsToastsEtAbandon() throws Exception {
		fWD_success_Popup(s("Bravo"));
		fWD_echec_Popup(s("Raté"));
		fWD_message_Popup(s("Encore"), new WDBooleen(false));
		// The duration argument 0 gives a short toast and 2 gives a long one, as the checks below
		// show.
		fWD_toastModal(s("Caché"), n(0));
		vWD_gbToastActive.setValeur(true);
		fWD_toastModal(s("Court"), n(0));
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		fWD_toastModal(s("Long"), n(2));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// Aborting with an empty message shows the generic error text and then a short "Arrêt du
		// programme" toast. The journal then ends with the ERR line followed by the stop line.
		fWD_application_Avorte(s(""));
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		List<String> montres = Programme.textesMontres();
		// The message popup called with false is listed with the SUCCES prefix, like the success
		// popup.
		assertEquals("[SUCCES | Bravo, ECHEC | Raté, SUCCES | Encore]", montres.subList(0, 3).toString());
		assertEquals("[Court, Long, ERREUR:\r\nL'application ne peut continuer, Arrêt du programme]",
				montres.subList(montres.size() - 4, montres.size()).toString());
		assertTrue(journal().matches("(?s).*## ERR: L'application ne peut continuer\r\n.* > Arrêt du programme\r\n"));
	}

	@Test
	public void internetDisponible() {
		// With the shadow's default active network, a first argument of 0 reports no access and 2
		// reports access. Once the active network is removed, 3 also reports none.
		assertFalse(fWD_internet_Disponible(n(0), n(3)).getBoolean());
		assertTrue(fWD_internet_Disponible(n(2), n(3)).getBoolean());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(fWD_internet_Disponible(n(3), n(3)).getBoolean());
	}
}
