/*
 * Gives AnalyticsViewModel's key-set entry the same string key that its map binding uses.
 */
package me.meltenix.mealmate.ui.analytics;

public final class AnalyticsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AnalyticsViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.analytics.AnalyticsViewModel";
}
