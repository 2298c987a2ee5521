// Stand-in for com.kizitonwose.calendarview 1.x CalendarView: lays out the months given to setup as
// rows of 7 day cells (inflated from app:cv_dayViewResource), bound through dayBinder.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth

class CalendarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Cells get a container only if the binder is set before setup runs. The library's dayBinder
     * setter rebinds the cells already shown, so there the order does not matter.
     */
    var dayBinder: DayBinder<*>? = null
    private val dayViewResource: Int
    private val containers = mutableMapOf<CalendarDay, ViewContainer>()

    init {
        orientation = VERTICAL
        // The stand-in cannot see the app's R, so the attribute is looked up by name.
        val attr = resources.getIdentifier("cv_dayViewResource", "attr", context.packageName)
        val values = context.obtainStyledAttributes(attrs, intArrayOf(attr))
        dayViewResource = values.getResourceId(0, 0)
        values.recycle()
    }

    /**
     * Inflates and binds every month at once, in one vertical column. The library uses a scrolling
     * RecyclerView that binds cells as they come into view.
     */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        removeAllViews()
        containers.clear()
        var month = startMonth
        while (month <= endMonth) {
            val first = month.atDay(1)
            var date = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
            while (date <= month.atEndOfMonth()) {
                val row = LinearLayout(context)
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                repeat(7) {
                    val dateMonth = YearMonth.from(date)
                    val owner = when {
                        dateMonth < month -> DayOwner.PREVIOUS_MONTH
                        dateMonth > month -> DayOwner.NEXT_MONTH
                        else -> DayOwner.THIS_MONTH
                    }
                    val cell = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                    (cell.layoutParams as LayoutParams).apply { width = 0; weight = 1f }
                    row.addView(cell)
                    val day = CalendarDay(date, owner)
                    dayBinder?.let { containers[day] = it.create(cell) }
                    notifyDayChanged(day)
                    date = date.plusDays(1)
                }
            }
            month = month.plusMonths(1)
        }
    }

    fun notifyDayChanged(day: CalendarDay) {
        @Suppress("UNCHECKED_CAST")
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        containers[day]?.let { binder.bind(it, day) }
    }
}
