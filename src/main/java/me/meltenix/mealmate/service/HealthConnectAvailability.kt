/*
 * Lists the four outcomes of a Health Connect availability check.
 */
package me.meltenix.mealmate.service

enum class HealthConnectAvailability { Available, ProviderUpdateRequired, NotInstalled, Unsupported }
