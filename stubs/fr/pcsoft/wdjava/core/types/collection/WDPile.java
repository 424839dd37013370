// Stand-in for the runtime (not the original): a stack of typed elements.
package fr.pcsoft.wdjava.core.types.collection;

import java.util.ArrayDeque;
import java.util.Deque;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

public class WDPile extends WDObjet {

	private final Deque<WDObjet> pile = new ArrayDeque<>();
	private final int type;

	public WDPile(int type) {
		this.type = type;
	}

	public void empiler(WDObjet valeur) {
		WDObjet element = creerElement(type);
		element.setValeur(valeur);
		pile.push(element);
	}

	/** Pops the top element, or returns null when the stack is empty. */
	public WDObjet depiler() {
		return pile.poll();
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		return propriete == EWDPropriete.PROP_VIDE ? new WDBooleen(pile.isEmpty()) : super.getProp(propriete);
	}

	@Override
	public int getNbElements() {
		return pile.size();
	}

	/** A new variable of a type code (1 boolean, 8 integer, 12 real, 24 date, 26 date-time, other string or buffer). */
	public static WDObjet creerElement(int type) {
		switch (type) {
			case 1: return new WDBooleen();
			case 8: return new WDEntier4();
			case 12: return new WDReel();
			case 24: return new WDDate();
			case 26: return new WDDateHeure();
			default: return new WDChaineA();
		}
	}
}
