/*
 * Gson-mapped show flag and priority for one ad; they default to false and 0.
 */
package fileextractor.unzip.archiver.rarfile.remoteconfig

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(
    @SerializedName("show") val show: Boolean = false,
    @SerializedName("priority") val priority: Int = 0

)
