// Stand-in for the runtime (not the original): visitor of the labels of a panel.
package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.PanelHolder;

public interface LabelListener {

	/** Whether the labels of this panel are visited. */
	boolean acceptPanel(PanelHolder panneau);

	/** Called for each label; false stops the visit. */
	boolean onLabelTarget(LabelChamp libelle);
}
