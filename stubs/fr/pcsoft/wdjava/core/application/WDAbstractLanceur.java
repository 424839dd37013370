// Stand-in for the runtime (not the original): the launcher activity: starts the project and opens its first window.
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.api.WDAPIFenetre;

public abstract class WDAbstractLanceur extends Activity {

	public abstract Class<? extends WDProjet> getClasseProjet();

	@Override
	protected void onCreate(Bundle etat) {
		Object application = WDAppManager.getContexte();
		super.onCreate(etat);
		WDProjet projet = WDProjet.getInstanceProjet();
		// Once per process (one Application object), and again after the program was ended.
		if (projet == null || projet.m_application != application || !getClasseProjet().isInstance(projet)
				|| WDAppManager.isFinProgramme()) {
			WDAppManager.debutProgramme();
			try {
				projet = getClasseProjet().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw WDCollProcAndroid.rethrow$(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
			}
			projet.declarerRessources();
			projet.initCollections();
			projet.trtInitProjet();
		}
		String premiere = projet.getNomPremiereFenetre();
		if (!WDAppManager.isFinProgramme() && premiere != null) {
			WDAPIFenetre.ouvre(premiere);
		}
		finish();
	}
}
