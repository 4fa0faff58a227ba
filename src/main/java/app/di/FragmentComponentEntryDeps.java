/*
 * Records for Hilt that the entry point for building fragment components is installed in the
 * activity component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.ActivityComponent"
    },
    entryPoints = "dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"
)
public final class FragmentComponentEntryDeps {
}
