/*
 * Builds AuthViewModel for Dagger from two providers, one for AuthRepository and one for
 * SettingsRepository. create stores them, and get reads both on every call before passing the
 * results to newInstance.
 */
package me.meltenix.mealmate.ui.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.repository.AuthRepository;
import me.meltenix.mealmate.data.repository.SettingsRepository;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    // The repositories are fetched in argument order, auth first, so if a provider throws, the
    // constructor never runs.
    return newInstance(authRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Builds the view model from ready values instead of providers.
   */
  public static AuthViewModel newInstance(AuthRepository authRepository,
      SettingsRepository settingsRepository) {
    return new AuthViewModel(authRepository, settingsRepository);
  }
}
