package me.meltenix.mealmate.ui.meal;

/**
 * The key string below must equal MealDetailViewModel's fully qualified name; update it on rename
 * or move.
 */
public final class MealDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MealDetailViewModel keepFieldType;

  // Class name used as the lazy map key for MealDetailViewModel.
  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.meal.MealDetailViewModel";
}
