/*
 * Coroutine body that schedules delivery of a file list to a DocumentFragment's adapter. create
 * builds a fresh copy that shares the same fragment and result holder, and invoke runs that copy
 * at once. invokeSuspend posts a ResultDeliveryRunnable 300 ms later, but only if the adapter
 * exists when invokeSuspend runs. It never suspends.
 */
package app.ui.tasks;

import android.os.Handler;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import fragments.DocumentFragment;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

@DebugMetadata(
   f = "DocumentAndZipFragment.kt",
   l = {},
   m = "invokeSuspend",
   c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentAndZipFragment$onViewCreated$1$1$1"
)
public final class DocumentAndZipPostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentFragment fragment;
    public final Ref.ObjectRef<ArrayList<FileInfo>> results;

   public DocumentAndZipPostCoroutine(DocumentFragment fragment, Ref.ObjectRef<ArrayList<FileInfo>> results, Continuation<? super DocumentAndZipPostCoroutine> completion) {
      super(2, (Continuation) completion);
      this.fragment = fragment;
      this.results = results;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new DocumentAndZipPostCoroutine(this.fragment, this.results, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DocumentAndZipPostCoroutine) (Continuation) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows the failure if the coroutine is resumed with one, before any UI work starts.
      ResultKt.throwOnFailure(result);

      try {
            if (fragment.adapter != null) {
                // The no-argument Handler binds to the current thread's Looper, so this code must
                // run on a thread that has one, such as the main thread. On a thread without a
                // Looper the constructor throws, and the catch below drops the delivery.
                Handler handler = new Handler();
                DocumentFragment target = this.fragment;
                Ref.ObjectRef<ArrayList<FileInfo>> items = this.results;
                // The runnable reads results.element when it runs, 300 ms later, so it delivers whatever
                // the holder contains at that time.
                handler.postDelayed(new ResultDeliveryRunnable(target, items), 300L);
            }
      } catch (Exception ignored) {
      }

      return Unit.INSTANCE;
   }
}
