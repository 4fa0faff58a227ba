/*
 * Records for Hilt that the application class's injector is an entry point of the singleton
 * component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.components.SingletonComponent"
    },
    entryPoints = "com.lanrilia.player.LanriLiaApplication_GeneratedInjector"
)
public final class ApplicationEntryDeps {
}
