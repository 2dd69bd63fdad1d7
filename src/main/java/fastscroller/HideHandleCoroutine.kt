/*
 * Waits handleVisibilityDuration, then calls i with b(scroller) and false; cancelling the
 * coroutine during the wait skips the call.
 */
package fastscroller

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import kotlinx.coroutines.delay

suspend fun hideHandleCoroutine(scroller: RecyclerViewFastScroller) {
    delay(scroller.handleVisibilityDuration)
    scroller.i(RecyclerViewFastScroller.b(scroller), false)
}
