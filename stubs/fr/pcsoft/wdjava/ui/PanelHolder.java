// Stand-in for the runtime (not the original): something that holds a panel of controls.
package fr.pcsoft.wdjava.ui;

import android.view.View;

public abstract class PanelHolder {

	/** The view holding the panel's controls, or null when it is not shown. */
	public abstract View getPanneau();
}
