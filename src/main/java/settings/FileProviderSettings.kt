package settings

import android.os.Build
import android.os.Looper

/** Platform checks used by the storage helpers. */
object FileProviderSettings {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** The folder picker takes a starting folder (EXTRA_INITIAL_URI) from Android 8.0 on. */
    @JvmStatic
    fun supportsInitialUri(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
