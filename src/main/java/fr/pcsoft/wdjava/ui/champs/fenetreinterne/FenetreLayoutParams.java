package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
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
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
				attributeSet, PagerHost.LAYOUT_ATTRS);
		this.gravity = obtainStyledAttributes.getInteger(0, 48);
		obtainStyledAttributes.recycle();
	}

	public FenetreLayoutParams() {
		super(-1, -1);
		this.weight = 0.0f;
	}
}
