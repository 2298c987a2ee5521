/*
 * Binds one featured link row: the title goes in the text, and a tap hands the link's title,
 * address and id to the given callback.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FeaturedLink
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/** A featured link's title; a tap passes its title, address and id on. */
class FeaturedLinkDisplayableItem(
    private val link: FeaturedLink,
    private val onClick: (String, String, Int?) -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.FEATURED_LINK

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.featuredLinkTitle).text = link.title
        view.setOnClickListener { onClick(link.title, link.link, link.id) }
    }

    /**
     * Identity and content both come down to equality of the FeaturedLink, so a changed link diffs
     * as one row removed and another inserted rather than a rebind.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = other is FeaturedLinkDisplayableItem && other.link == link

    override fun isSameContent(other: DiffUtilDisplayableItem) = isSameItem(other)
}
