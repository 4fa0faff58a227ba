/*
 * Records for Hilt that the live player view model's key module is installed in the
 * activity-retained component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ActivityRetainedComponent"
    },
    modules = "com.lanrilia.player.feature.live.impl.LivePlayerViewModel_HiltModules.KeyModule"
)
public final class LivePlayerKeyDeps {
}
