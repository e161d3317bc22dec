package me.meltenix.mealmate.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The first instant of this day in [zone]. */
fun LocalDate.startOfDayInstant(zone: ZoneId = ZoneId.systemDefault()): Instant =
    atStartOfDay(zone).toInstant()

/** The last instant of this day in [zone], one nanosecond before the next day starts. */
fun LocalDate.endOfDayInstant(zone: ZoneId = ZoneId.systemDefault()): Instant =
    plusDays(1).atStartOfDay(zone).toInstant().minusNanos(1)

/** The start of the day [days] days before today in [zone]; 0 gives the start of today. */
fun daysAgoStart(days: Int, zone: ZoneId = ZoneId.systemDefault()): Instant =
    LocalDate.now(zone).minusDays(days.toLong()).startOfDayInstant(zone)
