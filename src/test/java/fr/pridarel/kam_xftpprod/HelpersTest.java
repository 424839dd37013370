/*
 * Runs the generated string, bit, buffer, date-time, list and debug-level procedures through their
 * static entry points and checks what they return. It also checks the objects they change in place
 * and the lines they add to the current log. Java values are wrapped into the runtime's string and
 * 4-byte integer objects before each call. The procedures that edit an argument, such as the
 * trims, bit sets, buffer writes and input masks, are checked by reading that same object back.
 * Log checks reread the file named by GWDCPCOL_Log.vWD_gsLogPath, which exists once
 * Programme.demarre() has run before each test.
 */
package fr.pridarel.kam_xftpprod;

import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Helpers_Bit.*;
import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Helpers_Buf.*;
import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Helpers_DateTime.*;
import static fr.pridarel.kam_xftpprod.wdgen.GWDCPCOL_Helpers_Strings.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.api.*;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.*;
import fr.pridarel.kam_xftpprod.wdgen.*;

/** The string, bit, buffer, date-time and list helpers and the debug levels, run behind the access check. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Wraps a Java string as a WDChaineA so it can be passed where the procedures take a WDObjet;
	 * n does the same for ints with WDEntier4.
	 */
	static WDObjet s(String v) {
		return new WDChaineA(v);
	}

	static WDObjet n(int v) {
		return new WDEntier4(v);
	}

	/**
	 * Rereads the whole current log on each call, so text written since the last read is included.
	 * It decodes as ISO-8859-1 so accented letters such as the É in "Élément" match the searched
	 * text byte for byte.
	 */
	static String journal() throws Exception {
		return new String(Files.readAllBytes(new File(GWDCPCOL_Log.vWD_gsLogPath.getString()).toPath()), StandardCharsets.ISO_8859_1);
	}

	/**
	 * Runs before every test, so each one has a started program and a current log path.
	 */
	@Before
	public void demarre() throws Exception {
		Programme.demarre();
	}

	@Test
	public void chaines() throws Exception {
		// Repeats the string count times, so a count of 0 gives the empty string.
		assertEquals("ababab", fWD_constStr(s("ab"), n(3)).getString());
		assertEquals("", fWD_constStr(s("ab"), n(0)).getString());
		// CRLF and a lone CR each become the token, while the lone LF before "d" is left as it is.
		assertEquals("a|b|c\nd", fWD_str_Expand_CR(s("a\r\nb\rc\nd"), s("|")).getString());
		// Each token becomes CRLF, so running this after Expand_CR turns the lone CR of the
		// original into CRLF.
		assertEquals("a\r\nb\r\nc\nd", fWD_str_Compress_RC_Token(s("a|b|c\nd"), s("|")).getString());
		WDObjet liste = s("");
		// "UN" (the same as "Un" apart from case) and "eu" (contained in "Deux") are not added,
		// leaving two CRLF-separated items.
		for (String t : new String[] {"Un", "Deux", "UN", "eu"}) {
			fWD_str_List_Add_With_CR(liste, s(t));
		}
		assertEquals("Un\r\nDeux", liste.getString());
		assertEquals(2, fWD_str_List_Count(liste).getInt());
		// An empty list counts 0 items, not 1.
		assertEquals(0, fWD_str_List_Count(s("")).getInt());
		WDObjet r = s("a\r\n\r\n"), l = s("\r\n\r\nab"), seul = s("\r\n");
		fWD_trim_CR_Right(r);
		fWD_trim_CR_Left(l);
		// A string that is just "\r\n" comes back unchanged from the right trim, while "a\r\n\r\n"
		// loses both trailing pairs.
		fWD_trim_CR_Right(seul);
		assertEquals("a|ab|\r\n", r + "|" + l + "|" + seul);
		assertEquals("a b", fWD_trim(s("  a b  ")).getString());
		// Three spaces trimmed on the left leave one space, not the empty string.
		assertEquals(" ", fWD_trim_Left(s("   ")).getString());
		// Only the trailing spaces after the tab go, so the space before the tab stays.
		assertEquals("ab \t", fWD_trim_Right(s("ab \t  ")).getString());
		// Spaces are removed wherever they are, but the tab is kept.
		assertEquals("ab\t", fWD_no_Space(s(" a b\t")).getString());
		// Tab and é come out as their hex codes in brackets, 0x09 and 0xE9.
		assertEquals("A[09]B[E9]", fWD_str_Expand_Caracteres_Non_Imprimables(s("A\tB\u00e9")).getString());
		// The low 4 bits of 5 are written most significant first as 0101 after "0b". A width of 0
		// leaves only the prefix.
		assertEquals("0b0101", fWD_binaireVersChaine(n(5), n(4)).getString());
		assertEquals("0b", fWD_binaireVersChaine(n(5), n(0)).getString());
		// 0 gives "Non", and any other value, such as 7, gives "Oui".
		assertEquals("Non/Oui", fWD_str_Oui_Non(n(0)) + "/" + fWD_str_Oui_Non(n(7)));
		// Only the decimals needed are written, and a whole value such as 3 keeps its point as
		// "3.".
		assertEquals("2.5|-0.125|3.", fWD_str_Float_Decimales_Auto(new WDReel(2.5)) + "|"
				+ fWD_str_Float_Decimales_Auto(new WDReel(-0.125)) + "|" + fWD_str_Float_Decimales_Auto(n(3)));
		assertEquals("8.2f", fWD_str_Format_Reel_Sprintf(n(8), n(2)).getString());
		// A width of 2 with 3 decimals comes out as width 16.
		assertEquals("16.3f", fWD_str_Format_Reel_Sprintf(n(2), n(3)).getString());

		// Callback per line, then the deletion of listed files (a path that does not exist is skipped).
		fWD_str_List_Process_Each_Item(s("Élément-A\r\nÉlément-B"), s("COL_Log.Log_Str_Allways"));
		// The callback named by the string is called once per line, so both items reach the log in
		// order.
		assertTrue(journal().matches("(?s).*Élément-A.*Élément-B.*"));
		File a = File.createTempFile("aaa", ".txt"), b = File.createTempFile("bbb", ".txt");
		// The missing middle path does not stop the loop: both real files are still deleted.
		fWD_str_List_Fichiers_Supprime(s(a + "\r\n" + a.getParent() + "/absent.txt\r\n" + b));
		assertFalse(a.exists() || b.exists());
	}

	@Test
	public void masques() throws Exception {
		// A step of 0.01 adds two 9s after a comma. The mask object passed in is also rewritten,
		// as the next line checks.
		WDObjet m = s("999"), pas = new WDReel(0.01);
		assertEquals("999,99", fWD_str_Format_Masque_de_Saisie(m, pas).getString());
		assertEquals("999,99", m.getString());
		// A step of 0.05 gives only one decimal digit.
		assertEquals("99,9", fWD_str_Format_Masque_de_Saisie(s("99"), new WDReel(0.05)).getString());
		WDObjet zero = n(0);
		// A step of 0 leaves the mask as it is and sets the step object to 1.
		assertEquals("99", fWD_str_Format_Masque_de_Saisie(s("99"), zero).getString());
		assertEquals(1, zero.getInt());
		// A mask that already has a comma is returned unchanged.
		assertEquals("9,9", fWD_str_Format_Masque_de_Saisie(s("9,9"), new WDReel(0.01)).getString());

		// Underscore matches any one character, the lengths must agree (ABCD against A_B fails),
		// and an empty filter matches anything.
		assertTrue(fWD_str_Compare_Filtre_Underscore(s("A1B"), s("A_B")).getBoolean());
		assertFalse(fWD_str_Compare_Filtre_Underscore(s("A2C"), s("A_B")).getBoolean());
		assertTrue(fWD_str_Compare_Filtre_Underscore(s("xyz"), s("")).getBoolean());
		assertFalse(fWD_str_Compare_Filtre_Underscore(s("ABCD"), s("A_B")).getBoolean());
		// Positions holding x or X in the mask show that letter, and underscore keeps the source
		// character. An empty mask returns the input, while a one-letter mask on a three-letter
		// string gives the empty string and an error line.
		assertEquals("12xxX6", fWD_str_Masque_X(s("123456"), s("12xxX_")).getString());
		assertEquals("ab", fWD_str_Masque_X(s("ab"), s("")).getString());
		assertEquals("", fWD_str_Masque_X(s("abc"), s("x")).getString());
		assertTrue(journal().contains("## ERR: Str_Masque_X: Masque invalide"));

		// The value is built from the digits of year, month, day, hour, minute, second and
		// milliseconds.
		WDObjet dh = new WDDateHeure("20240131140509120");
		assertEquals("2024-01-31 14:05:09", fWD_dateTime_To_StrMySQL(dh).getString());
		// Mode 1 writes "à" and seconds, mode 3 writes "à" without seconds, and mode 2 drops the
		// "à".
		assertEquals("31/01/2024 à 14:05:09", fWD_dateTimeStr(dh, n(1)).getString());
		assertEquals("31/01/2024 à 14:05", fWD_dateTimeStr(dh, n(3)).getString());
		assertEquals("31/01/2024 14:05:09", fWD_dateTimeStr(dh, n(2)).getString());
		assertEquals("31/01/2024 14:05:09", fWD_wD_DateHeure_To_French_Str(dh).getString());
		assertEquals("29/02/2024", fWD_wD_Date_To_Str(new WDDate("20240229")).getString());
		// The French form is parsed into the same 17-digit layout, with milliseconds set to 000.
		assertEquals("20240131140509000", fWD_strDateTime(s("31/01/2024 14:05:09")).getString());
		assertEquals("20240229235958000", fWD_wD_DateHeure_From_French_Str(s("29/02/2024 à 23:59:58")).getString());
		// Invalid dates: each procedure's own failure result.
		WDObjet faux = new WDDateHeure("20230229101010000");
		assertEquals("", fWD_dateTime_To_StrMySQL(faux).getString());
		assertEquals("???", fWD_dateTimeStr(faux, n(1)).getString());
		assertEquals("", fWD_wD_DateHeure_To_French_Str(faux).getString());
		assertEquals("???", fWD_wD_Date_To_Str(new WDDate("20230229")).getString());
		assertEquals("", fWD_wD_DateHeure_From_French_Str(s("30/02/2024 10:00:00")).getString());
		assertTrue(journal().contains("WD_DateHeure_From_French_Str : XCPT"));
		// A date in the MySQL form is not accepted here: the call throws instead of returning an
		// empty string.
		assertThrows(WDException.class, () -> fWD_strDateTime(s("2024-01-31 14:05:09")));

		// Now-based names: the masks, and the instant they carry.
		String maintenant = fWD_dT_Now_MySQL().getString();
		// The space is turned into T so LocalDateTime can parse it, and the value must be less
		// than 5 seconds old.
		assertTrue(maintenant, LocalDateTime.parse(maintenant.replace(' ', 'T')).isAfter(LocalDateTime.now().minusSeconds(5)));
		assertTrue(fWD_dateTime_NDF_Str().getString().matches("\\d{8}_\\d{8}"));
		assertTrue(fWD_dateTime_NDF_Suffixe(s(".csv")).getString().matches("_\\d{8}_\\d{8}\\.csv"));
		String nom = fWD_dateTimeLogFileNameStr(s("TRACE")).getString();
		// The prefix is followed by the current year, checked against the year in the MySQL string
		// taken above.
		assertTrue(nom, nom.matches("TRACE_\\d{8}_\\d{8}\\.LOG") && nom.startsWith("TRACE_" + maintenant.substring(0, 4)));
	}

	@Test
	public void decalageDeDates() throws Exception {
		// Month shifts clamp to the last day of the target month: 31 January plus one month gives
		// 29 February in 2024 and 28 February in 2023, and 30 November plus 3 months gives 29
		// February. Period type 2, or the invalid date 20240230, gives the empty string.
		String[][] cas = {
			// date, count, period type (4 days, 5 weeks, 6 months, 7 years), direction, expected
			{"20231231", "1", "4", "1", "20240101"}, {"20240301", "1", "4", "-1", "20240229"},
			{"20230301", "1", "4", "-1", "20230228"}, {"20241228", "1", "5", "1", "20250104"},
			{"20240131", "2", "5", "-1", "20240117"}, {"20240131", "1", "6", "1", "20240229"},
			{"20230131", "1", "6", "1", "20230228"}, {"20240331", "1", "6", "-1", "20240229"},
			{"20240115", "1", "6", "-1", "20231215"}, {"20231130", "3", "6", "1", "20240229"},
			{"20231231", "14", "6", "1", "20250228"}, {"20240331", "13", "6", "-1", "20230228"},
			{"20240131", "12", "6", "1", "20250131"}, {"20240510", "0", "6", "1", "20240510"},
			{"20240229", "1", "7", "1", "20250228"}, {"20240229", "4", "7", "1", "20280229"},
			{"20240510", "3", "7", "-1", "20210510"}, {"20240510", "5", "2", "1", ""},
			{"20240230", "1", "4", "1", ""}};
		// The row joined by spaces is the failure message, so a failing case shows its own inputs.
		for (String[] c : cas) {
			assertEquals(String.join(" ", c), c[4], fWD_decale_Date(new WDDate(c[0]), n(Integer.parseInt(c[1])),
					n(Integer.parseInt(c[2])), n(Integer.parseInt(c[3]))).getString());
		}
		// These two return WDVoid on an invalid date, rather than the empty string that
		// decale_Date gives.
		assertTrue(fWD_decale_Jours(new WDDate("20240230"), n(1)) instanceof WDVoid);
		assertTrue(fWD_decale_Annees(new WDDate("20240230"), n(1)) instanceof WDVoid);
		// An empty date gives the empty string and an XCPT line in the log.
		assertEquals("", fWD_decale_Mois(new WDDate(""), n(1)).getString());
		assertTrue(journal().contains("### XCPT: Décale_Mois"));

		// 1900 is a century year that is not a leap year, while 2000, divisible by 400, is one.
		assertEquals("1010", "" + fWD_bissextile(n(2024)) + fWD_bissextile(n(1900)) + fWD_bissextile(n(2000)) + fWD_bissextile(n(2023)));
		StringBuilder types = new StringBuilder();
		for (int t = 0; t <= 7; t++) {
			types.append(fWD_strTypePeriode(n(t))).append(',');
		}
		assertEquals("???,secondes,minutes,heures,jours,semaines,mois,ans,", types.toString());
		// A direction of 0 counts as the future.
		assertEquals("passé futur futur", fWD_str_SensDecalageDansLeTemps(n(-1)) + " " + fWD_str_SensDecalageDansLeTemps(n(1))
				+ " " + fWD_str_SensDecalageDansLeTemps(n(0)));
		// Matching ignores case, while "JOURS" and the empty string both give 7.
		assertEquals("1 4 5 6 7 7", fWD_str_Vers_TypePeriode(s("seconde")) + " " + fWD_str_Vers_TypePeriode(s("Jour")) + " "
				+ fWD_str_Vers_TypePeriode(s("SEMAINE")) + " " + fWD_str_Vers_TypePeriode(s("mois")) + " "
				+ fWD_str_Vers_TypePeriode(s("JOURS")) + " " + fWD_str_Vers_TypePeriode(s("")));
	}

	@Test
	public void bits() {
		// Bits 0 and 31 are set on 0x10, giving 0x80000011. Bit 32 lies outside the 32-bit value
		// and changes nothing.
		WDObjet v = n(0x10);
		fWD_bit_Set(v, n(0));
		fWD_bit_Set(v, n(31));
		fWD_bit_Set(v, n(32));
		assertEquals(0x80000011, v.getInt());
		// Clearing bit 4 removes the starting 0x10, and bit 40 is ignored.
		fWD_bit_Clear(v, n(4));
		fWD_bit_Clear(v, n(40));
		assertEquals(0x80000001, v.getInt());
		fWD_bit_Clear(v, n(31));
		assertEquals(1, v.getInt());
		// 5 is 101 in binary, so bit 2 is set and bit 1 is clear. Bit 31 of 0x80000000 reads true,
		// and bits 40 and 64 read false even on -1.
		assertTrue(fWD_bit_Test(n(5), n(2)).getBoolean());
		assertFalse(fWD_bit_Test(n(5), n(1)).getBoolean());
		assertTrue(fWD_bit_Test(n(0x80000000), n(31)).getBoolean());
		assertFalse(fWD_bit_Test(n(0x100), n(40)).getBoolean());
		assertFalse(fWD_bit_Test(n(-1), n(64)).getBoolean());
		// The result is 2^n − 1, so 32 bits give 4294967295, which is beyond int. Both 0 and 33
		// give 0.
		assertEquals("255 1 4294967295 0 0", fWD_bit_Max_Value(n(8)) + " " + fWD_bit_Max_Value(n(1)) + " " + fWD_bit_Max_Value(n(32)) + " "
				+ fWD_bit_Max_Value(n(0)) + " " + fWD_bit_Max_Value(n(33)));
		WDObjet x = n(0x12345678);
		// mSByte is the second-lowest byte (0x56), not the top byte 0x12.
		assertEquals(0x78, fWD_lSByte(x).getInt());
		assertEquals(0x56, fWD_mSByte(x).getInt());
		assertEquals(0x1234, fWD_mSWord(x).getInt());
		assertEquals(0x5678, fWD_lSWord(x).getInt());
		// The high word of 0x80000000 comes back as unsigned 0x8000, without sign extension.
		assertEquals(0x8000, fWD_mSWord(n(0x80000000)).getInt());
	}

	@Test
	public void buffers() {
		WDObjet buf = s("");
		// Writes are big-endian at 1-based positions, and each returns the next position. L32 runs
		// 1→5, W16 keeps ABCD (5→7), L24 keeps 02 03 04 (7→10), and B8 stores 300 mod 256 = 0x2C
		// (10→11).
		WDObjet pos = fWD_buf_Write_L32(buf, n(1), n(0x12345678));
		pos = fWD_buf_Write_W16(buf, pos, n(0x1234ABCD));
		pos = fWD_buf_Write_L24(buf, pos, n(0x01020304));
		pos = fWD_buf_Write_B8(buf, pos, n(300));
		assertEquals(11, pos.getInt());
		// Writing at 13 past the end fills positions 11 and 12 with zero bytes.
		fWD_buf_Write_B8(buf, n(13), n(5));
		assertEquals("12 34 56 78 AB CD 02 03 04 2C 00 00 05", WDAPIDiversSTD.bufferVersHexa(buf, 1, 0).getString());
		assertEquals(0x12345678, fWD_buf_Read_L32(buf, n(1)).getInt());
		assertEquals(0xABCD, fWD_buf_Read_W16(buf, n(5)).getInt());
		assertEquals(0x020304, fWD_buf_Read_L24(buf, n(7)).getInt());
		assertEquals(0x2C, fWD_buf_Read_B8(buf, n(10)).getInt());
		assertEquals(0x0005, fWD_buf_Read_W16(buf, n(12)).getInt());
		// Reading across bytes 10 to 13 joins 2C 00 00 05.
		assertEquals(0x2C000005, fWD_buf_Read_L32(buf, n(10)).getInt());
		WDObjet ff = WDAPIDiversSTD.hexaVersBuffer("FFFFFFFE");
		// L32 reads FFFFFFFE signed as -2, L24 reads 0xFFFFFE unsigned, and B8 past the end of the
		// 4-byte buffer reads 0.
		assertEquals(-2, fWD_buf_Read_L32(ff, n(1)).getInt());
		assertEquals(0xFFFFFE, fWD_buf_Read_L24(ff, n(2)).getInt());
		assertEquals(0, fWD_buf_Read_B8(ff, n(9)).getInt());

		// The string stops at the first NUL byte, so a leading NUL gives the empty string.
		assertEquals("AB", fWD_buf_To_Str(s("AB\0CD")).getString());
		assertEquals("ABC", fWD_buf_To_Str(s("ABC")).getString());
		assertEquals("", fWD_buf_To_Str(s("\0AB")).getString());
		// The first 3 bytes must all equal 7, and a different byte in the middle or at the end
		// gives false.
		assertTrue(fWD_buf_Filled_With_Same_Byte(s("\7\7\7"), n(3), n(7)).getBoolean());
		assertFalse(fWD_buf_Filled_With_Same_Byte(s("\7\10\7"), n(3), n(7)).getBoolean());
		assertFalse(fWD_buf_Filled_With_Same_Byte(s("\7\7\11"), n(3), n(7)).getBoolean());
		// Only called, to show it returns without throwing.
		fWD_buf_Init_Access_By_Octet();
	}

	@Test
	public void listeEtNiveauxDeDebug() throws Exception {
		// Three files in a fresh folder, which the file-picker window then lists.
		File rep = Files.createTempDirectory("choix").toFile();
		for (String f : new String[] {"a.txt", "b.txt", "c.txt"}) {
			new File(rep, f).createNewFile();
		}
		WDAPIFenetre.ouvre("FEN_Sélecteur_De_Fichier", s(rep.getPath()));
		WDObjet liste = s("FEN_Sélecteur_De_Fichier.LISTE_Fichiers");
		// With nothing selected the result is the empty string.
		assertEquals("", GWDCPCOL_Helpers_Listes.fWD_liste_Des_Elements_Selectionnes(liste).getString());
		WDAPIListe.listeSelectPlus(liste, 3, 1);
		// The selected rows come back as full paths joined by CRLF.
		assertEquals(rep + "/a.txt\r\n" + rep + "/c.txt", GWDCPCOL_Helpers_Listes.fWD_liste_Des_Elements_Selectionnes(liste).getString());

		// The level is stored in vWD_gnMaxDbgLevelAllowed.
		GWDCPCOL_Debug.fWD_set_Debug_Level(n(9));
		assertEquals(9, GWDCPCOL_Debug.vWD_gnMaxDbgLevelAllowed.getInt());
		StringBuilder noms = new StringBuilder();
		// 255 names the NONE level, and 1 to 5 run from XCPT to VERBOSE, while 0 has no name and
		// gives WDVoid.
		for (int d : new int[] {255, 1, 2, 3, 4, 5}) {
			noms.append(GWDCPCOL_Debug.fWD_str_Debug_Level(n(d))).append(' ');
		}
		assertEquals("DEBUG_LEVEL_NONE DEBUG_LEVEL_XCPT DEBUG_LEVEL_ERROR DEBUG_LEVEL_STANDARD DEBUG_LEVEL_DVT DEBUG_LEVEL_VERBOSE ", noms.toString());
		assertTrue(GWDCPCOL_Debug.fWD_str_Debug_Level(n(0)) instanceof WDVoid);
	}
}
