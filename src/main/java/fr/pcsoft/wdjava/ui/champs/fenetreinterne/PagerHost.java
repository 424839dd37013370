package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** The pager view of the control: pages side by side, or stacked when the swipe is vertical, moved with the control's transition. */
public class PagerHost extends ViewPager {
	static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};
	private static final int DUREE_DEPLACEMENT = 400;

	final WDChampFenetreInterneExt ext;
	final TransitionState transition = new TransitionState();
	private final PagerDataObserver observateur = new PagerDataObserver(this);
	PagerAdapter adapter;
	int currentItem;
	ViewPager.PageTransformer transformation;

	PagerHost(Context c, WDChampFenetreInterneExt ext) {
		super(c);
		this.ext = ext;
		ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int p) {
				PageItem page = ext.pageStore.getCurrentPage();
				if (page != null && page.getIndex() == p - 1) {
					ext.pageStore.shiftForward();
				} else if (page != null && page.getIndex() == p + 1) {
					ext.pageStore.shiftBackward();
				}
				currentItem = p;
				post(new PageShownRunnable(ext));
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter a) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observateur);
		}
		super.setAdapter(a);
		adapter = a;
		if (a != null) {
			a.registerDataSetObserver(observateur);
		}
		currentItem = getCurrentItem();
	}

	void dataSetChanged() {
		currentItem = getCurrentItem();
		post(new PageShownRunnable(ext));
	}

	boolean canScrollInDirection(int sens) {
		return adapter != null && (sens < 0 ? currentItem > 0 : currentItem < adapter.getCount() - 1);
	}

	/** To the next or previous page: dragged through the transition on an ease-out curve; other moves as the pager does them. */
	@Override
	public void setCurrentItem(int item) {
		if (transition.active) {
			if (item == transition.position) {
				return;
			}
			transition.animator.end();
		}
		int n = adapter == null ? 0 : adapter.getCount();
		if (Math.abs(item - getCurrentItem()) != 1 || item < 0 || item >= n || getWidth() == 0 || !beginFakeDrag()) {
			super.setCurrentItem(item);
			return;
		}
		// Whole pixels up to the page itself: the drag ends on the target page, with no settling left.
		int distance = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
		int sens = item > getCurrentItem() ? -1 : 1;
		ValueAnimator a = ValueAnimator.ofInt(0, distance);
		a.setInterpolator(new EaseOutQuintInterpolator());
		a.setDuration(DUREE_DEPLACEMENT);
		a.addUpdateListener(v -> {
			int fait = (int) v.getAnimatedValue();
			if (isFakeDragging()) {
				fakeDragBy(sens * (fait - transition.offset));
			}
			transition.offset = fait;
		});
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator x) {
				transition.active = false;
				transition.animator = null;
				if (isFakeDragging()) {
					endFakeDrag();
				}
			}
		});
		transition.active = true;
		transition.position = item;
		transition.offset = 0;
		transition.animator = a;
		a.start();
	}

	// Opening a page's window may run pending messages, a layout of this pager among them: it would make that page again.
	// Meanwhile the pager only takes its size; it is laid out once the window is open.
	@Override
	protected void onMeasure(int largeur, int hauteur) {
		if (ext.isExecPCodeInit()) {
			super.onMeasure(largeur, hauteur);
		} else {
			setMeasuredDimension(getDefaultSize(0, largeur), getDefaultSize(0, hauteur));
		}
	}

	/** Sets the transition (null: none) and applies it, with the swipe direction, on each move. */
	void setTransition(ViewPager.PageTransformer t) {
		transformation = t;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			v.setAlpha(1);
			v.setScaleX(1);
			v.setScaleY(1);
			v.setRotationX(0);
			v.setRotationY(0);
			v.setTranslationX(0);
			v.setTranslationY(0);
		}
		setPageTransformer(true, t != null || ext.isBalayageVertical() ? this::transformer : null);
	}

	private void transformer(View page, float position) {
		page.setTranslationX(0);
		page.setTranslationY(0);
		if (transformation != null) {
			transformation.transformPage(page, position);
		}
		if (ext.isBalayageVertical()) {
			page.setTranslationX(page.getTranslationX() - position * page.getWidth());
			page.setTranslationY(page.getTranslationY() + position * page.getHeight());
		}
	}

	// Vertical swipe: the pager reads the vertical move as a horizontal one.
	private MotionEvent echanger(MotionEvent ev) {
		float l = getWidth(), h = getHeight();
		if (l > 0 && h > 0) {
			ev.setLocation(ev.getY() / h * l, ev.getX() / l * h);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!ext.isBalayageVertical()) {
			return super.onInterceptTouchEvent(ev);
		}
		boolean intercepte = super.onInterceptTouchEvent(echanger(ev));
		echanger(ev);
		return intercepte;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ext.isBalayageVertical() ? echanger(ev) : ev);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		LayoutParams lp = (LayoutParams) super.generateLayoutParams(p);
		if (p instanceof FenetreLayoutParams f) {
			lp.width = f.width;
			lp.height = f.height;
			lp.gravity = f.gravity;
			lp.isDecor = f.isDecor;
		}
		return lp;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// SavedState alone would name ViewPager's.
		var s = new fr.pcsoft.wdjava.ui.champs.fenetreinterne.SavedState(super.onSaveInstanceState());
		s.position = currentItem;
		return s;
	}

	@Override
	public void onRestoreInstanceState(Parcelable etat) {
		if (!(etat instanceof fr.pcsoft.wdjava.ui.champs.fenetreinterne.SavedState s)) {
			super.onRestoreInstanceState(etat);
			return;
		}
		super.onRestoreInstanceState(s.getSuperState());
		currentItem = adapter == null ? s.position : getCurrentItem();
	}
}
