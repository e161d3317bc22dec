/*
 * Builds TrendsViewModel for Dagger: create stores a MealRepository provider, and each get call
 * fetches a repository from it and hands it to newInstance, which calls the constructor.
 */
package me.meltenix.mealmate.ui.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.repository.MealRepository;

public final class TrendsViewModel_Factory implements Factory<TrendsViewModel> {
  private final Provider<MealRepository> mealRepositoryProvider;

  private TrendsViewModel_Factory(Provider<MealRepository> mealRepositoryProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
  }

  @Override
  public TrendsViewModel get() {
    // Each call makes a new view model; whether the repository is shared depends on the provider's
    // scope.
    return newInstance(mealRepositoryProvider.get());
  }

  public static TrendsViewModel_Factory create(
      Provider<MealRepository> mealRepositoryProvider) {
    return new TrendsViewModel_Factory(mealRepositoryProvider);
  }

  public static TrendsViewModel newInstance(MealRepository mealRepository) {
    return new TrendsViewModel(mealRepository);
  }
}
