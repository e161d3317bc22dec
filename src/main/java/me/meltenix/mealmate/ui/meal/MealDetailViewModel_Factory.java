/*
 * Builds MealDetailViewModel instances for Dagger from four providers. create stores them, and
 * each get call takes one value from each provider and passes them to newInstance, which calls the
 * constructor. newInstance can also be used directly with ready-made dependencies.
 */
package me.meltenix.mealmate.ui.meal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.preferences.SettingsStore;
import me.meltenix.mealmate.data.repository.MealRepository;
import me.meltenix.mealmate.service.HealthConnectService;

public final class MealDetailViewModel_Factory implements Factory<MealDetailViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<HealthConnectService> healthConnectProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  /**
   * The constructor is private, so create is the only way in; the providers are stored without
   * null checks.
   */
  private MealDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.contextProvider = contextProvider;
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.healthConnectProvider = healthConnectProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public MealDetailViewModel get() {
    // The providers are queried left to right: context, meal repository, Health Connect service,
    // settings store. Each call yields a new MealDetailViewModel.
    return newInstance(contextProvider.get(), mealRepositoryProvider.get(), healthConnectProvider.get(), settingsStoreProvider.get());
  }

  public static MealDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new MealDetailViewModel_Factory(contextProvider, mealRepositoryProvider, healthConnectProvider, settingsStoreProvider);
  }

  /**
   * Plain pass-through to the constructor, so the parameter order must match it.
   */
  public static MealDetailViewModel newInstance(Context context, MealRepository mealRepository,
      HealthConnectService healthConnect, SettingsStore settingsStore) {
    return new MealDetailViewModel(context, mealRepository, healthConnect, settingsStore);
  }
}
