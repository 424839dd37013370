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

	public final WDObjet[] getParams() {
		WDObjet[] wDObjetArr = this.params;
		if (wDObjetArr != null) {
			WDObjet[] wDObjetArr2 = new WDObjet[wDObjetArr.length];
			System.arraycopy(wDObjetArr, 0, wDObjetArr2, 0,
					wDObjetArr.length);
			return wDObjetArr2;
		}
		return null;
	}

	public final void setWindow(WDFenetreInterne wdfenetreinterne) {
		this.window = wdfenetreinterne;
	}

	public final WDFenetreInterne getWindow() {
		return this.window;
	}

	final void setIndex(int i) {
		this.index = i;
	}

	public final int getIndex() {
		return this.index;
	}

	PageItem(String str, WDObjet[] wDObjetArr) {
		this.window = null;
		this.index = -1;
		this.name = str;
		this.params = wDObjetArr;
	}
}
