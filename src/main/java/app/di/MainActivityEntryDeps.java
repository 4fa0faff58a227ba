/*
 * Records for Hilt that the main activity's injector is an entry point of the activity component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ActivityComponent"
    },
    entryPoints = "com.lanrilia.player.MainActivity_GeneratedInjector"
)
public final class MainActivityEntryDeps {
}
