/*
 * Holds the class-name string used as the lazy map key for KeyModule's entry.
 */
package me.meltenix.mealmate.ui.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
