package app.ui.tasks;

import android.os.Handler;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

/**
 * Coroutine step that schedules delivery of results to the fragment's adapter. Handler() binds to
 * the calling thread's Looper.
 */
@n8.e_2(
   f = "DocumentAndZipFragment.kt",
   l = {},
   m = "invokeSuspend",
   c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentAndZipFragment$onViewCreated$1$1$1"
)
public final class DocumentAndZipPostCoroutine extends n8.h_2 implements t8.p_2 {
    public final DocumentFragment fragment;
    public final u8.x<ArrayList<FileInfo>> results;

   public DocumentAndZipPostCoroutine(DocumentFragment fragment, u8.x<ArrayList<FileInfo>> results, l8.d_2<? super DocumentAndZipPostCoroutine> completion) {
      super(2, (l8.d_2) completion);
      this.fragment = fragment;
      this.results = results;
   }

   @Override
   public final l8.d_2<i8.m_2> a(Object value, l8.d_2<?> completion) {
      return (l8.d_2<i8.m_2>) (l8.d_2) new DocumentAndZipPostCoroutine(this.fragment, this.results, (l8.d_2) completion);
   }

   @Override
   public final Object m(Object scope, Object completion) {
      return ((DocumentAndZipPostCoroutine) this.a(scope, (l8.d_2) completion)).q(i8.m_2.a);
   }

   @Override
   public final Object q(Object result) {
      d.d_2.n(result);

      try {
            // When the adapter is still null, nothing is scheduled and these results are never
            // delivered.
            if (fragment.adapter != null) {
                Handler handler = new Handler();
                DocumentFragment target = this.fragment;
                u8.x<ArrayList<FileInfo>> items = this.results;
                // The runnable reads results.d when it runs, 300 ms later, so it delivers whatever
                // the holder contains at that time.
                handler.postDelayed(new ResultDeliveryRunnable(target, items), 300L);
            }
      } catch (Exception ignored) {
      }

      return i8.m_2.a;
   }
}
