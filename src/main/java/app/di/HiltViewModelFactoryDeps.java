/*
 * Records for Hilt that its view-model factory wrapper module is installed in the view-model
 * component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ViewModelComponent"
    },
    modules = "dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule"
)
public final class HiltViewModelFactoryDeps {
}
