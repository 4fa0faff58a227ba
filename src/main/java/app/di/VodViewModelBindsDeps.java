/*
 * Records for Hilt that the VOD view model's binds module is installed in the view-model
 * component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ViewModelComponent"
    },
    modules = "com.lanrilia.player.feature.vod.impl.VodViewModel_HiltModules.BindsModule"
)
public final class VodViewModelBindsDeps {
}
