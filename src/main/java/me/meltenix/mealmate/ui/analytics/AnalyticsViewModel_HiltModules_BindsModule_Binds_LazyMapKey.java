/*
 * Holds AnalyticsViewModel's class name as a string, the form its lazy map key uses.
 */
package me.meltenix.mealmate.ui.analytics;

public final class AnalyticsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AnalyticsViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.analytics.AnalyticsViewModel";
}
