/*
 * The documents counterpart of the format edit: it writes the format string, format index, sort
 * index and view mode under the documents keys in one MutablePreferences. create attaches the
 * editor and invokeSuspend sets the four keys; invoke runs both on a new instance. Since the
 * values land in one edit, they are saved together, and the main-list keys stay untouched. For
 * example, documentsSortIndex 2 is stored under PREF__SELECTED_SORT_DOCUMENTS, and
 * getDocumentOrder then emits 2.
 */
package app.viewmodel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.viewmodel.FilterDataStoreManager$setFormatDocuments$2", f = "FilterDataStoreManager.kt", l = {}, m = "invokeSuspend")
public final class SetFormatDocumentsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String format;
    public final int documentsFormatIndex;
    public final int documentsSortIndex;
    public final int documentsViewMode;
    // Set only by create; an instance built directly has null here, and invokeSuspend would fail.
    public Object preferences;

    public SetFormatDocumentsCoroutine(String format, int documentsFormatIndex, int documentsSortIndex, int documentsViewMode, Continuation<? super SetFormatDocumentsCoroutine> completion) {
        super(2, (Continuation) completion);
        this.format = format;
        this.documentsFormatIndex = documentsFormatIndex;
        this.documentsSortIndex = documentsSortIndex;
        this.documentsViewMode = documentsViewMode;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies all captured values into the fresh instance so the write matches this call.
        SetFormatDocumentsCoroutine coroutine = new SetFormatDocumentsCoroutine(this.format, this.documentsFormatIndex, this.documentsSortIndex, this.documentsViewMode, (Continuation) completion);
        coroutine.preferences = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a MutablePreferences; anything else throws ClassCastException.
        return ((SetFormatDocumentsCoroutine) (Continuation) this.create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before any key is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences editor = (MutablePreferences) this.preferences;
        // Only documents keys are set, so the main list's stored format, sort and view mode do not
        // change.
        editor.set(FilterPreferences.KEY_SELECTED_FORMAT_STRING_DOCUMENTS, this.format);
        editor.set(FilterPreferences.KEY_SELECTED_FORMAT_DOCUMENTS,
                 Integer.valueOf(this.documentsFormatIndex));
        // The stored sort index is what getDocumentOrder emits; a value of 1 here looks the same
        // as an unset key.
        editor.set(FilterPreferences.KEY_SELECTED_SORT_DOCUMENTS,
                 Integer.valueOf(this.documentsSortIndex));
        editor.set(FilterPreferences.KEY_VIEW_AS_DOCUMENTS,
                 Integer.valueOf(this.documentsViewMode));
        return Unit.INSTANCE;
    }
}
