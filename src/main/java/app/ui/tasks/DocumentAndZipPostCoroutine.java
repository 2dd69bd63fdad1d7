package app.ui.tasks;

import android.os.Handler;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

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

   public DocumentAndZipPostCoroutine(DocumentFragment fragment, u8.x<ArrayList<FileInfo>> results, Continuation<? super DocumentAndZipPostCoroutine> completion) {
      super(2, (Continuation) completion);
      this.fragment = fragment;
      this.results = results;
   }

   @Override
   public final Continuation<Unit> a(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new DocumentAndZipPostCoroutine(this.fragment, this.results, (Continuation) completion);
   }

   @Override
   public final Object m(Object scope, Object completion) {
      return ((DocumentAndZipPostCoroutine) this.a(scope, (Continuation) completion)).q(Unit.INSTANCE);
   }

   @Override
   public final Object q(Object result) {
      ResultKt.throwOnFailure(result);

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

      return Unit.INSTANCE;
   }
}
