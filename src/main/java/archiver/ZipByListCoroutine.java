/*
 * Wraps ZipArchive.zipEntries as a coroutine body for zipByList. The launch machinery calls create
 * or invoke to get a fresh instance carrying the same archive, list, zip path and password.
 * invokeSuspend then runs the whole zipping chain from index 0 without suspending. Checked
 * exceptions from zipping are rethrown as RuntimeException so they reach the coroutine's exception
 * handler.
 */
package archiver;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ZipArchive$zipbyList$2", f = "ZipArchive.kt", l = {}, m = "invokeSuspend")
public final class ZipByListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZipArchive archive;
    public final ArrayList<String> list;
    public final String password;
    public final String zipPath;

    public ZipByListCoroutine(ZipArchive zipArchive, ArrayList<String> arrayList, String zipPath, String password, Continuation<? super ZipByListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.archive = zipArchive;
        this.list = arrayList;
        this.zipPath = zipPath;
        this.password = password;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps the captured values but binds the continuation the
        // coroutine machinery supplies.
        return (Continuation<Unit>) (Continuation) new ZipByListCoroutine(this.archive, this.list, this.zipPath, this.password, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        ZipByListCoroutine zipByListCoroutine = new ZipByListCoroutine(this.archive, this.list, this.zipPath, this.password, continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend runs to completion on the calling thread; Unit is returned because the
        // body never suspends.
        zipByListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        kotlin.ResultKt.throwOnFailure(obj);
        ZipArchive zipArchive = this.archive;
        ArrayList<String> arrayList = this.list;
        String str = this.zipPath;
        String password = this.password;
        Objects.requireNonNull(zipArchive);
        Intrinsics.checkNotNullParameter(arrayList, "list");
        Intrinsics.checkNotNullParameter(password, "password");
        try {
            zipArchive.zipEntries(arrayList, 0, str, password);
        } catch (Exception e) {
            // RuntimeExceptions pass through unchanged; anything else, such as ZipException, is
            // wrapped so the original stays available as the cause.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }
}
