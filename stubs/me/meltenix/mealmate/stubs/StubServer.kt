// Stand-in written for this project: an in-memory replacement of the MealMate REST API server,
// for running the app against locally and for tests. It keeps everything in memory.
package me.meltenix.mealmate.stubs

import java.math.BigDecimal
import java.net.InetAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.CountDownLatch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** The nutrient keys of the API, in the order of the app's MealDto. */
internal val NUTRIENT_KEYS = listOf(
    "calories", "protein_grams", "carbs_grams", "fat_grams", "fiber_grams", "sugar_grams",
    "sodium_mg", "calcium_mg", "iron_mg", "potassium_mg", "vitamin_a_mcg", "vitamin_c_mg",
    "cholesterol_mg", "magnesium_mg", "vitamin_b6_mg", "vitamin_b12_mcg", "vitamin_d_mcg",
    "vitamin_e_mg", "vitamin_k_mcg", "phosphorus_mg", "manganese_mg", "folate_mcg", "copper_mg",
    "iodine_mcg", "zinc_mg", "caffeine_mg",
)

/** A request's text fields (a JSON null or absent part reads as null) and its `photo` part. */
internal class Input(val fields: Map<String, String?>, val photo: ByteArray?) {
    fun text(key: String): String? = fields[key]?.takeIf { it.isNotBlank() }
}

internal class User(val id: Int, val name: String, val email: String, val password: String?, var appleId: String?) {
    fun toJson() = buildJsonObject {
        put("id", id); put("name", name); put("email", email); put("apple_id", appleId)
    }
}

private class Meal(val id: String, val ownerId: Int, val seq: Long) {
    var timestamp: Instant = Instant.EPOCH
    var foodName = ""
    var notes: String? = null
    var rawAiResponse: String? = null
    val nutrients = mutableMapOf<String, Double?>()
}

internal fun jsonResponse(code: Int, body: JsonElement): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

/** The reason phrase carries [message], since the app shows "HTTP <code> <reason>". */
internal fun errorResponse(code: Int, message: String): MockResponse =
    jsonResponse(code, buildJsonObject { put("message", message) }).setStatus("HTTP/1.1 $code $message")

/** Plain decimal string as the server sends nutrients, e.g. 12.5 → "12.5", 100.0 → "100.0". */
internal fun decimal(value: Double): String {
    val plain = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
    return if ('.' in plain) plain else "$plain.0"
}

private fun label(key: String) = key.replace('_', ' ')

private fun parseInstant(value: String): Instant? =
    runCatching { Instant.parse(value) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(value).toInstant() }.getOrNull()

/** In-memory MealMate API server on MockWebServer. All state lives in this object. */
class StubServer {
    private val server = MockWebServer()
    private val lock = Any()
    private val random = SecureRandom()
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, Int>()
    private val meals = linkedMapOf<String, Meal>()
    private val photos = mutableMapOf<String, ByteArray>()
    private val settings = mutableMapOf<Int, MutableMap<String, JsonElement>>()
    private var mealSeq = 0L

    /** "http://127.0.0.1:<port>/api/", valid after [start]. */
    val baseUrl: String get() = "http://127.0.0.1:${server.port}/api/"

    /** Starts listening on 127.0.0.1; port 0 picks a free port. */
    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) {
                runCatching { route(request) }.getOrElse { errorResponse(400, "Malformed request.") }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() = server.shutdown()

    /** Creates a user as registration would and returns a token for it. */
    fun addUser(name: String, email: String, password: String): String = synchronized(lock) {
        require(userByEmail(email) == null) { "The email has already been taken." }
        issueToken(newUser(name, email, password, null))
    }

    /** The user's meals as the API returns them, newest first. */
    fun meals(email: String): List<JsonObject> = synchronized(lock) {
        val user = userByEmail(email) ?: return emptyList()
        mealsOf(user).map { it.toJson() }
    }

    fun settings(email: String): JsonObject = synchronized(lock) {
        JsonObject(userByEmail(email)?.let { settingsOf(it) } ?: emptySettings())
    }

    fun hasPhoto(mealId: String): Boolean = synchronized(lock) { mealId in photos }

    fun photo(mealId: String): ByteArray? = synchronized(lock) { photos[mealId]?.copyOf() }

    internal fun newUser(name: String, email: String, password: String?, appleId: String?): User =
        User(users.size + 1, name, email, password, appleId).also { users += it }

    internal fun userByAppleId(appleId: String): User? = users.firstOrNull { it.appleId == appleId }

    internal fun userByEmail(email: String): User? = users.firstOrNull { it.email.equals(email, ignoreCase = true) }

    internal fun issueToken(user: User): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val token = "${tokens.size + 1}|" + (1..40).map { chars[random.nextInt(chars.length)] }.joinToString("")
        tokens[token] = user.id
        return token
    }

    internal fun authResponse(code: Int, user: User) =
        jsonResponse(code, buildJsonObject { put("user", user.toJson()); put("token", issueToken(user)) })

    private fun route(req: RecordedRequest): MockResponse {
        val url = req.requestUrl ?: return errorResponse(404, "Not found.")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        if (segments.firstOrNull() != "api") return errorResponse(404, "Not found.")
        val path = segments.drop(1)
        val method = req.method.orEmpty()
        val route = method + " " + path.joinToString("/")
        when (route) {
            "POST register" -> return register(readInput(req))
            "POST login" -> return login(readInput(req))
            "GET auth/apple/redirect" -> return AppleSignInStandIn.redirect(this)
            "POST auth/apple" -> return AppleSignInStandIn.login(this, readInput(req))
        }
        val token = req.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim().orEmpty()
        val user = tokens[token]?.let { users[it - 1] } ?: return errorResponse(401, "Unauthenticated.")
        return when {
            route == "GET user" -> jsonResponse(200, user.toJson())
            route == "POST logout" -> {
                tokens.remove(token)
                jsonResponse(200, buildJsonObject { put("message", "Logged out") })
            }
            route == "GET meals" -> listMeals(user, url.queryParameter("page"), url.queryParameter("per_page"),
                url.queryParameter("from"), url.queryParameter("to"))
            route == "POST meals" -> createMeal(user, readInput(req))
            path.size in 2..3 && path[0] == "meals" -> {
                val meal = meals[path[1]]?.takeIf { it.ownerId == user.id } ?: return errorResponse(404, "Meal not found.")
                mealRoute(method, path.getOrNull(2), meal, req)
            }
            route == "GET settings" -> jsonResponse(200, JsonObject(settingsOf(user)))
            route == "PUT settings" -> updateSettings(user, readInput(req))
            route == "GET food/suggestions" -> foodSuggestions(user, null)
            route == "GET food/search" -> url.queryParameter("q")?.takeIf { it.isNotBlank() }
                ?.let { foodSuggestions(user, it.trim()) } ?: errorResponse(422, "The q field is required.")
            route == "POST analyze/text" -> AiStandIn.analyzeText(readInput(req))
            route == "POST analyze/image" -> AiStandIn.analyzeImage(readInput(req))
            route == "POST suggest" -> AiStandIn.suggest(readInput(req))
            else -> errorResponse(404, "Not found.")
        }
    }

    private fun register(input: Input): MockResponse {
        for (key in listOf("name", "email", "password")) {
            if (input.text(key) == null) return errorResponse(422, "The $key field is required.")
        }
        val email = input.text("email")!!.trim()
        if (!Regex("[^@\\s]+@[^@\\s]+").matches(email)) {
            return errorResponse(422, "The email field must be a valid email address.")
        }
        if (userByEmail(email) != null) return errorResponse(422, "The email has already been taken.")
        if (input.fields["password_confirmation"] != input.fields["password"]) {
            return errorResponse(422, "The password confirmation does not match.")
        }
        return authResponse(201, newUser(input.text("name")!!.trim(), email, input.fields["password"], null))
    }

    private fun login(input: Input): MockResponse {
        for (key in listOf("email", "password")) {
            if (input.text(key) == null) return errorResponse(422, "The $key field is required.")
        }
        val user = userByEmail(input.text("email")!!.trim())
        if (user?.password == null || user.password != input.fields["password"]) {
            return errorResponse(401, "These credentials do not match our records.")
        }
        return authResponse(200, user)
    }

    private fun mealsOf(user: User) = meals.values.filter { it.ownerId == user.id }
        .sortedWith(compareByDescending<Meal> { it.timestamp }.thenByDescending { it.seq })

    private fun listMeals(user: User, page: String?, perPage: String?, from: String?, to: String?): MockResponse {
        val pageNo = (page?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (perPage?.toIntOrNull() ?: 15).coerceIn(1, 1000)
        val fromAt = from?.let { parseInstant(it) ?: return errorResponse(422, "The from field must be a valid date.") }
        val toAt = to?.let { parseInstant(it) ?: return errorResponse(422, "The to field must be a valid date.") }
        val all = mealsOf(user).filter { (fromAt == null || it.timestamp >= fromAt) && (toAt == null || it.timestamp <= toAt) }
        val lastPage = maxOf(1, (all.size + size - 1) / size)
        return jsonResponse(200, buildJsonObject {
            put("data", buildJsonArray { all.drop((pageNo - 1) * size).take(size).forEach { add(it.toJson()) } })
            put("current_page", pageNo)
            put("last_page", lastPage)
        })
    }

    private fun createMeal(user: User, input: Input): MockResponse {
        validateMeal(input.fields, requireAll = true)?.let { return errorResponse(422, it) }
        val meal = Meal((++mealSeq).toString(), user.id, mealSeq)
        applyMeal(meal, input.fields)
        meals[meal.id] = meal
        input.photo?.takeIf { it.isNotEmpty() }?.let { photos[meal.id] = it }
        return jsonResponse(201, meal.toJson())
    }

    private fun mealRoute(method: String, sub: String?, meal: Meal, req: RecordedRequest): MockResponse = when {
        sub == null && method == "GET" -> jsonResponse(200, meal.toJson())
        sub == null && method == "PUT" -> {
            val input = readInput(req)
            validateMeal(input.fields, requireAll = false)?.let { return errorResponse(422, it) }
            applyMeal(meal, input.fields)
            jsonResponse(200, meal.toJson())
        }
        sub == null && method == "DELETE" -> {
            meals.remove(meal.id)
            photos.remove(meal.id)
            jsonResponse(200, buildJsonObject { put("message", "Meal deleted.") })
        }
        sub == "photo" && method == "GET" -> photos[meal.id]
            ?.let { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(it)) }
            ?: errorResponse(404, "This meal has no photo.")
        sub == "photo" && method == "POST" -> {
            val photo = readInput(req).photo?.takeIf { it.isNotEmpty() } ?: return errorResponse(422, "The photo field is required.")
            photos[meal.id] = photo
            jsonResponse(200, meal.toJson())
        }
        else -> errorResponse(404, "Not found.")
    }

    private fun validateMeal(f: Map<String, String?>, requireAll: Boolean): String? {
        for (key in listOf("meal_timestamp", "food_name")) {
            if ((requireAll || key in f) && f[key].isNullOrBlank()) return "The ${label(key)} field is required."
        }
        f["meal_timestamp"]?.let { if (parseInstant(it.trim()) == null) return "The meal timestamp field must be a valid date." }
        for (key in NUTRIENT_KEYS) {
            val value = f[key]?.takeIf { it.isNotBlank() } ?: continue
            val number = value.trim().toDoubleOrNull() ?: return "The ${label(key)} field must be a number."
            if (number < 0 || number.isNaN() || number.isInfinite()) return "The ${label(key)} field must be at least 0."
        }
        return null
    }

    private fun applyMeal(meal: Meal, f: Map<String, String?>) {
        f["meal_timestamp"]?.let { meal.timestamp = parseInstant(it.trim())!! }
        f["food_name"]?.let { meal.foodName = it.trim() }
        if ("notes" in f) meal.notes = f["notes"]?.takeIf { it.isNotBlank() }
        if ("raw_ai_response" in f) meal.rawAiResponse = f["raw_ai_response"]
        for (key in NUTRIENT_KEYS) if (key in f) meal.nutrients[key] = f[key]?.trim()?.toDoubleOrNull()
    }

    private fun Meal.toJson() = buildJsonObject {
        put("id", id)
        put("meal_timestamp", timestamp.toString())
        put("food_name", foodName)
        put("notes", notes)
        put("photo_path", if (id in photos) "meals/$id.jpg" else null)
        NUTRIENT_KEYS.forEach { put(it, nutrients[it]?.let(::decimal)) }
        put("raw_ai_response", rawAiResponse)
    }

    private fun emptySettings() = mutableMapOf<String, JsonElement>("daily_calorie_target" to JsonNull, "food_preferences" to JsonNull)

    private fun settingsOf(user: User) = settings.getOrPut(user.id) { emptySettings() }

    private fun updateSettings(user: User, input: Input): MockResponse {
        val target = input.fields["daily_calorie_target"]
        val number = target?.trim()?.toDoubleOrNull()
        if (target != null && (number == null || number <= 0)) {
            return errorResponse(422, "The daily calorie target field must be a positive number.")
        }
        val current = settingsOf(user)
        if ("daily_calorie_target" in input.fields) current["daily_calorie_target"] = JsonPrimitive(number)
        if ("food_preferences" in input.fields) current["food_preferences"] = JsonPrimitive(input.text("food_preferences"))
        return jsonResponse(200, JsonObject(current))
    }

    private fun foodSuggestions(user: User, query: String?): MockResponse {
        val groups = mealsOf(user).groupBy { it.foodName.lowercase() }
            .filterKeys { query == null || query.lowercase() in it }
            .values.sortedByDescending { it.size }
        return jsonResponse(200, buildJsonArray {
            groups.take(20).forEach { group ->
                val latest = group.first()
                add(buildJsonObject {
                    put("id", latest.id)
                    put("food_name", latest.foodName)
                    NUTRIENT_KEYS.forEach { put(it, latest.nutrients[it]?.let(::decimal)) }
                    put("frequency", group.size)
                    put("reason", "from_history")
                })
            }
        })
    }

    private fun readInput(req: RecordedRequest): Input {
        val type = req.getHeader("Content-Type")?.toMediaTypeOrNull()
        val boundary = type?.parameter("boundary")
        if (type?.type == "multipart" && boundary != null) {
            val fields = mutableMapOf<String, String?>()
            var photo: ByteArray? = null
            MultipartReader(req.body, boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = Regex("\\bname=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (name == "photo") photo = bytes else if (name != null) fields[name] = bytes.decodeToString()
                }
            }
            return Input(fields, photo)
        }
        val text = req.body.readUtf8()
        val obj = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull() ?: return Input(emptyMap(), null)
        return Input(obj.mapValues { (_, v) -> if (v is JsonNull) null else (v as? JsonPrimitive)?.content ?: v.toString() }, null)
    }
}

/** Runs the stand-in server on 127.0.0.1 at the port in system property `stub.port` (default 8080). */
fun main(args: Array<String>) {
    val server = StubServer()
    server.start(System.getProperty("stub.port")?.toInt() ?: 8080)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    println(server.baseUrl)
    CountDownLatch(1).await()
}
