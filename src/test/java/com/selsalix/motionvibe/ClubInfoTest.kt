/*
 * Tests the club screen LocationInfoRedesignFragment against the stub server. The screen is opened
 * either from MoreLocationsFragment's list or shown as a dialog for a given Organization. Each
 * test signs in and waits until the home club is loaded into observedPreferences. Helpers wait for
 * the hours list and read it as name-time pairs, and they ask the server for its clubs and for
 * user 101's favorite organization. The make-home tests check the popup, local preferences and the
 * server, including a logged-in-again retry after a refused request.
 */
package com.selsalix.motionvibe

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.LocationInfoRedesignFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.utils.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class ClubInfoTest : AppTest() {
    private lateinit var main: MainActivity
    /**
     * Ordered Sunday first, so DayOfWeek.value % 7 picks a day's button: Monday 1 gives
     * mondayRedesign and Sunday 7 gives index 0.
     */
    private val days = listOf(R.id.sundayRedesign, R.id.mondayRedesign, R.id.tuesdayRedesign, R.id.wednesdayRedesign,
        R.id.thursdayRedesign, R.id.fridayRedesign, R.id.saturdayRedesign)

    private fun LocationInfoRedesignFragment.v(id: Int): View = requireView().findViewById(id)
    private fun LocationInfoRedesignFragment.text(id: Int) = (v(id) as TextView).text.toString()
    private fun LocationInfoRedesignFragment.shown(id: Int) = v(id).visibility == View.VISIBLE

    /**
     * Waits until the loader is hidden and the day buttons are shown, then settles so every row is
     * bound before reading it. openFromList and show call it purely as that wait.
     */
    private fun LocationInfoRedesignFragment.hours(): List<Pair<String, String>> {
        waitFor("hours") { !shown(R.id.locationInfoPb) && shown(R.id.locationInfoDaysGroupRedesign) }
        settle()
        val rv = v(R.id.locationInfoHoursRecyclerRedesign) as RecyclerView
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }.map {
            it.findViewById<TextView>(R.id.clubHoursName).text.toString() to it.findViewById<TextView>(R.id.clubHoursTime).text.toString()
        }
    }

    private fun start() {
        signIn()
        main = startMain()
        waitFor("home club") { app.observedPreferences.homeClub != null }
    }

    private fun clubs(): List<Organization> {
        var clubs: List<Organization>? = null
        // Errors are dropped, so a failing call leaves clubs null and waitFor times out.
        app.appService.getOrganizations().subscribe({ clubs = it }, {})
        waitFor("clubs") { clubs != null }
        return clubs!!
    }

    private fun serverHomeClub(): Int {
        var id = 0
        // id stays 0 until the server answers.
        app.appService.getUserInfoByAppUserId(101, BuildConfig.NETWORK_ID).subscribe({ id = it.favoriteOrganizationID }, {})
        waitFor("user info") { id != 0 }
        return id
    }

    /**
     * Waits for the list to have rows, taps the row whose club name matches, and expects the info
     * screen under tag "locationInfo" in the list's own childFragmentManager.
     */
    private fun openFromList(name: String): LocationInfoRedesignFragment {
        val list = MoreLocationsFragment()
        main.navigateToOld(list)
        settle()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.moreLocationsRecycler)
        waitFor("clubs list") { rv.childCount > 0 }
        settle()
        tap(rv.children.first { it.findViewById<TextView>(R.id.clubName).text == name })
        return (list.childFragmentManager.findFragmentByTag("locationInfo") as LocationInfoRedesignFragment).also { it.hours() }
    }

    /**
     * Shown as a dialog on the activity's fragment manager under tag "club".
     */
    private fun show(club: Organization) = LocationInfoRedesignFragment.getInstance(club).also {
        it.show(main.supportFragmentManager, "club")
        settle()
        it.hours()
    }

    private fun makeHome(f: LocationInfoRedesignFragment) = tap(f.v(R.id.makeHomeClubBtn))

    @Test
    fun clubFromTheListShowsAddressTodaysHoursAndOpenNow() {
        start()
        val f = openFromList("Riverside Gym Ottawa")
        assertEquals("Riverside Gym Ottawa", f.text(R.id.locationInfoClubTitle))
        assertEquals("45 Sussex Dr", f.text(R.id.locationInfoAddress1))
        assertEquals("Ottawa, ON K1N 1J5", f.text(R.id.locationInfoCityStateZip))
        // The radio button for today's weekday starts checked.
        assertTrue((f.v(days[LocalDate.now().dayOfWeek.value % 7]) as RadioButton).isChecked)
        assertEquals(listOf("Gym Hours" to "Open 24 hours"), f.hours())
        assertTrue(f.shown(R.id.locationInfoOpenNow))
    }

    @Test
    fun makeHomeClubChangesItOnTheServerAndShowsTheNewClub() {
        start()
        val f = openFromList("Midtown Athletic Club")
        makeHome(f)
        waitFor("club updated") { f.shown(R.id.clubUpdatedPopup) }
        // The popup names the new club and its address lines. Organization 2 becomes the home club
        // both in preferences and on the server, and the screen swaps the make-home button for the
        // is-home text.
        assertEquals(listOf("Midtown Athletic Club", "2300 Yonge St", "Toronto, ON M4P 1E4"),
            listOf(R.id.updatedHomeClubName, R.id.updatedHomeClubAddress1, R.id.updatedHomeClubAddress2).map { f.text(it) })
        assertEquals(2, app.observedPreferences.homeClub?.organizationID)
        assertEquals(2, serverHomeClub())
        assertFalse(f.shown(R.id.makeHomeClubBtn))
        assertTrue(f.shown(R.id.isHomeClubText))
    }

    @Test
    fun refusedChangeLogsInAgainAndRetriesOnce() {
        start()
        // A stored user the server no longer knows is refused until a fresh login stores the current one
        User.get(app)!!.copy(appUserId = 999).save(app)
        val f = openFromList("Midtown Athletic Club")
        makeHome(f)
        waitFor("club updated") { f.shown(R.id.clubUpdatedPopup) }
        assertEquals(101, User.get(app)?.appUserId)
        assertEquals(2, serverHomeClub())

        // A club the server does not have fails again after the re-login: it gives up
        val session = User.get(app)!!.sessionId
        // Organization id 1116 is one the server does not have.
        val g = show(clubs()[0].copy(organizationID = 1116, organizationName = "Club 1116"))
        makeHome(g)
        waitFor("gave up") { main.findViewById<View>(R.id.activityProgressBar).visibility == View.GONE }
        assertNotEquals(session, User.get(app)!!.sessionId)
        assertFalse(g.shown(R.id.clubUpdatedPopup))
        assertEquals(2, app.observedPreferences.homeClub?.organizationID)
        assertEquals(2, serverHomeClub())
        assertFalse(g.shown(R.id.mainProgressBar))
        // After giving up, the home club stays 2 everywhere, no popup is shown, the progress bar
        // is hidden and the button is enabled again.
        assertTrue(g.v(R.id.makeHomeClubBtn).isEnabled)

        // A re-login that fails gives up too
        UserPreferences(app).loginPassword = "wrong"
        makeHome(g)
        waitFor("views enabled again") { !g.shown(R.id.mainProgressBar) && g.v(R.id.makeHomeClubBtn).isEnabled }
        assertEquals(2, serverHomeClub())
    }

    @Test
    fun makeHomeButtonShowsOnlyForAnotherClub() {
        start()
        val (home, other) = clubs()
        val club1116 = other.copy(organizationID = 1116, organizationName = "Club 1116")
        // Returns whether the make-home button is shown, after checking that the is-home text
        // shows exactly for the home club.
        fun offered(club: Organization) = show(club).let {
            assertEquals(club == home, it.shown(R.id.isHomeClubText))
            it.shown(R.id.makeHomeClubBtn)
        }
        assertFalse(offered(home))
        assertTrue(offered(other))
        // Under villasport the button is still offered for a club the server has but not for 1116.
        // Once the stored favorite is 1116, the other club is no longer offered either.
        Flavor.flavor = Flavor.villasport
        assertTrue(offered(other))
        assertFalse(offered(club1116))
        User.get(app)!!.copy(favoriteOrganizationID = 1116).save(app)
        assertFalse(offered(other))
    }

    @Test
    fun dayButtonsShowTheirWeekdaysHours() {
        start()
        val clubs = clubs()
        val f = show(clubs[0])
        // Expected hours come from data.json's hours entry for organization "1".
        val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
            .getAsJsonObject("hours").getAsJsonArray("1").map { it.asJsonObject }
        days.forEachIndexed { i, id ->
            tap(f.v(id))
            assertTrue((f.v(id) as RadioButton).isChecked)
            val day = DayOfWeek.SUNDAY.plus(i.toLong()).getDisplayName(TextStyle.FULL, Locale.US)
            // Each entry's name is paired with its <Day>Hours and <Day>Hours1 values joined by a
            // newline, absent keys dropped. The day name is the assertion message.
            assertEquals(day, data.map { h -> h["HoursName"].asString to listOf("${day}Hours", "${day}Hours1").mapNotNull { h[it]?.asString }.joinToString("\n") }, f.hours())
        }
        // Hours that cannot be fetched: no loader left, the days shown, the failure said
        server.stop()
        // hours() still returns after the failure because its wait needs only the loader hidden
        // and the days shown; the list is empty and a toast is shown.
        assertEquals(emptyList<Pair<String, String>>(), show(clubs[1]).hours())
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast())
    }
}
