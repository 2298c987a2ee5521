// Stand-in for com.kizitonwose.calendarview 1.x: the day model and the owner of a day cell.
package com.kizitonwose.calendarview.model

import java.time.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
