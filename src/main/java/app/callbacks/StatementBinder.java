package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.NativeAdLoader;
import consent.ConsentState;
import fileextractor.unzip.archiver.rarfile.ui.Splash;
import functions.Mapper;
import sqlite.CompiledStatement;
import sqlite.Database;
import tasks.PostedTask;

/**
 * What first and second hold depends on the callback in use. Each method casts them to its own
 * pair, and a mismatched pair throws ClassCastException.
 */
public final class StatementBinder implements Mapper, NativeAd.OnNativeAdLoadedListener, ConsentState.UpdateListener {
    public final Object first;
    public final Object second;

    public StatementBinder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        // apply needs first to be a SqlStatement and second a Mapper.
        DelegatingOpenHelper.SqlStatement sqlStatement = (DelegatingOpenHelper.SqlStatement) this.first;
        Mapper function = (Mapper) this.second;
        CompiledStatement statement = ((Database) obj).compileStatement(sqlStatement.sql);
        int index = 0;
        while (index < sqlStatement.bindArgs.size()) {
            Object value = sqlStatement.bindArgs.get(index);
            // Bind positions start at 1.
            index++;
            // Values of any other type, such as Integer, bind nothing at that position.
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Long) {
                statement.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof String) {
                statement.bindString(index, (String) value);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            }
        }
        // The bound statement goes to the mapper, and this method neither executes nor closes it.
        return function.apply(statement);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final Splash splash = (Splash) this.first;
        final Splash act = (Splash) this.second;
        int flag = Splash.INITIAL_FLAG;
        ConsentState consentState = splash.consentState;
        Boolean canRequest = consentState != null ? Boolean.valueOf(consentState.canRequestAds()) : null;
        // Unboxing throws when the consent state is missing.
        if (canRequest) {
            splash.setupViews();
            splash.loadAds();
        } else {
            // When ads cannot be requested, a PostedTask in mode 2 runs on the main thread after
            // 3000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new PostedTask(act, splash, 2), 3000L);
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdLoader nativeAdLoader = (NativeAdLoader) this.first;
        NativeAdLoader.NativeAdListener onAdListener = (NativeAdLoader.NativeAdListener) this.second;
        // An ad that arrives after the activity is destroyed is released at once and never stored
        // or reported.
        if (nativeAdLoader.activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        // The ad is stored before the listener runs, so the listener already sees nativeAd set.
        nativeAdLoader.nativeAd = nativeAd;
        onAdListener.onLoaded(nativeAd);
    }
}
