/*
 * Assembles MealSyncService for Dagger from six dependencies: the meal repository, the meal DAO,
 * the token store, the settings store, the HealthConnectService and the SyncStatus object. create
 * only records the providers, so nothing is fetched before get. Each get resolves all six in that
 * order and passes them to newInstance, which calls the constructor and yields a new service every
 * time.
 */
package me.meltenix.mealmate.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.local.dao.MealDao;
import me.meltenix.mealmate.data.preferences.SettingsStore;
import me.meltenix.mealmate.data.preferences.TokenStore;
import me.meltenix.mealmate.data.repository.MealRepository;

public final class MealSyncService_Factory implements Factory<MealSyncService> {
  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<MealDao> mealDaoProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<HealthConnectService> healthConnectProvider;

  /**
   * SyncStatus is injected like any other dependency. If the sync service and other classes must
   * see the same status object, that has to come from how this provider is scoped, because this
   * factory just calls get.
   */
  private final Provider<SyncStatus> syncStatusProvider;

  private MealSyncService_Factory(Provider<MealRepository> mealRepositoryProvider,
      Provider<MealDao> mealDaoProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SyncStatus> syncStatusProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.mealDaoProvider = mealDaoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.healthConnectProvider = healthConnectProvider;
    this.syncStatusProvider = syncStatusProvider;
  }

  @Override
  public MealSyncService get() {
    // All six providers are resolved on every call, so each service built here receives whatever
    // each provider returns at that moment.
    return newInstance(mealRepositoryProvider.get(), mealDaoProvider.get(), tokenStoreProvider.get(), settingsStoreProvider.get(), healthConnectProvider.get(), syncStatusProvider.get());
  }

  public static MealSyncService_Factory create(Provider<MealRepository> mealRepositoryProvider,
      Provider<MealDao> mealDaoProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SyncStatus> syncStatusProvider) {
    return new MealSyncService_Factory(mealRepositoryProvider, mealDaoProvider, tokenStoreProvider, settingsStoreProvider, healthConnectProvider, syncStatusProvider);
  }

  /**
   * Static path that takes the six dependencies already resolved, in the same order the
   * constructor expects.
   */
  public static MealSyncService newInstance(MealRepository mealRepository, MealDao mealDao,
      TokenStore tokenStore, SettingsStore settingsStore, HealthConnectService healthConnect,
      SyncStatus syncStatus) {
    return new MealSyncService(mealRepository, mealDao, tokenStore, settingsStore, healthConnect, syncStatus);
  }
}
