/*
 * Maps MealEntity objects to and from rows of the meals table by running SQLite statements on a
 * RoomDatabase. Writes go through three adapters built once in init and reused on every call: a
 * replace-on-conflict insert, a delete keyed on id, and an upsert that pairs a plain insert with a
 * full-row update. Each write runs in a write transaction through performSuspending, while
 * one-shot reads use a read-only connection with no transaction. The two observe methods wrap the
 * same query-and-map steps in createFlow, so any write to meals makes them read the table again.
 * Every read finds column positions by name and builds MealEntity from 34 positional arguments.
 */
package me.meltenix.mealmate.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import me.meltenix.mealmate.data.local.entity.MealEntity

/**
 * Implements MealDao against the meals table. Every method prepares its own statement, binds
 * parameters by 1-based position and closes the statement before returning. A column added,
 * renamed or moved in MealEntity must be mirrored in the three column lists, the three bind bodies
 * and all seven read blocks in this class, or values end up in the wrong columns or lookups throw.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MealDao_Impl(
  __db: RoomDatabase,
) : MealDao {
  /**
   * Database handle passed to every performSuspending and createFlow call; it supplies the
   * connections, the transactions and the table-change tracking that the observe flows rely on.
   */
  private val __db: RoomDatabase

  /**
   * Replace-on-conflict insert used only by insert; built once in init, so its SQL text and bind
   * logic are shared by every call.
   */
  private val __insertAdapterOfMealEntity: EntityInsertAdapter<MealEntity>

  /**
   * Delete adapter used only by delete; of the entity it reads nothing but id.
   */
  private val __deleteAdapterOfMealEntity: EntityDeleteOrUpdateAdapter<MealEntity>

  /**
   * Insert-then-update pair used by upsert and upsertAll. Unlike the replace-insert adapter, it
   * never deletes an existing row; it updates that row in place.
   */
  private val __upsertAdapterOfMealEntity: EntityUpsertAdapter<MealEntity>
  /**
   * Stores the database and builds the three adapters. The adapters keep no database reference of
   * their own and are handed a connection on each call, so they only need to exist before the
   * first DAO method runs.
   */
  init {
    this.__db = __db
    // Binds a whole MealEntity into the 34 placeholders of an INSERT OR REPLACE. The number of
    // placeholders must equal the number of listed columns, or SQLite rejects the statement when
    // it is prepared.
    this.__insertAdapterOfMealEntity = object : EntityInsertAdapter<MealEntity>() {
      // OR REPLACE makes SQLite delete any existing row that clashes on a unique constraint and
      // then insert this one, so inserting a clashing meal again overwrites it instead of
      // throwing. Because all 34 columns are listed, no column falls back to a default value, even
      // on replacement.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `meals` (`id`,`remote_id`,`timestamp`,`food_name`,`notes`,`photo_path`,`calories`,`protein_grams`,`carbs_grams`,`fat_grams`,`fiber_grams`,`sugar_grams`,`sodium_mg`,`calcium_mg`,`iron_mg`,`potassium_mg`,`vitamin_a_mcg`,`vitamin_c_mg`,`cholesterol_mg`,`magnesium_mg`,`vitamin_b6_mg`,`vitamin_b12_mcg`,`vitamin_d_mcg`,`vitamin_e_mg`,`vitamin_k_mcg`,`phosphorus_mg`,`manganese_mg`,`folate_mcg`,`copper_mg`,`iodine_mcg`,`zinc_mg`,`caffeine_mg`,`health_connect_record_id`,`raw_ai_response`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions follow the column list exactly: 1 is id, 2 remote_id, 3 timestamp, and
      // so on up to 34 raw_ai_response. Moving a column in the SQL without moving its bind call
      // would store values in the wrong column without any error whenever the two types are
      // compatible, as all the Double columns are.
      protected override fun bind(statement: SQLiteStatement, entity: MealEntity) {
        // id is bound as text with no null branch because the entity property is non-null. It is
        // also the value that delete and the update's WHERE clause match on.
        statement.bindText(1, entity.id)
        val _tmpRemoteId: String? = entity.remoteId
        // Nullable text properties follow this pattern: SQL NULL when the property is null, text
        // otherwise. A remote_id stored as NULL is exactly what getUnsynced selects.
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRemoteId)
        }
        // The entity property timestampMillis goes into the column named timestamp. Both range
        // queries and all the ORDER BY clauses compare against this stored Long.
        statement.bindLong(3, entity.timestampMillis)
        // food_name and notes are bound with bindText and no null branch, since their entity
        // properties are non-null Strings.
        statement.bindText(4, entity.foodName)
        statement.bindText(5, entity.notes)
        val _tmpPhotoPath: String? = entity.photoPath
        if (_tmpPhotoPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPhotoPath)
        }
        // Positions 7 to 32 hold the 26 nutrient amounts, each a non-null Double bound as a REAL.
        // The unit exists only in the column name, for example protein_grams beside sodium_mg, and
        // nothing here converts between units.
        statement.bindDouble(7, entity.calories)
        statement.bindDouble(8, entity.proteinGrams)
        statement.bindDouble(9, entity.carbsGrams)
        statement.bindDouble(10, entity.fatGrams)
        statement.bindDouble(11, entity.fiberGrams)
        statement.bindDouble(12, entity.sugarGrams)
        statement.bindDouble(13, entity.sodiumMg)
        statement.bindDouble(14, entity.calciumMg)
        statement.bindDouble(15, entity.ironMg)
        statement.bindDouble(16, entity.potassiumMg)
        statement.bindDouble(17, entity.vitaminAMcg)
        statement.bindDouble(18, entity.vitaminCMg)
        statement.bindDouble(19, entity.cholesterolMg)
        statement.bindDouble(20, entity.magnesiumMg)
        statement.bindDouble(21, entity.vitaminB6Mg)
        statement.bindDouble(22, entity.vitaminB12Mcg)
        statement.bindDouble(23, entity.vitaminDMcg)
        statement.bindDouble(24, entity.vitaminEMg)
        statement.bindDouble(25, entity.vitaminKMcg)
        statement.bindDouble(26, entity.phosphorusMg)
        statement.bindDouble(27, entity.manganeseMg)
        statement.bindDouble(28, entity.folateMcg)
        statement.bindDouble(29, entity.copperMg)
        statement.bindDouble(30, entity.iodineMcg)
        statement.bindDouble(31, entity.zincMg)
        statement.bindDouble(32, entity.caffeineMg)
        // The last two columns are nullable text again. A null health_connect_record_id or
        // raw_ai_response is stored as SQL NULL, and the isNull checks in every query turn it back
        // into null.
        val _tmpHealthConnectRecordId: String? = entity.healthConnectRecordId
        if (_tmpHealthConnectRecordId == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpHealthConnectRecordId)
        }
        val _tmpRawAiResponse: String? = entity.rawAiResponse
        if (_tmpRawAiResponse == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpRawAiResponse)
        }
      }
    }
    // Delete adapter whose statement is bound from the entity's id alone.
    this.__deleteAdapterOfMealEntity = object : EntityDeleteOrUpdateAdapter<MealEntity>() {
      // The WHERE clause tests only id, so two entities with the same id delete the same row
      // whatever their other fields hold.
      protected override fun createQuery(): String = "DELETE FROM `meals` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MealEntity) {
        // Only id is bound. handle reports how many rows were removed, but delete discards that
        // count, so deleting a meal whose id is absent completes quietly.
        statement.bindText(1, entity.id)
      }
    }
    // EntityUpsertAdapter pairs the insert adapter given first with the update adapter given
    // second. It runs the INSERT and, only when that fails with a unique-constraint error, runs
    // the UPDATE with the same entity; any other error is rethrown to the caller.
    this.__upsertAdapterOfMealEntity = EntityUpsertAdapter<MealEntity>(object :
        EntityInsertAdapter<MealEntity>() {
      // Plain INSERT with no conflict clause, so a clashing key raises the constraint error that
      // sends the upsert adapter to its UPDATE. With OR REPLACE here, that error would never occur
      // and the update branch would never run.
      protected override fun createQuery(): String = "INSERT INTO `meals` (`id`,`remote_id`,`timestamp`,`food_name`,`notes`,`photo_path`,`calories`,`protein_grams`,`carbs_grams`,`fat_grams`,`fiber_grams`,`sugar_grams`,`sodium_mg`,`calcium_mg`,`iron_mg`,`potassium_mg`,`vitamin_a_mcg`,`vitamin_c_mg`,`cholesterol_mg`,`magnesium_mg`,`vitamin_b6_mg`,`vitamin_b12_mcg`,`vitamin_d_mcg`,`vitamin_e_mg`,`vitamin_k_mcg`,`phosphorus_mg`,`manganese_mg`,`folate_mcg`,`copper_mg`,`iodine_mcg`,`zinc_mg`,`caffeine_mg`,`health_connect_record_id`,`raw_ai_response`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binding matches the replace-insert adapter position for position. When a column is added,
      // all three bind bodies and their SQL lists have to change together.
      protected override fun bind(statement: SQLiteStatement, entity: MealEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId: String? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRemoteId)
        }
        statement.bindLong(3, entity.timestampMillis)
        statement.bindText(4, entity.foodName)
        statement.bindText(5, entity.notes)
        val _tmpPhotoPath: String? = entity.photoPath
        if (_tmpPhotoPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPhotoPath)
        }
        statement.bindDouble(7, entity.calories)
        statement.bindDouble(8, entity.proteinGrams)
        statement.bindDouble(9, entity.carbsGrams)
        statement.bindDouble(10, entity.fatGrams)
        statement.bindDouble(11, entity.fiberGrams)
        statement.bindDouble(12, entity.sugarGrams)
        statement.bindDouble(13, entity.sodiumMg)
        statement.bindDouble(14, entity.calciumMg)
        statement.bindDouble(15, entity.ironMg)
        statement.bindDouble(16, entity.potassiumMg)
        statement.bindDouble(17, entity.vitaminAMcg)
        statement.bindDouble(18, entity.vitaminCMg)
        statement.bindDouble(19, entity.cholesterolMg)
        statement.bindDouble(20, entity.magnesiumMg)
        statement.bindDouble(21, entity.vitaminB6Mg)
        statement.bindDouble(22, entity.vitaminB12Mcg)
        statement.bindDouble(23, entity.vitaminDMcg)
        statement.bindDouble(24, entity.vitaminEMg)
        statement.bindDouble(25, entity.vitaminKMcg)
        statement.bindDouble(26, entity.phosphorusMg)
        statement.bindDouble(27, entity.manganeseMg)
        statement.bindDouble(28, entity.folateMcg)
        statement.bindDouble(29, entity.copperMg)
        statement.bindDouble(30, entity.iodineMcg)
        statement.bindDouble(31, entity.zincMg)
        statement.bindDouble(32, entity.caffeineMg)
        val _tmpHealthConnectRecordId: String? = entity.healthConnectRecordId
        if (_tmpHealthConnectRecordId == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpHealthConnectRecordId)
        }
        val _tmpRawAiResponse: String? = entity.rawAiResponse
        if (_tmpRawAiResponse == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpRawAiResponse)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<MealEntity>() {
      // Sets all 34 columns, id included, then matches on WHERE id. Since id is set to the value
      // it already has, the row keeps its key and only the other columns change. Example:
      // upserting an entity whose id is already stored, now with calories 500, rewrites that row's
      // calories to 500 and leaves a single row with that id.
      protected override fun createQuery(): String =
          "UPDATE `meals` SET `id` = ?,`remote_id` = ?,`timestamp` = ?,`food_name` = ?,`notes` = ?,`photo_path` = ?,`calories` = ?,`protein_grams` = ?,`carbs_grams` = ?,`fat_grams` = ?,`fiber_grams` = ?,`sugar_grams` = ?,`sodium_mg` = ?,`calcium_mg` = ?,`iron_mg` = ?,`potassium_mg` = ?,`vitamin_a_mcg` = ?,`vitamin_c_mg` = ?,`cholesterol_mg` = ?,`magnesium_mg` = ?,`vitamin_b6_mg` = ?,`vitamin_b12_mcg` = ?,`vitamin_d_mcg` = ?,`vitamin_e_mg` = ?,`vitamin_k_mcg` = ?,`phosphorus_mg` = ?,`manganese_mg` = ?,`folate_mcg` = ?,`copper_mg` = ?,`iodine_mcg` = ?,`zinc_mg` = ?,`caffeine_mg` = ?,`health_connect_record_id` = ?,`raw_ai_response` = ? WHERE `id` = ?"

      // Positions 1 to 34 follow the SET list in the same order as the insert binds, and position
      // 35 feeds the WHERE clause, so the entity's id is bound twice.
      protected override fun bind(statement: SQLiteStatement, entity: MealEntity) {
        statement.bindText(1, entity.id)
        val _tmpRemoteId: String? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpRemoteId)
        }
        statement.bindLong(3, entity.timestampMillis)
        statement.bindText(4, entity.foodName)
        statement.bindText(5, entity.notes)
        val _tmpPhotoPath: String? = entity.photoPath
        if (_tmpPhotoPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPhotoPath)
        }
        statement.bindDouble(7, entity.calories)
        statement.bindDouble(8, entity.proteinGrams)
        statement.bindDouble(9, entity.carbsGrams)
        statement.bindDouble(10, entity.fatGrams)
        statement.bindDouble(11, entity.fiberGrams)
        statement.bindDouble(12, entity.sugarGrams)
        statement.bindDouble(13, entity.sodiumMg)
        statement.bindDouble(14, entity.calciumMg)
        statement.bindDouble(15, entity.ironMg)
        statement.bindDouble(16, entity.potassiumMg)
        statement.bindDouble(17, entity.vitaminAMcg)
        statement.bindDouble(18, entity.vitaminCMg)
        statement.bindDouble(19, entity.cholesterolMg)
        statement.bindDouble(20, entity.magnesiumMg)
        statement.bindDouble(21, entity.vitaminB6Mg)
        statement.bindDouble(22, entity.vitaminB12Mcg)
        statement.bindDouble(23, entity.vitaminDMcg)
        statement.bindDouble(24, entity.vitaminEMg)
        statement.bindDouble(25, entity.vitaminKMcg)
        statement.bindDouble(26, entity.phosphorusMg)
        statement.bindDouble(27, entity.manganeseMg)
        statement.bindDouble(28, entity.folateMcg)
        statement.bindDouble(29, entity.copperMg)
        statement.bindDouble(30, entity.iodineMcg)
        statement.bindDouble(31, entity.zincMg)
        statement.bindDouble(32, entity.caffeineMg)
        val _tmpHealthConnectRecordId: String? = entity.healthConnectRecordId
        if (_tmpHealthConnectRecordId == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpHealthConnectRecordId)
        }
        val _tmpRawAiResponse: String? = entity.rawAiResponse
        if (_tmpRawAiResponse == null) {
          statement.bindNull(34)
        } else {
          statement.bindText(34, _tmpRawAiResponse)
        }
        // Parameter 35 is the WHERE id. An unbound SQLite parameter counts as NULL, and id = NULL
        // matches no row, so without this line the update would change nothing.
        statement.bindText(35, entity.id)
      }
    })
  }

  /**
   * Runs the replace-insert in a write transaction (read-only false, transaction true). Once
   * committed, the change to meals makes collectors of observeAll and observeByRange receive a
   * fresh list.
   */
  public override suspend fun insert(meal: MealEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMealEntity.insert(_connection, meal)
  }

  /**
   * Removes the row whose id equals meal.id, inside a write transaction. No other field of meal is
   * consulted, and no error is raised when no row matches.
   */
  public override suspend fun delete(meal: MealEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfMealEntity.handle(_connection, meal)
  }

  /**
   * Upserts one entity in a write transaction: it inserts when the key is new and otherwise
   * updates the existing row in place. Unlike insert, it never deletes the existing row first.
   */
  public override suspend fun upsert(meal: MealEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMealEntity.upsert(_connection, meal)
  }

  /**
   * Upserts each entity in list order inside one transaction, so an error the upsert adapter
   * rethrows aborts the whole batch and none of its rows are committed. An empty list runs a
   * transaction that changes nothing. If two entries share an id, the later one's values win,
   * because it updates the row the earlier one inserted.
   */
  public override suspend fun upsertAll(meals: List<MealEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMealEntity.upsert(_connection, meals)
  }

  /**
   * Returns a Flow that reads the whole table, newest first, and reads it again each time meals
   * changes. The list is produced only when the flow is collected.
   */
  public override fun observeAll(): Flow<List<MealEntity>> {
    // DESC on timestamp puts the largest stored value first. Rows with equal timestamps come back
    // in an order the query leaves open.
    val _sql: String = "SELECT * FROM meals ORDER BY timestamp DESC"
    // createFlow re-runs the block whenever one of the named tables changes. Only meals is named,
    // so writes to other tables never trigger a re-read, and false means the block does not run
    // inside a transaction.
    return createFlow(__db, false, arrayOf("meals")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name in the result of SELECT *, which keeps the
        // mapping correct even if the table's column order differs from the entity's. A missing
        // column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        // Starts empty, so a table with no rows yields an empty list rather than null.
        val _result: MutableList<MealEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one; each pass reads all 34
        // columns of the current row.
        while (_stmt.step()) {
          val _item: MealEntity
          val _tmpId: String
          // Non-null columns such as id, food_name and notes are read straight away with getText
          // and no isNull check.
          _tmpId = _stmt.getText(_columnIndexOfId)
          // Nullable columns are tested with isNull first, so a stored NULL becomes Kotlin null
          // instead of being read as text.
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          // Read back with getLong, matching the bindLong used on every write path.
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          // Nutrient columns are read with getDouble, matching the bindDouble calls. SQLite turns
          // a stored integer such as 2 into 2.0 on this read.
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          // Arguments are positional, so their order must equal MealEntity's constructor parameter
          // order. The 26 Double values sit between the photo path and the health connect record
          // id, and swapping two of them would still compile while mixing up nutrients.
          _item =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
          _result.add(_item)
        }
        // The freshly built list is the block's value, which createFlow emits to collectors; each
        // run produces a new list.
        _result
      } finally {
        // Closing in finally releases the statement whether the mapping succeeds or a column
        // lookup or read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Like observeAll, but limited to timestamps from from through to. Both bounds are bound as
   * parameters, so each call yields a flow tied to its own range.
   */
  public override fun observeByRange(from: Long, to: Long): Flow<List<MealEntity>> {
    // BETWEEN includes both ends: with from 1000 and to 2000, rows stamped 1000, 1500 and 2000 are
    // returned, while 999 and 2001 are not. If from is greater than to, no row matches and the
    // flow emits empty lists.
    val _sql: String = "SELECT * FROM meals WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC"
    // Only the meals table is watched. Any write to it re-runs this range query, even when the
    // changed row lies outside the range.
    return createFlow(__db, false, arrayOf("meals")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameters are 1-based and follow the order of the placeholders: index 1 is the lower
        // bound, index 2 the upper. Swapping the two bindings would, for from below to, match
        // nothing.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, from)
        _argIndex = 2
        _stmt.bindLong(_argIndex, to)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        val _result: MutableList<MealEntity> = mutableListOf()
        // Uses the same row-to-entity mapping as observeAll; any change to the entity's columns
        // has to be repeated in this block too.
        while (_stmt.step()) {
          val _item: MealEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          _item =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of the same inclusive range, ordered oldest first and returned once rather than
   * as a flow. Later writes do not change the returned list.
   */
  public override suspend fun getByRange(from: Long, to: Long): List<MealEntity> {
    // ASC reverses observeByRange's order: rows stamped 1000, 2000 and 1500 come back as 1000,
    // 1500, 2000.
    val _sql: String = "SELECT * FROM meals WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp ASC"
    // true, false requests a read-only connection with no transaction; the query and the mapping
    // both run inside this single block.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // from fills the first placeholder and to the second, as in observeByRange.
        _stmt.bindLong(_argIndex, from)
        _argIndex = 2
        _stmt.bindLong(_argIndex, to)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        val _result: MutableList<MealEntity> = mutableListOf()
        // Builds one entity per matching row; a range with no rows returns an empty list.
        while (_stmt.step()) {
          val _item: MealEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          _item =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one meal by its local id and returns null when no row has that id.
   */
  public override suspend fun getById(id: String): MealEntity? {
    // LIMIT 1 stops after the first match, so at most one row is mapped.
    val _sql: String = "SELECT * FROM meals WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound as a parameter rather than pasted into the SQL text, so quote characters
        // in it reach SQLite as plain data.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        // Declared without a value and assigned exactly once on each branch: an entity when step
        // finds a row, null when it does not.
        val _result: MealEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          _result =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
        } else {
          // No row matched, so the caller gets null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a meal by remote_id and returns null when no row carries that value.
   */
  public override suspend fun getByRemoteId(remoteId: String): MealEntity? {
    // There is no ORDER BY next to LIMIT 1, so when several rows share a remote_id the query does
    // not fix which of them is returned.
    val _sql: String = "SELECT * FROM meals WHERE remote_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // remoteId is a non-null String compared with =, so rows whose remote_id is NULL are never
        // found here; getUnsynced is the query that reaches them.
        _stmt.bindText(_argIndex, remoteId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        // Same single-row pattern as getById: an entity built from the first row, or null.
        val _result: MealEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          _result =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every meal whose remote_id is still NULL, in no set order.
   */
  public override suspend fun getUnsynced(): List<MealEntity> {
    // IS NULL is required because remote_id = NULL matches nothing in SQL. The rows selected are
    // the ones written with bindNull at position 2.
    val _sql: String = "SELECT * FROM meals WHERE remote_id IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        val _result: MutableList<MealEntity> = mutableListOf()
        // Collects every matching row. Once a row is stored again with a non-null remote_id, later
        // calls no longer return it.
        while (_stmt.step()) {
          val _item: MealEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          _item =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the whole table once and maps every row into a list.
   */
  public override suspend fun getAll(): List<MealEntity> {
    // With no WHERE and no ORDER BY, the list holds every row in an order the query leaves open,
    // so callers that need an order must sort it themselves.
    val _sql: String = "SELECT * FROM meals"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remote_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfFoodName: Int = getColumnIndexOrThrow(_stmt, "food_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photo_path")
        val _columnIndexOfCalories: Int = getColumnIndexOrThrow(_stmt, "calories")
        val _columnIndexOfProteinGrams: Int = getColumnIndexOrThrow(_stmt, "protein_grams")
        val _columnIndexOfCarbsGrams: Int = getColumnIndexOrThrow(_stmt, "carbs_grams")
        val _columnIndexOfFatGrams: Int = getColumnIndexOrThrow(_stmt, "fat_grams")
        val _columnIndexOfFiberGrams: Int = getColumnIndexOrThrow(_stmt, "fiber_grams")
        val _columnIndexOfSugarGrams: Int = getColumnIndexOrThrow(_stmt, "sugar_grams")
        val _columnIndexOfSodiumMg: Int = getColumnIndexOrThrow(_stmt, "sodium_mg")
        val _columnIndexOfCalciumMg: Int = getColumnIndexOrThrow(_stmt, "calcium_mg")
        val _columnIndexOfIronMg: Int = getColumnIndexOrThrow(_stmt, "iron_mg")
        val _columnIndexOfPotassiumMg: Int = getColumnIndexOrThrow(_stmt, "potassium_mg")
        val _columnIndexOfVitaminAMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_a_mcg")
        val _columnIndexOfVitaminCMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_c_mg")
        val _columnIndexOfCholesterolMg: Int = getColumnIndexOrThrow(_stmt, "cholesterol_mg")
        val _columnIndexOfMagnesiumMg: Int = getColumnIndexOrThrow(_stmt, "magnesium_mg")
        val _columnIndexOfVitaminB6Mg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b6_mg")
        val _columnIndexOfVitaminB12Mcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_b12_mcg")
        val _columnIndexOfVitaminDMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_d_mcg")
        val _columnIndexOfVitaminEMg: Int = getColumnIndexOrThrow(_stmt, "vitamin_e_mg")
        val _columnIndexOfVitaminKMcg: Int = getColumnIndexOrThrow(_stmt, "vitamin_k_mcg")
        val _columnIndexOfPhosphorusMg: Int = getColumnIndexOrThrow(_stmt, "phosphorus_mg")
        val _columnIndexOfManganeseMg: Int = getColumnIndexOrThrow(_stmt, "manganese_mg")
        val _columnIndexOfFolateMcg: Int = getColumnIndexOrThrow(_stmt, "folate_mcg")
        val _columnIndexOfCopperMg: Int = getColumnIndexOrThrow(_stmt, "copper_mg")
        val _columnIndexOfIodineMcg: Int = getColumnIndexOrThrow(_stmt, "iodine_mcg")
        val _columnIndexOfZincMg: Int = getColumnIndexOrThrow(_stmt, "zinc_mg")
        val _columnIndexOfCaffeineMg: Int = getColumnIndexOrThrow(_stmt, "caffeine_mg")
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt,
            "health_connect_record_id")
        val _columnIndexOfRawAiResponse: Int = getColumnIndexOrThrow(_stmt, "raw_ai_response")
        val _result: MutableList<MealEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MealEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpFoodName: String
          _tmpFoodName = _stmt.getText(_columnIndexOfFoodName)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpPhotoPath: String?
          if (_stmt.isNull(_columnIndexOfPhotoPath)) {
            _tmpPhotoPath = null
          } else {
            _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          }
          val _tmpCalories: Double
          _tmpCalories = _stmt.getDouble(_columnIndexOfCalories)
          val _tmpProteinGrams: Double
          _tmpProteinGrams = _stmt.getDouble(_columnIndexOfProteinGrams)
          val _tmpCarbsGrams: Double
          _tmpCarbsGrams = _stmt.getDouble(_columnIndexOfCarbsGrams)
          val _tmpFatGrams: Double
          _tmpFatGrams = _stmt.getDouble(_columnIndexOfFatGrams)
          val _tmpFiberGrams: Double
          _tmpFiberGrams = _stmt.getDouble(_columnIndexOfFiberGrams)
          val _tmpSugarGrams: Double
          _tmpSugarGrams = _stmt.getDouble(_columnIndexOfSugarGrams)
          val _tmpSodiumMg: Double
          _tmpSodiumMg = _stmt.getDouble(_columnIndexOfSodiumMg)
          val _tmpCalciumMg: Double
          _tmpCalciumMg = _stmt.getDouble(_columnIndexOfCalciumMg)
          val _tmpIronMg: Double
          _tmpIronMg = _stmt.getDouble(_columnIndexOfIronMg)
          val _tmpPotassiumMg: Double
          _tmpPotassiumMg = _stmt.getDouble(_columnIndexOfPotassiumMg)
          val _tmpVitaminAMcg: Double
          _tmpVitaminAMcg = _stmt.getDouble(_columnIndexOfVitaminAMcg)
          val _tmpVitaminCMg: Double
          _tmpVitaminCMg = _stmt.getDouble(_columnIndexOfVitaminCMg)
          val _tmpCholesterolMg: Double
          _tmpCholesterolMg = _stmt.getDouble(_columnIndexOfCholesterolMg)
          val _tmpMagnesiumMg: Double
          _tmpMagnesiumMg = _stmt.getDouble(_columnIndexOfMagnesiumMg)
          val _tmpVitaminB6Mg: Double
          _tmpVitaminB6Mg = _stmt.getDouble(_columnIndexOfVitaminB6Mg)
          val _tmpVitaminB12Mcg: Double
          _tmpVitaminB12Mcg = _stmt.getDouble(_columnIndexOfVitaminB12Mcg)
          val _tmpVitaminDMcg: Double
          _tmpVitaminDMcg = _stmt.getDouble(_columnIndexOfVitaminDMcg)
          val _tmpVitaminEMg: Double
          _tmpVitaminEMg = _stmt.getDouble(_columnIndexOfVitaminEMg)
          val _tmpVitaminKMcg: Double
          _tmpVitaminKMcg = _stmt.getDouble(_columnIndexOfVitaminKMcg)
          val _tmpPhosphorusMg: Double
          _tmpPhosphorusMg = _stmt.getDouble(_columnIndexOfPhosphorusMg)
          val _tmpManganeseMg: Double
          _tmpManganeseMg = _stmt.getDouble(_columnIndexOfManganeseMg)
          val _tmpFolateMcg: Double
          _tmpFolateMcg = _stmt.getDouble(_columnIndexOfFolateMcg)
          val _tmpCopperMg: Double
          _tmpCopperMg = _stmt.getDouble(_columnIndexOfCopperMg)
          val _tmpIodineMcg: Double
          _tmpIodineMcg = _stmt.getDouble(_columnIndexOfIodineMcg)
          val _tmpZincMg: Double
          _tmpZincMg = _stmt.getDouble(_columnIndexOfZincMg)
          val _tmpCaffeineMg: Double
          _tmpCaffeineMg = _stmt.getDouble(_columnIndexOfCaffeineMg)
          val _tmpHealthConnectRecordId: String?
          if (_stmt.isNull(_columnIndexOfHealthConnectRecordId)) {
            _tmpHealthConnectRecordId = null
          } else {
            _tmpHealthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          }
          val _tmpRawAiResponse: String?
          if (_stmt.isNull(_columnIndexOfRawAiResponse)) {
            _tmpRawAiResponse = null
          } else {
            _tmpRawAiResponse = _stmt.getText(_columnIndexOfRawAiResponse)
          }
          _item =
              MealEntity(_tmpId,_tmpRemoteId,_tmpTimestamp,_tmpFoodName,_tmpNotes,_tmpPhotoPath,_tmpCalories,_tmpProteinGrams,_tmpCarbsGrams,_tmpFatGrams,_tmpFiberGrams,_tmpSugarGrams,_tmpSodiumMg,_tmpCalciumMg,_tmpIronMg,_tmpPotassiumMg,_tmpVitaminAMcg,_tmpVitaminCMg,_tmpCholesterolMg,_tmpMagnesiumMg,_tmpVitaminB6Mg,_tmpVitaminB12Mcg,_tmpVitaminDMcg,_tmpVitaminEMg,_tmpVitaminKMcg,_tmpPhosphorusMg,_tmpManganeseMg,_tmpFolateMcg,_tmpCopperMg,_tmpIodineMcg,_tmpZincMg,_tmpCaffeineMg,_tmpHealthConnectRecordId,_tmpRawAiResponse)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by id without needing a full entity, inside a write transaction. An id with no row
   * deletes nothing and raises no error.
   */
  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM meals WHERE id = ?"
    // false, true gives a writable connection inside a transaction, as the adapter-based writes
    // use; the commit is what tells the observe flows that meals changed.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A DELETE completes in a single step that yields no rows; its return value is ignored
        // because there is nothing to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose remote_id appears in the list, using one statement in one write
   * transaction.
   */
  public override suspend fun deleteByRemoteIds(remoteIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM meals WHERE remote_id IN (")
    val _inputSize: Int = remoteIds.size
    // appendPlaceholders writes one question mark per element, joined by commas: for three ids the
    // SQL becomes DELETE FROM meals WHERE remote_id IN (?,?,?). The size is read once here, so the
    // list must keep that size until the bind loop has run.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // The SQL depends only on the list size, so it is built before the database block and captured
    // by it.
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds element i to parameter i + 1 in list order, matching the placeholders one for one.
        // A repeated id only repeats a value in the IN list and deletes the same rows once. A NULL
        // remote_id never matches IN, so unsynced meals are left in place.
        for (_item: String in remoteIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step executes the DELETE; as with deleteById, no row count reaches the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the meals table in a write transaction, after which collectors of both observe flows
   * receive empty lists.
   */
  public override suspend fun clear() {
    val _sql: String = "DELETE FROM meals"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // DELETE with no WHERE removes every row, while the table and its columns stay.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports which type converter classes this DAO needs to the database setup.
   */
  public companion object {
    /**
     * The list is empty because every column maps straight to a String, Long or Double and needs
     * no conversion.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
