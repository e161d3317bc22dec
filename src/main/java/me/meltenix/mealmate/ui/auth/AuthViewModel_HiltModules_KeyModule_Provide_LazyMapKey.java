/*
 * Gives AuthViewModel's key-set entry the string key that its binding also uses.
 */
package me.meltenix.mealmate.ui.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.auth.AuthViewModel";
}
