package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/** The records of a text file (one per line) and the pages loaded from them around the current one. */
final class FenetreCache {
	private final FichierPagerAdapter adapter;
	private String fenetre, separateur;
	private Path fichier;
	private boolean entete;
	private List<String> lignes;

	FenetreCache(FichierPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/** Shows each record of the file source[0] in the window nomFenetre; separator "" is a tab. */
	void open(String nomFenetre, String[] source, String sep, boolean entete) {
		fenetre = nomFenetre;
		fichier = Path.of(source[0]);
		separateur = sep.isEmpty() ? "\t" : sep;
		this.entete = entete;
		reload();
		adapter.notifyDataSetChanged();
	}

	boolean isReady() {
		return lignes != null;
	}

	int getPageCount() {
		return lignes.size();
	}

	/** Reads the file again: the loaded pages are let go and the current one is loaded anew. */
	void reload() {
		releasePage(adapter.previousPage);
		releasePage(adapter.currentPage);
		releasePage(adapter.nextPage);
		adapter.previousPage = adapter.currentPage = adapter.nextPage = null;
		try {
			lignes = new ArrayList<>(Files.readAllLines(fichier, StandardCharsets.ISO_8859_1));
			lignes.removeIf(String::isEmpty);
			if (entete && !lignes.isEmpty()) {
				lignes.remove(0);
			}
		} catch (IOException e) {
			lignes = new ArrayList<>();
			WDErreurManager.setErreur("Lecture impossible de " + fichier + " : " + e.getMessage());
		}
		if (!lignes.isEmpty()) {
			adapter.currentPage = charger(Math.min(adapter.fichier.viewPager.getCurrentItem(), lignes.size() - 1));
		}
	}

	/** Page i becomes the current page (a page already loaded for it is moved to the end of the pager). */
	void loadPage(int i) {
		CachedPage p = adapter.currentPage;
		if (p != null && p.getIndex() == i && p.getWindow() != null) {
			adapter.fichier.installerFenetreInterne(p.getWindow());
		} else {
			adapter.currentPage = charger(i);
		}
		if (adapter.previousPage != null && adapter.previousPage.getIndex() != i - 1) {
			adapter.previousPage = null;
		}
		if (adapter.nextPage != null && adapter.nextPage.getIndex() != i + 1) {
			adapter.nextPage = null;
		}
	}

	// The pager loads the neighbours of its new page before it reports the move: the pages shift here first.
	CachedPage loadPreviousPage() {
		int j = adapter.fichier.viewPager.getCurrentItem();
		if (adapter.previousPage != null && adapter.previousPage.getIndex() == j) {
			adapter.shiftBackward();
		}
		return adapter.previousPage = j > 0 ? charger(j - 1) : null;
	}

	CachedPage loadNextPage() {
		int j = adapter.fichier.viewPager.getCurrentItem();
		if (adapter.nextPage != null && adapter.nextPage.getIndex() == j) {
			adapter.shiftForward();
		}
		return adapter.nextPage = j + 1 < lignes.size() ? charger(j + 1) : null;
	}

	void releasePage(CachedPage p) {
		if (p != null && p.getWindow() != null) {
			adapter.fichier.dechargerFenetreInterne(p.getWindow());
			p.setWindow(null);
		}
	}

	void release() {
		lignes = null;
	}

	private CachedPage charger(int i) {
		String[] champs = lignes.get(i).split(Pattern.quote(separateur), -1);
		WDObjet[] parametres = new WDObjet[champs.length];
		for (int k = 0; k < champs.length; k++) {
			parametres[k] = new WDChaineA(champs[k]);
		}
		CachedPage page = new CachedPage(fenetre, parametres, i);
		page.setWindow(adapter.fichier.chargerFenetreInterne(fenetre, parametres));
		return page;
	}
}
