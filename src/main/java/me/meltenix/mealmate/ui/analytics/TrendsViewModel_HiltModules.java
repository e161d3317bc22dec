/*
 * Registers TrendsViewModel with Hilt's ViewModel multibindings: BindsModule puts the instance
 * into the map keyed lazily by class, and KeyModule adds the same key to the key set with a true
 * value.
 */
package me.meltenix.mealmate.ui.analytics;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrendsViewModel_HiltModules {
  private TrendsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrendsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrendsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed; only the key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TrendsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
