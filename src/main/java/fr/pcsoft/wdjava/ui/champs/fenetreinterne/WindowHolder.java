/*
 * FenetreProvider that returns the internal window it was constructed with.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.FenetreProvider;

class WindowHolder extends FenetreProvider {
	final WDFenetreInterne fenetre;

	@Override
	public WDFenetreInterne getFenetre() {
		return fenetre;
	}

	WindowHolder(WDFenetreInterne fenetre) {
		this.fenetre = fenetre;
	}
}
