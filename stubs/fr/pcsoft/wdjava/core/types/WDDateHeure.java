// Stand-in for the runtime (not the original): a date-time held as "AAAAMMJJHHMMSSCCC" (now when created).
package fr.pcsoft.wdjava.core.types;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

public class WDDateHeure extends WDChaineA {

	static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("uuuuMMddHHmmssSSS");

	public WDDateHeure() {
		super(LocalDateTime.now().format(FORMAT));
	}

	public WDDateHeure(String valeur) {
		super(complete(valeur));
	}

	private static String complete(String s) {
		StringBuilder sb = new StringBuilder(s.length() > 17 ? s.substring(0, 17) : s);
		while (sb.length() < 17) {
			sb.append('0');
		}
		return sb.toString();
	}

	@Override
	public void setValeur(WDObjet valeur) {
		this.valeur = complete(valeur.getString());
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		switch (propriete) {
			case PROP_PARTIEDATE: return new WDDate(valeur.substring(0, 8));
			case PROP_PARTIEHEURE: return new WDChaineA(valeur.substring(8, 16));
			default: return WDDate.partie(valeur, propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet v) {
		switch (propriete) {
			case PROP_PARTIEDATE: valeur = complete(v.getString()).substring(0, 8) + valeur.substring(8); break;
			case PROP_PARTIEHEURE: valeur = valeur.substring(0, 8) + complete(v.getString()).substring(0, 9); break;
			default: valeur = WDDate.changePartie(valeur, propriete, v.getInt());
		}
	}
}
