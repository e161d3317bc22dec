/*
 * Registers AddMealViewModel with Hilt's ViewModel wiring through two Dagger modules that use the
 * same lazy class key.
 */
package me.meltenix.mealmate.ui.meal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class to group the hilt modules for the AddMealViewModel
 */
public final class AddMealViewModel_HiltModules {
  private AddMealViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected AddMealViewModel into the map of ViewModels under its class key, so a
     * lookup by that class returns this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddMealViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddMealViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true into the key-set map under the same class key, marking AddMealViewModel as
     * present; the value carries no other meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddMealViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
