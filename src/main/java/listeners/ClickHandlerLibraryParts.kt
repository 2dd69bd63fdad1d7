package listeners

import sync.SyncGuard
import transport.TransportContext

// ClickHandler's library member (datatransport Uploader's critical section), kept out of the build:
// excluded-sources.txt.
/**
 * One class serves three callbacks, and the meaning of first and second depends on which is
 * called. onActionSelected needs a DirectoryFragmentTwo and a SpeedDialView, submitRating needs a
 * View and a RatingDialog, and execute needs a BatchUploader and a TransportContext. Any other
 * pairing throws ClassCastException.
 */
class ClickHandlerLibraryParts(val first: Any?, val second: Any?) :
    SyncGuard.CriticalSection {

    /**
     * Runs as a SyncGuard critical section and returns the batch loaded for this transport
     * context.
     */
    override fun execute(): Any? {
        val uploader = first as BatchUploader
        val transportContext = second as TransportContext
        return uploader.eventStore.loadBatch(transportContext)
    }
}
