/*
 * Sends both change and invalidation notifications from the adapter to the host's dataSetChanged,
 * so either kind gets the same handling.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
	final PagerHost host;

	@Override
	public void onChanged() {
		host.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		host.dataSetChanged();
	}

	PagerDataObserver(PagerHost host) {
		this.host = host;
	}

}
