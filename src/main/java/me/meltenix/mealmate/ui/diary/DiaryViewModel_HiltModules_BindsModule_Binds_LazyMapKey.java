/*
 * Holds DiaryViewModel's class name, the string form of its lazy map key.
 */
package me.meltenix.mealmate.ui.diary;

public final class DiaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DiaryViewModel keepFieldType;

  public static String lazyClassKeyName = "me.meltenix.mealmate.ui.diary.DiaryViewModel";
}
