/*
 * Posted by FichierPagerAdapter.instantiateItem when a page fails to load. It empties the
 * adapter's slots and notifies the pager, then moves to item 0 without animation.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

/**
 * Runnable pour réinitialiser les pages.
 */
class ResetPageRunnable implements Runnable {
	final FichierPagerAdapter adapter;

	@Override
	public void run() {
		adapter.refresh();
		adapter.fichier.viewPager.setCurrentItem(0, false);
	}

	ResetPageRunnable(FichierPagerAdapter adapter) {
		this.adapter = adapter;
	}
}
