package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;

/** Internal-window control whose pages are the lines of a text file, each shown in the same project window. */
public class WDChampFenetreInterneFichier extends WDChampFenetreInterneExt {

	public WDChampFenetreInterneFichier(Context c) {
		super(c);
	}

	@Override
	PageStore creerPageStore() {
		return new FichierPagerAdapter(this);
	}

	/** One page per line of the file (its tab-separated fields are the window's parameters); entete: the first line is skipped. */
	public void ajouterFenetreInterne(String nomFenetre, String fichier, boolean entete) {
		((FichierPagerAdapter) pageStore).addInternalWindow(nomFenetre, fichier, entete);
	}
}
