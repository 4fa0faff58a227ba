/*
 * Records for Hilt that the database module is installed in the singleton component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.components.SingletonComponent"
    },
    modules = "com.lanrilia.player.core.database.di.DatabaseModule"
)
public final class DatabaseDeps {
}
