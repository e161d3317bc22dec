/*
 * Builds AddMealViewModel instances for Dagger. create stores six providers, and each get call
 * takes one value from every provider and hands them to newInstance, which calls the ViewModel
 * constructor. newInstance can also be called directly with ready-made dependencies, skipping the
 * providers. The provider fields are set once in the constructor and never reassigned.
 */
package me.meltenix.mealmate.ui.meal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.preferences.SettingsStore;
import me.meltenix.mealmate.data.repository.FoodRepository;
import me.meltenix.mealmate.data.repository.MealRepository;
import me.meltenix.mealmate.service.HealthConnectService;
import me.meltenix.mealmate.service.ImageProcessor;

public final class AddMealViewModel_Factory implements Factory<AddMealViewModel> {
  /**
   * Each field holds a provider rather than its value, so every get call asks the provider again;
   * whether that yields a shared or a fresh object depends on the provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FoodRepository> foodRepositoryProvider;

  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<ImageProcessor> imageProcessorProvider;

  private final Provider<HealthConnectService> healthConnectProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  /**
   * The constructor is private, so outside code gets instances only through create; no provider is
   * checked for null, so a null one fails with a NullPointerException at the first get.
   */
  private AddMealViewModel_Factory(Provider<Context> contextProvider,
      Provider<FoodRepository> foodRepositoryProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.contextProvider = contextProvider;
    this.foodRepositoryProvider = foodRepositoryProvider;
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.imageProcessorProvider = imageProcessorProvider;
    this.healthConnectProvider = healthConnectProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public AddMealViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: context,
    // food repository, meal repository, image processor, Health Connect service, settings store.
    // Every call constructs a new AddMealViewModel.
    return newInstance(contextProvider.get(), foodRepositoryProvider.get(), mealRepositoryProvider.get(), imageProcessorProvider.get(), healthConnectProvider.get(), settingsStoreProvider.get());
  }

  public static AddMealViewModel_Factory create(Provider<Context> contextProvider,
      Provider<FoodRepository> foodRepositoryProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<HealthConnectService> healthConnectProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new AddMealViewModel_Factory(contextProvider, foodRepositoryProvider, mealRepositoryProvider, imageProcessorProvider, healthConnectProvider, settingsStoreProvider);
  }

  /**
   * This is a direct pass-through, so the parameter order must stay in step with the
   * AddMealViewModel constructor.
   */
  public static AddMealViewModel newInstance(Context context, FoodRepository foodRepository,
      MealRepository mealRepository, ImageProcessor imageProcessor,
      HealthConnectService healthConnect, SettingsStore settingsStore) {
    return new AddMealViewModel(context, foodRepository, mealRepository, imageProcessor, healthConnect, settingsStore);
  }
}
