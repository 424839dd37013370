package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

class PageShownRunnable implements Runnable {
	final WDChampFenetreInterneExt ext;

	@Override
	public void run() {
		PageItem pageitem = ext.pageStore.getCurrentPage();
		if (pageitem != null && pageitem.getWindow() != ext.currentWindow)
			ext.onPageAffichee(pageitem, true);
	}

	PageShownRunnable(WDChampFenetreInterneExt ext) {
		this.ext = ext;
	}
}
