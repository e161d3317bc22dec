/*
 * Room data access for the meals table: Flow queries re-emit whenever the table changes, suspend
 * queries return one snapshot, and remote_id separates local-only rows from rows already on the
 * server.
 */
package me.meltenix.mealmate.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import me.meltenix.mealmate.data.local.entity.MealEntity

@Dao
interface MealDao {
    /**
     * Newest first; the Flow emits a fresh list after each write to meals.
     */
    @Query("SELECT * FROM meals ORDER BY timestamp DESC")
    fun observeAll(): Flow<List<MealEntity>>

    @Query("SELECT * FROM meals WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): MealEntity?

    @Query("SELECT * FROM meals ORDER BY timestamp ASC")
    suspend fun getAll(): List<MealEntity>

    /**
     * BETWEEN is inclusive at both ends, so a meal stamped exactly at from or to is included.
     */
    @Query("SELECT * FROM meals WHERE timestamp BETWEEN :from AND :to ORDER BY timestamp ASC")
    fun observeByRange(from: Long, to: Long): Flow<List<MealEntity>>

    @Query("SELECT * FROM meals WHERE timestamp BETWEEN :from AND :to ORDER BY timestamp ASC")
    suspend fun getByRange(from: Long, to: Long): List<MealEntity>

    // Meals not yet on the server
    @Query("SELECT * FROM meals WHERE remote_id IS NULL ORDER BY timestamp ASC")
    suspend fun getUnsynced(): List<MealEntity>

    @Query("SELECT * FROM meals WHERE remote_id = :remoteId LIMIT 1")
    suspend fun getByRemoteId(remoteId: String): MealEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(meal: MealEntity)

    /**
     * Inserts, or replaces the row with the same primary key, so an existing id does not fail.
     */
    @Upsert
    suspend fun upsert(meal: MealEntity)

    @Upsert
    suspend fun upsertAll(meals: List<MealEntity>)

    @Delete
    suspend fun delete(meal: MealEntity)

    /**
     * Removes every meal, including ones not yet on the server.
     */
    @Query("DELETE FROM meals")
    suspend fun clear()

    @Query("DELETE FROM meals WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM meals WHERE remote_id IN (:remoteIds)")
    suspend fun deleteByRemoteIds(remoteIds: List<String>)
}
