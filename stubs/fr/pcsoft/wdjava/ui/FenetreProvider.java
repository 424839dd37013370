// Stand-in for the runtime (not the original): a panel holder that is a window.
package fr.pcsoft.wdjava.ui;

import android.view.View;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public abstract class FenetreProvider extends PanelHolder {

	public abstract WDFenetre getFenetre();

	@Override
	public View getPanneau() {
		WDFenetre f = getFenetre();
		return f == null ? null : f.getView();
	}
}
