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

	PagerAccessibilityDelegate(PagerHost wDViewPager) {
		super();
		this.host = wDViewPager;
	}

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
		if (accessibilityEvent.getEventType() == 4096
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
			accessibilityNodeInfoCompat.addAction(4096);
		}
		if (this.host.canScrollInDirection(-1)) {
			accessibilityNodeInfoCompat.addAction(8192);
		}
	}

	@Override
	public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
		if (super.performAccessibilityAction(view, i, bundle)) {
			return true;
		}
		if (i != 4096) {
			if (i == 8192 && this.host.canScrollInDirection(-1)) {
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
