package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.ui.PanelHolder;
import fr.pcsoft.wdjava.ui.champs.LabelChamp;
import fr.pcsoft.wdjava.ui.champs.LabelListener;

class LabelColorListener implements LabelListener {
	final ChampOwner owner;

	@Override
	public boolean acceptPanel(PanelHolder paneldb) {
		return true;
	}

	@Override
	public boolean onLabelTarget(LabelChamp labelchamp) {
		labelchamp.updateLabelTextColor();
		return true;
	}

	LabelColorListener(ChampOwner champOwner) {
		owner = champOwner;
	}
}
