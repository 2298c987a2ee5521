/*
 * Binds one notification card in a list adapter: bind fills the texts, wires the swipe menu, shows
 * or hides the review controls by notification type and dims the card when its state is Seen.
 * Swipe state and the chosen star count live on the item, not the view, so every bind reapplies
 * them to whatever recycled view it gets. A swipe updates mIsExpanded, slides the foreground,
 * fades in the background, reports the item through onSwipeCallback and, when the menu opens,
 * wires the remove text. bindPartially answers a NotExpanded payload by closing the card without a
 * full rebind.
 */
package com.selsalix.motionvibe.ui.adapter

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx
import io.sulek.ssml.OnSwipeListener
import io.sulek.ssml.SimpleSwipeMenuLayout

/**
 * Holds one notification's data and callbacks; the nullable texts are shown as given, with
 * messageText parsed as HTML. onRemoveClick gets the item and whether it is a class review, and
 * onSwipeCallback gets the item after each swipe.
 */
class NotificationsCardDisplayableItemNew constructor(
    val mId: Int,
    val messageHeader: String? = null,
    val messageLabel: String? = null,
    val messageSubject: String? = null,
    val profileImg: String? = null,
    val messageText: String? = null,
    val timeStamp: String? = null,
    val notificationType: NotificationType?,
    val notificationState: NotificationState,
    val onLinkClick: () -> Unit = {},
    val onRemoveClick: (NotificationsCardDisplayableItemNew, Boolean) -> Unit,
    val onSwipeCallback: (DiffUtilDisplayableItem) -> Unit
) : DiffUtilDisplayableItem {

    // Picks which controls bind shows: only ClassReview shows the review button and stars.
    enum class NotificationType {
        Announcement,
        ClassReview,
        RoosterMessage
    }

    // New shows the indicator at full colour; Seen hides it and dims the card.
    enum class NotificationState {
        New,
        Seen
    }

    // Partial-bind payload, read only by bindPartially.
    enum class NotificationPayload {
        NotExpanded
    }


    // Number of filled stars, 0 to 5, kept on the item so a rebind redraws the same rating.
    private var starCount = 0
    // Whether the swipe menu is open. The swipe listener sets it and bind reads it, so a recycled
    // view opens or closes to match this item.
    var mIsExpanded = false

    override fun getViewType(): ViewType {
        return ViewType.NOTIFICATION_CARD_NEW
    }

    // Items match by type and mId alone, whatever their texts hold.
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean =
        other is NotificationsCardDisplayableItemNew && other.mId == mId

    // Gives the same answer as isSameItem: two items with equal mId count as having the same
    // content whatever their other fields hold.
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return isSameItem(other) && other is NotificationsCardDisplayableItemNew
    }

    // Callers must send only NotificationPayload values; the list is cast unchecked, so any other
    // entry throws ClassCastException when the loop reads it.
    override fun bindPartially(view: View, payload: List<Any>) {
        super.bindPartially(view, payload)
        @Suppress("UNCHECKED_CAST")
        (payload as List<NotificationPayload>).forEach {
            when (it) {
                NotificationPayload.NotExpanded -> {
                    // Closes the swipe menu through the same apply call that bind uses with
                    // mIsExpanded.
                    view.findViewById<SimpleSwipeMenuLayout>(R.id.swipeContainer).apply(false)
                    //animate to look like in bind
                    animateFloat(view, false, true)
                    animateFloat( view, false, false)

                }
            }
        }

    }


    // Each bind sets text, visibility, colour and listeners again, because the view may last have
    // shown another item.
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.notificationMessageText).text = HtmlCompat.fromHtml(messageText ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<TextView>(R.id.notificationHeader).text = messageHeader
        view.findViewById<TextView>(R.id.notificationLabel).text = messageLabel
        view.findViewById<TextView>(R.id.notificationMessageSubject).text = messageSubject
        view.findViewById<TextView>(R.id.notificationMessageText).text =
            HtmlCompat.fromHtml((messageText ?: ""), HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<TextView>(R.id.notificationTimeStamp).text = timeStamp

        // A new listener is set on every bind, capturing this item and this view, so swipes on a
        // recycled view reach the item bound last.
        view.findViewById<SimpleSwipeMenuLayout>(R.id.swipeContainer).setOnSwipeListener(
            object : OnSwipeListener {
                override fun onSwipe(isExpanded: Boolean) {
                    // Stored first, so the callback below sees the new state on the item it
                    // receives.
                    mIsExpanded = isExpanded
                    animateFloat(view, mIsExpanded, true)
                    animateFloat( view, mIsExpanded, false)
                    // The owner is told after both animations start; the item it gets already
                    // holds the new mIsExpanded.
                    onSwipeCallback.invoke(this@NotificationsCardDisplayableItemNew)
                    // The remove click is wired only when the menu opens; closing leaves any
                    // earlier listener on backgroundText in place. Its second argument is true
                    // only for ClassReview.
                    if (mIsExpanded) {
                        view.findViewById<SimpleSwipeMenuLayout>(R.id.swipeContainer)
                            .findViewById<TextView>(R.id.backgroundText)
                            .setOnClickListener {
                                onRemoveClick.invoke(
                                    this@NotificationsCardDisplayableItemNew,
                                    notificationType == NotificationType.ClassReview
                                )
                            }
                    }
                }
            }
        )
        // Restores this item's own open or closed state on a reused view.
        view.findViewById<SimpleSwipeMenuLayout>(R.id.swipeContainer).apply(mIsExpanded)
        // A null type reaches the empty else, leaving the button and stars as the previous binding
        // left them.
        when (notificationType) {
            NotificationType.Announcement -> {
                view.findViewById<ConstraintLayout>(R.id.foregroundContainer)
                    .findViewById<Button>(R.id.notificationCardReviewBtn).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).visibility = View.GONE

            }
            NotificationType.ClassReview -> {
                Log.d("GIEDRIUS", "review")
                view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).visibility =
                    View.VISIBLE
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility =
                    View.VISIBLE
                // First two words on one line, the rest of the header below
                val regex = "\\s".toRegex()
                // Splitting with a limit of 3 keeps every whitespace after the second word inside
                // the third part, so "Rate your yoga class today" gives "Rate", "your" and "yoga
                // class today". A header of one or two words leaves the missing parts empty; a null
                // header yields null parts.
                val result = messageHeader?.split(regex ,3)
                // split returns at least one part, so get(0) always finds one on a non-null
                // header. With "Rate your" the text is "Rate your" followed by an empty second
                // line.
                view.findViewById<TextView>(R.id.notificationHeader).text = "${result?.get(0)} ${result?.getOrElse(1) { "" }}\n${result?.getOrElse(2) { "" }}"

                // Only this branch wires the review button, so onLinkClick can fire only for class
                // reviews; the other types hide the button.
                view.findViewById<ConstraintLayout>(R.id.foregroundContainer)
                    .findViewById<Button>(R.id.notificationCardReviewBtn)
                    .setOnClickListener { onLinkClick() }

            }
            NotificationType.RoosterMessage -> {
                Log.d("GIEDRIUS", "rooster")
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility =
                    View.GONE
                view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).visibility = View.GONE

            }
            else -> {}
        }
        when (notificationState) {
            NotificationState.New -> {
                view.findViewById<ShapeableImageView>(R.id.newNotificationIndicator).visibility =
                    View.VISIBLE
                // A reused view may have been dimmed for a seen card: the layout's colours, padding
                // and alpha come back.
                view.findViewById<TextView>(R.id.notificationTimeStamp).setPadding(0, 0, 0, 0)
                listOf(R.id.notificationHeader, R.id.notificationLabel, R.id.notificationMessageSubject, R.id.notificationMessageText)
                    .forEach { view.findViewById<TextView>(it).setTextColor(ContextCompat.getColor(view.context, R.color.white)) }
                view.findViewById<ShapeableImageView>(R.id.notificationImage).alpha = 1f
                view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).alpha = 1f
                view.findViewById<Button>(R.id.notificationCardReviewBtn).setTextColor(ContextCompat.getColor(view.context, R.color.white))
            }
            NotificationState.Seen -> {
                view.findViewById<ShapeableImageView>(R.id.newNotificationIndicator).visibility = View.GONE
                // Seen cards are dimmed with the white50 colour and half alpha; the New branch
                // sets them back.
                view.findViewById<TextView>(R.id.notificationTimeStamp).setPadding(0, 0, 10.getPx().toInt(), 0)
                view.findViewById<TextView>(R.id.notificationHeader).setTextColor(ContextCompat.getColor(view.context, R.color.white50))
                view.findViewById<TextView>(R.id.notificationLabel).setTextColor(ContextCompat.getColor(view.context, R.color.white50))
                view.findViewById<TextView>(R.id.notificationMessageSubject).setTextColor(ContextCompat.getColor(view.context, R.color.white50))
                view.findViewById<TextView>(R.id.notificationMessageText).setTextColor(ContextCompat.getColor(view.context, R.color.white50))
                view.findViewById<ShapeableImageView>(R.id.notificationImage).alpha = 0.5f
                view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).alpha = 0.5f
                view.findViewById<Button>(R.id.notificationCardReviewBtn).setTextColor(ContextCompat.getColor(view.context, R.color.white50))
            }
            else -> {}
        }
        // The stars picked on this card are drawn again, since the view may be a reused one.
        starSelected(starCount, view)
        // Each star sets the rating to its own position: tapping star 3 after star 5 leaves three
        // filled.
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).findViewById<ImageView>(
            R.id.reviewActivityStar1Noti).setOnClickListener {
            starSelected(1, view)
        }
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).findViewById<ImageView>(
            R.id.reviewActivityStar2Noti).setOnClickListener {
            starSelected(2, view)
        }
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).findViewById<ImageView>(
            R.id.reviewActivityStar3Noti).setOnClickListener {
            starSelected(3, view)
        }
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).findViewById<ImageView>(
            R.id.reviewActivityStar4Noti).setOnClickListener {
            starSelected(4, view)
        }
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).findViewById<ImageView>(
            R.id.reviewActivityStar5Noti).setOnClickListener {
            starSelected(5, view)
        }
    }

    // Runs one ObjectAnimator from the current value. The foreground slides to translationX 75
    // when open and back to 0 when closed; the background fades to alpha 1 or 0. Callers make one
    // call for each container. Below API 21 nothing moves, so both views keep their previous
    // translation and alpha.
    private fun animateFloat(view: View, isExpanded: Boolean, isForeground: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val animation: ObjectAnimator
            if (isForeground) {
                animation = ObjectAnimator.ofFloat(view.findViewById<ConstraintLayout>(R.id.foregroundContainer),
                    "translationX", if (isExpanded) 75f else 0f)
                animation.start()
            } else {
                animation = ObjectAnimator.ofFloat(view.findViewById<ConstraintLayout>(R.id.backgroundContainer),
                    "alpha", if (isExpanded) 1f else 0f)
                animation.start()
            }

        }
    }


    // Index runs from 0 to 5 and is the number of stars to fill. A value above 5 would read past
    // the five-element list.
    fun starSelected(index: Int, view: View){
        // Stored before drawing, so the next bind redraws this rating.
        starCount = index
        var starList = listOf<ImageView>()
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).let {
            starList = listOf(
                it.findViewById(R.id.reviewActivityStar1Noti),
                it.findViewById(R.id.reviewActivityStar2Noti),
                it.findViewById(R.id.reviewActivityStar3Noti),
                it.findViewById(R.id.reviewActivityStar4Noti),
                it.findViewById(R.id.reviewActivityStar5Noti),
            )
        }
        // All five are cleared first, so a lower rating than before empties the upper stars; index
        // 0 leaves all five empty.
        resetStars(view)
        // Fills positions 0 to index minus 1: index 3 gives stars 1, 2 and 3 the selected icon and
        // colour tint, while 4 and 5 stay white.
        for (i in 0 until index) {
            starList[i].setImageResource(R.drawable.ic_review_star_selected)
            starList[i].imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorCheckinButton))        }

    }

    // Sets all five stars to the unselected icon with a white tint and leaves starCount unchanged.
    private fun resetStars(view: View) {
        view.findViewById<LinearLayout>(R.id.reviewActivityStarLayoutNotifications).apply {
            findViewById<ImageView>(R.id.reviewActivityStar1Noti).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar1Noti).imageTintList = ColorStateList.valueOf(Color.WHITE)
            findViewById<ImageView>(R.id.reviewActivityStar2Noti).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar2Noti).imageTintList = ColorStateList.valueOf(Color.WHITE)
            findViewById<ImageView>(R.id.reviewActivityStar3Noti).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar3Noti).imageTintList = ColorStateList.valueOf(Color.WHITE)
            findViewById<ImageView>(R.id.reviewActivityStar4Noti).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar4Noti).imageTintList = ColorStateList.valueOf(Color.WHITE)
            findViewById<ImageView>(R.id.reviewActivityStar5Noti).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar5Noti).imageTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }
}
