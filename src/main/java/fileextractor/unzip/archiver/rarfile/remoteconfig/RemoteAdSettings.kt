/*
 * Holds one RemoteAdDetails per ad placement, read by Gson through the JSON keys in
 * @SerializedName, so Kotlin property names may differ from those keys. Every entry defaults to a
 * RemoteAdDetails with show false, and FirebaseRemoteConfigData serializes that default as the
 * fallback config value.
 */
package fileextractor.unzip.archiver.rarfile.remoteconfig

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdSettings(
    @SerializedName("splash_Interstitial") val splash_Interstitial_Ads: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_native") val HomeNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("app_open_ads") val appOpenAds: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("compress_screen_interstitial_ad") val compress_Screen_Interstitial_Ad: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("create_folder_interstitial_ad") val admob_Create_Folder_Interstitial_ad: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("admob_native_home_back_press") val admob_native_home_back_press: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("extract_screen_interstitial_ad") val extract_screen_interstitial_ad: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("files_backpress_interstitial_ad") val admob_files_backpress_interstitial_ad: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("language_selection_native") val language_selection_native: RemoteAdDetails = RemoteAdDetails()
)
