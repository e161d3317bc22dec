/*
 * Gives DiaryViewModel's key-set entry the string key that its binding also uses.
 */
package me.meltenix.mealmate.ui.diary;

public final class DiaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DiaryViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.diary.DiaryViewModel";
}
