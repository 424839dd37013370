/*
 * Layout parameters for the pager host's children. They carry a gravity and a decor flag, plus
 * package-level bookkeeping; childIndex and isDecor drive ViewOrderComparator.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class FenetreLayoutParams extends ViewGroup.LayoutParams {
	public int gravity;
	public boolean isDecor;
	int childIndex;
	boolean consumed;
	float weight;
	int slot;

	public FenetreLayoutParams(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.weight = 0.0f;
		TypedArray attributes = context.obtainStyledAttributes(
				attributeSet, PagerHost.LAYOUT_ATTRS);
		// Index 0 of PagerHost.LAYOUT_ATTRS supplies the gravity, which defaults to TOP when the
		// attribute is absent.
		this.gravity = attributes.getInteger(0, Gravity.TOP);
		attributes.recycle();
	}

	public FenetreLayoutParams() {
		// Without attributes, a child fills its parent in both directions.
		super(MATCH_PARENT, MATCH_PARENT);
		this.weight = 0.0f;
	}
}
