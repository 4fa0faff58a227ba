/*
 * Records for Hilt that the VOD view model's key module is installed in the activity-retained
 * component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ActivityRetainedComponent"
    },
    modules = "com.lanrilia.player.feature.vod.impl.VodViewModel_HiltModules.KeyModule"
)
public final class VodViewModelKeyDeps {
}
