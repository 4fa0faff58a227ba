/*
 * Records for Hilt that the dispatchers module is installed in the singleton component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.components.SingletonComponent"
    },
    modules = "com.lanrilia.player.core.common.di.DispatchersModule"
)
public final class DispatchersDeps {
}
