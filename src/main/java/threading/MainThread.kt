package threading

import android.os.Handler
import android.os.Looper

/** Runs block on the main thread, posted to the main Looper's queue. */
fun runOnMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}
