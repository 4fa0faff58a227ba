/*
 * Records for Hilt that the data-store module is installed in the singleton component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.components.SingletonComponent"
    },
    modules = "com.lanrilia.player.core.datastore.di.DataStoreModule"
)
public final class DataStoreDeps {
}
