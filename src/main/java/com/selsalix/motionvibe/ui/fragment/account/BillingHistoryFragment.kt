/*
 * Shows the signed-in user's transactions between two dates, first loading the past month up to
 * today and rebuilding the list on each fetch. Tapping the "from" or "to" box sets
 * fromContainerDate and opens a one-month popup calendar. Day taps change only the pending dates
 * (mDateFrom/mDateTo and the dateFrom/dateTo strings). Apply copies the edited end into the
 * applied dates and refetches, while cancel or an overlay tap rolls the pending dates back. The
 * popup opens and closes by toggling isBigCalendarVisible, so each path must call
 * onCalendarBtnClick exactly once.
 */
package com.selsalix.motionvibe.ui.fragment.account

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.UserTransactionItem
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.firebase.Analytics.ScreenClass
import com.selsalix.motionvibe.firebase.Analytics.ScreenName
import com.selsalix.motionvibe.ui.adapter.BillingHistoryDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.getDaysOfWeek
import com.selsalix.motionvibe.utils.isDateAfterTodayLocalDate
import com.selsalix.motionvibe.utils.isDateBeforeToday
import com.selsalix.motionvibe.utils.motionvibeDateString
import com.selsalix.motionvibe.utils.setStatusBar
import com.selsalix.motionvibe.utils.showDayAfterToday
import com.selsalix.motionvibe.utils.showSelectableDate
import com.selsalix.motionvibe.utils.showSelectedDate
import com.selsalix.motionvibe.utils.showToday
import com.selsalix.motionvibe.views.DayViewContainer
import com.selsalix.motionvibe.views.MonthYearPickerDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_billing_history.view.*
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BillingHistoryFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_billing_history

    /**
     * Backs historyRV and receives the rebuilt historyItems after every successful fetch.
     */
    private val delegateAdapter = DelegateAdapter()
    /**
     * Shared by onCreate, which moves it back one month, and by the container clicks, which reset
     * its time to the stored Date before formatting the month header.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Flipped by every onCalendarBtnClick call, so an extra or missing call leaves the popup out
     * of step with the buttons.
     */
    private var isBigCalendarVisible: Boolean = false

    override var navigationSettings: NavigationSettings? = null

    private val historyItems = mutableListOf<BillingHistoryDisplayableItem>()
    /**
     * Set in onCreate, so it is ready before the "from" box can be tapped.
     */
    private lateinit var dateFromInstance: Date
    /**
     * Initialised from calendar.time when the fragment is constructed, before onCreate shifts the
     * calendar, so it starts as the current time.
     */
    private var dateToInstance: Date = calendar.time


    /**
     * Pending range sent to fetchHistory; onCreate fills both in M/d/yyyy form, and day taps
     * refill them through motionvibeDateString.
     */
    private var dateFrom: String = ""
    private var dateTo: String = ""

    private val daysOfWeek: Array<DayOfWeek> = getDaysOfWeek()
    private val mToday: LocalDate = LocalDate.now()
    /**
     * Pending selection; handleCalendarDays highlights any day equal to either of these.
     */
    private var mDateTo: LocalDate = LocalDate.now()
    private var mDateFrom: LocalDate = LocalDate.now().minusMonths(1)
    /**
     * The applied "from" and "to" dates; cancelling or tapping the overlay sets the selection back
     * to them.
     */
    private var mDateFromActual = LocalDate.now().minusMonths(1)
    private var mDateToActual = mToday
    private var user: User? = null
    /**
     * True while the "from" end is being edited; it decides which fields day taps, Apply and the
     * today button change.
     */
    private var fromContainerDate = false
    /**
     * Computed at construction, before onCreate moves the calendar back, so it holds today's date;
     * Apply compares dateTo with it to decide whether to show "Today".
     */
    private val todayFormatted = SimpleDateFormat("M/d/yyyy").format(calendar.time)

    /**
     * Holds the container of the latest tap, at most one at a time, because
     * handleOnCalendarDayClick swaps the old entry out.
     */
    private val selectedDay = mutableListOf<DayViewContainer>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no user is stored, fetchHistory sends 0 as the user id.
        user = User.get(requireContext())

        requireActivity().window.setStatusBar(requireContext(), R.color.nativeBlack)
        // One month back; in January this is December of the previous year.
        calendar.add(Calendar.MONTH, -1)
        // Must run after the calendar.add above, so the instance, the string and the "from" label
        // all hold the same earlier date.
        dateFromInstance = calendar.time
        dateFrom = SimpleDateFormat("M/d/yyyy").format(calendar.time)
        dateTo = todayFormatted

    }

    /**
     * Months the popup opens on for the "to" and "from" ends; handleOnCalendarDayClick moves them
     * to the month of the tapped day.
     */
    private var currentMonth: YearMonth = YearMonth.now()
    private var startMonth: YearMonth = YearMonth.now().minusMonths(1)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial load covers the range prepared in onCreate, one month back up to today.
        fetchHistory(dateFrom, todayFormatted)
        val month = YearMonth.now()

        view.historyRV.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = delegateAdapter
        }

        view.fromDateText.text = dateFrom
        view.toDateText.text = view.context.getString(R.string.billing_history_today)


        view.fromContainer.setOnClickListener {
            // The flag is set before onCalendarBtnClick, which reads it to choose the start month
            // and the highlighted date.
            fromContainerDate = true
            calendar.time = dateFromInstance
            view.monthYear.text = SimpleDateFormat("yyyy MMM").format(calendar.time)
            onCalendarBtnClick(view)
        }
        view.toContainer.setOnClickListener {
            calendar.time = dateToInstance
            fromContainerDate = false
            view.monthYear.text = SimpleDateFormat("yyyy MMM").format(calendar.time)
            onCalendarBtnClick(view)
        }
        view.billingCalendarPopupApplyBtn.setOnClickListener {
            Log.d("BillingHistoryFragment", selectedDay.firstOrNull()?.day?.date.toString())
            selectedDay.clear()
            // Only the edited end is committed. onCalendarBtnClick then toggles the popup closed,
            // and the fetch sends both pending strings.
            if (fromContainerDate) {
                view.fromDateText.text = dateFrom
                mDateFromActual = mDateFrom
            } else {
                view.toDateText.text = if (dateTo == todayFormatted) "Today" else dateTo
                mDateToActual = mDateTo
            }
            onCalendarBtnClick(view)
            fetchHistory(dateFrom, dateTo)
        }
        view.billingCalendarPopupCancelBtn.setOnClickListener {
            restoreAppliedDates()
            selectedDay.clear()
            onCalendarBtnClick(view)
        }
        view.billingTodayCalendarBtn.setOnClickListener {
            // Sets the edited end to today, then rebuilds the calendar on the current month. Each
            // day is bound again, so today is highlighted because it now equals mDateFrom or
            // mDateTo.
            if (fromContainerDate) {
                dateFrom = todayFormatted
                mDateFrom = mToday
            } else {
                dateTo = todayFormatted
                mDateTo = mToday
            }
            view.billingPopupCalendar.setup(month, month, daysOfWeek.first())
            view.billingCalendarPopupApplyBtn.isEnabled = true
        }

        val layout = view.calendarLegend
        // Each legend child gets the short name at the same index of daysOfWeek, so the legend
        // must have no more children than daysOfWeek has entries.
        layout.children.forEachIndexed { i, child ->
            val legendItem = child as TextView
            legendItem.isAllCaps = true
            legendItem.text = daysOfWeek[i].getDisplayName(TextStyle.SHORT, Locale.US)
        }

        view.monthYear.setOnClickListener {
            openDatePicker(view)
        }

        view.billingOverlay.setOnClickListener {
            restoreAppliedDates()
            selectedDay.clear()
            onCalendarBtnClick(view)
        }

        // Swallows taps so they don't reach the overlay behind the popup
        view.popupCalendarContainer.setOnClickListener {

        }

    }


    /** Rolls an unapplied choice back to the applied dates, so the next fetch uses the dates shown. */
    private fun restoreAppliedDates() {
        // Only the edited end's LocalDate is restored, but both strings are rebuilt from the
        // applied dates.
        if (fromContainerDate) mDateFrom = mDateFromActual else mDateTo = mDateToActual
        dateFrom = mDateFromActual.motionvibeDateString()
        dateTo = mDateToActual.motionvibeDateString()
    }

    private fun openDatePicker(view: View) {
        // The picker's dayOfMonth is ignored; only the chosen year and month pick the calendar
        // page. mToday is passed as the reference day that gets the click-enabled and today
        // styling.
        val dialog = MonthYearPickerDialog(Date())
        dialog.setListener { picker, year, monthOfYear, dayOfMonth ->
            val month = YearMonth.of(year, monthOfYear)

            setupCalendar(view, month, mToday, daysOfWeek)
            view.monthYear.text =
                "${month.year} ${month.month.getDisplayName(TextStyle.SHORT, Locale.US)}"

        }
        analytics.trackEvent(Analytics.mAnalyticsEvent(ScreenName.CALENDAR_POPUP_YEAR_MONTH, ScreenClass.MA))
        dialog.show(parentFragmentManager, "MonthYearPickerDialog")
    }


    private fun setupData(list: List<UserTransactionItem>) {
        historyItems.clear()
        // The last-item flag compares the last index with indexOf, which returns the first element
        // equal to the transaction, so only that first match is tested against the last position.
        historyItems.addAll(list.map { transaction ->
            BillingHistoryDisplayableItem(
                transaction.description,
                transaction.transactionDate,
                transaction.amount,
                (list.lastIndex == list.indexOf(transaction))
            )
        })

        delegateAdapter.updateItems(historyItems)
    }

    private fun fetchHistory(dateFrom: String, dateTo: String) {
        Log.d("BillingHistoryFragment", "$dateFrom $dateTo")
        // Before the request, the list is emptied and the loader shown. Success hides the loader
        // and rebuilds the list; failure hides it, shows a toast and records the error. The
        // subscription is tied to the BaseFragment disposable.
        appService.getUserTransactions(user?.appUserId ?: 0, dateFrom, dateTo)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                delegateAdapter.updateItems(emptyList())
                // historyItems.size is read here, before the clear on the next line, so the
                // removal notice covers the rows that were on screen.
                delegateAdapter.notifyItemRangeRemoved(0, historyItems.size)
                historyItems.clear()

                view!!.historyLoader.visibility = View.VISIBLE
            }
            .subscribe({
                view!!.historyLoader.visibility = View.GONE
                setupData(it)
            }, {
                view!!.historyLoader.visibility = View.GONE
                Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }


    companion object {
        fun getInstance(): BillingHistoryFragment {
            return BillingHistoryFragment()
        }
    }

    /**
     * When opening for "from", the calendar shows startMonth and mDateFrom is passed as the
     * reference day. For "to", it shows currentMonth with the real today.
     */
    private fun onCalendarBtnClick(view: View) {
        isBigCalendarVisible = !isBigCalendarVisible

        if (isBigCalendarVisible) {
            val startDate = if (fromContainerDate) mDateFrom else mToday
            val month = if (fromContainerDate) startMonth else currentMonth

            setupCalendar(view, month, startDate, daysOfWeek)
            view.billingOverlay.visibility = View.VISIBLE
            view.popupCalendarContainer.apply {
                visibility = View.VISIBLE
                bringToFront()
            }
        } else {
            view.billingOverlay.visibility = View.GONE
            view.popupCalendarContainer.visibility = View.GONE
        }
    }

    /**
     * The start and end month are the same, so exactly one month is shown. The day binder is
     * replaced on every call, and each call logs the calendar popup event.
     */
    private fun setupCalendar(
        view: View,
        currentMonth: YearMonth,
        today: LocalDate,
        daysOfWeek: Array<DayOfWeek>
    ) {
        val calendarView = view.billingPopupCalendar
        analytics.trackEvent(Analytics.mAnalyticsEvent(ScreenName.CALENDAR_POPUP_HISTORY, ScreenClass.MA))
        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer {
                return DayViewContainer(view)
            }

            override fun bind(container: DayViewContainer, day: CalendarDay) {
                // Must be set before handleCalendarDays, which reads container.day.
                container.day = day
                when (day.owner) {
                    // Days outside the shown month are dimmed and get no click handler.
                    DayOwner.NEXT_MONTH, DayOwner.PREVIOUS_MONTH -> {
                        container.binding.calendarDayText.setTextColor(calendarView.context.getColor(R.color.white20))
                    }
                    DayOwner.THIS_MONTH -> {
                        handleCalendarDays(container, today)
                    }
                }

                container.binding.apply {
                    // isDateBeforeToday takes a string, so the date is formatted as MM/dd/yyyy
                    // first.
                    val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
                    calendarDayText.text = day.date.dayOfMonth.toString()


                    if (DayOwner.THIS_MONTH == day.owner) {

                        // Only days before today and today itself get a click handler, and later
                        // days are greyed out.
                        val isBeforeToday = day.date.format(formatter).isDateBeforeToday()
                        if (isBeforeToday || today == day.date) {
                            root.setOnClickListener {
                                handleOnCalendarDayClick(container, today)
                                // Rebinds the tapped day so its new selected styling is drawn.
                                calendarView.notifyDayChanged(day)
                            }
                        } else {
                            container.binding.calendarDayText.setTextColor(calendarView.context.getColor(R.color.white20))
                        }
                    }
                }

            }
        }
        calendarView.setup(currentMonth, currentMonth, daysOfWeek.first())
    }

    /**
     * Updates all four forms of the edited end, then keeps selectedDay to one entry. Example while
     * editing "from": tapping day 10 and then day 12 replaces day 10's container with day 12's and
     * restyles day 10. Day 10 now matches neither pending date unless it is the "to" date, so it
     * goes back to unselected.
     */
    fun handleOnCalendarDayClick(container: DayViewContainer, today: LocalDate) {

        if (fromContainerDate) {
            mDateFrom = container.day.date
            dateFrom = container.day.date.motionvibeDateString()
            startMonth = YearMonth.of(container.day.date.year, container.day.date.month)
            dateFromInstance = Date.from(container.day.date.atStartOfDay(ZoneId.systemDefault()).toInstant())
        } else {
            mDateTo = container.day.date
            dateTo = container.day.date.motionvibeDateString()
            currentMonth = YearMonth.of(container.day.date.year, container.day.date.month)
            dateToInstance = Date.from(container.day.date.atStartOfDay(ZoneId.systemDefault()).toInstant())
        }

        if (!selectedDay.isNullOrEmpty()) {
            container.let {

                val previousContainer = selectedDay[0]
                selectedDay.removeAt(0)
                selectedDay.add(it)
                handleCalendarDays(previousContainer, today)
            }
        } else {
            selectedDay.add(container)
            handleCalendarDays(container, today)
        }

    }


    /**
     * A day counts as selected if it is in selectedDay or equals either pending date. The
     * reference day keeps today styling, and the today button is dimmed when the selected day is
     * the reference day. Apply's enabled state follows the last day styled, because unselected
     * days turn it off.
     */
    fun handleCalendarDays(container: DayViewContainer, today: LocalDate) {
        val contains = selectedDay.contains(container)
        if (contains || container.day.date == mDateFrom || container.day.date == mDateTo) {
            view!!.billingCalendarPopupApplyBtn.isEnabled = true
            container.binding.apply {
                if (container.day.date == mToday) {
                    showToday(this, requireContext())
                } else {
                    showSelectedDate(this, requireContext())
                }
            }

            if (container.day.date == today) {
                val todayBtn = view!!.billingTodayCalendarBtn
                todayBtn.apply {
                    isEnabled = dateFrom.isNotEmpty() || dateTo.isNotEmpty()
                }
                todayBtn.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white20
                    )
                )
            } else {
                view!!.billingTodayCalendarBtn.apply {
                    isEnabled = true
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )

                }
            }

        } else {
            view!!.billingCalendarPopupApplyBtn.isEnabled = false
            if (mToday == container.day.date) {
                container.binding.apply {
                    showToday(this, requireContext())
                }
            } else if (container.day.date.isDateAfterTodayLocalDate()) {
                container.binding.apply {
                    showDayAfterToday(this, requireContext())
                }
            } else {
                container.binding.apply {
                    showSelectableDate(this, requireContext())
                }
            }
        }

        // While "from" is edited, the first bind of the stored from-date with nothing selected
        // treats it as tapped. That adds it to selectedDay, and the non-empty list prevents this
        // from running again.
        if (fromContainerDate && container.day.date == mDateFrom && selectedDay.isEmpty()) {
            handleOnCalendarDayClick(container, today)
        }
    }


    val dummy = listOf<Triple<String, String, String>>(
        Triple("Annual Maintenance Fee - Bethesda", "6/17/2023", "$ 44.44"),
        Triple("Annual Maintenance Fee - Bethesda", "6/17/2022", "$ 44.44"),
        Triple("Annual Maintenance Fee - Bethesda", "6/17/2024", "$ 44.44"),
        Triple("Annual Maintenance Fee - Bethesda", "6/17/2021", "$ 44.44"),
        Triple("Annual Maintenance Fee - Bethesda", "6/17/2025", "$ 44.44"),
    )

    /**
     * No screen event is sent here; the calendar popup and the month-year picker send their own
     * events.
     */
    override fun trackAnalytics() {}

}
