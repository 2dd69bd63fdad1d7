/*
 * Reacts to a new file list for the directory screen by storing a sorted copy in a holder shared
 * with its creator. It then posts SortedListUpdater on the list view to redraw it later. The sort
 * is chosen by the fragment's sortOrder string. An empty list instead swaps the list view for the
 * no-content text and sets the fragment's currentPath from sortMode.
 */
package app.ui.tasks;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;

public final class DirectorySortObserver implements Observer {
    public final DirectoryFragmentTwo fragment;
    /**
     * Shared with whoever built this observer. onChanged replaces its element with the sorted list
     * and passes the same holder to SortedListUpdater.
     */
    public final Ref.ObjectRef sortedHolder;
    /**
     * Always 1, so the empty-list branch always sets currentPath to "Fav".
     */
    public final int sortMode = 1;

    public DirectorySortObserver(DirectoryFragmentTwo directoryFragmentTwo, Ref.ObjectRef objectRef) {
        this.fragment = directoryFragmentTwo;
        this.sortedHolder = objectRef;
    }

    @Override
    public final void onChanged(Object obj) {
        DirectoryFragmentTwo directoryFragmentTwo = this.fragment;
        Ref.ObjectRef dialogHolder = this.sortedHolder;
        int i = this.sortMode;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
        Intrinsics.checkNotNullParameter(dialogHolder, "$mSorted");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // A null list would already have thrown on the check above, so only an empty list reaches
        // the else path.
        if (!list.isEmpty()) {
            String str = directoryFragmentTwo.sortOrder;
            // Each of the eight keys picks its own comparator, and sortedWith returns a new sorted
            // list without touching the input. Any other sortOrder, including null, leaves the
            // holder's earlier element in place. The date and size descending keys use
            // ModifiedDescComparator and SizeDescComparator.
            if (Intrinsics.areEqual(str, "BY_NAMEASCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new FileNameComparator()));
            } else if (Intrinsics.areEqual(str, "BY_NAMEDESCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new FileNameComparator2()));
            } else if (Intrinsics.areEqual(str, "BY_DATEASCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new FileModifiedComparator()));
            } else if (Intrinsics.areEqual(str, "BY_DATEDESCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new ModifiedDescComparator()));
            } else if (Intrinsics.areEqual(str, "BY_SIZEASCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new FileLengthComparator()));
            } else if (Intrinsics.areEqual(str, "BY_SIZEDESCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new SizeDescComparator()));
            } else if (Intrinsics.areEqual(str, "BY_TYPEASCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new FileExtensionComparator()));
            } else if (Intrinsics.areEqual(str, "BY_TYPEDESCENDING")) {
                dialogHolder.element = TypeIntrinsics.asMutableList(CollectionsKt.sortedWith(list, new FileExtensionComparator2()));
            }
            // post queues the redraw to run later on the view's thread. A null view, or any
            // exception while finding it, skips the redraw silently.
            try {
                FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) directoryFragmentTwo.getCachedView(R.id.directory_tree);
                if (fastScrollRecyclerView != null) {
                    fastScrollRecyclerView.post(new SortedListUpdater(directoryFragmentTwo, dialogHolder, i));
                }
            } catch (Exception unused2) {
            }
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. Any exception, such as a missing view, is
        // swallowed so currentPath is still set below.
        try {
            ((FastScrollRecyclerView) directoryFragmentTwo.getCachedView(R.id.directory_tree)).setVisibility(8);
            ((TextView) directoryFragmentTwo.getCachedView(R.id.no_content)).setVisibility(0);
        } catch (Exception unused3) {
        }
        int i2 = i;
        if (i2 != 1) {
            if (i2 == 2) {
                directoryFragmentTwo.currentPath = "History";
                return;
            }
            return;
        }
        directoryFragmentTwo.currentPath = "Fav";
    }
}
