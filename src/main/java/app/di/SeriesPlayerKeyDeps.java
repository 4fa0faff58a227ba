/*
 * Records for Hilt that the series player view model's key module is installed in the
 * activity-retained component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ActivityRetainedComponent"
    },
    modules = "com.lanrilia.player.feature.series.impl.SeriesPlayerViewModel_HiltModules.KeyModule"
)
public final class SeriesPlayerKeyDeps {
}
