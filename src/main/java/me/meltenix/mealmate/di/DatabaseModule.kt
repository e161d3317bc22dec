/*
 * Tells Hilt how to build the app's Room database and the meal DAO, both inside the singleton
 * component.
 */
package me.meltenix.mealmate.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import me.meltenix.mealmate.data.local.MealMateDatabase
import me.meltenix.mealmate.data.local.dao.MealDao

/**
 * Provides the one Room database of the app, stored as "mealmate.db", and its meal DAO.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): MealMateDatabase =
        Room.databaseBuilder(context, MealMateDatabase::class.java, "mealmate.db").build()

    @Provides
    fun provideMealDao(database: MealMateDatabase): MealDao = database.mealDao()
}
