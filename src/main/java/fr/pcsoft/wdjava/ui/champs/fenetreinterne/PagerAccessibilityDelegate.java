/*
 * Accessibility for the pager host. It reports the host as a ViewPager that is scrollable when its
 * adapter holds more than one page, and it turns scroll-forward and scroll-backward actions into
 * setCurrentItem calls. canScrollInDirection takes 1 for forward and -1 for backward.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.viewpager.widget.ViewPager;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	final PagerHost host;

	PagerAccessibilityDelegate(PagerHost host) {
		this.host = host;
	}

	/**
	 * False with no adapter or with a single page; a count of 2 makes it true.
	 */
	private boolean canScroll() {
		return this.host.adapter != null
				&& this.host.adapter.getCount() > 1;
	}

	@Override
	public void onInitializeAccessibilityEvent(View view,
			AccessibilityEvent accessibilityEvent) {
		super.onInitializeAccessibilityEvent(view, accessibilityEvent);
		accessibilityEvent.setClassName(ViewPager.class.getName());
		AccessibilityRecordCompat accessibilityRecordCompat = new AccessibilityRecordCompat(accessibilityEvent);
		accessibilityRecordCompat.setScrollable(canScroll());
		// Only scroll events carry item data. With 5 pages at item 2, the record gives count 5,
		// from-index 2 and to-index 2.
		if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
				&& this.host.adapter != null) {
			accessibilityRecordCompat.setItemCount(this.host.adapter
					.getCount());
			accessibilityRecordCompat
					.setFromIndex(this.host.currentItem);
			accessibilityRecordCompat
					.setToIndex(this.host.currentItem);
		}
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View view,
			AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
		super.onInitializeAccessibilityNodeInfo(view,
				accessibilityNodeInfoCompat);
		accessibilityNodeInfoCompat.setClassName(ViewPager.class.getName());
		accessibilityNodeInfoCompat.setScrollable(canScroll());
		if (this.host.canScrollInDirection(1)) {
			accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
		}
		if (this.host.canScrollInDirection(-1)) {
			accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
		}
	}

	@Override
	public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
		// Base handling runs first, and only actions it does not consume reach the paging logic.
		if (super.performAccessibilityAction(view, action, bundle)) {
			return true;
		}
		// Backward moves to currentItem - 1 and forward to currentItem + 1, each only when the
		// host can scroll that way. Any other case returns false, so the action counts as not
		// handled.
		if (action != AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
			if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD && this.host.canScrollInDirection(-1)) {
				this.host
						.setCurrentItem(this.host.currentItem - 1);
				return true;
			}
			return false;
		} else if (this.host.canScrollInDirection(1)) {
			this.host
					.setCurrentItem(this.host.currentItem + 1);
			return true;
		}
		return false;
	}
}
