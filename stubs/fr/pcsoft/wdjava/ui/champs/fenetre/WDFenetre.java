// Stand-in for the runtime (not the original): a window, opened as its WDActiviteFenetre activity with its controls as views.
package fr.pcsoft.wdjava.ui.champs.fenetre;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;

public class WDFenetre extends WDChamp {

	private static final List<WDFenetre> OUVERTES = new ArrayList<>();

	private final Map<String, WDChamp> champs = new LinkedHashMap<>();
	private final Map<String, WDObjet> globales = new HashMap<>();
	private WDActionBar actionBar;
	private String titre = "";
	private Activity activite;
	private Object application;
	private boolean ouverte;
	private WDObjet valeurRenvoyee = WDObjet.NULL;
	private int couleurBarreSysteme = -1;

	public static List<WDFenetre> getFenetresOuvertes() {
		Object application = WDAppManager.getContexte();
		synchronized (OUVERTES) {
			// A new Application object is a new process: the windows of the earlier one went with it.
			OUVERTES.removeIf(f -> f.application != application);
			return new ArrayList<>(OUVERTES);
		}
	}

	/** The window of the current activity, else the last window opened, else null. */
	public static WDFenetre getFenetreEnCours() {
		Activity a = WDAppManager.getActiviteEnCours();
		List<WDFenetre> l = getFenetresOuvertes();
		for (WDFenetre f : l) {
			if (a != null && f.activite == a) {
				return f;
			}
		}
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	public WDFenetre getWDFenetreThis() {
		return this;
	}

	protected void creerChamps() {
	}

	/** The window's initialisation process (overridden by the generated window). */
	public void init() {
	}

	/** Receives the opening parameters (overridden by windows that declare some). */
	public void declarerGlobale(WDObjet[] parametres) {
	}

	public void declarerGlobale(WDObjet[] parametres, int nbParametres, int nbObligatoires) {
		int n = parametres == null ? 0 : parametres.length;
		if (n > nbParametres) {
			throw new WDException("La fenêtre " + nom + " attend au plus " + nbParametres + " paramètre(s), " + n + " reçu(s)");
		}
	}

	public void ajouterVariableGlobale(String nomVariable, WDObjet valeur) {
		globales.put(WDAPIVM.normaliser(nomVariable), valeur);
	}

	public WDObjet getVariable(String nomVariable) {
		return globales.get(WDAPIVM.normaliser(nomVariable));
	}

	public void ajouter(String nomChamp, WDChamp champ) {
		champs.put(WDAPIVM.normaliser(nomChamp), champ);
	}

	public void ajouterActionBar(WDActionBar barre) {
		actionBar = barre;
	}

	public WDChamp getChamp(String nomChamp) {
		return champs.get(WDAPIVM.normaliser(nomChamp));
	}

	// Bracket of a window procedure: its own call context, as for global procedures.
	public void initExecProcLocale(String nomProcedure) {
		WDAppelContexte.debutAppel();
	}

	public void finExecProcLocale() {
		WDAppelContexte.finAppel();
	}

	public void checkOuverture() {
		if (!ouverte) {
			throw new WDException("La fenêtre " + nom + " n'est pas ouverte");
		}
	}

	public boolean isOuverte() {
		return ouverte;
	}

	public Activity getActivite() {
		return activite;
	}

	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
		Activity a = activite;
		if (a != null) {
			a.runOnUiThread(() -> a.setTitle(titre));
		}
	}

	/** The value given to ferme when the window was last closed (NULL when none). */
	public WDObjet getValeurRenvoyee() {
		return valeurRenvoyee;
	}

	/** Opens the window: parameters, controls, initialisation, then its activity. Already open: nothing. */
	public void ouvrir(WDObjet... parametres) {
		if (preparer(parametres, true)) {
			Context c = WDAppManager.getContexte();
			WDAppManager.demarrerActivite(new Intent(c, classeActivite()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Opens the window inside another view instead of its activity and returns its view (null when already open); closed by fermer(null). */
	public View ouvrirDans(Context c, WDObjet... parametres) {
		return preparer(parametres, false) ? creerVue(c) : null;
	}

	// Parameters, controls, initialisation (the pending next title only for a window in its own activity); true when it is left open.
	private boolean preparer(WDObjet[] parametres, boolean titreSuivant) {
		if (ouverte) {
			return false;
		}
		champs.clear();
		globales.clear();
		actionBar = null;
		valeurRenvoyee = WDObjet.NULL;
		declarerGlobale(parametres == null ? new WDObjet[0] : parametres);
		creerChamps();
		initialiserObjet();
		String t = titreSuivant ? WDAPIFenetre.titreSuivantConsomme() : "";
		if (!t.isEmpty()) {
			titre = t;
		}
		ouverte = true;
		application = WDAppManager.getContexte();
		synchronized (OUVERTES) {
			OUVERTES.add(this);
		}
		init();
		return ouverte;
	}

	private Class<?> classeActivite() {
		for (Class<?> c : getClass().getDeclaredClasses()) {
			if (WDActivite.class.isAssignableFrom(c)) {
				return c;
			}
		}
		throw new WDException("La fenêtre " + nom + " n'a pas d'activité");
	}

	/** Closes the window, keeping the value for the opener, and finishes its activity. */
	public void fermer(WDObjet valeur) {
		valeurRenvoyee = valeur == null ? WDObjet.NULL : valeur;
		if (!ouverte) {
			return;
		}
		ouverte = false;
		synchronized (OUVERTES) {
			OUVERTES.remove(this);
		}
		Activity a = activite;
		activite = null;
		if (a != null && !a.isFinishing()) {
			a.finish();
		}
	}

	/** Runs the click of the window's cancel button (button type 3), if it has one. */
	public boolean abandonner() {
		for (WDChamp c : champs.values()) {
			if (c instanceof WDBouton b && b.isAbandon()) {
				b.executerTraitement(18);
				return true;
			}
		}
		return false;
	}

	/** Shows the window in its activity (called by WDActivite.onCreate). */
	public void afficher(Activity a) {
		activite = a;
		a.setTitle(titre);
		View v = creerVue(a);
		if (isAvecAscenseurAuto()) {
			ScrollView s = new ScrollView(a);
			s.setFillViewport(true);
			s.addView(v);
			v = s;
		}
		a.setContentView(v, isMaximisee() ? new ViewGroup.LayoutParams(-1, -1) : new ViewGroup.LayoutParams(largeur, hauteur));
		ActionBar ab = a.getActionBar();
		if (ab != null) {
			if (!isAvecBarreDeTitre()) {
				ab.hide();
			} else if (actionBar != null) {
				actionBar.afficher(ab, a);
			}
		}
		if (couleurBarreSysteme >= 0) {
			a.getWindow().setStatusBarColor(couleurAndroid(couleurBarreSysteme));
		}
	}

	/** The activity is going away: unless it is only being recreated, the window closes. */
	public void detacher(Activity a) {
		if (a == activite && !a.isChangingConfigurations()) {
			activite = null;
			fermer(null);
		}
	}

	@Override
	protected View construireVue(Context c) {
		return disposer(c, champs.values());
	}

	public void setCouleur(int c) {
		couleur = c;
	}

	public void setCouleurFond(int c) {
		couleurFond = c;
	}

	public void setCouleurBarreSysteme(int c) {
		couleurBarreSysteme = c;
	}

	public void setImageFond(String chemin, int mode, int x, int y) {
		imageFond = chemin;
	}

	// Desktop-style settings with no Android effect: position on screen (windows fill their activity),
	// greying of the parent, opening animation, automatic text colour of the template.
	public void setPositionFenetre(int position) {
	}

	public void setGFI(boolean gfi) {
	}

	public void setAnimationFenetre(int animation) {
	}

	public void setCouleurTexteAutomatique(int c) {
	}

	// Template settings the generated windows override; defaults for the others.
	public int getModeBarreSysteme() {
		return 0;
	}

	public boolean isMaximisee() {
		return true;
	}

	public boolean isGabaritSombre() {
		return false;
	}

	public String getNomGabarit() {
		return "";
	}

	public boolean isIgnoreModeNuit() {
		return false;
	}

	public WDProjet getProjet() {
		return WDProjet.getInstanceProjet();
	}

	public IWDEnsembleElement getEnsemble() {
		return getProjet();
	}

	public int getModeContexteHF() {
		return 0;
	}

	public boolean isMasquageAutomatiqueActionBar() {
		return false;
	}

	public boolean isAvecBarreDeTitre() {
		return true;
	}

	public int getModeActionBar() {
		return 0;
	}

	public boolean isUniteAffichageLogique() {
		return false;
	}

	public boolean isAvecAscenseurAuto() {
		return false;
	}
}
