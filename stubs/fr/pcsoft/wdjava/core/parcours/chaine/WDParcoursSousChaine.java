// Stand-in for the runtime (not the original): FOR EACH STRING over the parts of a separated string.
package fr.pcsoft.wdjava.core.parcours.chaine;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public class WDParcoursSousChaine implements IWDParcours {

	private final WDObjet variable, position, indice;
	private final String source, separateur;
	private int debut, numero;

	private WDParcoursSousChaine(WDObjet variable, WDObjet position, WDObjet indice, String source, String separateur) {
		this.variable = variable != null ? variable : new WDChaineA();
		this.position = position;
		this.indice = indice;
		this.source = source;
		this.separateur = separateur;
		// An empty string has no part: the loop body never runs.
		debut = source.isEmpty() || separateur.isEmpty() ? -1 : 0;
	}

	/** The string is read once, at the start; position and indice (1-based) are set when given. */
	public static IWDParcours pourTout(WDObjet variable, WDObjet position, WDObjet indice, WDObjet chaine, String separateur, int options) {
		return new WDParcoursSousChaine(variable, position, indice, chaine.getString(), separateur);
	}

	public boolean testParcours() {
		if (debut < 0) {
			return false;
		}
		int fin = source.indexOf(separateur, debut);
		variable.setValeur(source.substring(debut, fin < 0 ? source.length() : fin));
		numero++;
		if (position != null) {
			position.setValeur(debut + 1);
		}
		if (indice != null) {
			indice.setValeur(numero);
		}
		debut = fin < 0 ? -1 : fin + separateur.length();
		return true;
	}

	public WDObjet getVariableParcours() {
		return variable;
	}

	public void finParcours() {
		debut = -1;
	}
}
