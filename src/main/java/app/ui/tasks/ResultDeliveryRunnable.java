package app.ui.tasks;

import java.util.ArrayList;

import app.browser.FileListAdapter3;

/**
 * Hands results.d to the adapter. It does nothing if the adapter is null and swallows any failure,
 * including a value that is not an ArrayList.
 */
public final class ResultDeliveryRunnable implements Runnable {
    public final DocumentFragment fragment;
    public final u8.x results;

   public ResultDeliveryRunnable(DocumentFragment fragment, u8.x results) {
      this.fragment = fragment;
      this.results = results;
   }

   @Override
   public final void run() {
      try {
            FileListAdapter3 adapter = fragment.adapter;
            if (adapter != null) {
                adapter.setFileList((ArrayList) this.results.d);
            }
      } catch (Exception ignored) {
      }

   }
}
