package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of meals; pages are numbered from 1 and current_page equals last_page on the last one.
 */
@Serializable
data class PaginatedMealsDto(
    val data: List<MealDto>,
    @SerialName("current_page") val currentPage: Int,
    @SerialName("last_page") val lastPage: Int,
)
