/*
 * Pager adapter over an editable list of pages. Each edit changes the list and then calls refresh,
 * which notifies the pager only while PCode init runs or before the window exists. instantiateItem
 * loads or reinstalls a page's window and tags its view with the page. destroyItem unloads that
 * window, and getItemPosition keeps each page's stored index in step with the list.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

class ListPagerAdapter extends PagerAdapter implements PageStore {
	private ArrayList<PageItem> pages;
	final WDChampFenetreInterneExt ext;

	ListPagerAdapter(WDChampFenetreInterneExt ext) {
		this.ext = ext;
		this.pages = new ArrayList<>(5);
	}

	@Override
	public final void clearPages() {
		this.pages.clear();
		refresh();
	}

	@Override
	public final void release() {
		if (this.pages != null) {
			int size = getCount();
			for (int i = 0; i < size; i++) {
				this.pages.get(i).reset();
			}
			this.pages.clear();
			this.pages = null;
		}
	}

	@Override
	public final PageItem getPage(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return this.pages.get(position);
	}

	@Override
	public final void setPage(int position, PageItem page) {
		if (position < 0 || position >= getCount()) {
			return;
		}
		this.pages.set(position, page);
		refresh();
	}

	@Override
	public final void addPage(PageItem page) {
		this.pages.add(page);
		// Only addPage records the index; pages placed by insertPage or setPage get theirs
		// corrected in getItemPosition.
		page.setIndex(this.pages.size() - 1);
		refresh();
	}

	@Override
	public void insertPage(PageItem page, int position) {
		if (position < 0 || position > getCount()) {
			return;
		}
		this.pages.add(position, page);
		refresh();
	}

	@Override
	public final boolean removePage(int position) {
		if (position < 0 || position >= getCount()) {
			return false;
		}
		this.pages.remove(position);
		refresh();
		return true;
	}

	@Override
	public void shiftForward() {
	}

	@Override
	public void shiftBackward() {
	}

	@Override
	public final void refresh() {
		if (this.ext.isExecPCodeInit() || !this.ext.isFenetreCree()) {
			notifyDataSetChanged();
		}
	}

	@Override
	public PageItem getCurrentPage() {
		return getPage(this.ext.viewPager.getCurrentItem());
	}

	@Override
	public int getItemPosition(Object obj) {
		if (obj instanceof PageItem) {
			PageItem page = (PageItem) obj;
			// Pages missing from the list are POSITION_NONE, and a page whose list index differs
			// from its stored one takes the new index. After item 0 is removed, the page stored as
			// 1 is found at 0 and 0 is returned.
			int position = this.pages.indexOf(page);
			if (position < 0) {
				return POSITION_NONE;
			}
			if (position != page.getIndex()) {
				page.setIndex(position);
				return position;
			}
		}
		return POSITION_UNCHANGED;
	}

	@Override
	public int getCount() {
		return getPageCount();
	}

	@Override
	public int getPageCount() {
		if (this.pages != null) {
			return this.pages.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		PageItem page = this.pages.get(position);
		// A page without a window is loaded from its name and params, and an empty LinearLayout is
		// added when loading returns null. A page that kept its window is reinstalled.
		if (page.getWindow() == null) {
			WDFenetreInterne fenetre = this.ext.chargerFenetreInterne(
					page.getName(), page.getParams());
			if (fenetre == null) {
				container.addView(new LinearLayout(CurrentActivity.get()));
			} else {
				page.setWindow(fenetre);
			}
		} else {
			this.ext.installerFenetreInterne(page.getWindow());
		}
		// The container's last child is taken as the page's view and tagged with it for
		// isViewFromObject.
		View view = container.getChildAt(container.getChildCount() - 1);
		view.setTag(page);
		if (this.ext.viewPager.getCurrentItem() < 0
				|| this.ext.viewPager.getCurrentItem() == position) {
			this.ext.onPageAffichee(page, false);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		if (obj instanceof PageItem) {
			PageItem page = (PageItem) obj;
			WDFenetreInterne fenetre = page.getWindow();
			if (fenetre != null) {
				this.ext.dechargerFenetreInterne(fenetre);
				page.setWindow(null);
			} else {
				View view = this.ext.viewPager
						.findViewWithTag(page);
				if (view != null) {
					this.ext.viewPager.removeView(view);
					view.setTag(null);
				}
			}
			// Only pages gone from the list are reset, so a page that is still listed can be
			// loaded again from its name and params.
			if (getItemPosition(page) == POSITION_NONE) {
				page.reset();
			}
			// When the destroyed window was the one on display, the store's current page is
			// announced again.
			if (fenetre != null
					&& fenetre == this.ext.currentWindow) {
				PageItem current = getCurrentPage();
				if (current != null) {
					this.ext.onPageAffichee(current, false);
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return obj instanceof PageItem && view.getTag() == obj;
	}
}
