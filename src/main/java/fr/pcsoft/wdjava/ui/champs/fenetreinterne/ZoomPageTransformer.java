/*
 * Zoom transition: pages shrink about their center as they leave the middle, down to a quarter of
 * their size, and are pulled toward the center along the swipe axis.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
	final WDChampFenetreInterneExt ext;
	private static final float minScale = 0.25f;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1.0f || position > 1.0f) {
			return;
		}
		float height = view.getHeight();
		float width = view.getWidth();
		// Scale drops linearly with distance: position 0.5 gives 0.5, and anything beyond 0.75 is
		// clamped to 0.25.
		float scale = Math.max(minScale, 1.0f - Math.abs(position));
		view.setPivotX(width * 0.5f);
		view.setPivotY(0.5f * height);
		float marginY = ((1.0f - scale) * height) / 2.0f;
		float marginX = ((1.0f - scale) * width) / 2.0f;
		// The shift is the margin on the swipe axis minus half the cross-axis margin.
		// Horizontally, width 800, height 400 and scale 0.5 give margins 200 and 100, so the shift
		// is 150.
		if (this.ext.isBalayageVertical()) {
			if (position < 0.0f) {
				view.setTranslationY(marginY - (marginX / 2.0f));
			} else {
				view.setTranslationY((-marginY) + (marginX / 2.0f));
			}
		} else {
			if (position < 0.0f) {
				view.setTranslationX(marginX - (marginY / 2.0f));
			} else {
				view.setTranslationX((-marginX) + (marginY / 2.0f));
			}
		}
		view.setScaleX(scale);
		view.setScaleY(scale);
	}

	public ZoomPageTransformer(WDChampFenetreInterneExt ext) {
		this.ext = ext;
	}
}
