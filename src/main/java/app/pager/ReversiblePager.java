/*
 * ViewPager that shows its pages in mirrored order when the layout direction becomes
 * right-to-left. Callers work with logical indices: the adapter is wrapped in ReversedAdapter, and
 * current-item calls and page listeners are translated. Each index crosses over as count - index -
 * 1 while direction is 1, so with 5 pages logical page 1 sits at internal index 3. Key events and
 * accessibility actions set baseStep so the base pager's own steps skip that translation.
 * Direction survives state save and restore.
 */
package app.pager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class ReversiblePager extends ViewPager {

	/**
	 * A logical index, so after setAdapter the pager opens on the adapter's first page even when
	 * that page is drawn at the far end.
	 */
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Keeps the wrapper made for each listener so removeOnPageChangeListener can remove that same instance. Adding one
	 * listener twice keeps only the latest wrapper in the map.
	 */
	public final HashMap<ViewPager.OnPageChangeListener, ReversedPageListener> listenerMap = new HashMap<ViewPager.OnPageChangeListener, ReversedPageListener>();

	/**
	 * 1 means reversed, as isReversed tests. It is set from the layout direction and carried
	 * through SavedState.
	 */
	public int direction = 0;

	/** True while the base pager steps a page itself: it then passes internal indices, which are not mirrored. */
	private boolean baseStep;

	public ReversiblePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		ReversedPageListener rListener = new ReversedPageListener(listener);
		listenerMap.put(listener, rListener);
		super.addOnPageChangeListener(rListener);
	}

	@Override
	@Deprecated
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// This wrapper is not put in listenerMap, so removeOnPageChangeListener cannot remove it.
		super.setOnPageChangeListener(listener == null ? null : new ReversedPageListener(listener));
	}

	@Override
	public final void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		ReversedPageListener rListener = listenerMap.remove(listener);
		if (rListener != null) {
			super.removeOnPageChangeListener(rListener);
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Only the base pager sees the wrapper. getAdapter below unwraps it, so callers get back
		// the adapter they passed in.
		if (adapter != null) adapter = new ReversedAdapter(adapter);
		super.setAdapter(adapter);
		setCurrentItem(DEFAULT_INDEX);
	}

	@Override
	public PagerAdapter getAdapter() {
		ReversedAdapter adapter = (ReversedAdapter) super.getAdapter();
		return adapter == null ? null : adapter.delegate;
	}

	/**
	 * Both helpers bypass the getAdapter override and return the ReversedAdapter, whose
	 * getPageWidth takes internal positions. The listener code needs that, since getAdapter would
	 * hand back the unwrapped adapter.
	 */
	private PagerAdapter getBaseAdapterForPageChange() {
		return super.getAdapter();
	}
	
	private PagerAdapter getBaseAdapter() {
		return super.getAdapter();
	}
	
	@Override
	public int getCurrentItem() {
		int item = super.getCurrentItem();
		PagerAdapter adapter = super.getAdapter();
		// Converts an internal index to a logical one: with 5 pages, internal 3 returns 1. Without
		// an adapter, the base value is returned as it is.
		return adapter == null ? item : isReversed() ? adapter.getCount() - item - 1 : item;
	}

	@Override
	public void setCurrentItem(int item) {
		PagerAdapter adapter = super.getAdapter();
		// Converts a logical index to an internal one, so with 5 pages logical 1 goes to internal
		// 3. While baseStep is set, item is already internal and is passed on unchanged.
		super.setCurrentItem(adapter == null || baseStep ? item : isReversed() ? adapter.getCount() - item - 1 : item);
	}

	@Override
	public final void setCurrentItem(int item, boolean smoothScroll) {
		PagerAdapter adapter = super.getAdapter();
		super.setCurrentItem(adapter == null || baseStep ? item : isReversed() ? adapter.getCount() - item - 1 : item, smoothScroll);
	}

	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		// The finally block clears the flag even when the base call throws, so later caller
		// indices are translated again.
		baseStep = true;
		try {
			return super.executeKeyEvent(event);
		} finally {
			baseStep = false;
		}
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		baseStep = true;
		try {
			return super.performAccessibilityAction(action, arguments);
		} finally {
			baseStep = false;
		}
	}

	public final boolean isReversed() {
		return direction == 1;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only an unspecified height is replaced. Every child is measured with no height limit,
		// and the tallest child's height becomes an exact height, which is 0 when there are no
		// children.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			int height = 0;
			int i = 0;
			while (i < getChildCount()) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h > height) height = h;
				i++;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		if (state instanceof SavedState) {
			SavedState ss = (SavedState) state;
			// Restores the direction saved under the field named position. State not made by
			// onSaveInstanceState goes straight to the base pager.
			direction = ss.position;
			super.onRestoreInstanceState(ss.superState);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	public final void onRtlPropertiesChanged(int layoutDirection) {
    	super.onRtlPropertiesChanged(layoutDirection);
    	boolean reversed = layoutDirection == LAYOUT_DIRECTION_RTL;
		// Acts only when the reversal actually changes. The logical page is read with the old
		// direction before direction flips.
		if (reversed != (direction == 1)) {
			PagerAdapter adapter = super.getAdapter();
			int currentItem = adapter == null ? 0 : getCurrentItem();
			direction = reversed ? 1 : 0;
			// Notifying the wrapped adapter reaches the pager through AdapterObserver, and the
			// pager re-queries getItemPosition. The same logical page is then selected at its new
			// internal index: with 5 pages, logical 1 moves from internal 1 to internal 3.
			if (adapter != null) {
				((PagerAdapterWrapper) adapter).delegate.notifyDataSetChanged();
				setCurrentItem(currentItem);
			}
		}
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// The base state is wrapped together with direction. SavedState writes the base state
		// first and then the int, and its Parcel constructor reads them back in that order.
		return new SavedState(superState, direction);
	}

	public static final class SavedState implements Parcelable {

		public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
			
			@Override
			public final ReversiblePager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
				return new ReversiblePager.SavedState(source, loader);
			}

			@Override
			public final ReversiblePager.SavedState createFromParcel(Parcel source) {
				return new ReversiblePager.SavedState(source, null);
			}

			@Override
			public final ReversiblePager.SavedState[] newArray(int size) {
				return new ReversiblePager.SavedState[size];
			}
		};

		public final Parcelable superState;

		public final int position;

		public SavedState(Parcel source, ClassLoader loader) {
			ClassLoader classLoader = loader != null ? loader : ReversiblePager.SavedState.class.getClassLoader();
			superState = source.readParcelable(classLoader);
			position = source.readInt();
		}

		public SavedState(Parcelable superState, int position) {
			this.superState = superState;
			this.position = position;
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(superState, flags);
			dest.writeInt(position);
		}
	}
	
	/**
	 * Inner, not static, so isReversed refers to the pager that created it. When reversed, each
	 * position-taking call maps an internal position to the wrapped adapter's position as count -
	 * position - 1.
	 */
	public final class ReversedAdapter extends PagerAdapterWrapper {

		public ReversedAdapter(PagerAdapter adapter) {
			super(adapter);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			delegate.destroyItem(container, isReversed() ? getCount() - position - 1 : position, object);
		}

		@Override
		public final int getItemPosition(Object object) {
			int position = delegate.getItemPosition(object);
			// When reversed, POSITION_UNCHANGED (-1) and POSITION_NONE (-2) both become
			// POSITION_NONE, so the pager recreates every page. Other positions are mirrored, so 0
			// becomes 4 with 5 pages.
			return isReversed() ? (position == -1 || position == -2) ? -2 : getCount() - position - 1 : position;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return delegate.getPageTitle(isReversed() ? getCount() - position - 1 : position);
		}

		@Override
		public final float getPageWidth(int position) {
			return delegate.getPageWidth(isReversed() ? getCount() - position - 1 : position);
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			return delegate.instantiateItem(container, isReversed() ? getCount() - position - 1 : position);
		}

		@Override
		public final void setPrimaryItem(ViewGroup container, int position, Object object) {
			delegate.setPrimaryItem(container, isReversed() ? getCount() - position - 1 : position, object);
		}
	}

	/**
	 * Wraps a caller's listener so that it receives logical page indices. Scroll state carries no
	 * index and passes through unchanged.
	 */
	public final class ReversedPageListener implements ViewPager.OnPageChangeListener {

		public final ViewPager.OnPageChangeListener delegate;

		public ReversedPageListener(ViewPager.OnPageChangeListener listener) {
			delegate = listener;
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int width = getWidth();
			PagerAdapter adapter = getBaseAdapter();
			if (isReversed() && adapter != null) {
				// map the scroll offset back onto the reversed page order
				int count = adapter.getCount();
				// pr is the number of pixels the view has scrolled past the start of the current
				// page. Example: width 1000, every getPageWidth() = 1, count 5, position 2, offsetPixels 300.
				// Then pr = 300, the loop gives position 3 and pr = -700, the result is position 1
				// with 700 px and offset 0.7. With offset 0 the loop does not run and position 2
				// maps to 2.
				int pr = (int) (width * (1f - adapter.getPageWidth(position))) + positionOffsetPixels;
				while (position < count && pr > 0) {
					position++;
					pr -= (int) (width * adapter.getPageWidth(position));
				}
				position = count - position - 1;
				positionOffsetPixels = -pr;
				positionOffset = positionOffsetPixels / (width * adapter.getPageWidth(position));
			}
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public final void onPageSelected(int position) {
			PagerAdapter adapter = getBaseAdapterForPageChange();
			delegate.onPageSelected(isReversed() ? adapter == null ? position : adapter.getCount() - position - 1 : position);
		}
		
		@Override
		public final void onPageScrollStateChanged(int state) {
			delegate.onPageScrollStateChanged(state);
		}
	}
}
