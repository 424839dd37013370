// Stand-in for the runtime (not the original): the language's string functions (positions 1-based).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public class WDAPIChaine {

	static final int DEPUIS_FIN = 1, IGNORE_CASSE = 4;

	private static WDObjet ch(String s) {
		return new WDChaineA(s);
	}

	private static String minusc(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			sb.append(Character.toLowerCase(c));
		}
		return sb.toString();
	}

	// Upper case char by char, keeping a Latin-1 char whose upper case is outside Latin-1 (ÿ, µ).
	private static String majusc(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			char u = Character.toUpperCase(c);
			sb.append(c <= 255 && u > 255 ? c : u);
		}
		return sb.toString();
	}

	public static WDObjet asc(WDObjet c) {
		String s = c.getString();
		return new WDEntier4(s.isEmpty() ? 0 : s.charAt(0));
	}

	public static WDObjet caract(int code) {
		return ch(String.valueOf((char) code));
	}

	// %1..%n are replaced by the parameters; other text is kept.
	public static WDObjet chaineConstruit(WDObjet format, WDObjet... params) {
		String f = format.getString();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < f.length(); i++) {
			int j = i + 1;
			while (j < f.length() && Character.isDigit(f.charAt(j))) {
				j++;
			}
			int n = f.charAt(i) == '%' && j > i + 1 && j - i < 9 ? Integer.parseInt(f.substring(i + 1, j)) : 0;
			if (n >= 1 && n <= params.length) {
				sb.append(params[n - 1].getString());
				i = j - 1;
			} else {
				sb.append(f.charAt(i));
			}
		}
		return ch(sb.toString());
	}

	public static WDObjet chaineOccurrence(WDObjet chaine, WDObjet recherche) {
		String s = chaine.getString(), r = recherche.getString();
		int n = 0;
		for (int i = r.isEmpty() ? -1 : s.indexOf(r); i >= 0; i = s.indexOf(r, i + r.length())) {
			n++;
		}
		return new WDEntier4(n);
	}

	// Android paths: the separator is "/".
	public static WDObjet completeRep(String rep) {
		return ch(rep.isEmpty() || rep.endsWith("/") || rep.endsWith("\\") ? rep : rep + "/");
	}

	public static WDObjet decompleteRep(String rep) {
		return ch(rep.endsWith("/") || rep.endsWith("\\") ? rep.substring(0, rep.length() - 1) : rep);
	}

	public static WDObjet contient(WDObjet chaine, WDObjet recherche) {
		return contient(chaine, recherche, 0);
	}

	public static WDObjet contient(WDObjet chaine, WDObjet recherche, int options) {
		return new WDBooleen(position(chaine, recherche, 0, options).getInt() > 0);
	}

	// Options: DEPUIS_FIN searches backwards from debut (0 = the end), IGNORE_CASSE ignores case. 0 when absent.
	public static WDObjet position(WDObjet chaine, WDObjet recherche, int debut, int options) {
		String s = chaine.getString(), r = recherche.getString();
		if ((options & IGNORE_CASSE) != 0) {
			s = minusc(s);
			r = minusc(r);
		}
		if (r.isEmpty()) {
			return new WDEntier4(0);
		}
		int i = (options & DEPUIS_FIN) != 0 ? s.lastIndexOf(r, debut <= 0 ? s.length() : debut - 1)
				: s.indexOf(r, Math.max(debut, 1) - 1);
		return new WDEntier4(i + 1);
	}

	public static WDObjet droite(WDObjet chaine, int n) {
		String s = chaine.getString();
		return ch(n <= 0 ? "" : n >= s.length() ? s : s.substring(s.length() - n));
	}

	public static WDObjet gauche(WDObjet chaine, int n) {
		String s = chaine.getString();
		return ch(n <= 0 ? "" : n >= s.length() ? s : s.substring(0, n));
	}

	public static WDObjet milieu(WDObjet chaine, int debut, int longueur) {
		String s = chaine.getString();
		int a = Math.max(debut - 1, 0), b = (int) Math.min((long) debut - 1 + longueur, s.length());
		return ch(a >= b ? "" : s.substring(a, b));
	}

	public static WDObjet majuscule(WDObjet chaine) {
		return ch(majusc(chaine.getString()));
	}

	public static WDObjet minuscule(WDObjet chaine) {
		return ch(minusc(chaine.getString()));
	}

	public static WDObjet remplace(WDObjet chaine, WDObjet ancien, WDObjet nouveau) {
		String s = chaine.getString(), a = ancien.getString();
		return ch(a.isEmpty() ? s : s.replace(a, nouveau.getString()));
	}

	public static WDObjet repete(WDObjet chaine, int n) {
		return ch(n <= 0 ? "" : chaine.getString().repeat(n));
	}

	// Removes the given characters at both ends.
	public static WDObjet sansCaractere(String chaine, String caracteres) {
		int a = 0, b = chaine.length();
		while (a < b && caracteres.indexOf(chaine.charAt(a)) >= 0) {
			a++;
		}
		while (b > a && caracteres.indexOf(chaine.charAt(b - 1)) >= 0) {
			b--;
		}
		return ch(chaine.substring(a, b));
	}

	public static WDObjet taille(WDObjet chaine) {
		return new WDEntier4(chaine.getString().length());
	}

	// The number at the start of the text (0 when none).
	public static WDObjet val(WDObjet chaine) {
		return WDObjet.reel(WDObjet.lireNombre(chaine.getString()));
	}
}
