// Stand-in for the runtime (not the original): dates "AAAAMMJJ" and times "HHMMSSCC" with the language's masks.
package fr.pcsoft.wdjava.api;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class WDAPIDate {

	private static final String[] JETONS_DATE = {"AAAA", "AA", "MM", "JJ"};
	private static final String[] JETONS_HEURE = {"HH", "MM", "SS", "CC"};
	// Day numbers: 1 is 01/01/1800.
	private static final long JOUR_1 = LocalDate.of(1800, 1, 1).toEpochDay();

	// The date of a "AAAAMMJJ" value (a date-time keeps its date part), null when invalid.
	private static LocalDate date(WDObjet d) {
		String s = d.getString();
		if (s.length() > 8 && d instanceof WDDateHeure) {
			s = s.substring(0, 8);
		}
		try {
			return s.length() == 8 ? LocalDate.parse(s, WDDate.AAAAMMJJ) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	// The date of a value that must be valid: an invalid date is an error of the language.
	private static LocalDate dateValidee(WDObjet d) {
		LocalDate l = date(d);
		if (l == null) {
			throw new WDException("La date " + d.getString() + " n'est pas valide");
		}
		return l;
	}

	private static int jeton(String masque, int i, String[] jetons) {
		for (int j = 0; j < jetons.length; j++) {
			if (masque.startsWith(jetons[j], i)) {
				return j;
			}
		}
		return -1;
	}

	private static String formate(String masque, String[] jetons, String... valeurs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < masque.length();) {
			int j = jeton(masque, i, jetons);
			sb.append(j < 0 ? String.valueOf(masque.charAt(i)) : valeurs[j]);
			i += j < 0 ? 1 : jetons[j].length();
		}
		return sb.toString();
	}

	// Reads s along the mask: each token takes its width in digits, each other mask char skips one char. null on mismatch.
	private static int[] lit(String s, String masque, String[] jetons) {
		int[] r = new int[jetons.length];
		int p = 0;
		for (int i = 0; i < masque.length();) {
			int j = jeton(masque, i, jetons);
			int n = j < 0 ? 1 : jetons[j].length();
			if (p + n > s.length()) {
				return null;
			}
			if (j >= 0) {
				String t = s.substring(p, p + n);
				if (!t.chars().allMatch(Character::isDigit)) {
					return null;
				}
				r[j] = Integer.parseInt(t);
			}
			i += n;
			p += n;
		}
		return p == s.length() ? r : null;
	}

	// An empty date gives ""; an invalid one is an error.
	public static WDObjet dateVersChaine(WDObjet d, String masque) {
		if (d.getString().isEmpty()) {
			return new WDChaineA("");
		}
		LocalDate l = dateValidee(d);
		String a = String.format("%04d", l.getYear());
		return new WDChaineA(formate(masque, JETONS_DATE, a, a.substring(2),
				String.format("%02d", l.getMonthValue()), String.format("%02d", l.getDayOfMonth())));
	}

	public static WDObjet heureVersChaine(WDObjet h, String masque) {
		String s = h.getString();
		if (h instanceof WDDateHeure) {
			s = s.substring(8);
		}
		s = (s + "00000000").substring(0, 8);
		return new WDChaineA(formate(masque, JETONS_HEURE, s.substring(0, 2), s.substring(2, 4), s.substring(4, 6),
				s.substring(6, 8)));
	}

	// The date read through the mask as "AAAAMMJJ", "" for an empty string; a string that is not a valid date is an error.
	public static WDObjet chaineVersDate(String s, String masque) {
		int[] r = lit(s, masque, JETONS_DATE);
		if (s.isEmpty()) {
			return new WDChaineA("");
		}
		try {
			if (r != null) {
				return new WDChaineA(LocalDate.of(masque.contains("AAAA") ? r[0] : 2000 + r[1], r[2], r[3]).format(WDDate.AAAAMMJJ));
			}
		} catch (DateTimeException e) {
			// not a date of the calendar
		}
		throw new WDException("La chaîne " + s + " n'est pas une date valide (" + masque + ")");
	}

	// The time read through the mask as "HHMMSSCC", "" for an empty string; a string that is not a valid time is an error.
	public static WDObjet chaineVersHeure(String s, String masque) {
		int[] r = lit(s, masque, JETONS_HEURE);
		if (s.isEmpty()) {
			return new WDChaineA("");
		}
		if (r == null || r[0] > 23 || r[1] > 59 || r[2] > 59) {
			throw new WDException("La chaîne " + s + " n'est pas une heure valide (" + masque + ")");
		}
		return new WDChaineA(String.format("%02d%02d%02d%02d", r[0], r[1], r[2], r[3]));
	}

	public static WDObjet dateDuJour() {
		return new WDDate();
	}

	public static WDObjet dateSys() {
		return new WDChaineA(new WDDate().getString());
	}

	public static WDObjet heureSys() {
		LocalTime t = LocalTime.now();
		return new WDChaineA(String.format("%02d%02d%02d%02d", t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 10_000_000));
	}

	public static WDObjet dateHeureSys() {
		return new WDDateHeure();
	}

	public static WDObjet dateValide(WDObjet d) {
		return new WDBooleen(date(d) != null);
	}

	public static WDObjet dateVersEntier(WDObjet d) {
		return new WDEntier4((int) (dateValidee(d).toEpochDay() - JOUR_1 + 1));
	}

	public static WDObjet entierVersDate(int n) {
		return new WDDate(LocalDate.ofEpochDay(JOUR_1 - 1 + n).format(WDDate.AAAAMMJJ));
	}

	public static WDObjet dernierJourDuMois(WDObjet d) {
		LocalDate l = date(d);
		return new WDDate(l == null ? "" : l.withDayOfMonth(l.lengthOfMonth()).format(WDDate.AAAAMMJJ));
	}
}
