/*
 * Label listener that accepts every panel and refreshes the text color of each label it targets,
 * returning true from both callbacks. It keeps the ChampOwner it is built with.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.PanelHolder;
import fr.pcsoft.wdjava.ui.champs.LabelChamp;
import fr.pcsoft.wdjava.ui.champs.LabelListener;

class LabelColorListener implements LabelListener {
	final ChampOwner owner;

	@Override
	public boolean acceptPanel(PanelHolder panel) {
		return true;
	}

	@Override
	public boolean onLabelTarget(LabelChamp label) {
		label.updateLabelTextColor();
		return true;
	}

	LabelColorListener(ChampOwner champOwner) {
		owner = champOwner;
	}
}
