// Stand-in for the runtime (not the original): the project: its procedure collections, windows, resources and settings.
package fr.pcsoft.wdjava.core.application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public abstract class WDProjet implements IWDEnsembleElement {

	private static WDProjet ms_projet;

	final Object m_application = WDAppManager.getContexte();
	private final List<WDCollProcAndroid> m_collections = new ArrayList<>();
	private final Map<String, WDFenetre> m_fenetres = new LinkedHashMap<>();
	private final Map<String, Integer> m_fichiers = new HashMap<>();

	protected WDProjet() {
		ms_projet = this;
	}

	public static WDProjet getInstanceProjet() {
		return ms_projet;
	}

	protected void ajouterCollectionProcedures(WDCollProcAndroid collection) {
		m_collections.add(collection);
	}

	protected void ajouterFenetre(String nom, WDFenetre fenetre) {
		m_fenetres.put(nom, fenetre);
	}

	// Nothing looks the project's globals up by name: accepted, not kept.
	protected void ajouterVariableGlobale(String nom, WDObjet valeur) {
	}

	protected void ajouterFichierAssocie(String chemin, int idRessource, String options) {
		m_fichiers.put(WDAPIVM.normaliser(chemin), idRessource);
	}

	// One language only: accepted, not kept.
	protected void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut, boolean unicode) {
	}

	protected void declarerRessources() {
	}

	public List<WDCollProcAndroid> getCollections() {
		return m_collections;
	}

	/** The window registered under that name (accent- and case-insensitive), or null. */
	public WDFenetre getFenetre(String nom) {
		String n = WDAPIVM.normaliser(nom);
		for (Map.Entry<String, WDFenetre> e : m_fenetres.entrySet()) {
			if (WDAPIVM.normaliser(e.getKey()).equals(n)) {
				return e.getValue();
			}
		}
		return null;
	}

	public Collection<WDFenetre> getFenetres() {
		return m_fenetres.values();
	}

	String getNomPremiereFenetre() {
		return m_fenetres.isEmpty() ? null : m_fenetres.keySet().iterator().next();
	}

	/** The resource id associated with a source file, 0 if none. */
	public int getFichierAssocie(String chemin) {
		return m_fichiers.getOrDefault(WDAPIVM.normaliser(chemin), 0);
	}

	public WDObjet afficherDialogue(int dialogue, WDCallback callback, String... parametres) {
		throw new WDException("Le dialogue " + dialogue + " n'existe pas");
	}

	public WDObjet afficherSaisie(int saisie, WDObjet valeurParDefaut, String... parametres) {
		throw new WDException("La saisie " + saisie + " n'existe pas");
	}

	public void trtInitProjet() {
	}

	public abstract void initCollections();

	public abstract void terminaisonCollections();

	public abstract int getInfoPlateforme(EWDInfoPlateforme info);

	public abstract String getAdresseEmail();

	public abstract String getFichierWDM();

	public abstract int getIdIconeApplication();

	public abstract int getIdNomApplication();

	public abstract String getMotDePasseAnalyse();

	public abstract String getNomAPK();

	public abstract String getNomAnalyse();

	public abstract String getNomConfiguration();

	public abstract String getNomProjet();

	public abstract String getNomSociete();

	public abstract String getPackageRacine();

	public abstract String getVersionApplication();

	public abstract boolean isActiveThemeMaterialDesign();

	public abstract boolean isAffectationTableauParCopie();

	public abstract boolean isAssistanceAutoHFActive();

	public abstract boolean isCreationAutoFichierDonnees();

	public abstract boolean isIgnoreErreurCertificatHTTPS();

	public abstract boolean isModeAnsi();

	public abstract boolean isModeGestionFichierMultiUtilisateur();

	public abstract boolean isUniteAffichageLogique();
}
