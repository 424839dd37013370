// Stand-in for the runtime (not the original): calling procedures by name, program state, errors and exceptions.
package fr.pcsoft.wdjava.api;

import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProcedureInterne;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public final class WDAPIVM {

	private WDAPIVM() {
	}

	/** Lower case, without accents nor '_': how procedure and window names are compared. */
	public static String normaliser(String nom) {
		return Normalizer.normalize(nom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace("_", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Runs a procedure by name: "Proc" (an internal procedure running now, a collection's procedure, a procedure of an
	 * open window) or "COL_X.Proc" / "FEN_X.Proc". A procedure taking fewer parameters gets the first ones; one taking
	 * more gets the others left out.
	 */
	public static WDObjet appelProcedure(String nom, WDObjet... parametres) {
		WDObjet[] p = parametres == null ? new WDObjet[0] : parametres;
		int point = nom.lastIndexOf('.');
		String proc = normaliser(nom.substring(point + 1));
		if (point < 0) {
			for (WDProcedureInterne pi : WDAppelContexte.getProceduresInternes()) {
				if (normaliser(pi.getNom()).equals(proc)) {
					pi.executer_void(Arrays.copyOf(p, pi.getNbParametres()));
					return new WDVoid(nom);
				}
			}
		}
		WDProjet projet = WDProjet.getInstanceProjet();
		if (point > 0) {
			String ens = nom.substring(0, point);
			WDCollProcAndroid c = WDCollProcAndroid.getCollection(ens);
			if (c != null) {
				return appeler(c.getClass(), null, proc, nom, p);
			}
			WDFenetre f = projet == null ? null : projet.getFenetre(ens);
			if (f != null) {
				return appeler(f.getClass(), f, proc, nom, p);
			}
		} else {
			for (WDCollProcAndroid c : WDCollProcAndroid.getCollectionsEnCours()) {
				if (trouver(c.getClass(), false, proc, p.length) != null) {
					return appeler(c.getClass(), null, proc, nom, p);
				}
			}
			for (WDFenetre f : projet != null ? projet.getFenetres() : java.util.List.<WDFenetre>of()) {
				if (f.isOuverte() && trouver(f.getClass(), true, proc, p.length) != null) {
					return appeler(f.getClass(), f, proc, nom, p);
				}
			}
			if (proc.equals("toastaffiche")) {
				WDAPIToast.toastAffiche(p.length > 0 ? p[0].getString() : "", 0, 1, 1);
				return new WDVoid(nom);
			}
		}
		throw new WDException("La procédure " + nom + " n'existe pas");
	}

	private static Method trouver(Class<?> cls, boolean instance, String proc, int nb) {
		Method exact = null, plus = null, moins = null;
		for (Method m : cls.getMethods()) {
			if (!m.getName().startsWith("fWD_") || Modifier.isStatic(m.getModifiers()) == instance
					|| !normaliser(m.getName().substring(4)).equals(proc)
					|| !Arrays.stream(m.getParameterTypes()).allMatch(t -> t == WDObjet.class)) {
				continue;
			}
			int n = m.getParameterCount();
			if (n == nb) {
				exact = m;
			} else if (n > nb && (plus == null || n < plus.getParameterCount())) {
				plus = m;
			} else if (n < nb && (moins == null || n > moins.getParameterCount())) {
				moins = m;
			}
		}
		return exact != null ? exact : plus != null ? plus : moins;
	}

	private static WDObjet appeler(Class<?> cls, Object cible, String proc, String nom, WDObjet[] p) {
		Method m = trouver(cls, cible != null, proc, p.length);
		if (m == null) {
			throw new WDException("La procédure " + nom + " n'existe pas");
		}
		try {
			Object r = m.invoke(cible, (Object[]) Arrays.copyOf(p, m.getParameterCount()));
			return r instanceof WDObjet ? (WDObjet) r : new WDVoid(nom);
		} catch (InvocationTargetException e) {
			throw WDCollProcAndroid.rethrow$(e.getCause());
		} catch (IllegalAccessException e) {
			throw WDCollProcAndroid.rethrow$(e);
		}
	}

	/** Runs a control's event (code 18 = click), an internal procedure, or the procedure named by the value. */
	public static void executeTraitement(WDObjet element, int code, WDObjet... parametres) {
		if (element instanceof WDChamp) {
			((WDChamp) element).executerTraitement(code);
		} else if (element instanceof WDProcedureInterne) {
			WDProcedureInterne pi = (WDProcedureInterne) element;
			pi.executer_void(Arrays.copyOf(parametres, pi.getNbParametres()));
		} else {
			appelProcedure(element.getString(), parametres);
		}
	}

	public static WDObjet enModeAndroid() {
		return new WDBooleen(true);
	}

	/** The PC simulator runs without an Android application. */
	public static WDObjet enModeSimulateur() {
		return new WDBooleen(WDAppManager.getContexte() == null);
	}

	public static WDObjet enModeSimulateurAndroid() {
		return enModeSimulateur();
	}

	public static WDObjet enModeEmulateurAndroid() {
		return new WDBooleen(Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu"));
	}

	// Not run from the editor's test mode, not as a widget, a service, nor on Windows.
	public static WDObjet enModeTest() {
		return new WDBooleen(false);
	}

	public static WDObjet enModeWidget() {
		return new WDBooleen(false);
	}

	public static WDObjet enModeService() {
		return new WDBooleen(false);
	}

	public static WDObjet enModeWindows() {
		return new WDBooleen(false);
	}

	public static WDObjet erreurInfo() {
		return new WDChaineA(WDErreurManager.getMessage());
	}

	public static WDObjet erreurInfo(int info) {
		return erreurInfo();
	}

	public static WDObjet exceptionInfo() {
		WDException e = WDException.getDerniere();
		return new WDChaineA(e == null || e.getMessage() == null ? "" : e.getMessage());
	}

	public static WDObjet exceptionInfo(int info) {
		return exceptionInfo();
	}

	public static void exceptionDeclenche(int code, String message) {
		throw new WDException(message);
	}

	/**
	 * Ends the program: parameters [message,] [run the closing code]. The message is shown as a toast (with the title
	 * set for the next window), then every activity is finished.
	 */
	public static void finProgramme(WDObjet... parametres) {
		int i = parametres.length > 0 && !(parametres[0] instanceof WDBooleen) ? 1 : 0;
		String message = i == 1 ? parametres[0].getString() : "";
		if (!message.isEmpty()) {
			String titre = WDAPIFenetre.titreSuivantConsomme();
			String texte = titre.isEmpty() ? message : titre + "\r\n" + message;
			WDAppManager.executerSurUI(() -> Toast.makeText(WDAppManager.getContexte(), texte, Toast.LENGTH_LONG).show());
		}
		WDProjet projet = WDProjet.getInstanceProjet();
		if (parametres.length > i && parametres[i].getBoolean() && projet != null) {
			projet.terminaisonCollections();
		}
		WDAppManager.terminerProgramme();
	}

	/** Negative: waits that many hundredths of a second, events running; 0: runs pending events; positive: waits without them. */
	public static void multitache(WDObjet duree) {
		long n = duree.getLong();
		if (n < 0) {
			WDAppManager.attendre(-n * 10);
		} else if (n == 0) {
			WDAppManager.traiterMessages();
		} else {
			SystemClock.sleep(n * 10);
		}
	}

	/** 0: the project's name. */
	public static WDObjet projetInfo(int info) {
		WDErreurManager.effacer();
		WDProjet projet = WDProjet.getInstanceProjet();
		if (info != 0 || projet == null) {
			WDErreurManager.setErreur(projet == null ? "Aucun projet en cours" : "Information " + info + " non disponible");
			return new WDChaineA("");
		}
		return new WDChaineA(projet.getNomProjet());
	}

	/** Back to the initial value of the variable's type (an object variable gets a new object). */
	public static void variableRAZ(WDObjet variable) {
		WDObjet initiale;
		try {
			initiale = variable.getClass().getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			initiale = WDObjet.NULL;
		}
		variable.setValeur(initiale);
	}

	/** Only the western alphabet (0) exists here: strings are ANSI (ISO-8859-1). */
	public static void changeAlphabet(int alphabet) {
		if (alphabet != 0) {
			WDErreurManager.setErreur("Alphabet " + alphabet + " non disponible");
		}
	}
}
