/*
 * Describes one page: the window name and params used to load it, the loaded window once present,
 * and its last known index. reset clears the name, params and window but keeps the index.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import fr.pcsoft.wdjava.core.WDObjet;

public class PageItem {
	private String name;
	private WDObjet[] params;
	private WDFenetreInterne window;
	private int index;

	public void reset() {
		this.name = null;
		this.params = null;
		this.window = null;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Returns a new array holding the same parameter references, or null when no params were
	 * given.
	 */
	public final WDObjet[] getParams() {
		if (this.params != null) {
			WDObjet[] copie = new WDObjet[this.params.length];
			System.arraycopy(this.params, 0, copie, 0,
					this.params.length);
			return copie;
		}
		return null;
	}

	public final void setWindow(WDFenetreInterne window) {
		this.window = window;
	}

	public final WDFenetreInterne getWindow() {
		return this.window;
	}

	final void setIndex(int index) {
		this.index = index;
	}

	public final int getIndex() {
		return this.index;
	}

	PageItem(String name, WDObjet[] params) {
		// -1 marks a page whose list position is not yet recorded.
		this.index = -1;
		this.name = name;
		this.params = params;
	}
}
