/*
 * Sorts non-decor views before decor views and otherwise by ascending childIndex, so indices 3 and
 * 1 order as 1 then 3.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import java.util.Comparator;

class ViewOrderComparator implements Comparator<View> {
	@Override
	public int compare(View lhs, View rhs) {
		FenetreLayoutParams llp = (FenetreLayoutParams)lhs.getLayoutParams();
		FenetreLayoutParams rlp = (FenetreLayoutParams)rhs.getLayoutParams();
		if(llp.isDecor != rlp.isDecor)
			return llp.isDecor ? 1 : -1;
		return llp.childIndex-rlp.childIndex;
	}
}
