/*
 * Holds AuthViewModel's class name, the string form of its lazy map key.
 */
package me.meltenix.mealmate.ui.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.auth.AuthViewModel";
}
