// Stand-in for the runtime (not the original): numeriqueVersChaine with printf-like formats ("02X", "3.2f", "ds").
package fr.pcsoft.wdjava.api;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public class WDAPINum {

	// [flags][width][.precision]type[s|S = thousands separated by spaces]
	private static final Pattern FORMAT = Pattern.compile("([-+ 0]*)(\\d*)(?:\\.(\\d+))?([dxXofeEgG])([sS]?)");

	public static WDObjet numeriqueVersChaine(WDObjet v) {
		return new WDChaineA(v.isEntier() ? Long.toString(v.getLong()) : WDObjet.ecrireReel(v.getDouble()));
	}

	public static WDObjet numeriqueVersChaine(WDObjet v, String format) {
		WDErreurManager.effacer();
		Matcher m = FORMAT.matcher(format);
		if (!m.matches()) {
			WDErreurManager.setErreur("Format invalide : " + format);
			return new WDChaineA("");
		}
		char type = m.group(4).charAt(0);
		String largeur = m.group(2);
		StringBuilder f = new StringBuilder("%").append(largeur.isEmpty() ? m.group(1).replaceAll("[-0]", "") : m.group(1))
				.append(largeur);
		if (m.group(3) != null) {
			f.append('.').append(m.group(3));
		}
		f.append(type);
		Object arg;
		if ("dxXo".indexOf(type) >= 0) {
			long l = v.isEntier() ? v.getLong() : Math.round(v.getDouble());
			arg = type != 'd' && l == (int) l ? (Object) (int) l : (Object) l;
		} else {
			arg = v.getDouble();
		}
		String r;
		try {
			r = String.format(Locale.ROOT, f.toString(), arg);
		} catch (IllegalFormatException e) {
			WDErreurManager.setErreur("Format invalide : " + format);
			return new WDChaineA("");
		}
		return new WDChaineA(m.group(5).isEmpty() ? r : milliers(r));
	}

	// Groups the first run of digits by three with spaces.
	private static String milliers(String r) {
		Matcher m = Pattern.compile("\\d+").matcher(r);
		if (!m.find()) {
			return r;
		}
		StringBuilder g = new StringBuilder(m.group());
		for (int i = g.length() - 3; i > 0; i -= 3) {
			g.insert(i, ' ');
		}
		return r.substring(0, m.start()) + g + r.substring(m.end());
	}
}
