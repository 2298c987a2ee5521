/*
 * A list row that shows a title and reports taps to a callback. On a tap it passes the title, the
 * link and both flags. Because link and the flags are var, the callback receives whatever values
 * they hold at the moment of the tap. Both diff checks return false, so this row is never matched
 * with an earlier one.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class AccountLinkDisplayableItem(
    val title: String,
    var link: String,
    var isAccount: Boolean = false,
    var isBilling: Boolean = false,
    private val onDisplayableLinkItemClick: (id: String, url: String, isAccount: Boolean, isBilling: Boolean) -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType(): ViewType = ViewType.ACCOUNT_LINK

    override fun bind(view: View) {
        val accountTitle = view.findViewById<TextView>(R.id.accountLink_itemTitle)
        accountTitle.text = title
        val accountLink = view.findViewById<ConstraintLayout>(R.id.accountLink)
        accountLink.setOnClickListener {
            // The title is passed in the callback's id slot.
            onDisplayableLinkItemClick(title, link, isAccount, isBilling)
        }
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
