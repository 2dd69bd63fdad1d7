package app.ui.tasks;

import java.util.ArrayList;

import app.browser.FileListAdapter3;
import fragments.DocumentFragment;
import kotlin.jvm.internal.Ref;

/**
 * Hands results.element to the adapter. It does nothing if the adapter is null and swallows any failure,
 * including a value that is not an ArrayList.
 */
public final class ResultDeliveryRunnable implements Runnable {
    public final DocumentFragment fragment;
    public final Ref.ObjectRef results;

   public ResultDeliveryRunnable(DocumentFragment fragment, Ref.ObjectRef results) {
      this.fragment = fragment;
      this.results = results;
   }

   @Override
   public final void run() {
      try {
            FileListAdapter3 adapter = fragment.adapter;
            if (adapter != null) {
                adapter.setFileList((ArrayList) this.results.element);
            }
      } catch (Exception ignored) {
      }

   }
}
