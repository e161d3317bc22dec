/*
 * Holds TrendsViewModel's class name as a string, the form its lazy map key uses.
 */
package me.meltenix.mealmate.ui.analytics;

public final class TrendsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TrendsViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.analytics.TrendsViewModel";
}
