/*
 * Declares the Room database, whose only DAO handles meals.
 */
package me.meltenix.mealmate.data.local

import androidx.room.RoomDatabase
import me.meltenix.mealmate.data.local.dao.MealDao

abstract class MealMateDatabase : RoomDatabase() {
    abstract fun mealDao(): MealDao
}
