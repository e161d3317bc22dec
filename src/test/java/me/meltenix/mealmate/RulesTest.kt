/*
 * Checks, as plain JUnit with no app running, the rules the screens and jobs lean on: day bounds
 * in a zone, lenient reading of server meals, mapping meals both ways, the delay before a
 * reminder, how many days an average counts and the wording of a nutrient's status.
 */
package me.meltenix.mealmate

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import me.meltenix.mealmate.data.mapper.toDomain
import me.meltenix.mealmate.data.mapper.toEntity
import me.meltenix.mealmate.data.mapper.toUpsertRequest
import me.meltenix.mealmate.data.remote.dto.MealDto
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.service.NotificationScheduler
import me.meltenix.mealmate.ui.analytics.AnalyticsRange
import me.meltenix.mealmate.ui.analytics.AnalyticsRow
import me.meltenix.mealmate.ui.analytics.dayCount
import me.meltenix.mealmate.util.endOfDayInstant
import me.meltenix.mealmate.util.startOfDayInstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the jobs rest on, away from the screens. */
class RulesTest {
    private val berlin = ZoneId.of("Europe/Berlin")

    @Test
    fun dayBoundsFollowTheZoneAcrossADaylightSavingDay() {
        // In Berlin the clocks go forward on 29 March 2026, so the day runs from midnight at
        // +01:00, 23:00Z the day before, to just before midnight at +02:00, 21:59:59.999999999Z:
        // only 23 hours.
        val day = LocalDate.of(2026, 3, 29)
        assertEquals(Instant.parse("2026-03-28T23:00:00Z"), day.startOfDayInstant(berlin))
        assertEquals(Instant.parse("2026-03-29T21:59:59.999999999Z"), day.endOfDayInstant(berlin))
    }

    @Test
    fun serverMealsAreReadLeniently() {
        // Numbers arrive as strings; "12.5" parses, while blank, non-numeric and absent values all
        // read as 0.
        val dto = MealDto(
            id = "7", mealTimestamp = "2026-05-01T12:30:00+02:00", foodName = "Soup",
            calories = "12.5", proteinGrams = "", carbsGrams = "abc",
        )
        val entity = dto.toEntity(localId = "local")
        // The +02:00 offset is applied, giving 10:30 UTC.
        assertEquals(Instant.parse("2026-05-01T10:30:00Z").toEpochMilli(), entity.timestampMillis)
        assertEquals(12.5, entity.calories, 0.0)
        assertEquals(0.0, entity.proteinGrams + entity.carbsGrams + entity.fatGrams, 0.0)
        assertEquals("7", entity.remoteId)
    }

    @Test
    fun mealsKeepEveryNutrientThroughTheMappersAndSendBlankNotesAsNull() {
        val meal = Meal(
            timestamp = Instant.parse("2026-05-01T10:30:00Z"), foodName = "Soup", notes = "  ",
            nutrients = Nutrient.entries.associateWith { it.ordinal + 1.0 },
        )
        assertEquals(meal, meal.toEntity().toDomain())
        val request = meal.toUpsertRequest()
        assertNull(request.notes)
        // Caffeine's 26.0 is its ordinal 25 plus one.
        assertEquals(26.0, request.caffeineMg!!, 0.0)
        assertEquals("2026-05-01T10:30:00Z", request.mealTimestamp)
    }

    @Test
    fun remindersWaitForTheNextTimeOfDay() {
        val at = { h: Int, m: Int -> LocalDateTime.of(2026, 5, 1, h, m) }
        assertEquals(60L, NotificationScheduler.delayUntil(LocalTime.of(8, 0), at(7, 0)).toMinutes())
        assertEquals(23 * 60L, NotificationScheduler.delayUntil(LocalTime.of(8, 0), at(9, 0)).toMinutes())
        // A reminder due exactly now waits a full day, not zero.
        assertEquals(24 * 60L, NotificationScheduler.delayUntil(LocalTime.of(8, 0), at(8, 0)).toMinutes())
    }

    @Test
    fun averagesCountOnlyDaysWithMealsAndNeverFewerThanOne() {
        val meal = { iso: String -> Meal(timestamp = Instant.parse(iso), foodName = "x") }
        val meals = listOf(meal("2026-05-01T08:00:00Z"), meal("2026-05-01T20:00:00Z"), meal("2026-05-03T08:00:00Z"))
        // The meals fall on 1 and 3 May, two distinct days for a week; the Day range counts 1, and
        // no meals at all still count as 1.
        assertEquals(2, dayCount(meals, AnalyticsRange.Week, ZoneOffset.UTC))
        assertEquals(1, dayCount(meals, AnalyticsRange.Day, ZoneOffset.UTC))
        assertEquals(1, dayCount(emptyList(), AnalyticsRange.Month, ZoneOffset.UTC))
    }

    @Test
    fun limitsAndGoalsAreJudgedOnTheirOwnThresholds() {
        // 2760 of a 2300 limit is 120%, so over; below, the same 50% reads Within limit for a
        // limit but Below target for a goal, and a zero amount gives None logged.
        assertEquals("Over limit — 120% of daily max", AnalyticsRow("Sodium", 2760.0, 2300.0, "mg", isLimitType = true).statusText)
        assertEquals("Within limit — 50%", AnalyticsRow("Sugar", 25.0, 50.0, "g", isLimitType = true).statusText)
        assertEquals("Below target — 50%", AnalyticsRow("Protein", 25.0, 50.0, "g", isLimitType = false).statusText)
        assertEquals("None logged", AnalyticsRow("Iron", 0.0, 18.0, "mg", isLimitType = false).statusText)
    }
}
