// Stand-in for the runtime (not the original): message boxes and questions shown as Android AlertDialogs.
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicInteger;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;

public final class WDAPIDialogue {

	private WDAPIDialogue() {
	}

	/** Shows the project's dialog number n and returns the value of the button chosen. */
	public static WDObjet dialogue(int n, String[] parametres) {
		return projet().afficherDialogue(n, null, parametres);
	}

	/**
	 * A question with buttons (first = positive, second = negative, third = neutral). Without a callback it waits for
	 * a button and returns that button's value; with one, it returns at once and the callback gets the value.
	 */
	public static WDObjet dialogue(String message, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation,
			int icone, String titre, int options, int idImage, WDCallback callback, String[] parametres) {
		// boutonDefaut, boutonAnnulation, icone, options and idImage are not passed on in this
		// stub, so the dialog shows no icon or image and has no default or cancel button. Only the
		// message, the first three buttons with their values, the title, the callback and the
		// parameters shape it.
		return question(message, boutons, valeurs, titre, null, callback, parametres);
	}

	/** As dialogue, with an edit field holding the variable's value; the variable receives what was typed. */
	public static WDObjet saisie(String message, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation,
			int icone, String titre, int options, int idImage, WDObjet valeur, String[] parametres) {
		// The same arguments are dropped here as in dialogue, and no callback can be given, so a
		// question with an edit field always blocks until a button is pressed or the dialog
		// closes.
		return question(message, boutons, valeurs, titre, valeur, null, parametres);
	}

	public static void info(String message) {
		afficher(message);
	}

	public static void info(String message, String[] lignes) {
		afficher(message + (lignes.length > 0 ? "\r\n" + String.join("\r\n", lignes) : ""));
	}

	public static void erreur(String message) {
		afficher(message);
	}

	private static WDProjet projet() {
		WDProjet p = WDProjet.getInstanceProjet();
		if (p == null) {
			throw new WDException("Aucun projet en cours");
		}
		return p;
	}

	private static void afficher(String message) {
		String titre = titre();
		WDAppManager.executerSurUI(() -> montrer(new AlertDialog.Builder(contexte()).setTitle(titre).setMessage(message)
				.setPositiveButton("OK", null)));
	}

	private static WDObjet question(String message, String[] boutons, int[] valeurs, String titreDialogue, WDObjet saisie,
			WDCallback callback, String[] parametres) {
		String texte = message;
		for (int i = parametres == null ? 0 : parametres.length; i > 0; i--) {
			texte = texte.replace("%" + i, parametres[i - 1]);
		}
		String titre = titreDialogue.isEmpty() ? titre() : titreDialogue, msg = texte;
		AtomicInteger choix = new AtomicInteger(-1);
		AlertDialog[] dialogue = new AlertDialog[1];
		EditText[] champ = new EditText[1];
		WDAppManager.executerSurUI(() -> {
			Context c = contexte();
			AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(titre).setMessage(msg).setCancelable(false);
			if (saisie != null) {
				champ[0] = new EditText(c);
				champ[0].setText(saisie.getString());
				b.setView(champ[0]);
			}
			for (int i = 0; i < Math.min(boutons.length, 3); i++) {
				int valeur = valeurs[i];
				DialogInterface.OnClickListener l = (d, w) -> {
					if (saisie != null) {
						saisie.setValeur(champ[0].getText().toString());
					}
					choix.set(valeur);
					if (callback != null) {
						callback.executer(new WDEntier4(valeur));
					}
				};
				String libelle = boutons[i].replaceAll("&(&?)", "$1");
				if (i == 0) {
					b.setPositiveButton(libelle, l);
				} else if (i == 1) {
					b.setNegativeButton(libelle, l);
				} else {
					b.setNeutralButton(libelle, l);
				}
			}
			dialogue[0] = montrer(b);
		});
		if (callback != null || dialogue[0] == null) {
			return new WDVoid("Dialogue");
		}
		while (choix.get() < 0 && dialogue[0].isShowing() && !WDAppManager.isFinProgramme()) {
			WDAppManager.attendre(10);
		}
		return new WDEntier4(Math.max(choix.get(), 0));
	}

	private static AlertDialog montrer(AlertDialog.Builder b) {
		try {
			return b.show();
		} catch (RuntimeException e) {
			WDErreurManager.setErreur("Impossible d'afficher la fenêtre de dialogue : " + e.getMessage());
			return null;
		}
	}

	private static Context contexte() {
		Activity a = WDAppManager.getActiviteEnCours();
		return a != null ? a : WDAppManager.getContexte();
	}

	// The title set by titreSuivant, otherwise the project's name.
	private static String titre() {
		String t = WDAPIFenetre.titreSuivantConsomme();
		WDProjet p = WDProjet.getInstanceProjet();
		return !t.isEmpty() || p == null ? t : p.getNomProjet();
	}
}
