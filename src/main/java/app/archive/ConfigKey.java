package app.archive;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

import functions.Function;

import intrinsics.Intrinsics;

import jvm.FunctionAdapter;

import splash.SplashScreenController;

/**
 * Adapts the splash keep condition so equality and hashing follow its delegate,
 * MainActivity.SplashCondition.INSTANCE, not this instance.
 */
public final class ConfigKey implements SplashScreenController.KeepCondition, FunctionAdapter {
    @Override
    public final Function<?> getFunctionDelegate() {
        return MainActivity.SplashCondition.INSTANCE;
    }

    /**
     * Always returns false.
     */
    @Override
    public final boolean isEnabled() {
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any keep condition that is also a function adapter with the same delegate.
        if ((obj instanceof SplashScreenController.KeepCondition) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(MainActivity.SplashCondition.INSTANCE, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return MainActivity.SplashCondition.INSTANCE.hashCode();
    }
}
