package settings

import android.content.Context
import android.content.SharedPreferences

/**
 * Storage settings kept in the app's preferences: the granted document trees and the paths of the
 * SD card and of a USB (OTG) drive.
 */
class StorageConfig(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("MY_APP_PREF", Context.MODE_PRIVATE)

    /** Tree URI granted for the USB (OTG) drive. */
    var externalUri: String
        get() = prefs.getString("external_tree_uri", "")!!
        set(value) = prefs.edit().putString("external_tree_uri", value).apply()

    /** Tree URI granted for the SD card. */
    var sdCardUri: String
        get() = prefs.getString("sd_card_tree_uri", "")!!
        set(value) = prefs.edit().putString("sd_card_tree_uri", value).apply()

    /** Volume id of the USB (OTG) drive, e.g. "1A2B-3C4D". */
    var externalPartition: String
        get() = prefs.getString("external_partition", "")!!
        set(value) = prefs.edit().putString("external_partition", value).apply()

    /** Root path of the USB (OTG) drive. */
    var externalPath: String
        get() = prefs.getString("external_path", "")!!
        set(value) = prefs.edit().putString("external_path", value).apply()

    /** Tree URI granted for Android/data. */
    var primaryTreeUri: String
        get() = prefs.getString("android_data_tree_uri", "")!!
        set(value) = prefs.edit().putString("android_data_tree_uri", value).apply()

    /** Tree URI granted for Android/obb. */
    var secondaryTreeUri: String
        get() = prefs.getString("android_obb_tree_uri", "")!!
        set(value) = prefs.edit().putString("android_obb_tree_uri", value).apply()
}
