/*
 * Records for Hilt that the entry point for building view-with-fragment components is installed in
 * the fragment component.
 */
package app.di;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {
      "dagger.hilt.android.components.FragmentComponent"
    },
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"
)
public final class FragmentViewComponentEntryDeps {
}
