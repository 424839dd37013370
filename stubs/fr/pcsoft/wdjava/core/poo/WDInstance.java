// Stand-in for the runtime (not the original): a variable holding an object (here an XML document).
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.xml.dino.WDXMLDocument;

public class WDInstance extends WDObjet {

	private WDXMLDocument objet;

	public WDInstance(WDXMLDocument objet) {
		this.objet = objet;
	}

	public WDXMLDocument getObjet() {
		return objet;
	}

	/** Takes the object of another instance; Null empties it. */
	@Override
	public void setValeur(WDObjet valeur) {
		WDObjet v = valeur.getValeur();
		if (v instanceof WDInstance) {
			objet = ((WDInstance) v).objet;
		} else if (v == WDObjet.NULL) {
			objet = new WDXMLDocument();
		} else {
			throw new WDException("Affectation impossible : objet attendu");
		}
	}
}
