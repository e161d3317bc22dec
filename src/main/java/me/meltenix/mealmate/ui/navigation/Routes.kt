/*
 * Defines the string routes used for navigation, grouped by auth, home and meal screens.
 */
package me.meltenix.mealmate.ui.navigation

object Routes {
    const val Login = "auth/login"
    const val Register = "auth/register"

    const val HomeDiary = "home/diary"
    const val HomeTrends = "home/trends"
    const val HomeAnalytics = "home/analytics"
    const val HomeSettings = "home/settings"

    const val History = "history"
    const val MealSearch = "meal/search"
    const val MealSuggestions = "meal/suggestions"
    const val MealAdd = "meal/add"
    const val MealDetail = "meal/{id}"
    const val MealEdit = "meal/{id}/edit"

    /**
     * Fills the {id} placeholder of the matching pattern, e.g. mealDetail("42") yields "meal/42".
     */
    fun mealDetail(id: String) = "meal/$id"
    fun mealEdit(id: String) = "meal/$id/edit"
}
