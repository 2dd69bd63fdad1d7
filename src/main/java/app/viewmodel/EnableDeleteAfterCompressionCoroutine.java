package app.viewmodel;

import results.ResultChecks;

import unit.UnitValue;

import continuation.Continuation;

import lambdas.DebugMetadata;
import lambdas.SuspendLambda;

import functions.Function2;

import preferences.MutablePreferenceMap;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.viewmodel.FilterDataStoreManager$enableDeleteAfterCompression$2", f = "FilterDataStoreManager.kt", l = {}, m = "invokeSuspend")
public final class EnableDeleteAfterCompressionCoroutine extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public Object preferences;

    // Suspend lambda that stores enabled under KEY_DELETE_AFTER_COMPRESSION in the preference map
    // it receives.
    public EnableDeleteAfterCompressionCoroutine(boolean enabled, Continuation<? super EnableDeleteAfterCompressionCoroutine> completion) {
        super(2, (Continuation) completion);
        this.enabled = enabled;
    }

    @Override
    public final Continuation<UnitValue> create(Object value, Continuation<?> completion) {
        EnableDeleteAfterCompressionCoroutine coroutine = new EnableDeleteAfterCompressionCoroutine(this.enabled, (Continuation) completion);
        // The received map is kept so invokeSuspend can edit it.
        coroutine.preferences = value;
        return (Continuation<UnitValue>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a MutablePreferenceMap; anything else throws ClassCastException.
        return ((EnableDeleteAfterCompressionCoroutine) this.create((MutablePreferenceMap) p1, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the map is written.
        ResultChecks.throwOnFailure(result);
        MutablePreferenceMap editor = (MutablePreferenceMap) this.preferences;
        // Only this key is set; other entries stay as they were.
        editor.set(FilterPreferences.KEY_DELETE_AFTER_COMPRESSION, this.enabled);
        return UnitValue.INSTANCE;
    }
}
