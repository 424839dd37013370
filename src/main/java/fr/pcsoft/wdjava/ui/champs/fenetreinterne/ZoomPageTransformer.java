package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
	final WDChampFenetreInterneExt ext;
	private static final float minScale = 0.25f;

	@Override
	public void transformPage(View view, float f) {
		float height;
		float width;
		if (f < -1.0f || f > 1.0f) {
			return;
		}
		float height2 = view.getHeight();
		float width2 = view.getWidth();
		float max = Math.max(minScale, 1.0f - Math.abs(f));
		view.setPivotX(width2 * 0.5f);
		view.setPivotY(0.5f * height2);
		float f2 = 0.0f;
		if (this.ext.isBalayageVertical()) {
			if (f < 0.0f) {
				float f3 = ((1.0f - max) * height2) / 2.0f;
				float f4 = ((1.0f - max) * width2) / 2.0f;
				view.setTranslationY(f3 - (f4 / 2.0f));
			} else {
				float f5 = ((1.0f - max) * height2) / 2.0f;
				float f6 = ((1.0f - max) * width2) / 2.0f;
				view.setTranslationY((-f5) + (f6 / 2.0f));
			}
		} else {
			if (f < 0.0f) {
				height = ((1.0f - max) * width2) / 2.0f;
				width = ((1.0f - max) * height2) / 2.0f;
				f2 = height;
				view.setTranslationX(f2 - (width / 2.0f));
			} else {
				float f7 = ((1.0f - max) * width2) / 2.0f;
				float f8 = ((1.0f - max) * height2) / 2.0f;
				height = -f7;
				width = -f8;
				f2 = height;
				view.setTranslationX(f2 - (width / 2.0f));
			}
		}
		view.setScaleX(max);
		view.setScaleY(max);
	}

	public ZoomPageTransformer(WDChampFenetreInterneExt wDChampFenetreInterne) {
		this.ext = wDChampFenetreInterne;
	}
}
