// Stand-in for com.kizitonwose.calendarview 1.x: the day cell binder and its view holder.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}

open class ViewContainer(val view: View)
