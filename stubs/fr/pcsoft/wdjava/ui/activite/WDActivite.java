// Stand-in for the runtime (not the original): the Activity that shows a window (views, title); closing it closes the window.
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class WDActivite extends Activity {

	/** The window shown (overridden by each window's WDActiviteFenetre). */
	protected WDFenetre getFenetre() {
		return null;
	}

	@Override
	protected void onCreate(Bundle etat) {
		super.onCreate(etat);
		WDFenetre f = getFenetre();
		if (f == null || !f.isOuverte()) {
			finish();
			return;
		}
		f.afficher(this);
	}

	@Override
	protected void onDestroy() {
		WDFenetre f = getFenetre();
		if (f != null) {
			f.detacher(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Back runs the window's cancel button when it has one, else closes the window. */
	@Override
	public void onBackPressed() {
		WDFenetre f = getFenetre();
		if (f == null || !f.isOuverte()) {
			super.onBackPressed();
		} else if (!f.abandonner()) {
			f.fermer(null);
		}
	}
}
