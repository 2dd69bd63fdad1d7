/*
 * An edit block that saves the main list's format string, format index, sort index and view mode
 * in one MutablePreferences. create attaches the editor, invokeSuspend sets the four keys, and
 * invoke runs both on a fresh copy. All four values go into a single edit, so they are saved
 * together. For example, sortIndex 0 is stored under PREF__SELECTED_SORT, and
 * getInternalStorageOrder then emits 0 rather than its default of 1.
 */
package app.viewmodel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.viewmodel.FilterDataStoreManager$setFormat$2", f = "FilterDataStoreManager.kt", l = {}, m = "invokeSuspend")
public final class SetFormatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String format;
    public final int formatIndex;
    public final int sortIndex;
    public final int viewMode;
    // Filled only by create; null on an instance made by the constructor alone.
    public Object preferences;

    public SetFormatCoroutine(String format, int formatIndex, int sortIndex, int viewMode, Continuation<? super SetFormatCoroutine> completion) {
        super(2, (Continuation) completion);
        this.format = format;
        this.formatIndex = formatIndex;
        this.sortIndex = sortIndex;
        this.viewMode = viewMode;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The four captured values are copied into the new instance so the run writes the same
        // settings.
        SetFormatCoroutine coroutine = new SetFormatCoroutine(this.format, this.formatIndex, this.sortIndex, this.viewMode, (Continuation) completion);
        coroutine.preferences = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a MutablePreferences; anything else throws ClassCastException.
        return ((SetFormatCoroutine) (Continuation) this.create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any key is set.
        ResultKt.throwOnFailure(result);
        MutablePreferences editor = (MutablePreferences) this.preferences;
        // Each set replaces the old value; keys not named here keep their stored values.
        editor.set(FilterPreferences.KEY_SELECTED_FORMAT_STRING, this.format);
        editor.set(FilterPreferences.KEY_SELECTED_FORMAT,
                 Integer.valueOf(this.formatIndex));
        // The sort index becomes the value that getInternalStorageOrder later emits.
        editor.set(FilterPreferences.KEY_SELECTED_SORT,
                 Integer.valueOf(this.sortIndex));
        editor.set(FilterPreferences.KEY_VIEW_AS,
                 Integer.valueOf(this.viewMode));
        return Unit.INSTANCE;
    }
}
