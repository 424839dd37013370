/*
 * Checks, under Robolectric, the VCI state texts and server directories for codes at and past each
 * end, the private and shared directories built under the start's root, the memory written to and
 * read back from the application INI, and the Android shared paths. Each test runs after
 * Programme.demarre, which sets the root directories and INI path that the expected strings are
 * built from. The memory test reaches the members of vWD_gstMemory by reflection on their mWD_
 * field names, so renaming a member breaks it at run time, not at compile time.
 */
package fr.pridarel.kam_xftpprod;

import static fr.pridarel.kam_xftpprod.HelpersTest.n;
import static fr.pridarel.kam_xftpprod.HelpersTest.s;
import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_VCI_Repertoires.*;
import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_VCI_Variables.*;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pridarel.kam_xftpprod.wdgen.*;

/** VCI state texts, directories under the roots the start set, and the memory kept in the application INI. */
@RunWith(RobolectricTestRunner.class)
public class VciTest {

	/**
	 * Runs before every test, so each test reads the static globals as Programme.demarre sets
	 * them.
	 */
	@Before
	public void demarre() throws Exception {
		Programme.demarre();
	}

	@Test
	public void constantesEtRepertoiresServeur() {
		StringBuilder etats = new StringBuilder();
		// Codes 0 to 13 cover both ends: 0 and 13 fall outside the known states and come back as a
		// "Code n invalide" message, while 1 to 12 give a state name. The replace strips only the
		// "PUB_VCI_STATE_" prefix, so the invalid texts, which start with "PUB_VCI_STATE :", stay
		// whole.
		for (int c = 0; c <= 13; c++) {
			etats.append(GWDCPCOL_VCI_Constantes.fWD_str_cstPUB_VCI_STATE(n(c)).getString().replace("PUB_VCI_STATE_", "")).append('|');
		}
		assertEquals("PUB_VCI_STATE : Code 0 invalide|DATA_IN_WAITING_FOR_CERTIF_GENERATION|CERTIF_GENERATION_KO|"
				+ "WAITING_FOR_FORCED_VERIFICATION|WAITING_FOR_CUSTOMER_ORDER|WAITING_FOR_REQUESTED_VERIFICATION|READY_FOR_EXPORT_TO_GDP|"
				+ "EXPORT_TO_GDP_ERROR|EXPORTED_IN_GDP_VCI_INPUT|NOT_USED_SOFAR|TEST_DATA_NO_INTEGRATION_IN_GDP|INTEGRATED_IN_GDP_V3|"
				+ "VAN_RECORD_RECEIVED_WAITING_FOR_PDF_FILES|PUB_VCI_STATE : Code 13 invalide|", etats.toString());
		StringBuilder reps = new StringBuilder();
		// Code 1 gives DEV and code 2 gives TEST, while both 0 and 3 give the PROD pair, as the
		// expected string shows. Each APK/GDP pair is followed by a space.
		for (int c = 0; c <= 3; c++) {
			reps.append(fWD_sRV_Repertoire_APK(n(c))).append(fWD_sRV_Repertoire_GDP(n(c))).append(' ');
		}
		assertEquals("/APKPROD//GDPPROD/ /APKDEV//GDPDEV/ /APKTEST//GDPTEST/ /APKPROD//GDPPROD/ ", reps.toString());
	}

	@Test
	public void repertoiresPrivesEtPartages() throws Exception {
		// The application root is the start root plus kamstrup/kam_xftpprod with a trailing slash.
		// The temp and mem directories hang straight off it, with no slash added between.
		String appli = GWDCPCOL__Commun.vWD_gsApplicationRootDir.getString();
		assertEquals(new File(Programme.racine(), "kamstrup/kam_xftpprod") + "/", appli);
		fWD_initialise_Repertoires_Prives_Application();
		assertEquals(appli + "temp|" + appli + "mem", vWD_gsLocal_TMP_Dir + "|" + vWD_gsLocal_MEM_Dir);
		// A file placed in temp shows that a second initialisation keeps the existing directories
		// and their content rather than recreating them empty.
		File garde = new File(vWD_gsLocal_TMP_Dir.getString(), "garde.txt");
		assertTrue(garde.createNewFile() && new File(vWD_gsLocal_MEM_Dir.getString()).isDirectory());
		fWD_initialise_Repertoires_Prives_Application();
		assertTrue(garde.isFile());

		// With an empty root, the shared directories fall under the application root and the APK
		// version directory sits under the Kamstrup shared directory.
		fWD_initialise_Repertoires_Partages_Application(s(""));
		verifiePartages(appli);
		assertEquals(GWDCPCOL__Commun.vWD_gsKamstrupShared + "/xftp_in/", vWD_gsLocal_APK_Ver_Dir.getString());
		assertTrue(new File(vWD_gsLocal_APK_Ver_Dir.getString()).isDirectory());
		// A given root moves all seven shared directories under it. The later call with an empty
		// root keeps that root instead of going back to the application one.
		String vci = new File(Programme.racine(), "vci").getPath() + "/";
		fWD_initialise_Repertoires_Partages_Application(s(vci));
		verifiePartages(vci);
		fWD_initialise_Repertoires_Partages_Application(s(""));
		verifiePartages(vci);
	}

	/**
	 * Compares each shared directory global with its root plus name plus slash and checks that it
	 * exists on disk. The path is the assert message, so a failure names the directory. XFTP input
	 * and GDP both use the name xftp_in.
	 */
	private static void verifiePartages(String racine) {
		WDObjet[] reps = {vWD_gsLocal_PICT_Dir, vWD_gsLocal_XFTP_OutDir, vWD_gsLocal_XFTP_InDir, vWD_gsLocal_XFTP_VerifDir,
			vWD_gsLocal_BUP_Dir, vWD_gsLocal_LOG_Dir, vWD_gsLocal_GDP_Dir};
		String[] noms = {"photos", "xftp_out", "xftp_in", "xftp_vérif", "bup", "logs", "xftp_in"};
		for (int i = 0; i < reps.length; i++) {
			assertEquals(racine + noms[i] + "/", reps[i].getString());
			assertTrue(reps[i].getString(), new File(reps[i].getString()).isDirectory());
		}
	}

	@Test
	public void memoirePousseeEtRelueDansLIni() throws Exception {
		// The INI must end with the [Memory] section, with the keys in this order and CRLF line
		// ends. The format's three holes are the operator, the device and the socket, which change
		// between the two pushes.
		String ini = GWDCPCOL__Commun.vWD_gsApplicationIniPath.getString();
		membre("sTech_Id").setValeur("A");
		membre("sMachine_Id").setValeur("D1");
		membre("sBT_Adresse_MAC").setValeur("00:11:22:33:44:55");
		fWD_push_Memory();
		// Operator_Defaut and Device_Defaut keep A and D1 across both pushes. The second push
		// changes Operator to B and empties Device, but the defaults stay as first written.
		String memoire = "[Memory]\r\nOperator=%s\r\nOperator_Defaut=A\r\nDevice=%s\r\nDevice_Defaut=D1\r\nBT_Mac=00:11:22:33:44:55\r\nBT_Socket=%s\r\n";
		assertTrue(CommunTest.lire(ini).endsWith(String.format(memoire, "A", "D1", "")));
		membre("sTech_Id").setValeur("B");
		membre("sMachine_Id").setValeur("");
		membre("sBT_Nom_Socket").setValeur("COM1");
		fWD_push_Memory();
		assertTrue(CommunTest.lire(ini).endsWith(String.format(memoire, "B", "", "COM1")));
		// Every member is set to "?" before the pop, so each value checked afterwards can only
		// come from the INI.
		for (String m : new String[] {"sTech_Id", "sMachine_Id", "sBT_Adresse_MAC", "sBT_Nom_Socket"}) {
			membre(m).setValeur("?");
		}
		fWD_pop_Memory();
		// The pop gives back D1 as the device even though the last push wrote Device empty, so an
		// empty device is read back from Device_Defaut.
		assertEquals("B|D1|00:11:22:33:44:55|COM1", membre("sTech_Id") + "|" + membre("sMachine_Id") + "|" + membre("sBT_Adresse_MAC")
				+ "|" + membre("sBT_Nom_Socket"));
		// The operator-only push with an empty operator, then its pop, ends on A. That is
		// Operator_Defaut, not the empty value or the B pushed before.
		membre("sTech_Id").setValeur("");
		fWD_push_Memory_Operateur();
		membre("sTech_Id").setValeur("?");
		fWD_pop_Memory_Operateur();
		assertEquals("A", membre("sTech_Id").getString());
	}

	/**
	 * Reads the public mWD_ field named after the member from the instance that checkType returns
	 * for vWD_gstMemory's own class. The WDObjet returned is the member itself, so setValeur on it
	 * changes the global that the push reads.
	 */
	private static WDObjet membre(String nom) throws Exception {
		Field f = vWD_gstMemory.getClass().getField("mWD_" + nom);
		f.setAccessible(true);
		return (WDObjet) f.get(vWD_gstMemory.checkType(vWD_gstMemory.getClass()));
	}

	@Test
	public void repertoiresPartagesAndroid() {
		// The update directory has no trailing slash, unlike the directories above, and the shared
		// INI path joins it with "/vci_shared.ini".
		String maj = new File(Programme.racine(), "meterco/shared").getPath();
		assertEquals(maj, GWDCPCOL_VCI_shared_android.vWD_gsExeUpdDir.getString());
		assertTrue(new File(maj).isDirectory());
		assertEquals(maj + "/vci_shared.ini", GWDCPCOL_VCI_shared_android.vWD_gsIniSharedFilePath.getString());
		// The database and executable directories are both the app's files directory with a
		// trailing slash.
		String fichiers = RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/";
		assertEquals(fichiers + "|" + fichiers, GWDCPCOL_VCI_shared_android.vWD_gsDBDir + "|" + GWDCPCOL_VCI_shared_android.vWD_gsExeDir);
	}
}
