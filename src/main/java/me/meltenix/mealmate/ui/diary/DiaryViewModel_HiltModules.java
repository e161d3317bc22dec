/*
 * Registers DiaryViewModel with Hilt's ViewModel multibindings: BindsModule places the instance in
 * the map keyed lazily by class, and KeyModule adds the same key to the key set with a true value.
 */
package me.meltenix.mealmate.ui.diary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiaryViewModel_HiltModules {
  private DiaryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DiaryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DiaryViewModel viewModel);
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
    @LazyClassKey(DiaryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
