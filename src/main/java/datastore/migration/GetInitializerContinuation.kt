/*
 * Holds a migration list so that a later call with p runs DataMigrationInitializer.runMigrations.
 */
package datastore.migration

import datastore.migration.c_2
import datastore.migration.j_2

@PublishedApi
internal class GetInitializerContinuation<T : Any>(
  private val migrations: List<c_2<T>>
) {
    public suspend operator fun invoke(p: j_2<T>): Unit = DataMigrationInitializer.runMigrations(migrations,p)
}
