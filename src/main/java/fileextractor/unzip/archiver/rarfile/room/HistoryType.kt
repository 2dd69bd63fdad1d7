/*
 * Kinds of history entry, each with a fixed integer code: Compress 1, Extract 2, Non 0.
 */
package fileextractor.unzip.archiver.rarfile.room

import androidx.annotation.Keep

@Keep
enum class HistoryType(val value: Int) {
    Compress(0x1),  Extract(0x02),   Non(0x00);

    companion object
}
