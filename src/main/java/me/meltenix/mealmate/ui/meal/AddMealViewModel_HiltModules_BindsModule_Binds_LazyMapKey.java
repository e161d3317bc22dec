package me.meltenix.mealmate.ui.meal;

/**
 * The key string below must equal AddMealViewModel's fully qualified name; update it on rename or
 * move.
 */
public final class AddMealViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddMealViewModel keepFieldType;

  // Class name used as the lazy map key for AddMealViewModel.
  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.meal.AddMealViewModel";
}
