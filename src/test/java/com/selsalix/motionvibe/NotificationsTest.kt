/*
 * Drives the notifications tab of MainActivity against the stub server. open() signs in, selects
 * the tab and waits for cards. The getters re-read the fragment, its recycler and the
 * DelegateAdapter items on every access, so they stay valid after reloads replace them. restart()
 * takes the activity through pause, stop, start and resume; after that, the cards shown as new are
 * recorded as seen in observedPreferences. Some helpers reach private state by reflection, so
 * renaming SwipeRefreshLayout's mListener, StubServer's data field or the fragment's
 * setupNotificationItems breaks them.
 */
package com.selsalix.motionvibe

import android.app.AlertDialog
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.selsalix.motionvibe.api.model.Notification
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItemNew
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItemNew.NotificationState
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItemNew.NotificationState.New
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItemNew.NotificationState.Seen
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItemNew.NotificationType
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.fragment.ActivityReviewDialog
import com.selsalix.motionvibe.ui.fragment.NotificationsFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer

class NotificationsTest : AppTest() {
    /**
     * This is kept as a controller rather than just the activity, so that restart() can drive
     * lifecycle transitions.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val fragment get() = main.get().supportFragmentManager.findFragmentById(R.id.mainContainer) as NotificationsFragmentNew
    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
    /**
     * The adapter is iterated directly, and every item is expected to be a notification card.
     */
    private val items get() = (list.adapter as DelegateAdapter).map { it as NotificationsCardDisplayableItemNew }
    private val stamps get() = items.map { it.timeStamp }

    private fun open(signIn: Boolean = true) {
        if (signIn) signIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.mainBottomNavigation).selectedItemId = R.id.navigationNotifications
        // Without sign-in no cards are expected, so the wait then only checks that the fragment is
        // in place.
        waitFor("notifications") {
            main.get().supportFragmentManager.findFragmentById(R.id.mainContainer) is NotificationsFragmentNew &&
                (!signIn || items.isNotEmpty())
        }
    }

    private fun restart() {
        main.pause().stop().start().resume()
        waitFor("reload") { items.isNotEmpty() }
    }

    private fun pullToRefresh() {
        val refresh = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshSwipe)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(items.isEmpty())
        waitFor("refetch") { items.isNotEmpty() }
    }

    /** The cards' views in list order, laid out. */
    private fun cards(): List<View> = list.run {
        // Laying the list out at 720 by 9000 pixels makes every card attach, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 9000)
        items.indices.map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun swipeAndDelete(card: View) {
        val swipe = card.findViewById<View>(R.id.swipeContainer)
        // Presses at x 5, drags right through 60 to 600 and releases, which exposes the delete
        // text behind the card before it is clicked. All events use time 0 and y 20.
        listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, x) -> swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20f, 0)) }
        card.findViewById<View>(R.id.backgroundText).performClick()
    }

    /**
     * Collects the text of every TextView under a view, depth first, so the thanks snackbar can be
     * found wherever it is attached.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun serverData(): JsonObject {
        return StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
    }

    @Test
    fun listsByAgeNewThenSeenAfterRestart() {
        open()
        // Six cards are listed newest first, and all are marked new on first display.
        assertEquals(listOf("now", "5 mins ago", "12 mins ago", "2 hrs ago", "1 day ago", "3 days ago"), stamps)
        assertTrue(cards().all { it.findViewById<View>(R.id.newNotificationIndicator).visibility == View.VISIBLE })
        assertTrue(items.all { it.notificationState == New })
        restart()
        // All seven ids are recorded after the restart, although six cards are listed.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7), app.observedPreferences.notificationsID)
        assertTrue(items.all { it.notificationState == Seen })
        // Seen cards draw the header in the dimmed white50 colour and hide the new indicator.
        val dim = ContextCompat.getColor(app, R.color.white50)
        assertTrue(cards().all {
            it.findViewById<TextView>(R.id.notificationHeader).currentTextColor == dim &&
                it.findViewById<View>(R.id.newNotificationIndicator).visibility == View.GONE
        })
    }

    @Test
    fun swipeDeletesOnServerRefreshReloadsClearEmpties() {
        open()
        // Index 0 is the review reminder. After each delete the list shrinks and cards() is read
        // again, so index 1 then points at the 12-minute roster message.
        swipeAndDelete(cards()[0]) // ClassReview
        waitFor("review reminder deleted") { items.size == 5 }
        swipeAndDelete(cards()[1]) // RosterMessage "12 mins ago"
        waitFor("roster message deleted") { items.size == 4 }
        // The refetch returns only the four remaining notifications, which shows the deletes
        // reached the server.
        pullToRefresh()
        assertEquals(listOf("5 mins ago", "2 hrs ago", "1 day ago", "3 days ago"), stamps)

        fragment.requireView().findViewById<View>(R.id.clearNotificationsBtn).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(items.isEmpty())
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.noNotificationGroup).visibility)
    }

    @Test
    fun reviewSendsRatingAndThanks() {
        open()
        cards()[0].findViewById<View>(R.id.notificationCardReviewBtn).performClick()
        waitFor("review dialog") { fragment.childFragmentManager.fragments.any { it is ActivityReviewDialog } }
        val dialog = fragment.childFragmentManager.fragments.first { it is ActivityReviewDialog }.requireView()
        assertEquals("Morning Spin", dialog.findViewById<TextView>(R.id.reviewEventName).text.toString())
        assertEquals("Maria Lopez", dialog.findViewById<TextView>(R.id.reviewInstructorName).text.toString())
        // The fourth star gives the rating of 4 checked below.
        dialog.findViewById<View>(R.id.reviewStar4).performClick()
        dialog.findViewById<View>(R.id.reviewSubmit).performClick()
        val content = main.get().findViewById<View>(android.R.id.content)
        waitFor("thanks") { "Thanks for your rating!" in texts(content) }
        // single() fails if the server holds no rating or more than one.
        val rating = serverData().getAsJsonArray("ratings").single().asJsonObject
        // The stored rating carries the signed-in user 101, schedule 5001 and the chosen 4.
        assertEquals(listOf(101, 5001, 4), listOf("AppUserID", "ScheduleID", "Rating").map { rating.get(it).asInt })
        assertTrue(fragment.childFragmentManager.fragments.none { it is ActivityReviewDialog })
    }

    @Test
    fun groupsSingleDayApartAndDropsEightDaysAndOlder() {
        // There is no sign-in, so nothing is fetched and the list holds only what is injected
        // below.
        open(signIn = false)
        fun n(id: Int, time: String) = Notification(id, "Announcement", "h", "l", "s", "t", time, null, null, null, null, null, null, null, null, null, null, null)
        // Calls the private setupNotificationItems with eight notifications in mixed order. Ids
        // follow list position, so id 0 is the one from 8 days ago.
        NotificationsFragmentNew::class.java.getDeclaredMethod("setupNotificationItems", List::class.java).apply { isAccessible = true }
            .invoke(fragment, listOf("8 days ago", "7 days ago", "2 days ago", "1 day ago", "10 mins ago", "3 hrs ago", "2 mins ago", "now")
                .mapIndexed { i, time -> n(i, time) })
        // The cards are sorted newest first; the 8-day-old item is dropped while the 7-day-old one
        // is kept.
        assertEquals(listOf("now", "2 mins ago", "10 mins ago", "3 hrs ago", "1 day ago", "2 days ago", "7 days ago"), stamps)
    }

    @Test
    fun seenIdsMergeWithStoredOnesWithoutDuplicates() {
        // Ids 2 and 99 count as seen before the tab opens, and 99 matches no card.
        app.observedPreferences.notificationsID = listOf(2, 99)
        open()
        assertEquals(listOf(2), items.filter { it.notificationState == Seen }.map { it.mId })
        restart()
        // The stored ids keep their order. 2 is not added again, the unmatched 99 stays, and the
        // other ids are appended in id order.
        assertEquals(listOf(2, 99, 1, 3, 4, 5, 6, 7), app.observedPreferences.notificationsID)
        assertTrue(items.all { it.notificationState == Seen })
        pullToRefresh()
        // A refetch keeps every card seen.
        assertTrue(items.all { it.notificationState == Seen })
    }

    @Test
    fun cardsRebindToTheirOwnContentTypeAndState() {
        open()
        // Dropping the first card leaves each remaining view showing its own card
        val rest = items.drop(1)
        (list.adapter as DelegateAdapter).updateItems(rest)
        // Each card has a different timestamp, so matching them shows that each view holds its own
        // card.
        assertEquals(rest.map { it.timeStamp }, cards().map { it.findViewById<TextView>(R.id.notificationTimeStamp).text.toString() })

        // One view bound to a seen class review with a two-word header, then reused for a new announcement
        val view = LayoutInflater.from(main.get()).inflate(R.layout.item_notification_card_new, list, false)
        fun bind(type: NotificationType, state: NotificationState, header: String) = NotificationsCardDisplayableItemNew(
            1, header, notificationType = type, notificationState = state, onRemoveClick = { _, _ -> }, onSwipeCallback = {}).bind(view)
        bind(NotificationType.ClassReview, Seen, "Rate class")
        // A seen class review renders its header with a trailing line break.
        assertEquals("Rate class\n", view.findViewById<TextView>(R.id.notificationHeader).text.toString())
        bind(NotificationType.Announcement, New, "News")
        // Rebinding as a new announcement must hide the star row, restore the white header and set
        // the image alpha back to 1.
        assertEquals(View.GONE, view.findViewById<View>(R.id.reviewActivityStarLayoutNotifications).visibility)
        assertEquals(ContextCompat.getColor(app, R.color.white), view.findViewById<TextView>(R.id.notificationHeader).currentTextColor)
        assertEquals(1f, view.findViewById<View>(R.id.notificationImage).alpha)
    }
}
