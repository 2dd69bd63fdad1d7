/*
 * Passes a RunMigrationsContinuation to p.b, then runs in order any cleanup steps that
 * continuation queued in applyList.
 */
package datastore.migration

import datastore.migration.c_2
import datastore.migration.j_2

public class DataMigrationInitializer<T : Any> {
    public companion object {
        public suspend fun <T> runMigrations(
          migrations: List<c_2<T>>,
          p: j_2<T>,
        ) {
            val applyList: MutableList<suspend () -> Unit> = mutableListOf()

            p.b(RunMigrationsContinuation(migrations, applyList)::invoke)

            var applyException: Throwable? = null

            // Every step runs even when an earlier one throws. The first throwable is kept, later
            // ones are added to it as suppressed, and it is rethrown at the end.
            applyList.forEach { apply ->
                try {
                    apply()
                } catch (throwable: Throwable) {
                    val previous = applyException
                    if (previous == null) {
                        applyException = throwable
                    } else {
                        previous.addSuppressed(throwable)
                    }
                }
            }

            applyException?.let { throw (it) }
        }
    }
}
