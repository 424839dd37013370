/*
 * Fades each page by its distance from the center: alpha is 1 at position 0 and 0 at -1 or 1, and
 * position 0.5 gives 0.5.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class FadePageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		if (position < -1.0f || position > 1.0f) {
			return;
		}
		view.setAlpha(1.0f - Math.abs(position));
	}
}
