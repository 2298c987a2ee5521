/*
 * Covers the home list and the in-app web page. home() signs in, starts MainActivity and waits
 * until the recycler both reports and lays out four rows: a banner followed by three featured
 * links. web() pushes a WebViewFragment through navigateToOld, idles the looper and returns the
 * fragment's WebView. The Robolectric WebView shadow records the last URL passed to it, which the
 * tests read instead of loading a page.
 */
package com.selsalix.motionvibe

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeAndWebTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.mainContainer)!!
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The view holder exists only for positions that are already laid out, so callers wait on
     * childCount first.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    private fun home(): Pair<MainActivity, RecyclerView> {
        signIn()
        lateinit var main: MainActivity
        settled { main = startMain() } // MainActivity stores the home club, which reloads the list
        val recycler = main.findViewById<RecyclerView>(R.id.homeRecycler)
        // Checking childCount as well as itemCount makes sure the rows are laid out, because row()
        // needs their view holders.
        waitFor("links") { recycler.adapter!!.itemCount == 4 && recycler.childCount == 4 }
        return main to recycler
    }

    private fun web(main: MainActivity, url: String, title: String?): WebView {
        main.navigateToOld(WebViewFragment.getInstance(url, title))
        idle()
        return main.current().requireView().findViewById(R.id.webview)
    }

    @Test
    fun homeListsTheBannerAboveTheLinksAndOpensALink() {
        val (main, recycler) = home()
        assertEquals("Holiday hours", recycler.row(0).text(R.id.appBannerTitle))
        assertEquals(listOf("Class schedule", "Book a trainer", "Club news"), (1..3).map { recycler.row(it).text(R.id.featuredLinkTitle) })
        // Row 2 is the second link, Book a trainer, because the banner occupies row 0.
        recycler.row(2).performClick()
        idle()
        val page = main.current() as WebViewFragment
        // The opened URL carries the club as a query parameter.
        assertEquals("https://members.example/training?club=1", page.requireArguments().getString(WebViewFragment.KEY_URL))
        assertEquals("Book a trainer", page.requireView().text(R.id.toolbarFragmentTitle))
    }

    @Test
    fun closingTheBannerLeavesTheLinks() {
        val (_, recycler) = home()
        recycler.row(0).findViewById<View>(R.id.appBannerClose).performClick()
        // One fewer laid-out child shows that the banner row has left the layout, not just the
        // adapter.
        waitFor("layout") { recycler.childCount == 3 }
        assertEquals(3, recycler.adapter!!.itemCount)
        assertEquals("Class schedule", recycler.row(0).text(R.id.featuredLinkTitle))
    }

    @Test
    fun webPageLoadsItsUrlUnderItsTitle() {
        val main = startMain()
        val view = web(main, "https://members.example/news?club=1", "Club news")
        assertEquals("https://members.example/news?club=1", shadowOf(view).lastLoadedUrl)
        assertEquals("Club news", main.current().requireView().text(R.id.toolbarFragmentTitle))
    }

    @Test
    fun webPageTitleFallsBackToTheUrlThenThePageTitle() {
        val main = startMain()
        // A null title makes the toolbar show the URL until the page reports a title of its own.
        val view = web(main, "https://members.example/rules?club=3", null)
        val title = main.current().requireView().findViewById<TextView>(R.id.toolbarFragmentTitle)
        assertEquals("https://members.example/rules?club=3", title.text.toString())
        // Simulates the page title arriving through the chrome client, which then replaces the URL
        // in the toolbar.
        view.webChromeClient!!.onReceivedTitle(view, "Gym rules")
        assertEquals("Gym rules", title.text.toString())
    }

    @Test
    fun activityPageHidesTheNavigationUntilLeft() {
        val main = startMain()
        val nav = main.findViewById<View>(R.id.mainBottomNavigation)
        // The activity page hides the bottom navigation while it is on top, and going back
        // restores it.
        web(main, "https://members.example/activity", "My Activity")
        assertEquals(View.GONE, nav.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, nav.visibility)
    }

    @Test
    fun webPageWithoutNetworkSaysSoAndLoadsNothing() {
        val main = startMain()
        // Clearing the active network makes the device look offline before the page opens.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val view = web(main, "https://members.example/news?club=1", "Club news")
        assertNull(shadowOf(view).lastLoadedUrl)
        assertEquals(main.getString(R.string.main_noConnection), ShadowToast.getTextOfLatestToast())
    }
}
