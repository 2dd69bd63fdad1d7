package app.archive;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

import kotlin.Function;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionAdapter;

import androidx.navigation.ui.AppBarConfiguration;

/**
 * Adapts the fallback navigate-up listener so equality and hashing follow its delegate,
 * MainActivity.SplashCondition.INSTANCE, not this instance.
 */
public final class ConfigKey implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    @Override
    public final Function<?> getFunctionDelegate() {
        return MainActivity.SplashCondition.INSTANCE;
    }

    /**
     * Always returns false.
     */
    @Override
    public final boolean onNavigateUp() {
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any navigate-up listener that is also a function adapter with the same delegate.
        if ((obj instanceof AppBarConfiguration.OnNavigateUpListener) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(MainActivity.SplashCondition.INSTANCE, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return MainActivity.SplashCondition.INSTANCE.hashCode();
    }
}
