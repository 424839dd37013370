/*
 * Pager adapter whose pages come from a FenetreCache instead of an editable list. It holds three
 * pages at a time, previous, current and next, relative to the pager's current item.
 * instantiateItem has the cache load the neighbouring page, shiftForward and shiftBackward rotate
 * the slots, and destroyItem unloads a page's window and hands the page back to the cache.
 * Index-based edits raise an error.
 */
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
    /**
     * The three slots sit relative to the pager's current item; null means the slot is not loaded.
     */
    CachedPage previousPage;
    CachedPage currentPage;
    CachedPage nextPage;
    private FenetreCache cache;
    private boolean firstPageShown;

    FichierPagerAdapter(WDChampFenetreInterneFichier fichier) {
        this.fichier = fichier;
        cache = new FenetreCache(this);
    }

    public final FenetreCache getCache() {
        return cache;
    }

    /**
     * Like setPage, addPage, insertPage and removePage, clearing is refused by raising an error
     * through WDErreurManager.
     */
    @Override
    public void clearPages() {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    /**
     * Only current - 1, current and current + 1 map to a slot. With current item 4, position 3
     * gives previousPage and position 6 gives null.
     */
    @Override
    public PageItem getPage(int position) {
        int current = fichier.viewPager.getCurrentItem();
        if (position == current)
            return currentPage;
        if (position == current - 1)
            return previousPage;
        if (position == current + 1)
            return nextPage;
        else
            return null;
    }

    @Override
    public void setPage(int position, PageItem page) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public void addPage(PageItem page) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public void insertPage(PageItem page, int position) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
    }

    @Override
    public boolean removePage(int position) {
        WDErreurManager.raiseError(MessageFormatter.format(errorMessageId, new String[0]));
        return false;
    }

    /**
     * The old current page becomes previous and next becomes current, which leaves the next slot
     * for instantiateItem to fill. Nothing changes when there is no next page.
     */
    @Override
    public void shiftForward() {
        if (nextPage != null) {
            previousPage = currentPage;
            currentPage = nextPage;
            nextPage = null;
        }
    }

    /**
     * Mirror of shiftForward, reading the slots through fichier.pageStore: current becomes next,
     * previous becomes current, and the previous slot is emptied.
     */
    @Override
    public void shiftBackward() {
        if (previousPage != null) {
            nextPage = ((FichierPagerAdapter) fichier.pageStore).currentPage;
            currentPage = ((FichierPagerAdapter) fichier.pageStore).previousPage;
            previousPage = null;
        }
    }

    /**
     * Drops the slot references without returning them to the cache, then notifies the pager, so
     * getItemPosition reports every old page as POSITION_NONE.
     */
    @Override
    public void refresh() {
        nextPage = null;
        previousPage = null;
        currentPage = null;
        notifyDataSetChanged();
    }

    /**
     * Each filled slot is released to the cache and reset before the cache itself is released and
     * dropped.
     */
    @Override
    public void release() {
        if (previousPage != null) {
            cache.releasePage(previousPage);
            previousPage.reset();
            previousPage = null;
        }
        if (currentPage != null) {
            cache.releasePage(currentPage);
            currentPage.reset();
            currentPage = null;
        }
        if (nextPage != null) {
            cache.releasePage(nextPage);
            nextPage.reset();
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

    /**
     * A page keeps its place only while it sits in one of the three slots; any other object is
     * POSITION_NONE.
     */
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

    /**
     * Zero until the cache reports ready, so the pager shows no items before the first load.
     */
    @Override
    public int getPageCount() {
        return cache.isReady() ? cache.getPageCount() : 0;
    }

    final void refreshPages() {
        cache.reload();
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CachedPage page;
        if (position < 0 || position >= getCount()) {
            return null;
        }
        int current = fichier.viewPager.getCurrentItem();
        if (current < 0) {
            return null;
        }
        // The first display of item 0 takes currentPage as it stands instead of loading it, and
        // firstPageShown limits this to once.
        if (position == current && position == 0 && !firstPageShown) {
            firstPageShown = true;
            page = currentPage;
        } else {
            // Neighbouring positions load through the cache's previous and next loaders. Any other
            // position reloads the cache at that index and takes currentPage.
            if (position == current - 1) {
                page = cache.loadPreviousPage();
            } else if (position == current + 1) {
                page = cache.loadNextPage();
            } else {
                cache.loadPage(position);
                page = currentPage;
            }
            // A failed load posts ResetPageRunnable, which empties the slots and sends the pager
            // back to item 0.
            if (page == null) {
                UiThreadHelper.run(new ResetPageRunnable(this));
                return null;
            }
        }
        if (page == null) {
            return null;
        }
        // A page without a window gets an empty LinearLayout. Either way the container's last
        // child is tagged with the page, and isViewFromObject matches on that tag.
        if (page.getWindow() == null) {
            container.addView(new LinearLayout(CurrentActivity.get()));
        }
        View view = container.getChildAt(container.getChildCount() - 1);
        view.setTag(page);
        // onPageAffichee fires only for the item the pager shows, or when no item is current yet.
        if (fichier.viewPager.getCurrentItem() < 0 || fichier.viewPager.getCurrentItem() == position) {
            fichier.onPageAffichee(page, false);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        if (obj instanceof PageItem) {
            PageItem page = (PageItem) obj;
            WDFenetreInterne fenetre = page.getWindow();
            // A loaded window is unloaded through the control. Otherwise the view tagged with this
            // page is removed and untagged. Either way the page then goes back to the cache and is
            // reset.
            if (fenetre != null) {
                fichier.dechargerFenetreInterne(fenetre);
                page.setWindow(null);
            } else {
                View view = fichier.viewPager
                        .findViewWithTag(page);
                if (view != null) {
                    fichier.viewPager
                            .removeView(view);
                    view.setTag(null);
                }
            }
            if (page != null) {
                cache.releasePage((CachedPage) page);
                page.reset();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return obj instanceof CachedPage && view.getTag() == obj;
    }

    /**
     * Opens the named window in the cache and passes the path as the first two of four string
     * parameters.
     */
    final void addInternalWindow(String nomFenetre, String chemin, boolean entete) {
        cache.open(nomFenetre, new String[]{chemin, chemin, "", ""}, "", entete);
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
