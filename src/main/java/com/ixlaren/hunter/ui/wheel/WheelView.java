package com.ixlaren.hunter.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import com.ixlaren.hunter.ui.wheel.adapters.WheelViewAdapter;

/**
 * A vertical picker wheel: shows VISIBLE_ITEMS items of its adapter around the current item,
 * scrolls under a drag or fling and snaps to the item nearest the centre. The current item follows
 * the scroll as it goes, so it is the centred item when the finger lifts; a fling moves it on until
 * the wheel comes to rest. Cyclic wheels wrap around at both ends.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	/** Slots drawn: the visible items plus one partly shown at each edge while scrolling. */
	private static final int SLOTS = VISIBLE_ITEMS + 2;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean isCyclic;

	/** Pixels the items are moved down from their rest position, within half an item. */
	private int scrollingOffset;
	private int itemHeight;

	/** Parent handed to the adapter so item layouts inflate with their layout params. */
	private final LinearLayout itemsParent;
	/** The item view last drawn in each slot, handed back to the adapter for reuse. */
	private final View[] slotViews = new View[SLOTS];

	private final Scroller scroller;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final Paint linePaint;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (scrollingOffset != 0) {
				justify();
			} else {
				notifyScrollingFinished();
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		linePaint = new Paint();
		linePaint.setColor(0xFFD6D6D6);
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics()));
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		for (int i = 0; i < SLOTS; i++) {
			slotViews[i] = null;
		}
		itemHeight = 0;
		scroller.forceFinished(true);
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	/** The listener hears when the wheel comes to rest after a touch, a fling included. */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to item index at once. A cyclic wheel wraps an index outside 0..count-1; a non-cyclic
	 * one ignores it.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		scroller.forceFinished(true);
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			View item = getItemsCount() == 0 ? null : viewAdapter.getItem(0, null, itemsParent);
			if (item != null) {
				measureItem(item, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = item.getMeasuredHeight();
			}
			if (itemHeight == 0) {
				return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
						getResources().getDisplayMetrics());
			}
		}
		return itemHeight;
	}

	private void measureItem(View item, int widthSpec) {
		ViewGroup.LayoutParams lp = item.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		item.measure(widthSpec, heightSpec);
		item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight();
		if (getItemsCount() > 0) {
			View item = viewAdapter.getItem(0, null, itemsParent);
			if (item != null) {
				measureItem(item, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width += item.getMeasuredWidth();
			}
		}
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
		int half = SLOTS / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View item = viewAdapter.getItem(index, slotViews[i + half], itemsParent);
			if (item == null) {
				continue;
			}
			slotViews[i + half] = item;
			measureItem(item, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
			canvas.save();
			canvas.translate(getPaddingLeft(), centerTop + i * h + scrollingOffset + (h - item.getMeasuredHeight()) / 2);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			removeCallbacks(scrollStep);
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postOnAnimation(scrollStep);
			} else {
				justify();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Moves the items delta pixels (down when positive) and makes the item nearest the centre the
	 * current one. A non-cyclic wheel stops at its first and last items.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		int h = getItemHeight();
		scrollingOffset += delta;
		int passed = Math.round((float) scrollingOffset / h);
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= passed * h;
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		currentItem = pos;
		invalidate();
	}

	/** Scrolls the remaining offset away so the current item sits in the centre. */
	private void justify() {
		if (scrollingOffset == 0) {
			notifyScrollingFinished();
			return;
		}
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
		postOnAnimation(scrollStep);
	}
}
