/*
 * Gives TrendsViewModel's key-set entry the same string key that its map binding uses.
 */
package me.meltenix.mealmate.ui.analytics;

public final class TrendsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TrendsViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.analytics.TrendsViewModel";
}
