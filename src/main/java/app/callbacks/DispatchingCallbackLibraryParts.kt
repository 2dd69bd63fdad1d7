package app.callbacks

import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.CountDownLatch

// DispatchingCallback's library members (Room / datatransport SQL callbacks, Firebase Remote Config
// and Crashlytics task continuations), kept out of the build: excluded-sources.txt.
/**
 * Callback shared by several call sites; [kind] selects which body [apply] runs,
 * the other callbacks each cast [target] to the type they expect.
 */
class DispatchingCallbackLibraryParts(
    private val target: Any,
    private val kind: Int) : m.a_2<Any?, Any?>, h5.s_2.a_2<Any?, Any?>, Continuation<Any?, Any?>, SuccessContinuation<Void?, Any?> {
    /**
     * With kind 0, target is the SQL text passed to o. With any other kind, target is h5.s_2 and o
     * is the database: dropped log events are deleted and last_metrics_upload_ms is set from
     * store.e.a().
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            0 -> {
                val sql = target as String
                (o as v1.b_2).q(sql)
                return null
            }
            else -> {
                val store = target as h5.s_2
                val t = o as SQLiteDatabase
                t.compileStatement("DELETE FROM log_event_dropped").execute()
                t.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.e.a()).execute()
                return null
            }
        }
    }

    override fun then(field: Void?): Task<Any?> {
        @Suppress("UNCHECKED_CAST")
        return FirebaseRemoteConfig.f(target as FirebaseRemoteConfig, field) as Task<Any?>
    }

    override fun then(resultSource: Task<Any?>): Any? {
        return Utils.c(target as CountDownLatch, resultSource)
    }
}
