/*
 * Holds the view binding of one calendar day cell and the CalendarDay it shows. day is lateinit
 * and must be assigned before it is read.
 */
package com.selsalix.motionvibe.views

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import com.selsalix.motionvibe.databinding.CalendarDayLayoutBinding

class DayViewContainer(view: View) : ViewContainer(view) {
    val binding = CalendarDayLayoutBinding.bind(view)

    lateinit var day: CalendarDay
}
