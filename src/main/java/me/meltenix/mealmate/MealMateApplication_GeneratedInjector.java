/*
 * Entry point through which the singleton component injects MealMateApplication; SingletonC
 * implements it, and Hilt_MealMateApplication casts to it.
 */
package me.meltenix.mealmate;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MealMateApplication_GeneratedInjector {
  void injectMealMateApplication(MealMateApplication mealMateApplication);
}
