/*
 * Shows the signed-in user's notifications as cards, grouped by their relative-time label and
 * marked New or Seen against ids stored in observedPreferences. onStart reads the seen ids and
 * fetches the list from appService. The result flows through setupNotificationItems, which builds
 * the cards and records every fetched id, and then through setupItems, which buckets, sorts and
 * hands the cards to the adapter. onStop stores the fetched ids as seen and then wipes all lists,
 * so the lists that setupItems only appends to are empty before the next fetch. Deleting a card
 * calls one of two server endpoints and removes the card only when the reply's Value is empty.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Notification
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItemNew
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.addAllIfNotPresent
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.setStatusBar
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.MotionvibeSnackbar
import io.reactivex.rxkotlin.addTo
import io.sulek.ssml.SSMLLinearLayoutManager

class NotificationsFragmentNew : BaseFragment() {
    override val layoutId = R.layout.fragment_notifications_new
    /**
     * Four flavor branches supply their own title and colors, with the three listed YMCA flavors
     * sharing one branch; every other flavor gets null.
     */
    override val navigationSettings = when (Flavor.flavor) {
        Flavor.ymcainlandnw, Flavor.ymcaaustin, Flavor.ymcafoothills -> {
            NavigationSettings(
                titleRes = R.string.home_bottomNav_notifications,
                statusBarColor = R.color.mainBottomNavColor,
                containerColor = R.color.homeHeaderCheckInColorYMCAAustin,
                leftMenuRes = -1
            )
        }
        Flavor.copperunion ->
            NavigationSettings(R.string.home_bottomNav_notifications, null, R.color.copperunionBlue, R.color.copperunionBlue)
        Flavor.newmexicosportswellness ->
            NavigationSettings(titleRes = R.string.home_bottomNav_notifications, containerColor = R.color.newMexicoColor,  statusBarColor = R.color.newMexicoColor)
        Flavor.cambridgegroup ->
            NavigationSettings(titleRes = R.string.home_bottomNav_notifications, containerColor = R.color.cambridgeBlue,  statusBarColor = R.color.cambridgeBlue, leftMenuRes = -1)
        else -> null
    }

    /**
     * The expanded card, compared with the tapped item and looked up in the adapter.
     */
    private var expandedItem: NotificationsCardDisplayableItemNew? = null
    /**
     * A single adapter instance: setupUI attaches it, and setupItems, removeNotification and the
     * swipe callback all drive it directly.
     */
    private val myAdapter = DelegateAdapter()

    private val items = mutableListOf<DiffUtilDisplayableItem>()
    /**
     * Ordered list handed to the adapter. setupItems only appends to it, so clearNotifications
     * must empty it before cards are set up again; otherwise earlier cards would repeat.
     */
    private val allDisplayableNotifications = mutableListOf<NotificationsCardDisplayableItemNew>()

    /**
     * Buckets that setupItems fills from each card's time label: Now, Min, Hrs, Day for the
     * single-day label, and Days for plural-day labels whose number is below 8. Like
     * allDisplayableNotifications, they are cleared only in clearNotifications.
     */
    private val thisWeeksItemsDays = mutableListOf<NotificationsCardDisplayableItemNew>()
    private val thisWeeksItemsDay = mutableListOf<NotificationsCardDisplayableItemNew>()
    private val thisWeeksItemsNow  = mutableListOf<NotificationsCardDisplayableItemNew>()
    private val thisWeeksItemsMin = mutableListOf<NotificationsCardDisplayableItemNew>()
    private val thisWeeksItemsHrs = mutableListOf<NotificationsCardDisplayableItemNew>()
    /**
     * Cards from the latest fetch; cleared at the start of each setupNotificationItems call.
     */
    private val notificationItems = mutableListOf<NotificationsCardDisplayableItemNew>()
    /**
     * Ids already stored as seen; replaced with a fresh copy of
     * observedPreferences.notificationsID on each onStart and onResume.
     */
    private var seenNotificationIDs = mutableListOf<Int>()
    /**
     * Id of every card built since the last clearNotifications. onStop merges these into the
     * stored seen list, so cards shown now appear as Seen on the next visit.
     */
    private val newNotificationIDs = mutableListOf<Int>()
    var dummy = listOf(
        Notification(
            1, "ClassReview", "header", "label", "subject", "text", "1 day ago", null, 0,
            "review date header", "taylor brooks", null, null, null, null, null, "name", "this"
        ),
        Notification(
            2, "Announcement", "header", "label", "subject", "text", "1 day ago", null, 0,
            "review date header", "taylor brooks", null, null, null, null, null, "name", "this"
        ),
        Notification(
            3, "ClassReview", "header", "label", "subject", "text", "1 day ago", null, 0,
            "review date header", "taylor brooks", null, null, null, null, null, "name", "this"
        ),
        Notification(
            4, "ClassReview", "header", "label", "subject", "text", "now", null, 0,
            "review date header", "taylor brooks", null, null, null, null, null, "name", "this"
        ),
    )

    /**
     * Resolved once, on first access. If the fragment has no context at that moment, it stays
     * null, and no fetch or delete that needs it will run.
     */
    val user by lazy {
        context?.let { User.get(it) }
    }

    override fun onStart(){
        super.onStart()
        getSeenNotificationsIDs()
        // The seen ids are loaded before the fetch because setupNotificationItems uses them to
        // mark each card New or Seen.
        user?.let { getUserNotificationsList(it.appUserId) }
    }

    override fun onStop() {
        super.onStop()

        // This must run before clearNotifications(), which empties the fetched ids; in the other
        // order the notifications shown now would not be saved as seen.
        updateSeenNotifications()
        clearNotifications()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored ids, replacing the list that onStart set.
        getSeenNotificationsIDs()
    }

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.NOTIFICATIONS, Analytics.ScreenClass.MA))
    }

    private fun getSeenNotificationsIDs() {
        seenNotificationIDs = observedPreferences.notificationsID.toMutableList()
        Log.d("NOTIF_DEBUG", "${seenNotificationIDs.size} $seenNotificationIDs")
    }

    /**
     * Builds the list to store from the current seen ids plus the ids fetched this session. When
     * nothing was stored before, every fetched id is appended as is; otherwise addAllIfNotPresent
     * merges them.
     */
    private fun updateSeenNotifications() {
        val seenIds = mutableListOf<Int>()
        seenIds.addAll(seenNotificationIDs)
        if (seenNotificationIDs.isEmpty()){
            seenIds.addAll(newNotificationIDs)
        }else {
            seenIds.addAllIfNotPresent(newNotificationIDs)
        }
        observedPreferences.notificationsID = seenIds.toList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupToolbar()
        (activity as MainActivity).hideNotificationBadge()
        requireView().findViewById<TextView>(R.id.clearNotificationsBtn).setOnClickListener {
            showDialogClearNotificationsDialog()
        }
    }

    /**
     * Only the copperunion flavor gets a different title text style.
     */
    private fun setupToolbar() {
        if (Flavor.flavor == Flavor.copperunion)
            requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
    }

    private fun setupUI() {
        // The empty-state group starts visible and the list hidden; setupItems or the empty-fetch
        // branch switch them once data arrives.
        requireView().findViewById<View>(R.id.noNotificationGroup).visibility = View.VISIBLE

        // Status bar
        val window: Window = requireActivity().window
        window.setStatusBar(requireContext(), R.color.nativeBlack)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
        recyclerView.visibility = View.GONE
        recyclerView.layoutManager = SSMLLinearLayoutManager(recyclerView.context)
        recyclerView.adapter = myAdapter

        val refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshSwipe)
        refresh.setOnRefreshListener {
            // Pull to refresh empties every list before refetching, because setupItems appends to
            // the buckets. The spinner is stopped at once rather than when the fetch ends.
            clearNotifications()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshSwipe).isRefreshing = false
            user?.let {
                getUserNotificationsList(it.appUserId)
            }
        }
    }

    /**
     * Asks before clearing. Clear runs clearNotifications, which only empties the local lists and
     * shows the empty state without sending any delete request. It also drops the fetched ids, so
     * they are not stored as seen at onStop.
     */
    private fun showDialogClearNotificationsDialog(){
        activity?.let {
            val builder = AlertDialog.Builder(it)
                .setTitle(R.string.notifications_deletionDialog_title)
                .setPositiveButton(R.string.notifications_deletionDialog_clear) { _, _ ->
                    clearNotifications()
                }
                .setNegativeButton(R.string.notifications_deletionDialog_dontClear) { _, _ ->
                    // No
                }
            builder.create().show()
        }
    }

    /**
     * Fetches the user's notifications and routes them. An empty list shows the empty state
     * without touching the adapter, and a non-empty one goes to setupNotificationItems. A failure
     * is recorded in Crashlytics and logged, and the screen stays as it was. The subscription is
     * added to disposable.
     */
    private fun getUserNotificationsList(userId: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshSwipe).isRefreshing = false
        appService.getUserNotifications(appUserId = userId)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ notifications ->
                if (notifications.isEmpty()) {
                    requireView().findViewById<View>(R.id.noNotificationGroup).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView).visibility = View.GONE
                } else {
                    setupNotificationItems(notifications)
                }
            },
                {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.logError("getUserNotificationsList failed") })
            .addTo(disposable)
    }

    /**
     * Turns each server notification into a card, adds its id to newNotificationIDs, then passes
     * all cards to setupItems. clearNotifications calls this with an empty list, which reaches
     * setupItems with nothing to add.
     */
    private fun setupNotificationItems(remoteList: List<Notification>) {
        notificationItems.clear()
        remoteList.forEach {
            var notificationState : NotificationsCardDisplayableItemNew.NotificationState
            var notificationType: NotificationsCardDisplayableItemNew.NotificationType? = null
            val notificationItem : NotificationsCardDisplayableItemNew

            newNotificationIDs.add(it.id)
            Log.d("NOTIF_DEBUG", seenNotificationIDs.contains(it.id).toString())
            // A messageType other than these three leaves the card type null.
            when(it.messageType){
                "ClassReview" -> notificationType = NotificationsCardDisplayableItemNew.NotificationType.ClassReview
                "Announcement" -> notificationType = NotificationsCardDisplayableItemNew.NotificationType.Announcement
                "RosterMessage" -> notificationType = NotificationsCardDisplayableItemNew.NotificationType.RoosterMessage // enum constant name is misspelled
            }
            // A card is New only when its id is absent from the stored seen ids. A card first
            // shown now stays New for this whole visit, since ids are stored only at onStop.
            if (!seenNotificationIDs.contains(it.id)){
                notificationState = NotificationsCardDisplayableItemNew.NotificationState.New

            }else {
                notificationState = NotificationsCardDisplayableItemNew.NotificationState.Seen
            }
            // onLinkClick opens the review dialog with blanks for missing text and 0 for a missing
            // schedule id. Instructor name and picture each take the first non-null of fields 1, 2
            // and 3; for example, names null, "A", "B" give "A".
            notificationItem = NotificationsCardDisplayableItemNew(
                mId = it.id,
                messageHeader = it.messageHeader,
                messageLabel = it.messageLabel,
                messageSubject = it.messageSubject,
                profileImg = it.profileFileName,
                messageText = it.messageText,
                timeStamp = it.messageTime,
                notificationType = notificationType,
                notificationState = notificationState,
                onLinkClick = {
                    val eventName = it.eventName ?: ""
                    val reviewDateHeader = it.reviewDateHeader ?: ""
                    val instructorName = it.messageLabel ?: ""
                    val instructorName1 = it.instructorName1 ?: it.instructorName2 ?: it.instructorName3 ?: ""
                    val instructorProfilePic =
                        it.instructorPic1 ?: it.instructorPic2 ?: it.instructorPic3 ?: ""
                    val scheduleId = it.scheduleID ?: 0
                    showDialogFragment(
                        ActivityReviewDialog(reviewDateHeader, eventName, instructorName, instructorName1, instructorProfilePic, scheduleId)
                    )

                          },
                onRemoveClick = this::removeNotification,
                onSwipeCallback = {
                    if (expandedItem == null){
                        // First swipe: the swiped card becomes expanded, and the check below then
                        // finds it equal, so no other card is collapsed.
                        expandedItem = it as NotificationsCardDisplayableItemNew
                    }
                    if (expandedItem != it) {
                        // Another card was open, so it is collapsed with the NotExpanded payload
                        // at its adapter position, and the newly swiped card is tracked instead.
                        // At most one card stays expanded.
                        val adapterItem = myAdapter.indexOf(expandedItem!!)
                        myAdapter.notifyItemChanged(
                            adapterItem,
                            NotificationsCardDisplayableItemNew.NotificationPayload.NotExpanded
                        )
                        expandedItem = it as NotificationsCardDisplayableItemNew
                    }
                }
            )
            notificationItems.add(notificationItem)
        }
        setupItems(notificationItems)
    }

    private fun setupItems(itemsToSort: List<NotificationsCardDisplayableItemNew>) {
        // Group notifications by their relative time label
        itemsToSort.forEach {
                // Checks run in order, and the first match wins: "now", "mins", "hrs" in any case,
                // then the whole word "day". "2 days ago" does not match that word because "day"
                // is followed by "s". Plural days keep only labels whose digits read below 8: "5
                // days ago" gives 5 and is kept, while "12 days ago" gives 12 and is dropped.
                // Labels matching none of the checks are not shown.
                when {
                    it.timeStamp?.contains("now", true) == true -> thisWeeksItemsNow.add(it)
                    it.timeStamp?.contains("mins", true) == true -> thisWeeksItemsMin.add(it)
                    it.timeStamp?.contains("hrs", true) == true -> thisWeeksItemsHrs.add(it)
                    it.timeStamp?.contains(".*\\bday\\b.*".toRegex()) == true -> thisWeeksItemsDay.add(it)
                    it.timeStamp!!.contains("days") -> {
                        val daysNotificationNumber =  it.timeStamp.filter{it.isDigit() }
                        if (daysNotificationNumber.toInt() < 8)
                            thisWeeksItemsDays.add(it)
                    }
                }
        }
        // Buckets are appended newest group first, each sorted ascending by the number in its
        // label, so "3 mins ago" comes before "10 mins ago". Labels without digits, like "now",
        // sort as null, which sortedBy puts first.
        if (thisWeeksItemsNow.isNotEmpty()) allDisplayableNotifications.addAll(thisWeeksItemsNow.sortedBy { it.timeStamp?.filter { it.isDigit() }?.toIntOrNull() })
        if (thisWeeksItemsMin.isNotEmpty()) allDisplayableNotifications.addAll(thisWeeksItemsMin.sortedBy { it.timeStamp?.filter { it.isDigit() }?.toIntOrNull() })
        if (thisWeeksItemsHrs.isNotEmpty()) allDisplayableNotifications.addAll(thisWeeksItemsHrs.sortedBy { it.timeStamp?.filter { it.isDigit() }?.toIntOrNull() })
        if (thisWeeksItemsDay.isNotEmpty()) allDisplayableNotifications.addAll(thisWeeksItemsDay.sortedBy { it.timeStamp?.filter { it.isDigit() }?.toIntOrNull() })
        if (thisWeeksItemsDays.isNotEmpty()) allDisplayableNotifications.addAll(thisWeeksItemsDays.sortedBy { it.timeStamp?.filter { it.isDigit() }?.toIntOrNull() })
        // The empty state and the list always take opposite visibility, depending on whether any
        // card survived the grouping.
        requireView().findViewById<View>(R.id.noNotificationGroup).visibility = if (allDisplayableNotifications.isNotEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView).visibility = if (allDisplayableNotifications.isNotEmpty()) View.VISIBLE else View.GONE
        myAdapter.updateItems(allDisplayableNotifications)
    }

    /**
     * Resets every list, the expanded card and the fetched ids. It then runs
     * setupNotificationItems with an empty list, so the empty state shows and the adapter receives
     * an empty list.
     */
    private fun clearNotifications() {
        allDisplayableNotifications.clear()
        thisWeeksItemsNow.clear()
        thisWeeksItemsMin.clear()
        thisWeeksItemsHrs.clear()
        thisWeeksItemsDay.clear()
        thisWeeksItemsDays.clear()
        notificationItems.clear()
        items.clear()
        expandedItem = null
        newNotificationIDs.clear()
        setupNotificationItems(emptyList())
    }

    /**
     * Class-review reminders are deleted through the reminder endpoint; other cards go through the
     * notification endpoint with the user's id, and that branch does nothing when user is null. An
     * empty Value in the reply means success. Any other Value, or an error, shows a toast and
     * keeps the card; errors are also recorded in Crashlytics.
     */
    private fun removeNotification(notification: NotificationsCardDisplayableItemNew, isClassReviewReminder : Boolean ) {
        if (isClassReviewReminder) {
            appService.deleteClassReviewReminder(notification.mId)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ result ->

                    if (result.Value == ""){
                        // The position is read before the card leaves allDisplayableNotifications.
                        // expandedItem is cleared so a later swipe does not try to collapse the
                        // removed card.
                        val adapterIndex = myAdapter.indexOf(notification)
                        allDisplayableNotifications.remove(notification)
                        expandedItem = null
                        myAdapter.notifyItemRemoved(adapterIndex)
                    }else{
                        Toast.makeText(context, "Something went wrong.",  Toast.LENGTH_SHORT).show()
                    }

                }, { t ->
                    FirebaseCrashlytics.getInstance().recordException(t)
                    Toast.makeText(context, "Something went wrong.",  Toast.LENGTH_SHORT).show()
                })
                .addTo(disposable)
        } else {
            user?.let {
                appService.deleteNotification(notification.mId, it.appUserId)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({ result ->
                        if (result.Value == ""){
                            // Same success handling as the reminder branch: position first, then
                            // removal, reset of the expanded card, and adapter notification.
                            val adapterIndex = myAdapter.indexOf(notification)
                            allDisplayableNotifications.remove(notification)
                            expandedItem = null
                            myAdapter.notifyItemRemoved(adapterIndex)
                        }else{
                            Toast.makeText(context, "Something went wrong.",  Toast.LENGTH_SHORT).show()
                        }


                    }, { t ->
                        FirebaseCrashlytics.getInstance().recordException(t)
                        Toast.makeText(context, "Something went wrong.",  Toast.LENGTH_SHORT).show()
                    })
                    .addTo(disposable)
            }

        }
    }
}
