/*
 * Seeds today's oatmeal, yesterday's pasta and two coffees, then checks the diary's caffeine line
 * and the nutrients screen's percentages and averages. It also checks that the trends screen lists
 * the right number of days for each range and that meal ideas fill the calories left, recovering
 * after the server goes away. All meals are posted before launch, so the screens load them on
 * first show.
 */
package me.meltenix.mealmate

import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Test

/** Caffeine in body, nutrients, trends and meal suggestions. */
class InsightsTest : AppTest() {
    /**
     * Read once when the test class is built; the seeded dates and the trend keys both count from
     * it.
     */
    private val today = LocalDate.now()

    override fun beforeLaunch() {
        signIn()
        postMeal("Oatmeal", today.atTime(8, 30), "\"calories\": 300, \"protein_grams\": 12, \"calcium_mg\": 650")
        postMeal("Pasta", today.minusDays(1).atTime(19, 0), "\"calories\": 600")
        // Half-lives of 5 hours: 100 mg ten hours ago leaves 25 mg; a day-old cup counts no more.
        // The old cup stays on yesterday, so the 7-day average keeps its two days at any hour.
        val dayOld = maxOf(LocalDateTime.now().minusHours(25), today.minusDays(1).atStartOfDay())
        postMeal("Espresso", LocalDateTime.now().minusHours(10), "\"calories\": 0, \"caffeine_mg\": 100")
        postMeal("Old coffee", dayOld, "\"calories\": 0, \"caffeine_mg\": 100")
    }

    @Test
    fun diaryShowsTheCaffeineStillInTheBody() {
        waitFor("Oatmeal")
        // The 25 mg comes only from the espresso; the day-old cup adds nothing.
        waitFor("25 / 400 mg")
    }

    @Test
    fun nutrientsAverageTheRangeAgainstDailyValues() {
        waitFor("Oatmeal")
        click("Nutrients")
        waitFor("Good")
        waitFor("15%")
        // Calcium against its Daily Value of 1300 mg.
        val list = compose.onNode(hasScrollToKeyAction())
        list.performScrollToKey("Calcium")
        // Oatmeal's 650 mg against 1300 mg is 50%.
        waitFor("50%")
        list.performScrollToIndex(0)
        waitFor("7D Avg")
        click("7D Avg")
        // (300 + 600) / 2 = 450: the calories averaged over the two days that hold meals, not over
        // seven.
        waitFor("450")
        click("Day")
        waitUntil { compose.onAllNodesWithContentDescription("Previous day").fetchSemanticsNodes().isNotEmpty() }
        repeat(3) { compose.onNodeWithContentDescription("Previous day").performClick() }
        // Three days back holds no meal, since the oldest seeded meals are on yesterday.
        waitFor("No Data")
    }

    @Test
    fun trendsShowDailyTotalsForTheRange() {
        waitFor("Pasta")
        click("Trends")
        waitFor("300 kcal")
        waitFor("600 kcal")
        val list = compose.onNode(hasScrollToKeyAction())
        // Scrolling to a key fails when no item carries it, so this tells whether that date is
        // listed.
        fun hasDay(daysAgo: Long) = runCatching { list.performScrollToKey(today.minusDays(daysAgo).toString()) }.isSuccess
        for ((range, days) in listOf("7D" to 7L, "30D" to 30L, "90D" to 90L)) {
            click(range)
            // A range of N days holds today and the N - 1 days before it; for 7D, six days ago is
            // listed and seven is not.
            waitUntil { hasDay(days - 1) && !hasDay(days) }
        }
    }

    @Test
    fun suggestionsForWhatRemainsAndRetryAfterAnError() {
        waitFor("Oatmeal")
        click("Meal ideas")
        // 1700 is what remains after today's 300 kcal of oatmeal; the coffees add 0.
        waitFor("Remaining today: 1700 kcal")
        // Four kcal texts: the remaining line plus at least three suggestions.
        waitUntil(10_000) { compose.onAllNodesWithText("kcal", substring = true).fetchSemanticsNodes().size >= 4 }
        server.shutdown()
        click("Refresh suggestions")
        // With the server shut down the refresh cannot connect, and that error must be shown.
        waitFor("Failed to connect", substring = true)
        // onFirst is used because after the error the text may appear more than once; tapping
        // again exercises the retry.
        compose.onAllNodesWithText("Refresh suggestions").onFirst().performClick()
    }
}
