// Stand-in for the runtime (not the original): a collection of global procedures (static fWD_ methods).
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public abstract class WDCollProcAndroid {

	private static final List<WDCollProcAndroid> ms_collections = new CopyOnWriteArrayList<>();

	protected WDCollProcAndroid() {
		ms_collections.add(this);
	}

	protected String getNomCollection() {
		return getClass().getSimpleName().replaceFirst("^GWDCP", "");
	}

	public WDProjet getProjet() {
		return WDProjet.getInstanceProjet();
	}

	public IWDEnsembleElement getEnsemble() {
		return getProjet();
	}

	/** The collections of the running project, or all those created when there is none. */
	public static List<WDCollProcAndroid> getCollectionsEnCours() {
		WDProjet p = WDProjet.getInstanceProjet();
		return p != null ? p.getCollections() : ms_collections;
	}

	/** The collection of that name (accent-, case- and '_'-insensitive) among those created, or null. */
	public static WDCollProcAndroid getCollection(String nom) {
		for (WDCollProcAndroid c : ms_collections) {
			if (WDAPIVM.normaliser(c.getNomCollection()).equals(WDAPIVM.normaliser(nom))) {
				return c;
			}
		}
		return null;
	}

	public void initDeclarationCollection() {
		WDAppelContexte.debutAppel();
	}

	public static void finDeclarationCollection() {
		WDAppelContexte.finAppel();
	}

	public void initTerminaisonCollection() {
		WDAppelContexte.debutAppel();
	}

	public static void finTerminaisonCollection() {
		WDAppelContexte.finAppel();
	}

	// Nothing looks a collection's globals up by name: accepted, not kept.
	public void declarerVariableGlobale(String nom, WDObjet valeur) {
	}

	public void initExecProcGlobale(String nom) {
		WDAppelContexte.debutAppel();
	}

	public static void finExecProcGlobale() {
		WDAppelContexte.finAppel();
	}

	/** Calls a procedure of the project by name, or the built-in "ToastAffiche". */
	protected static WDObjet appelProcedureWL(String nom, Object... parametres) {
		WDObjet[] p = new WDObjet[parametres.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = parametres[i] instanceof WDObjet ? (WDObjet) parametres[i] : new WDChaineA(String.valueOf(parametres[i]));
		}
		return WDAPIVM.appelProcedure(nom, p);
	}

	/** The throwable itself when unchecked; a checked one is wrapped in a WDException. */
	public static RuntimeException rethrow$(Throwable t) {
		if (t instanceof Error) {
			throw (Error) t;
		}
		if (t instanceof RuntimeException) {
			return (RuntimeException) t;
		}
		WDException e = new WDException(String.valueOf(t));
		e.initCause(t);
		return e;
	}

	protected static Activity getActiviteEnCours() {
		return WDAppManager.getActiviteEnCours();
	}

	protected static Activity getCurrentActivity() {
		return WDAppManager.getActiviteEnCours();
	}

	protected static Context getContexteApplication() {
		return WDAppManager.getContexte();
	}

	protected static Context getApplicationContext() {
		return WDAppManager.getContexte();
	}
}
