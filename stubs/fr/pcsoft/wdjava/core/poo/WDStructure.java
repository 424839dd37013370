// Stand-in for the runtime (not the original): a structure; members are found by name or index, copied member by member.
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

public abstract class WDStructure extends WDObjet {

	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	public int getModeContexteHF() {
		return 0;
	}

	protected WDObjet getMembreByName(String nom) {
		throw new WDException("Membre inconnu : " + nom);
	}

	protected boolean getMembreByIndex(int indice, WDClasse.Membre membre) {
		return false;
	}

	protected WDPropriete getProprieteByName(String nom) {
		return null;
	}

	protected WDPropriete getProprieteByIndex(int indice) {
		return null;
	}

	@Override
	public void setValeur(WDObjet valeur) {
		WDObjet source = valeur.getValeur();
		if (!(source instanceof WDStructure)) {
			throw new WDException("Affectation impossible : structure attendue");
		}
		WDClasse.Membre cible = new WDClasse.Membre(), origine = new WDClasse.Membre();
		for (int i = 0; getMembreByIndex(i, cible) && ((WDStructure) source).getMembreByIndex(i, origine); i++) {
			cible.m_refMembre.setValeur(origine.m_refMembre);
		}
	}
}
