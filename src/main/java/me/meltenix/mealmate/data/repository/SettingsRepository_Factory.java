/*
 * Produces SettingsRepository objects for Dagger from two providers, the remote API and the
 * settings store. get reads both providers and builds a new repository through newInstance each
 * time, and create only keeps the providers.
 */
package me.meltenix.mealmate.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.preferences.SettingsStore;
import me.meltenix.mealmate.data.remote.api.MealMateApi;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<MealMateApi> apiProvider;

  private final Provider<SettingsStore> storeProvider;

  private SettingsRepository_Factory(Provider<MealMateApi> apiProvider,
      Provider<SettingsStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SettingsRepository get() {
    // The API provider is resolved before the store provider, which matches the constructor's
    // parameter order.
    return newInstance(apiProvider.get(), storeProvider.get());
  }

  public static SettingsRepository_Factory create(Provider<MealMateApi> apiProvider,
      Provider<SettingsStore> storeProvider) {
    return new SettingsRepository_Factory(apiProvider, storeProvider);
  }

  public static SettingsRepository newInstance(MealMateApi api, SettingsStore store) {
    return new SettingsRepository(api, store);
  }
}
