/*
 * Implements the meal database for Room, with one meals table and a MealDao that is built lazily.
 * Room uses the open delegate to create tables on a fresh file, check on every open that the table
 * on disk matches the expected layout, and start change tracking. The invalidation tracker watches
 * the same table, and clearAllTables empties it. The table name, columns and indexes are repeated
 * in creation, validation, tracking and clearing, so any schema change must be made in all of
 * these places together.
 */
package me.meltenix.mealmate.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import me.meltenix.mealmate.data.local.dao.MealDao
import me.meltenix.mealmate.data.local.dao.MealDao_Impl

@Suppress("ClassName", "LocalVariableName", "RedundantVisibilityModifier", "PrivatePropertyName", "UnnecessaryOptInAnnotation", "unused", "FunctionName", "RedundantSuppression", "LocalVariableType",
    "REDUNDANT_ELSE_IN_WHEN")
public class MealMateDatabase_Impl : MealMateDatabase() {
  /**
   * One MealDao_Impl is built on the first call to mealDao() and then reused. The default lazy is
   * synchronized, so threads that call it at the same time for the first time still share one
   * instance.
   */
  private val _mealDao: Lazy<MealDao> = lazy {
    MealDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1. The first string is the identity hash written into room_master_table
    // below. Room compares the stored value with it to tell whether the file on disk matches this
    // schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "b8b7cbd0ec25d567a64dba1ade021e58", "bee956a240a996aeeff516b63605598c") {
      override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS means running this again does nothing. Only remote_id, photo_path,
        // health_connect_record_id and raw_ai_response accept null. Every nutrient column is REAL
        // NOT NULL, so each row needs a number for every nutrient, even if that number is zero.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meals` (`id` TEXT NOT NULL, `remote_id` TEXT, `timestamp` INTEGER NOT NULL, `food_name` TEXT NOT NULL, `notes` TEXT NOT NULL, `photo_path` TEXT, `calories` REAL NOT NULL, `protein_grams` REAL NOT NULL, `carbs_grams` REAL NOT NULL, `fat_grams` REAL NOT NULL, `fiber_grams` REAL NOT NULL, `sugar_grams` REAL NOT NULL, `sodium_mg` REAL NOT NULL, `calcium_mg` REAL NOT NULL, `iron_mg` REAL NOT NULL, `potassium_mg` REAL NOT NULL, `vitamin_a_mcg` REAL NOT NULL, `vitamin_c_mg` REAL NOT NULL, `cholesterol_mg` REAL NOT NULL, `magnesium_mg` REAL NOT NULL, `vitamin_b6_mg` REAL NOT NULL, `vitamin_b12_mcg` REAL NOT NULL, `vitamin_d_mcg` REAL NOT NULL, `vitamin_e_mg` REAL NOT NULL, `vitamin_k_mcg` REAL NOT NULL, `phosphorus_mg` REAL NOT NULL, `manganese_mg` REAL NOT NULL, `folate_mcg` REAL NOT NULL, `copper_mg` REAL NOT NULL, `iodine_mcg` REAL NOT NULL, `zinc_mg` REAL NOT NULL, `caffeine_mg` REAL NOT NULL, `health_connect_record_id` TEXT, `raw_ai_response` TEXT, PRIMARY KEY(`id`))")
        // These two indexes must match _indicesMeals in onValidateSchema, or the schema check
        // fails.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_meals_timestamp` ON `meals` (`timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_meals_remote_id` ON `meals` (`remote_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8b7cbd0ec25d567a64dba1ade021e58')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Only meals is dropped. The identity table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `meals`")
      }

      override fun onCreate(connection: SQLiteConnection) {
        return
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection, so observers of meals are notified after
        // writes.
        this@MealMateDatabase_Impl.internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, to remove full-text sync triggers that could get in the
        // way of table changes.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
        return
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column takes a name, a type, whether it is NOT NULL, its position in the primary
        // key, a default, and a source flag. id is 1 because it is the only key column, and every
        // other column is 0. This map must mirror the CREATE TABLE statement exactly. For example,
        // marking calories as nullable here alone would make validation fail on every open.
        val _columnsMeals: MutableMap<String, TableInfo.Column> = mutableMapOf(Pair("id", TableInfo.Column("id", "TEXT", true, 1, null, 1)), Pair("remote_id", TableInfo.Column("remote_id", "TEXT", false, 0, null, 1)), Pair("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)), Pair("food_name", TableInfo.Column("food_name", "TEXT", true, 0, null, 1)), Pair("notes", TableInfo.Column("notes", "TEXT", true, 0, null, 1)), Pair("photo_path", TableInfo.Column("photo_path", "TEXT", false, 0, null, 1)), Pair("calories", TableInfo.Column("calories", "REAL", true, 0, null, 1)), Pair("protein_grams", TableInfo.Column("protein_grams", "REAL", true, 0, null, 1)), Pair("carbs_grams", TableInfo.Column("carbs_grams", "REAL", true, 0, null, 1)), Pair("fat_grams", TableInfo.Column("fat_grams", "REAL", true, 0, null, 1)), Pair("fiber_grams", TableInfo.Column("fiber_grams", "REAL", true, 0, null, 1)), Pair("sugar_grams", TableInfo.Column("sugar_grams", "REAL", true, 0, null, 1)), Pair("sodium_mg", TableInfo.Column("sodium_mg", "REAL", true, 0, null, 1)), Pair("calcium_mg", TableInfo.Column("calcium_mg", "REAL", true, 0, null, 1)), Pair("iron_mg", TableInfo.Column("iron_mg", "REAL", true, 0, null, 1)), Pair("potassium_mg", TableInfo.Column("potassium_mg", "REAL", true, 0, null, 1)), Pair("vitamin_a_mcg", TableInfo.Column("vitamin_a_mcg", "REAL", true, 0, null, 1)), Pair("vitamin_c_mg", TableInfo.Column("vitamin_c_mg", "REAL", true, 0, null, 1)), Pair("cholesterol_mg", TableInfo.Column("cholesterol_mg", "REAL", true, 0, null, 1)), Pair("magnesium_mg", TableInfo.Column("magnesium_mg", "REAL", true, 0, null, 1)), Pair("vitamin_b6_mg", TableInfo.Column("vitamin_b6_mg", "REAL", true, 0, null, 1)), Pair("vitamin_b12_mcg", TableInfo.Column("vitamin_b12_mcg", "REAL", true, 0, null, 1)), Pair("vitamin_d_mcg", TableInfo.Column("vitamin_d_mcg", "REAL", true, 0, null, 1)), Pair("vitamin_e_mg", TableInfo.Column("vitamin_e_mg", "REAL", true, 0, null, 1)), Pair("vitamin_k_mcg", TableInfo.Column("vitamin_k_mcg", "REAL", true, 0, null, 1)), Pair("phosphorus_mg", TableInfo.Column("phosphorus_mg", "REAL", true, 0, null, 1)), Pair("manganese_mg", TableInfo.Column("manganese_mg", "REAL", true, 0, null, 1)), Pair("folate_mcg", TableInfo.Column("folate_mcg", "REAL", true, 0, null, 1)), Pair("copper_mg", TableInfo.Column("copper_mg", "REAL", true, 0, null, 1)), Pair("iodine_mcg", TableInfo.Column("iodine_mcg", "REAL", true, 0, null, 1)), Pair("zinc_mg", TableInfo.Column("zinc_mg", "REAL", true, 0, null, 1)), Pair("caffeine_mg", TableInfo.Column("caffeine_mg", "REAL", true, 0, null, 1)), Pair("health_connect_record_id", TableInfo.Column("health_connect_record_id", "TEXT", false, 0, null, 1)), Pair("raw_ai_response", TableInfo.Column("raw_ai_response", "TEXT", false, 0, null, 1)))
        val _foreignKeysMeals: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMeals: MutableSet<TableInfo.Index> = mutableSetOf(TableInfo.Index("index_meals_timestamp", false, listOf("timestamp"), listOf("ASC")), TableInfo.Index("index_meals_remote_id", false, listOf("remote_id"), listOf("ASC")))
        val _infoMeals: TableInfo = TableInfo("meals", _columnsMeals, _foreignKeysMeals, _indicesMeals)
        // Reads the real columns, foreign keys and indexes of meals from SQLite. equals then
        // compares all three with the expected layout.
        val _existingMeals: TableInfo = TableInfo.read(connection, "meals")
        if (!_infoMeals.equals(_existingMeals)) {
          // A false result makes Room refuse to open the database. The message prints both layouts
          // so the mismatch can be found.
          return RoomOpenDelegate.ValidationResult(false, """
              |meals(me.meltenix.mealmate.data.local.entity.MealEntity).
              | Expected:
              |""".trimMargin() + _infoMeals + """
              |
              | Found:
              |""".trimMargin() + _existingMeals)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow tables and no views, so only meals is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "meals")
  }

  public override fun clearAllTables() {
    // Deletes every row from meals. The false flag matches the empty foreign-key set checked in
    // onValidateSchema.
    super.performClear(false, "meals")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO's required converters are listed under its class, so Room can check that they were
    // provided when the database was built.
    _typeConvertersMap.put(MealDao::class, MealDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // The set is empty: no auto-migration specs are needed.
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // There are no auto-migrations, so this class gives Room no automatic path away from version
    // 1.
    return _autoMigrations
  }

  public override fun mealDao(): MealDao {
    // Each call returns the same lazily built DAO.
    return _mealDao.value
  }
}
