package me.meltenix.mealmate.ui.meal;

/**
 * The key string below must equal SuggestionsViewModel's fully qualified name; update it on rename
 * or move.
 */
public final class SuggestionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SuggestionsViewModel keepFieldType;

  // Class name used as the lazy map key for SuggestionsViewModel.
  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.meal.SuggestionsViewModel";
}
