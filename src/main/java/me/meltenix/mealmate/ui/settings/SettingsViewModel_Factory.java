/*
 * Builds SettingsViewModel instances from five Dagger providers. create only stores the providers,
 * so no dependency is resolved until get() runs. Each get() then reads every provider and passes
 * the values to newInstance, which calls the constructor. newInstance can also be called directly
 * with ready-made dependencies.
 */
package me.meltenix.mealmate.ui.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.repository.AuthRepository;
import me.meltenix.mealmate.data.repository.SettingsRepository;
import me.meltenix.mealmate.service.HealthConnectService;
import me.meltenix.mealmate.service.NotificationScheduler;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NotificationScheduler> notificationSchedulerProvider;

  private final Provider<HealthConnectService> healthConnectProvider;

  /**
   * Private, so instances come only through create.
   */
  private SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider,
      Provider<HealthConnectService> healthConnectProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
    this.healthConnectProvider = healthConnectProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Provider values are read in the same order as the SettingsViewModel constructor parameters.
    // Nothing is cached here, so each call builds a new view model. Whether each dependency is new
    // or shared depends on how its provider is scoped.
    return newInstance(contextProvider.get(), settingsRepositoryProvider.get(), authRepositoryProvider.get(), notificationSchedulerProvider.get(), healthConnectProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider,
      Provider<HealthConnectService> healthConnectProvider) {
    // None of the providers is invoked here; resolution is deferred to get().
    return new SettingsViewModel_Factory(contextProvider, settingsRepositoryProvider, authRepositoryProvider, notificationSchedulerProvider, healthConnectProvider);
  }

  public static SettingsViewModel newInstance(Context context,
      SettingsRepository settingsRepository, AuthRepository authRepository,
      NotificationScheduler notificationScheduler, HealthConnectService healthConnect) {
    // The arguments are passed through unchecked, so any null value reaches the constructor as is.
    return new SettingsViewModel(context, settingsRepository, authRepository, notificationScheduler, healthConnect);
  }
}
