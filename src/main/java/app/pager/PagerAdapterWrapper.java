package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Passes every call straight through to the wrapped adapter. ReversedAdapter overrides only the
 * methods that take a position.
 */
public class PagerAdapterWrapper extends d2.a_2 {

	public final d2.a_2 delegate;
	
	public PagerAdapterWrapper(d2.a_2 adapter) {
		delegate = adapter;
		// Registered in the constructor, so changes in the wrapped adapter reach this wrapper's
		// own observers from the start.
		delegate.j(new AdapterObserver(this));
	}
	
	@Override
	public final void b(ViewGroup container) {
		delegate.b(container);
	}

	@Override
	public final int c() {
		return delegate.c();
	}

	@Override
	public final boolean h(View view, Object object) {
		return delegate.h(view, object);
	}

	@Override
	public final void i() {
		delegate.i();
	}

	@Override
	public final void j(DataSetObserver observer) {
		delegate.j(observer);
	}

	@Override
	public final void k(Parcelable state, ClassLoader loader) {
		delegate.k(state, loader);
	}

	@Override
	public final Parcelable l() {
		return delegate.l();
	}

	@Override
	public final void n(ViewGroup container) {
		delegate.n(container);
	}

	@Override
	public final void o(DataSetObserver observer) {
		delegate.o(observer);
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
				synchronized(owner) {
					DataSetObserver observer = owner.b;
					if (observer != null) {
						observer.onChanged();
					}
				}

				owner.a.notifyChanged();
			}
		}

		@Override
		public final void onInvalidated() {
			// An invalidation is handled exactly like a change.
			onChanged();
		}
	}
}
