/*
 * Records for Hilt that the data module is installed in the singleton component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.components.SingletonComponent"
    },
    modules = "com.lanrilia.player.core.data.di.DataModule"
)
public final class DataDeps {
}
