/*
 * JSON body for analyzeText, carrying the free-text query.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AnalyzeTextRequest(val query: String)
