/*
 * Builds DiaryViewModel for Dagger from seven providers: an Android Context, the meal and settings
 * repositories, a settings store, the meal sync and Health Connect services, and a sync status
 * object. create captures the providers, get pulls one value from each, and newInstance passes
 * those values to the constructor in the same order.
 */
package me.meltenix.mealmate.ui.diary;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.preferences.SettingsStore;
import me.meltenix.mealmate.data.repository.MealRepository;
import me.meltenix.mealmate.data.repository.SettingsRepository;
import me.meltenix.mealmate.service.HealthConnectService;
import me.meltenix.mealmate.service.MealSyncService;
import me.meltenix.mealmate.service.SyncStatus;

public final class DiaryViewModel_Factory implements Factory<DiaryViewModel> {
  /**
   * There is one provider per constructor argument, named after that argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<MealSyncService> syncServiceProvider;

  private final Provider<HealthConnectService> healthConnectProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SyncStatus> syncStatusProvider;

  /**
   * The constructor is private, so instances come only through create. Each provider is stored
   * without being called, so no dependency is resolved until get runs.
   */
  private DiaryViewModel_Factory(Provider<Context> contextProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<MealSyncService> syncServiceProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SyncStatus> syncStatusProvider) {
    this.contextProvider = contextProvider;
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.healthConnectProvider = healthConnectProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.syncStatusProvider = syncStatusProvider;
  }

  @Override
  public DiaryViewModel get() {
    // Arguments are fetched left to right, context first and sync status last, and they must stay
    // in newInstance's parameter order. If any provider throws, the later providers are not asked
    // and no view model is built.
    return newInstance(contextProvider.get(), mealRepositoryProvider.get(), syncServiceProvider.get(), healthConnectProvider.get(), settingsStoreProvider.get(), settingsRepositoryProvider.get(), syncStatusProvider.get());
  }

  public static DiaryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<MealSyncService> syncServiceProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SyncStatus> syncStatusProvider) {
    return new DiaryViewModel_Factory(contextProvider, mealRepositoryProvider, syncServiceProvider, healthConnectProvider, settingsStoreProvider, settingsRepositoryProvider, syncStatusProvider);
  }

  /**
   * Takes ready values rather than providers, so a view model can be built without going through
   * the providers.
   */
  public static DiaryViewModel newInstance(Context context, MealRepository mealRepository,
      MealSyncService syncService, HealthConnectService healthConnect, SettingsStore settingsStore,
      SettingsRepository settingsRepository, SyncStatus syncStatus) {
    return new DiaryViewModel(context, mealRepository, syncService, healthConnect, settingsStore, settingsRepository, syncStatus);
  }
}
