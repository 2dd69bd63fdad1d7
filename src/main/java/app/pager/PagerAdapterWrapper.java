/*
 * PagerAdapter that forwards each call it overrides to a wrapped adapter; ReversedAdapter in
 * ReversiblePager builds on it by overriding the position-taking calls. The constructor registers
 * an AdapterObserver on the wrapped adapter. Each change there is therefore re-announced through
 * this wrapper's own PagerAdapter notification to the pager displaying it.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class PagerAdapterWrapper extends PagerAdapter {

	public final PagerAdapter delegate;
	
	public PagerAdapterWrapper(PagerAdapter adapter) {
		delegate = adapter;
		// Registered before any pager has seen this wrapper; this class never unregisters it.
		delegate.registerDataSetObserver(new AdapterObserver(this));
	}
	
	@Override
	public final void finishUpdate(ViewGroup container) {
		delegate.finishUpdate(container);
	}

	@Override
	public final int getCount() {
		return delegate.getCount();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return delegate.isViewFromObject(view, object);
	}

	@Override
	public final void notifyDataSetChanged() {
		delegate.notifyDataSetChanged();
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		// Observers added through the wrapper land on the wrapped adapter, not on this object's
		// own list.
		delegate.registerDataSetObserver(observer);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
		delegate.restoreState(state, loader);
	}

	@Override
	public final Parcelable saveState() {
		return delegate.saveState();
	}

	@Override
	public final void startUpdate(ViewGroup container) {
		delegate.startUpdate(container);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		delegate.unregisterDataSetObserver(observer);
	}
	
	// notifyDataSetChanged above goes to the wrapped adapter; this one tells this wrapper's observers
	final void notifyOwnObservers() {
		super.notifyDataSetChanged();
	}

	// Forwards changes of the wrapped adapter to the observers of this wrapper
	public static final class AdapterObserver extends DataSetObserver {
		
		public final PagerAdapterWrapper owner;

		public AdapterObserver(PagerAdapterWrapper owner) {
			this.owner = owner;
		}

		@Override
		public final void onChanged() {
			if (owner != null) {
				// PagerAdapter's own notify: the pager's observer, then the registered observers.
				owner.notifyOwnObservers();
			}
		}

		@Override
		public final void onInvalidated() {
			// Invalidation is treated as a plain change, so both events lead to the same refresh.
			onChanged();
		}
	}
}
