/*
 * Registers AnalyticsViewModel with Hilt's ViewModel multibindings through two modules that share
 * the class as a lazy key: one puts the instance into the ViewModel map, and the other marks the
 * class in the key set.
 */
package me.meltenix.mealmate.ui.analytics;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AnalyticsViewModel_HiltModules {
  private AnalyticsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AnalyticsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AnalyticsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only records that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AnalyticsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
