/*
 * One row in the billing history list, showing a title, a date, a price formatted as currency, and
 * a divider. isSameItem treats any two history rows as the same item. isSameContent always returns
 * false, so a matched row is always bound again.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.asCurrency

data class BillingHistoryDisplayableItem(
    val title: String,
    val date: String,
    val price: Float,
    val isLastItem: Boolean = false,
) : DiffUtilDisplayableItem {
    /**
     * This only checks the type, so any billing history row matches any other.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is BillingHistoryDisplayableItem
    }

    override fun getViewType(): ViewType = ViewType.BILLING_HISTORY_ITEM

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.billingItemTitle).text = title
        view.findViewById<TextView>(R.id.billingItemDate).text = date
        view.findViewById<TextView>(R.id.billingItemPrice).text = price.asCurrency()
        // The divider is hidden on the row marked as the last one, so no line appears under the
        // final entry.
        view.findViewById<View>(R.id.billingItemDivider).isVisible = !isLastItem
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
