package com.selsalix.motionvibe.ui.adapter

import androidx.annotation.LayoutRes
import com.selsalix.motionvibe.R

/** The layout of each kind of row; DelegateAdapter uses the ordinal as the RecyclerView view type. */
enum class ViewType(@LayoutRes val layoutId: Int) {
    /**
     * Only the order gives each entry its number. DelegateAdapter turns the ordinal back into an
     * entry through values().
     */
    ACCOUNT_LINK(R.layout.item_account_link),
    APP_BANNER(R.layout.item_app_banner),
    BILLING_HISTORY_ITEM(R.layout.item_billing_history),
    NOTIFICATION_CARD_NEW(R.layout.item_notification_card_new),
    PROGRESS(R.layout.item_progress),
    CHECKABLE_CLUB(R.layout.item_checkable_club),
    CLUB_HOURS_REDESIGN(R.layout.item_club_hours_redesign),
    FEATURED_LINK(R.layout.item_featured_link),
    CLUB(R.layout.item_club),
}
