// Stand-in for the runtime (not the original): a date held as "AAAAMMJJ" (today when created), parts by property.
package fr.pcsoft.wdjava.core.types;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

public class WDDate extends WDChaineA {

	public static final DateTimeFormatter AAAAMMJJ = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

	public WDDate() {
		super(LocalDate.now().format(AAAAMMJJ));
	}

	public WDDate(String valeur) {
		super(valeur);
	}

	@Override
	public void setValeur(WDObjet valeur) {
		String s = valeur.getString();
		this.valeur = s.length() > 8 ? s.substring(0, 8) : s;
	}

	/** The date as a LocalDate; an invalid date is an error. */
	public LocalDate getLocalDate() {
		try {
			return LocalDate.parse(valeur, AAAAMMJJ);
		} catch (RuntimeException e) {
			throw new WDException("Date invalide : " + valeur);
		}
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		return partie(valeur, propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet v) {
		valeur = changePartie(valeur, propriete, v.getInt());
	}

	@Override
	public WDObjet opPlus(WDObjet o) {
		if (!o.isNumerique()) {
			return super.opPlus(o);
		}
		return new WDDate(getLocalDate().plusDays(o.getLong()).format(AAAAMMJJ));
	}

	@Override
	public WDObjet opMoins(WDObjet o) {
		if (o instanceof WDDate) {
			return new WDEntier4((int) ChronoUnit.DAYS.between(((WDDate) o).getLocalDate(), getLocalDate()));
		}
		return new WDDate(getLocalDate().minusDays(o.getLong()).format(AAAAMMJJ));
	}

	// "+=" on a part moves the date along the calendar; a day past the end of the new month becomes its last day.
	@Override
	public void opIncProp(EWDPropriete propriete, WDObjet increment) {
		long n = increment.getLong();
		switch (propriete) {
			case PROP_ANNEE: valeur = getLocalDate().plusYears(n).format(AAAAMMJJ); break;
			case PROP_MOIS: valeur = getLocalDate().plusMonths(n).format(AAAAMMJJ); break;
			case PROP_JOUR: valeur = getLocalDate().plusDays(n).format(AAAAMMJJ); break;
			default: super.opIncProp(propriete, increment);
		}
	}

	// A value without its 8 date digits has no parts.
	private static void verifie(String v) {
		if (!v.matches("\\d{8}.*")) {
			throw new WDException("Date invalide : " + v);
		}
	}

	static WDObjet partie(String v, EWDPropriete propriete) {
		verifie(v);
		switch (propriete) {
			case PROP_ANNEE: return new WDEntier4(v.substring(0, 4));
			case PROP_MOIS: return new WDEntier4(v.substring(4, 6));
			case PROP_JOUR: return new WDEntier4(v.substring(6, 8));
			default: throw new WDException("Propriété " + propriete + " non disponible");
		}
	}

	static String changePartie(String v, EWDPropriete propriete, int n) {
		verifie(v);
		switch (propriete) {
			case PROP_ANNEE: return String.format("%04d", n) + v.substring(4);
			case PROP_MOIS: return v.substring(0, 4) + String.format("%02d", n) + v.substring(6);
			case PROP_JOUR: return v.substring(0, 6) + String.format("%02d", n) + v.substring(8);
			default: throw new WDException("Propriété " + propriete + " non disponible");
		}
	}
}
