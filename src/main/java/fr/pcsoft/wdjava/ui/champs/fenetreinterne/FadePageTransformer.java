package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class FadePageTransformer implements ViewPager.PageTransformer {
	private FadePageTransformer() {
	}

	FadePageTransformer(PrivateCtorMarkerExt marker) {
		this();
	}

	@Override
	public void transformPage(View view, float f) {
		if (f < -1.0f || f > 1.0f) {
			return;
		}
		view.setAlpha(1.0f - Math.abs(f));
	}
}
