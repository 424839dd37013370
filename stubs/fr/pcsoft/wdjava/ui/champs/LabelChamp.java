// Stand-in for the runtime (not the original): the text view of a control's label.
package fr.pcsoft.wdjava.ui.champs;

import android.widget.TextView;

public class LabelChamp {

	private final TextView vue;

	public LabelChamp(TextView vue) {
		this.vue = vue;
	}

	/** Full colour when the view is enabled, half-transparent when it is not. */
	public void updateLabelTextColor() {
		int c = vue.getCurrentTextColor();
		vue.setTextColor((c & 0xFFFFFF) | (vue.isEnabled() ? 0xFF000000 : 0x80000000));
	}
}
