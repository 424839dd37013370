/*
 * Page collection behind the internal-window control. The list adapter edits pages by index, while
 * the file adapter is cache-backed and shifts pages around the current one.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

public interface PageStore {
	int getPageCount();

	PageItem getPage(int index);

	void setPage(int index, PageItem page);

	void addPage(PageItem page);

	void insertPage(PageItem page, int index);

	boolean removePage(int index);

	void clearPages();

	PageItem getCurrentPage();

	void refresh();

	void shiftBackward();

	void shiftForward();

	void release();
}
