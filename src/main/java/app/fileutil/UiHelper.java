/*
 * Small UI helpers: finding or attaching a NavController on a view, showing a confirmation dialog,
 * and turning the stored app language into its display name. getLanguageName reads the language
 * through getLanguage2, which falls back to the device language when the "Locale_My_Helper"
 * preference is unset. It then looks that language up in the appLangCode string array. The index
 * it finds is used in the appLanguages array, so both arrays must list the same languages in the
 * same order.
 */
package app.fileutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mg.zeearchiver.R;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.archive.NoOpClickListener;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

public class UiHelper {
    /**
     * Shared instance; getLanguageName calls getLanguage2 through it.
     */
    public static final UiHelper INSTANCE = new UiHelper();
    public static final Continuation[] EMPTY_NAV_ITEMS = new Continuation[0];

    public static final NavController findNavController(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Searches the view and its parents for the first NavController set on them. Throws
        // IllegalStateException if none is found.
        NavController navController = Navigation.findNavController(view);
        if (navController != null) {
            return navController;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    /**
     * Builds a dialog with message str, the title str2 if it is not null, and a positive button
     * labelled str3 that calls onClickListener. It adds a negative button labelled R.string.no
     * wired to NoOpClickListener.INSTANCE, then shows the dialog and returns it.
     */
    public static final AlertDialog showConfirmDialog(String str, String str2, String str3, Context context, DialogInterface.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(str).setPositiveButton(str3, onClickListener).create();
        if (str2 != null) {
            builder.setTitle(str2);
        }
        builder.setNegativeButton(context.getString(R.string.no), NoOpClickListener.INSTANCE);
        AlertDialog create = builder.create();
        // show() must come before getButton: AlertDialog creates its buttons only when shown, so
        // earlier calls return null and the checks below would throw.
        create.show();
        TextView button = create.getButton(-2);
        Intrinsics.checkNotNullExpressionValue(button, "alert.getButton(DialogInterface.BUTTON_NEGATIVE)");
        button.setTextColor(Color.parseColor("#4d96ff"));
        TextView button2 = create.getButton(-1);
        Intrinsics.checkNotNullExpressionValue(button2, "alert.getButton(DialogInterface.BUTTON_POSITIVE)");
        button2.setTextColor(Color.parseColor("#4d96ff"));
        return create;
    }

    /**
     * Returns the "Locale_My_Helper" preference, or the device's default language code, such as
     * "en", when that key is unset. It is synchronized on the UiHelper instance.
     */
    public synchronized String getLanguage2(AppPreferences appPreferences) {
        String language;
        language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
        return appPreferences.getString("Locale_My_Helper", language);
    }

    public String getLanguageName(Context context, AppPreferences appPreferences) {
        try {
            Integer langCodesRes = fileextractor.unzip.archiver.rarfile.R.array.appLangCode;
            String[] langCodes;
            if (langCodesRes != null) {
                langCodes = context.getResources().getStringArray(langCodesRes);
                Intrinsics.checkExpressionValueIsNotNull(langCodes, "resources.getStringArray(res)");
            } else {
                langCodes = new String[0];
            }
            // Index of the last language code matching the stored language
            int selected = 0;
            for (int i = 0; i < langCodes.length; i++) {
                // The comparison ignores case. Example: codes {"en", "fr"} with a stored "FR"
                // select index 1. With no match the index stays 0, giving the first language name.
                // getLanguage2 is read again on each pass.
                if (StringsKt.equals(langCodes[i], INSTANCE.getLanguage2(appPreferences), true)) {
                    selected = i;
                }
            }
            Integer langNamesRes = fileextractor.unzip.archiver.rarfile.R.array.appLanguages;
            String[] langNames;
            if (langNamesRes != null) {
                langNames = context.getResources().getStringArray(langNamesRes);
                Intrinsics.checkExpressionValueIsNotNull(langNames, "resources.getStringArray(res)");
            } else {
                langNames = new String[0];
            }
            // If appLanguages has fewer entries than the selected index, the exception is caught
            // and "" is returned.
            return langNames[selected];
        } catch (Exception unused) {
            return "";
        }
    }

    public static final void setNavController(View view, NavController navController) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Stores the controller as the view's navigation tag, where findNavController looks.
        // Passing null clears the tag.
        Navigation.setViewNavController(view, navController);
    }
}
