/*
 * Date helpers around java.time, plus styling for one calendar day cell. Input dates are parsed
 * with the zero-padded MM/dd/yyyy pattern, and dates for the server are written with the unpadded
 * M/d/yyyy one. The four show functions all reset a cell through style and differ only in text
 * colour and which circle is visible.
 */
package com.selsalix.motionvibe.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.CalendarDayLayoutBinding
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

private val dayFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy")
private val motionvibeFormat = DateTimeFormatter.ofPattern("M/d/yyyy")

/** start and end: MM/dd/yyyy, both included. */
fun isCurrentDateInBetween(start: String, end: String): Boolean {
    val today = LocalDate.now()
    // Both ends count: a today equal to start or to end returns true. Text that does not fit the
    // pattern throws DateTimeParseException.
    return !today.isBefore(LocalDate.parse(start, dayFormat)) && !today.isAfter(LocalDate.parse(end, dayFormat))
}

/** This: MM/dd/yyyy. */
fun String.isDateBeforeToday(): Boolean = LocalDate.parse(this, dayFormat).isBefore(LocalDate.now())

fun LocalDate.isDateAfterTodayLocalDate(): Boolean = isAfter(LocalDate.now())

/** The server's date form, e.g. 6/7/2024. */
fun LocalDate.motionvibeDateString(): String = format(motionvibeFormat)

/** The week as the calendar shows it, Sunday first. */
fun getDaysOfWeek(): Array<DayOfWeek> = Array(7) { DayOfWeek.SUNDAY.plus(it.toLong()) }

fun showToday(binding: CalendarDayLayoutBinding, context: Context) =
    binding.style(context, R.color.white, today = true)

fun showSelectedDate(binding: CalendarDayLayoutBinding, context: Context) =
    binding.style(context, R.color.white, selected = true)

fun showDayAfterToday(binding: CalendarDayLayoutBinding, context: Context) =
    binding.style(context, R.color.white20)

fun showSelectableDate(binding: CalendarDayLayoutBinding, context: Context) =
    binding.style(context, R.color.white)

/**
 * Every call sets all four views, so a reused cell keeps nothing of its earlier style; the text
 * circle is always hidden.
 */
private fun CalendarDayLayoutBinding.style(context: Context, textColor: Int, today: Boolean = false, selected: Boolean = false) {
    calendarDayText.setTextColor(ContextCompat.getColor(context, textColor))
    calendarActiveDayCircle.isVisible = today
    calendarSelectedDayCircle.isVisible = selected
    calendarDayTextCircle.isVisible = false
}
