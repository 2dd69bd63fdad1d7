/*
 * An edit block for the preferences DataStore that writes the captured enabled flag under
 * KEY_DELETE_AFTER_COMPRESSION. create keeps the given MutablePreferences in preferences, and
 * invokeSuspend writes to it. invoke does both on a new instance, so the write never reaches an
 * unset editor.
 */
package app.viewmodel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.viewmodel.FilterDataStoreManager$enableDeleteAfterCompression$2", f = "FilterDataStoreManager.kt", l = {}, m = "invokeSuspend")
public final class EnableDeleteAfterCompressionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    // Filled only by create; it stays null on an instance made by the constructor alone, so
    // invokeSuspend must not run on such an instance.
    public Object preferences;

    public EnableDeleteAfterCompressionCoroutine(boolean enabled, Continuation<? super EnableDeleteAfterCompressionCoroutine> completion) {
        super(2, (Continuation) completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        EnableDeleteAfterCompressionCoroutine coroutine = new EnableDeleteAfterCompressionCoroutine(this.enabled, (Continuation) completion);
        // Keeps the editor this run writes into.
        coroutine.preferences = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a MutablePreferences; anything else throws ClassCastException.
        return ((EnableDeleteAfterCompressionCoroutine) (Continuation) this.create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result so nothing is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences editor = (MutablePreferences) this.preferences;
        // Replaces any prior value; the boolean is boxed into the key's Boolean type.
        editor.set(FilterPreferences.KEY_DELETE_AFTER_COMPRESSION, this.enabled);
        return Unit.INSTANCE;
    }
}
