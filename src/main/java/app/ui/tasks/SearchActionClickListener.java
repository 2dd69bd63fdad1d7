/*
 * Click handler for the search screen that does one of two jobs, chosen by the action code given
 * at construction. Code 0 builds and shows a delete confirmation dialog whose confirm button goes
 * to DeleteConfirmListener. Any other code cancels the fragment's stored work request and closes
 * the fragment's dialog.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import com.mg.zeearchiver.dialogs.ClickRouter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SearchActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the delete dialog, and every other value takes the default branch.
     */
    public final int action;
    public final SearchFragment fragment;

    public SearchActionClickListener(SearchFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                // Shows the delete confirmation dialog.
                SearchFragment searchFragment = this.fragment;
                int i = SearchFragment.companionId;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // A fresh Dialog is built on each click, so nothing is reused between clicks.
                Dialog dialog = new Dialog(searchFragment.requireContext());
                View viewInflate = searchFragment.getLayoutInflater().inflate(R.layout.delete_dialog_layout, (ViewGroup) null);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.white_background);
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    View decorView = window2.getDecorView();
                    if (decorView != null) {
                        // Added to the window's decor view, so DialogLayoutListener, built with
                        // the dialog and 1, is called on the dialog's layout changes.
                        decorView.addOnLayoutChangeListener(new DialogLayoutListener(dialog, 1));
                    }
                }
                View viewFindViewById = viewInflate.findViewById(R.id.delete);
                // The cast requires the layout's delete and no views to be AppCompatTextView, and
                // throws ClassCastException otherwise.
                AppCompatTextView appCompatTextView = (AppCompatTextView) viewFindViewById;
                View viewFindViewById2 = viewInflate.findViewById(R.id.no);
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) viewFindViewById2;
                // A new IntRef starting at 0 is shared only with this dialog's
                // DeleteConfirmListener.
                Ref.IntRef deleteRef = new Ref.IntRef();
                appCompatTextView.setOnClickListener(new DeleteConfirmListener(searchFragment, deleteRef, dialog));
                // The no button is routed through ClickRouter with the dialog and code 9.
                appCompatTextView2.setOnClickListener(new ClickRouter(dialog, 9));
                // The content view is set before show, so the dialog appears with the inflated
                // layout.
                dialog.setContentView(viewInflate);
                dialog.show();
                return;
            }
            default: {
                // Cancels the running work request and closes its dialog.
                SearchFragment searchFragment2 = this.fragment;
                int i2 = SearchFragment.companionId;
                Intrinsics.checkNotNullParameter(searchFragment2, "this$0");
                OneTimeWorkRequest request = searchFragment2.fileRepository;
                // checkNotNull throws NullPointerException if no request has been stored, so this
                // branch needs a prior request.
                Intrinsics.checkNotNull(request);
                Log.i("Req", "startOneTimeRequest:" + request.getId() + " ");
                WorkManager workManager = searchFragment2.settingsStore;
                Intrinsics.checkNotNull(workManager);
                OneTimeWorkRequest request2 = searchFragment2.fileRepository;
                Intrinsics.checkNotNull(request2);
                // Both work-manager calls use the same request's id.
                workManager.cancelWorkById(request2.getId());
                WorkManager workManager2 = searchFragment2.settingsStore;
                Intrinsics.checkNotNull(workManager2);
                OneTimeWorkRequest request3 = searchFragment2.fileRepository;
                Intrinsics.checkNotNull(request3);
                // cancel(true) applies to the future returned for the info query, while the work
                // itself is stopped by cancelWorkById above.
                workManager2.getWorkInfoById(request3.getId()).cancel(true);
                AlertDialog dialog2 = searchFragment2.dialog;
                // The dialog field must also be set. A null dialog throws here, after the work has
                // already been cancelled.
                Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
                return;
            }
        }
    }
}
