package datastore.migration

import datastore.migration.c_2

@PublishedApi
internal class RunMigrationsContinuation<T>(
    private val initializers: List<c_2<T>>,
    private val steps: MutableList<suspend () -> Unit>
) {
    public suspend operator fun invoke(data: T): T {
        var migratedData = data
        // Initializers whose a() is true each queue a step and replace the data with their c()
        // result. With none applicable, the input is returned unchanged.
        for (initializer: c_2<T> in initializers) {
            if (initializer.a()) {
                steps.add(MigrationApplyContinuation(initializer)::invoke)
                migratedData = initializer.c()
            }
        }
        return migratedData
    }

    @PublishedApi
    internal class MigrationApplyContinuation<T>(
        private val initializer: c_2<T>
    ) {
        /**
         * b() runs later, from runMigrations, only after every initializer has been checked.
         */
        public suspend operator fun invoke(): Unit = initializer.b()
    }
}
