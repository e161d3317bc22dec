/*
 * Drives the app through the diary, meal detail, editing, deleting and history over two meals set
 * up on the stub server, Oatmeal today at 300 kcal and Pasta yesterday at 600 kcal, and checks
 * both the screen and the server. Changes that reach the server after the screen has moved on are
 * polled with waitUntil.
 */
package me.meltenix.mealmate

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** The diary, a meal's detail, editing, deleting and history, on meals the server already has. */
class MealJobsTest : AppTest() {
    private val today = LocalDate.now()

    override fun beforeLaunch() {
        signIn()
        postMeal("Oatmeal", today.atTime(8, 30), "\"calories\": 300, \"protein_grams\": 12, \"vitamin_c_mg\": 4.5")
        postMeal("Pasta", today.minusDays(1).atTime(19, 0), "\"calories\": 600")
    }

    @Test
    fun diaryShowsTheDayTotalsPagesAndPastDaysAndNavigatesAndRefreshes() {
        waitFor("Oatmeal")
        // 1700 left is Oatmeal's 300 kcal taken from a 2000 target; yesterday's 1400 is 2000 minus
        // Pasta's 600.
        waitFor("1700 left")
        waitFor(DateTimeFormatter.ofPattern("EEEE, MMMM d").format(today.minusDays(1)))
        waitFor("Pasta")
        // The diary opens on today, so there is no later day to go to.
        compose.onNodeWithContentDescription("Next day").assertIsNotEnabled()
        compose.onNodeWithText("1700 left").performTouchInput { swipeLeft() }
        waitFor("Time of day")
        compose.onNodeWithContentDescription("Previous day").performClick()
        waitFor("Yesterday")
        waitFor("1400 left")
        // More than one node reads Today, so the first is clicked.
        compose.onAllNodesWithText("Today").onFirst().performClick()
        waitFor("1700 left")
        postMeal("Apple", today.atTime(9, 0), "\"calories\": 80")
        // Apple was posted after the diary loaded, so it shows only after a refresh, and 1700
        // minus its 80 kcal gives 1620.
        pullToRefresh()
        waitFor("Apple")
        waitFor("1620 left")
    }

    @Test
    fun deleteFromTheDiaryRemovesTheMealHereAndOnTheServer() {
        waitFor("Oatmeal")
        compose.onNodeWithText("Oatmeal").performTouchInput { longClick() }
        click("Remove")
        waitUntilGone("Oatmeal")
        // The server copy is polled for up to 5 seconds, as it changes after the row is gone.
        waitUntil(5_000) { "Oatmeal" !in serverMealNames() }
    }

    @Test
    fun detailShowsEveryNutrientAndEditSavesHereAndOnTheServer() {
        waitFor("Oatmeal")
        click("Oatmeal")
        waitFor("Meal Details")
        waitFor("4.5 mg")
        // Caffeine was never posted, yet the detail still lists it.
        waitFor("Caffeine")
        click("Edit")
        waitFor("Edit Meal")
        waitFor("Oatmeal")
        compose.onNodeWithText("Oatmeal").performTextReplacement("Porridge")
        // A number typed digit by digit keeps its trailing point: "0." then "5" is 0.5.
        compose.onNodeWithText("Protein (g)").performTextReplacement("0.")
        compose.onNodeWithText("Protein (g)").performTextInput("5")
        click("Save")
        waitFor("Meal Details")
        waitFor("Porridge")
        waitUntil(5_000) { "Porridge" in serverMealNames() }
        // The edit renamed Oatmeal in place, so the server still holds two meals, not three.
        assertEquals(listOf("Porridge", "Pasta"), serverMealNames())
        // Protein arrives as exactly 0.5, not 5 or 0.
        assertEquals(0.5, server.meals(EMAIL).first()["protein_grams"]!!.jsonPrimitive.content.toDouble(), 0.0)
    }

    @Test
    fun deleteFromTheDetailRemovesTheMealHereAndOnTheServer() {
        waitFor("Oatmeal")
        click("Oatmeal")
        waitFor("Meal Details")
        click("Delete")
        // Two nodes read Delete, the button and the confirmation, so the match is narrowed to the
        // one inside the dialog.
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        waitFor("Camera")
        waitUntilGone("Oatmeal")
        waitUntil(5_000) { serverMealNames() == listOf("Pasta") }
    }

    @Test
    fun historyListsThePastDaysWithTheirMeals() {
        waitFor("History")
        click("History")
        waitFor(DateTimeFormatter.ofPattern("EEEE, MMMM d").format(today.minusDays(1)))
        click("Pasta")
        waitFor("Meal Details")
        waitFor("600")
    }
}
