package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageFormatter;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;
import fr.pcsoft.wdjava.ui.utils.UiThreadHelper;

final class FichierPagerAdapter extends PagerAdapter implements PageStore {

    private static final String errorMessageId = decode(toChars(""));

    final WDChampFenetreInterneFichier fichier;
    CachedPage previousPage;
    CachedPage currentPage;
    CachedPage nextPage;
    private FenetreCache cache;
    private boolean firstPageShown;

    FichierPagerAdapter(WDChampFenetreInterneFichier fichier) {
        previousPage = null;
        currentPage = null;
        nextPage = null;
        cache = null;
        firstPageShown = false;
        this.fichier = fichier;
        cache = new FenetreCache(this);
    }

    public final FenetreCache getCache() {
        return cache;
    }

    @Override
    public void clearPages() {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public PageItem getPage(int i) {
        int j = fichier.viewPager.getCurrentItem();
        if (i == j)
            return (PageItem) currentPage;
        if (i == j - 1)
            return (PageItem) previousPage;
        if (i == j + 1)
            return (PageItem) nextPage;
        else
            return null;
    }

    @Override
    public void setPage(int i, PageItem pageitem) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public void addPage(PageItem pageitem) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public void insertPage(PageItem pageitem, int i) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public boolean removePage(int i) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
        return false;
    }

    @Override
    public void shiftForward() {
        if (nextPage != null) {
            previousPage = (CachedPage) currentPage;
            currentPage = (CachedPage) nextPage;
            nextPage = null;
        }
    }

    @Override
    public void syncFromOwner() {
        if (previousPage != null) {
            nextPage = ((FichierPagerAdapter) fichier.pageStore).currentPage;
            currentPage = ((FichierPagerAdapter) fichier.pageStore).previousPage;
            previousPage = null;
        }
    }

    @Override
    public void refresh() {
        nextPage = null;
        previousPage = null;
        currentPage = null;
        notifyDataSetChanged();
    }

    @Override
    public void release() {
        if (previousPage != null) {
            cache.releasePage((CachedPage) previousPage);
            ((CachedPage) previousPage).reset();
            previousPage = null;
        }
        if (currentPage != null) {
            cache.releasePage((CachedPage) currentPage);
            ((CachedPage) currentPage).reset();
            currentPage = null;
        }
        if (nextPage != null) {
            cache.releasePage((CachedPage) nextPage);
            ((CachedPage) nextPage).reset();
            nextPage = null;
        }
        if (cache != null) {
            cache.release();
            cache = null;
        }
    }

    @Override
    public PageItem getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getItemPosition(Object obj) {
        if (obj instanceof PageItem) {
            if (obj != previousPage && obj != currentPage && obj != nextPage) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public int getPageCount() {
        return cache.isReady() ? cache.getPageCount() : 0;
    }

    final void refreshPages() {
        cache.reload();
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        CachedPage pageitem;
        if (i < 0 || i >= getCount()) {
            return null;
        }
        int j = fichier.viewPager.getCurrentItem();
        if (j < 0) {
            return null;
        }
        if (i == j && i == 0 && !firstPageShown) {
            firstPageShown = true;
            pageitem = (CachedPage) currentPage;
        } else {
            if (i == j - 1) {
                pageitem = cache.loadPreviousPage();
            } else if (i == j + 1) {
                pageitem = cache.loadNextPage();
            } else {
                cache.loadPage(i);
                pageitem = (CachedPage) currentPage;
            }
            if (pageitem == null) {
                UiThreadHelper.run(new ResetPageRunnable(this));
                return null;
            }
        }
        if (pageitem == null) {
            return null;
        }
        if (pageitem.getWindow() == null) {
            container.addView(new LinearLayout(CurrentActivity.get()));
        }
        View view = container.getChildAt(container.getChildCount() - 1);
        view.setTag(pageitem);
        if (fichier.viewPager.getCurrentItem() < 0 || fichier.viewPager.getCurrentItem() == i) {
            fichier.onPageAffichee(pageitem, false);
        }
        return pageitem;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object obj) {
        if (obj instanceof PageItem) {
            PageItem pageitem = (PageItem) obj;
            WDFenetreInterne wdfenetreinterne = pageitem.getWindow();
            if (wdfenetreinterne != null) {
                fichier.dechargerFenetreInterne(wdfenetreinterne);
                pageitem.setWindow(null);
            } else {
                View view = ((ViewGroup) fichier.viewPager)
                        .findViewWithTag(pageitem);
                if (view != null) {
                    ((ViewGroup) fichier.viewPager)
                            .removeView(view);
                    view.setTag(null);
                }
            }
            if (pageitem != null) {
                cache.releasePage((CachedPage) pageitem);
                pageitem.reset();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return obj instanceof CachedPage && view.getTag() == obj;
    }

    final void addInternalWindow(String s, String s1, boolean flag) {
        cache.open(s, new String[]{s1, s1, "", ""}, "", flag);
    }

    // Dechiffrement des chaines de la classe
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int keyIndex = i % 5;
            chars[i] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 59 : 23 : 24 : 49 : 121));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x3b;
        }
        return chars;
    }

}
