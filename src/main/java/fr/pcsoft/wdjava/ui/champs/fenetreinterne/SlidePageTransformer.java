/*
 * Slide transition along the swipe axis. A page at a negative position moves normally. A page at a
 * positive position is shifted back by its full size times the position, which cancels the pager's
 * offset so it stays in place; width 400 at 0.5 gives -200.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class SlidePageTransformer implements ViewPager.PageTransformer {
	final WDChampFenetreInterneExt ext;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1.0f || position > 1.0f) {
			return;
		}
		if (this.ext.isBalayageVertical()) {
			view.setTranslationY(position < 0.0f ? 0.0f
					: (-view.getHeight()) * position);
		} else {
			view.setTranslationX(position < 0.0f ? 0.0f : (-view
					.getWidth()) * position);
		}
	}

	SlidePageTransformer(WDChampFenetreInterneExt ext) {
		this.ext = ext;
	}
}
