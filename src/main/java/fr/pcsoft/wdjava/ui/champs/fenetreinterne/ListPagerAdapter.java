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

	private ListPagerAdapter(WDChampFenetreInterneExt wDChampFenetreInterne) {
		pages = null;
		this.ext = wDChampFenetreInterne;
		this.pages = new ArrayList<>(5);
	}

	ListPagerAdapter(WDChampFenetreInterneExt wDChampFenetreInterne, PrivateCtorMarkerExt marker) {
		this(wDChampFenetreInterne);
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
	public final PageItem getPage(int i) {
		if (i < 0 || i >= getCount()) {
			return null;
		}
		return this.pages.get(i);
	}

	@Override
	public final void setPage(int i, PageItem pageitem) {
		if (i < 0 || i >= getCount()) {
			return;
		}
		this.pages.set(i, pageitem);
		refresh();
	}

	@Override
	public final void addPage(PageItem pageitem) {
		this.pages.add(pageitem);
		pageitem.setIndex(this.pages.size() - 1);
		refresh();
	}

	@Override
	public void insertPage(PageItem pageitem, int i) {
		if (i < 0 || i > getCount()) {
			return;
		}
		this.pages.add(i, pageitem);
		refresh();
	}

	@Override
	public final boolean removePage(int i) {
		if (i < 0 || i >= getCount()) {
			return false;
		}
		PageItem pageitem = this.pages.remove(i);
		refresh();
		return true;
	}

	@Override
	public void shiftForward() {
	}

	@Override
	public void syncFromOwner() {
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
		ArrayList<PageItem> arrayList = this.pages;
		if (arrayList != null) {
			return arrayList.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup viewObject, int i) {
		if (i < 0 || i >= getCount()) {
			return null;
		}
		PageItem pageitem = this.pages.get(i);
		if (pageitem.getWindow() == null) {
			WDFenetreInterne wdfenetreinterne = this.ext.chargerFenetreInterne(
					pageitem.getName(), pageitem.getParams());
			if (wdfenetreinterne == null) {
				viewObject.addView(new LinearLayout(CurrentActivity.get()));
			} else {
				pageitem.setWindow(wdfenetreinterne);
			}
		} else {
			this.ext.installerFenetreInterne(pageitem.getWindow());
		}
		View view = viewObject.getChildAt(viewObject.getChildCount() - 1);
		view.setTag(pageitem);
		if (this.ext.viewPager.getCurrentItem() < 0
				|| this.ext.viewPager.getCurrentItem() == i) {
			this.ext.onPageAffichee(pageitem, false);
		}
		return pageitem;
	}

	@Override
	public void destroyItem(ViewGroup viewObject, int i, Object obj) {
		if (obj instanceof PageItem) {
			PageItem view = (PageItem) obj;
			WDFenetreInterne wdfenetreinterne = view.getWindow();
			if (wdfenetreinterne != null) {
				this.ext.dechargerFenetreInterne(wdfenetreinterne);
				view.setWindow(null);
			} else {
				View view2 = ((ViewGroup) this.ext.viewPager)
						.findViewWithTag(view);
				if (view2 != null) {
					((ViewGroup) this.ext.viewPager).removeView(view2);
					view2.setTag(null);
				}
			}
			if (getItemPosition(view) == POSITION_NONE) {
				view.reset();
			}
			if (wdfenetreinterne != null
					&& wdfenetreinterne == this.ext.currentWindow) {
				PageItem pageitem = getCurrentPage();
				if (pageitem != null) {
					this.ext.onPageAffichee(pageitem, false);
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return obj instanceof PageItem && (view.getTag()) == obj;
	}
}
