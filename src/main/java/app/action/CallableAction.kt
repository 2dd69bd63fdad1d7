package app.action

import android.view.View
import java.util.concurrent.Callable

/** A click's work: the tapped view (disabled while it runs) and the call to make. */
class CallableAction(val actionView: View, val callable: Callable<*>)
