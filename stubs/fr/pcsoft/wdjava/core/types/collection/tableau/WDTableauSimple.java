// Stand-in for the runtime (not the original): a one-dimension array of typed elements, 1-based.
package fr.pcsoft.wdjava.core.types.collection.tableau;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.collection.WDPile;

public class WDTableauSimple extends WDObjet {

	private final List<WDObjet> elements = new ArrayList<>();
	private final int type;

	public WDTableauSimple() {
		this(1, new int[]{0}, 0, 19);
	}

	public WDTableauSimple(int nbDimensions, int[] dimensions, int options, int type) {
		this.type = type;
		for (int i = 0; i < dimensions[0]; i++) {
			elements.add(WDPile.creerElement(type));
		}
	}

	/** Appends a copy of the value; returns its index. */
	public int ajouter(WDObjet valeur) {
		WDObjet element = WDPile.creerElement(type);
		element.setValeur(valeur);
		elements.add(element);
		return elements.size();
	}

	public void supprimerTout() {
		elements.clear();
	}

	@Override
	public WDObjet get(int indice) {
		if (indice < 1 || indice > elements.size()) {
			throw new WDException("Indice " + indice + " hors du tableau (" + elements.size() + " éléments)");
		}
		return elements.get(indice - 1);
	}

	@Override
	public int getNbElements() {
		return elements.size();
	}

	@Override
	public void setValeur(WDObjet valeur) {
		WDObjet source = valeur.getValeur();
		if (source == this) {
			return;
		}
		elements.clear();
		if (source instanceof WDTableauSimple) {
			for (WDObjet e : ((WDTableauSimple) source).elements) {
				ajouter(e);
			}
		} else {
			ajouter(source);
		}
	}
}
