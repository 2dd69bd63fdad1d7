/*
 * Configures the shared Firebase Remote Config instance. init saves a string resource into the
 * companion property to use as the config key, sets a fetch interval and registers a JSON default
 * for that key, then returns the instance. The key stays empty until init runs.
 */
package fileextractor.unzip.archiver.rarfile.remoteconfig

import android.content.Context

import androidx.annotation.Keep

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

import fileextractor.unzip.archiver.rarfile.R

@Keep
class FirebaseRemoteConfigData {
    private lateinit var remoteConfig: FirebaseRemoteConfig

    companion object {
        var remoteConfigStingValues = ""
    }

    fun init(mContext: Context): FirebaseRemoteConfig {
        remoteConfigStingValues = mContext.getString(R.string.RemoteConfogValue)
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // 5400 seconds means cached values are fetched again at most once every 90 minutes.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(5400)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Default value: the ad settings with every ad disabled, as JSON
        remoteConfig.setDefaultsAsync(
            mapOf(
                remoteConfigStingValues to Gson().toJson(
                    RemoteAdSettings()
                )
            )
        )


        return remoteConfig
    }
}
