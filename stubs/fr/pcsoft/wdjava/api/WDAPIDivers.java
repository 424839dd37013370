// Stand-in for the runtime (not the original): control existence test and the busy indicator (hourglass).
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public final class WDAPIDivers {

	private static final String SABLIER = "sablier";

	private WDAPIDivers() {
	}

	/** True when the name ("CHAMP" or "FEN.CHAMP") is a control of an open window. */
	public static WDObjet champExiste(String nom) {
		return new WDBooleen(WDIndirection.trouver(nom) instanceof WDChamp);
	}

	/** Shows (non-zero) or hides (0) a busy indicator over the current activity. */
	public static void sablier(int actif) {
		Activity a = WDAppManager.getActiviteEnCours();
		if (a == null) {
			return;
		}
		a.runOnUiThread(() -> {
			ViewGroup contenu = a.findViewById(android.R.id.content);
			View v = contenu.findViewWithTag(SABLIER);
			if (actif != 0 && v == null) {
				ProgressBar p = new ProgressBar(a);
				p.setIndeterminate(true);
				p.setTag(SABLIER);
				contenu.addView(p, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
			} else if (actif == 0 && v != null) {
				contenu.removeView(v);
			}
		});
	}
}
