/*
 * When run, announces the store's current page through onPageAffichee(page, true), unless there is
 * none or its window is already the control's current window.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class PageShownRunnable implements Runnable {
	final WDChampFenetreInterneExt ext;

	@Override
	public void run() {
		PageItem page = ext.pageStore.getCurrentPage();
		if (page != null && page.getWindow() != ext.currentWindow)
			ext.onPageAffichee(page, true);
	}

	PageShownRunnable(WDChampFenetreInterneExt ext) {
		this.ext = ext;
	}
}
