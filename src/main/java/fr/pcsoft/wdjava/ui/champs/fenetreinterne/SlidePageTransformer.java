package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class SlidePageTransformer implements ViewPager.PageTransformer {
	final WDChampFenetreInterneExt ext;

	@Override
	public void transformPage(View view, float f) {
		if (f < -1.0f || f > 1.0f) {
			return;
		}
		if (this.ext.isBalayageVertical()) {
			view.setTranslationY(f < 0.0f ? 0.0f
					: (-view.getHeight()) * f);
		} else {
			view.setTranslationX(f < 0.0f ? 0.0f : (-view
					.getWidth()) * f);
		}
	}

	private SlidePageTransformer(WDChampFenetreInterneExt wDChampFenetreInterne) {
		ext = wDChampFenetreInterne;
	}

	SlidePageTransformer( WDChampFenetreInterneExt wDChampFenetreInterneExt,
			PrivateCtorMarkerExt object) {
		this(wDChampFenetreInterneExt);
	}
}
