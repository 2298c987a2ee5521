package com.selsalix.motionvibe.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/** Main is the club's own hours (the first row), Other any further hours such as a pool's. */
enum class ClubHoursAllTypeRedesign { Main, Other }

/**
 * One kind of hours on the selected day (1 = Sunday .. 7 = Saturday). Reports through onOpenNow
 * when that day is today and now falls within one of its ranges.
 */
class ClubHoursInfoDisplayableItemRedesign(
    private val day: ClubHoursAll,
    private val selectedDay: Int,
    private val type: ClubHoursAllTypeRedesign,
    private val onOpenNow: () -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.CLUB_HOURS_REDESIGN

    override fun bind(view: View) {
        // selectedDay uses Calendar.DAY_OF_WEEK numbering (1 = Sunday), and any value outside 1..6
        // falls to Saturday. Each day holds up to two ranges. Null or blank ones are dropped, so a
        // day with none shows empty time text.
        val hours = when (selectedDay) {
            1 -> listOf(day.sundayHours, day.sundayHours1)
            2 -> listOf(day.mondayHours, day.mondayHours1)
            3 -> listOf(day.tuesdayHours, day.tuesdayHours1)
            4 -> listOf(day.wednesdayHours, day.wednesdayHours1)
            5 -> listOf(day.thursdayHours, day.thursdayHours1)
            6 -> listOf(day.fridayHours, day.fridayHours1)
            else -> listOf(day.saturdayHours, day.saturdayHours1)
        }.filterNotNull().filter { it.isNotBlank() }
        view.findViewById<TextView>(R.id.clubHoursName).apply {
            text = day.hoursName
            setTypeface(null, if (type == ClubHoursAllTypeRedesign.Main) Typeface.BOLD else Typeface.NORMAL)
        }
        view.findViewById<TextView>(R.id.clubHoursTime).text = hours.joinToString("\n")
        // This is only checked when the selected day is today. Only today's own ranges are read.
        if (selectedDay == Calendar.getInstance()[Calendar.DAY_OF_WEEK] && hours.any { isOpen(it, LocalTime.now()) }) {
            onOpenNow()
        }
    }

    /**
     * Reads a range like "5:00 AM - 10:00 PM" or "Open 24 hours"; anything else, such as "Closed",
     * is never open. An end at or before the start runs past midnight.
     */
    private fun isOpen(range: String, now: LocalTime): Boolean {
        if (range.trim().equals("Open 24 hours", ignoreCase = true)) return true
        val times = range.split("-").map {
            // Uppercasing lets "pm" parse, because "h:mm a" with Locale.US expects "AM"/"PM". If
            // any part fails to parse, the return leaves isOpen with false.
            runCatching { LocalTime.parse(it.trim().uppercase(Locale.US), TIME_FORMAT) }.getOrNull() ?: return false
        }
        // A range with no dash, or more than one, does not give exactly two parts.
        if (times.size != 2) return false
        val (start, end) = times
        // With "10:00 PM - 2:00 AM" the start is after the end, so 23:30 and 1:00 are open and
        // 2:00 is not. Equal start and end is open all day.
        return if (start < end) now >= start && now < end else now >= start || now < end
    }

    /**
     * Because these never match, DiffUtil removes and reinserts these rows on every update, so
     * they are always rebound.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = false

    override fun isSameContent(other: DiffUtilDisplayableItem) = false

    private companion object {
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
    }
}
