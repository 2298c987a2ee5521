/*
 * Tests NativeBillingFragment, a ViewPager2 with a WebView billing page and a
 * BillingHistoryFragment page that lists transactions between two dates picked in a popup
 * calendar. Expected rows are read from the stub server's data.json, filtered to user 101 and the
 * date range. The tests therefore follow whatever data the stub holds and today's date. Helpers
 * find the current pager page by its fragment tag and read history rows once the loader is gone.
 * They find a calendar day cell by index from the weekday its month starts on, and change the
 * shown month through the month-year picker dialog.
 */
package com.selsalix.motionvibe

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.ui.fragment.account.BillingHistoryFragment
import com.selsalix.motionvibe.ui.fragment.account.NativeBillingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class BillingTest : AppTest() {
    /**
     * M/d/yyyy is the form used both in data.json's TransactionDate and in the from-date field, so
     * rows and fields can be compared as strings.
     */
    private val fmt = DateTimeFormatter.ofPattern("M/d/yyyy")
    /**
     * Fixed when the test instance is created; every range below counts back from it.
     */
    private val today = LocalDate.now()
    private lateinit var main: MainActivity
    private lateinit var billing: NativeBillingFragment

    private fun openBilling(): View {
        signIn()
        main = startMain()
        billing = NativeBillingFragment.instance
        main.navigateToOld(billing)
        settle()
        return billing.requireView()
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
     * default is the position, so the current item picks the visible page.
     */
    private fun page(): Fragment =
        billing.childFragmentManager.findFragmentByTag("f${billing.requireView().findViewById<ViewPager2>(R.id.billingViewPager).currentItem}")!!

    private fun openHistory(): View {
        tap(openBilling().findViewById(R.id.history))
        return page().requireView()
    }

    /** Jane's transaction dates in data.json from..to, in the server's order. */
    private fun expected(from: LocalDate, to: LocalDate) =
        JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject.getAsJsonArray("transactions")
            .map { it.asJsonObject }.filter { it["AppUserID"].asInt == 101 }.map { it["TransactionDate"].asString }
            .filter { LocalDate.parse(it, fmt) in from..to }

    private fun rows(h: View): List<View> {
        // Waits for the loader to be gone, then settles so the adapter's rows are laid out before
        // each row's view holder is looked up by position.
        waitFor("history") { h.findViewById<View>(R.id.historyLoader).visibility == View.GONE }
        settle()
        val rv = h.findViewById<RecyclerView>(R.id.historyRV)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun dates(h: View) = rows(h).map { it.findViewById<TextView>(R.id.billingItemDate).text.toString() }
    private fun text(h: View, id: Int) = h.findViewById<TextView>(id).text.toString()
    private fun shown(h: View, id: Int) = h.findViewById<View>(id).visibility == View.VISIBLE

    /** The day cell of date, the calendar showing date's month (rows of 7, Sunday first). */
    private fun cells(h: View) = h.findViewById<ViewGroup>(R.id.billingPopupCalendar).children.flatMap { (it as ViewGroup).children }.toList()
    /**
     * DayOfWeek.value runs from Monday 1 to Sunday 7, so % 7 gives the number of cells before day
     * 1 in a Sunday-first grid: a month starting on Wednesday has 3, one starting on Sunday has 0.
     */
    private fun offset(month: YearMonth) = month.atDay(1).dayOfWeek.value % 7
    /**
     * Index of a day in the flattened cell list. For a month starting on Wednesday, day 10 is 3 +
     * 10 - 1 = 12. The shown month must be the date's month, or the wrong cell is returned.
     */
    private fun cell(h: View, date: LocalDate): View = cells(h)[offset(YearMonth.from(date)) + date.dayOfMonth - 1]

    private fun selected(cell: View) = cell.findViewById<View>(R.id.calendarSelectedDayCircle).visibility == View.VISIBLE
    /**
     * Accepts either a TextView itself, such as the Today button, or a day cell holding
     * calendarDayText.
     */
    private fun color(v: View) = (v as? TextView ?: v.findViewById(R.id.calendarDayText)).currentTextColor

    /**
     * The month picker is zero-based, hence monthValue - 1. After confirming, the header must read
     * the year and then the short US month name.
     */
    private fun pick(h: View, month: YearMonth) {
        tap(h.findViewById(R.id.monthYear))
        val dialog = (billing.childFragmentManager.findFragmentByTag("MonthYearPickerDialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<NumberPicker>(R.id.pickerYear).value = month.year
        dialog.findViewById<NumberPicker>(R.id.pickerMonth).value = month.monthValue - 1
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("${month.year} ${month.month.getDisplayName(TextStyle.SHORT, Locale.US)}", text(h, R.id.monthYear))
    }

    @Test
    fun switchesBetweenBillingPageAndHistoryAndGoesBack() {
        val v = openBilling()
        val pager = v.findViewById<ViewPager2>(R.id.billingViewPager)
        val web = (page() as WebViewFragment).requireView().findViewById<WebView>(R.id.webview)
        // The billing page loads the BillingAndPurchases URL for user 101. The history and billing
        // buttons then move the pager to items 1 and 0, and back returns to HomeFragment.
        assertEquals("https://members.example/BillingAndPurchases?appUserId=101&organizationId=1", shadowOf(web).lastLoadedUrl)
        tap(v.findViewById(R.id.history))
        assertEquals(1, pager.currentItem)
        assertTrue(page() is BillingHistoryFragment)
        tap(v.findViewById(R.id.billing))
        assertEquals(0, pager.currentItem)
        assertTrue(page() is WebViewFragment)
        tap(v.findViewById(R.id.back))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is HomeFragment)
    }

    @Test
    fun historyListsTheRangeAndAppliesCalendarDates() {
        val h = openHistory()
        // The default range runs from one month back, written out as a date, to today, written as
        // "Today".
        val monthBack = today.minusMonths(1)
        val prev = YearMonth.from(monthBack)
        assertEquals(fmt.format(monthBack), text(h, R.id.fromDateText))
        assertEquals("Today", text(h, R.id.toDateText))
        assertEquals(expected(monthBack, today), dates(h))

        // A tapped day is dropped by Cancel and by the overlay
        val from = prev.atDay(if (monthBack.dayOfMonth == 1) 2 else 1)
        tap(h.findViewById(R.id.fromContainer))
        assertTrue(shown(h, R.id.popupCalendarContainer) && shown(h, R.id.billingOverlay))
        tap(cell(h, from))
        tap(h.findViewById(R.id.billingCalendarPopupCancelBtn))
        assertFalse(shown(h, R.id.popupCalendarContainer) || shown(h, R.id.billingOverlay))
        tap(h.findViewById(R.id.fromContainer))
        // After a cancel, the reopened calendar still marks the applied from date, not the dropped
        // tap.
        assertTrue(selected(cell(h, monthBack)))
        assertFalse(selected(cell(h, from)))
        tap(cell(h, from))
        // Tapping the overlay also closes the popup without applying: the text and rows stay on
        // monthBack.
        tap(h.findViewById(R.id.billingOverlay))
        assertFalse(shown(h, R.id.popupCalendarContainer))
        assertEquals(fmt.format(monthBack), text(h, R.id.fromDateText))
        assertEquals(expected(monthBack, today), dates(h))
        // Applying the other field afterwards fetches from the from date shown
        tap(h.findViewById(R.id.toContainer))
        tap(h.findViewById(R.id.billingTodayCalendarBtn))
        tap(h.findViewById(R.id.billingCalendarPopupApplyBtn))
        // The fetch still starts at monthBack, so the dropped tap did not leak into the range.
        assertEquals(expected(monthBack, today), dates(h))

        tap(h.findViewById(R.id.fromContainer))
        tap(cell(h, from))
        tap(h.findViewById(R.id.billingCalendarPopupApplyBtn))
        assertFalse(shown(h, R.id.popupCalendarContainer))
        assertEquals(fmt.format(from), text(h, R.id.fromDateText))
        assertEquals(expected(from, today), dates(h))

        // The last day of the previous month; pick moves the to-calendar to that month so cell()
        // indexes it correctly.
        val end = prev.atEndOfMonth()
        tap(h.findViewById(R.id.toContainer))
        pick(h, prev)
        tap(cell(h, end))
        tap(h.findViewById(R.id.billingCalendarPopupApplyBtn))
        assertEquals(fmt.format(end), text(h, R.id.toDateText))
        assertEquals(expected(from, end), dates(h))
        val dividers = rows(h).map { it.findViewById<View>(R.id.billingItemDivider).visibility == View.VISIBLE }
        // Every row but the last shows its divider, e.g. for 3 rows the expected list is true,
        // true, false.
        assertEquals(List(dividers.size) { it < dividers.size - 1 }, dividers)
        // Reopened, the to field keeps its date though the from date is in the month shown
        tap(h.findViewById(R.id.toContainer))
        // Applying with no new tap keeps the earlier to date.
        tap(h.findViewById(R.id.billingCalendarPopupApplyBtn))
        assertEquals(fmt.format(end), text(h, R.id.toDateText))
        assertEquals(expected(from, end), dates(h))

        tap(h.findViewById(R.id.toContainer))
        tap(h.findViewById(R.id.billingTodayCalendarBtn))
        tap(h.findViewById(R.id.billingCalendarPopupApplyBtn))
        assertEquals("Today", text(h, R.id.toDateText))
        assertEquals(expected(from, today), dates(h))

        // A failed fetch takes the loader away and says so
        server.stop()
        tap(h.findViewById(R.id.toContainer))
        tap(h.findViewById(R.id.billingTodayCalendarBtn))
        tap(h.findViewById(R.id.billingCalendarPopupApplyBtn))
        waitFor("loader hidden") { !shown(h, R.id.historyLoader) }
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun calendarSelectsOnePastDayAndGreysTheRest() {
        val h = openHistory()
        val white20 = main.getColor(R.color.white20)
        val todayBtn = h.findViewById<View>(R.id.billingTodayCalendarBtn)
        tap(h.findViewById(R.id.toContainer))
        // The to field already holds today, so the Today button starts greyed in white20.
        assertEquals(white20, color(todayBtn))

        // Two months back holds neither range end; a month not starting on Sunday has a previous-month cell
        val past = generateSequence(YearMonth.now().minusMonths(2)) { it.minusMonths(1) }.first { it.atDay(1).dayOfWeek != DayOfWeek.SUNDAY }
        pick(h, past)
        // Cells before day 1 and after the last day are greyed and have no click listener.
        cells(h).let { it.take(offset(past)) + it.drop(offset(past) + past.lengthOfMonth()) }.forEach {
            assertEquals(white20, color(it))
            assertFalse(it.hasOnClickListeners())
        }
        // Days 3 and 10 of the same past month: selecting one clears the other, and any selected
        // past day turns the Today button white.
        val (a, b) = listOf(cell(h, past.atDay(3)), cell(h, past.atDay(10)))
        tap(a)
        assertTrue(selected(a))
        assertEquals(main.getColor(R.color.white), color(todayBtn))
        tap(b)
        assertTrue(selected(b))
        assertFalse(selected(a))

        val future = YearMonth.now().plusMonths(1)
        pick(h, future)
        (1..future.lengthOfMonth()).map { cell(h, future.atDay(it)) }.forEach {
            assertEquals(white20, color(it))
            assertFalse(it.hasOnClickListeners())
        }
    }
}
