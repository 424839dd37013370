package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.core.WDObjet;

/** A page of the file-backed store: record number index, shown in the store's window. */
final class CachedPage extends PageItem {
	CachedPage(String fenetre, WDObjet[] champs, int index) {
		super(fenetre, champs);
		setIndex(index);
	}
}
