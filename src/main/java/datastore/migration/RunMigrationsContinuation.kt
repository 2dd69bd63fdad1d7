package datastore.migration

import androidx.datastore.core.DataMigration

@PublishedApi
internal class RunMigrationsContinuation<T>(
    private val initializers: List<DataMigration<T>>,
    private val steps: MutableList<suspend () -> Unit>
) {
    public suspend operator fun invoke(data: T): T {
        var migratedData = data
        // Initializers whose shouldMigrate is true each queue a step and replace the data with their migrate
        // result. With none applicable, the input is returned unchanged.
        for (initializer: DataMigration<T> in initializers) {
            if (initializer.shouldMigrate(migratedData)) {
                steps.add(MigrationApplyContinuation(initializer)::invoke)
                migratedData = initializer.migrate(migratedData)
            }
        }
        return migratedData
    }

    @PublishedApi
    internal class MigrationApplyContinuation<T>(
        private val initializer: DataMigration<T>
    ) {
        /**
         * cleanUp runs later, from runMigrations, only after every initializer has been checked.
         */
        public suspend operator fun invoke(): Unit = initializer.cleanUp()
    }
}
