/*
 * Builds SuggestionsViewModel instances for Dagger from three repository providers; unlike the
 * other factories shown, it takes no Context. create stores the providers, and get pulls one value
 * from each and passes them to newInstance, which calls the constructor.
 */
package me.meltenix.mealmate.ui.meal;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.repository.FoodRepository;
import me.meltenix.mealmate.data.repository.MealRepository;
import me.meltenix.mealmate.data.repository.SettingsRepository;

public final class SuggestionsViewModel_Factory implements Factory<SuggestionsViewModel> {
  private final Provider<FoodRepository> foodRepositoryProvider;

  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * The constructor is private, so instances come only from create; the providers are not
   * null-checked.
   */
  private SuggestionsViewModel_Factory(Provider<FoodRepository> foodRepositoryProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.foodRepositoryProvider = foodRepositoryProvider;
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SuggestionsViewModel get() {
    // The providers are asked in order: food repository, meal repository, settings repository.
    // Each call builds a new SuggestionsViewModel.
    return newInstance(foodRepositoryProvider.get(), mealRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static SuggestionsViewModel_Factory create(
      Provider<FoodRepository> foodRepositoryProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SuggestionsViewModel_Factory(foodRepositoryProvider, mealRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Direct pass-through, so the parameter order must match the SuggestionsViewModel constructor.
   */
  public static SuggestionsViewModel newInstance(FoodRepository foodRepository,
      MealRepository mealRepository, SettingsRepository settingsRepository) {
    return new SuggestionsViewModel(foodRepository, mealRepository, settingsRepository);
  }
}
