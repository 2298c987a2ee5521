/*
 * Binds one club's name and address into its row and sends taps to onClick.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/** A club's name and address in the clubs list. */
class ClubDisplayableItem(
    private val organization: Organization,
    private val onClick: (Organization) -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.CLUB

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.clubName).text = organization.organizationName
        view.findViewById<TextView>(R.id.clubAddress).text =
            listOfNotNull(organization.address1, organization.city, organization.state).joinToString(", ")
        view.setOnClickListener { onClick(organization) }
    }

    /**
     * Equality covers the whole Organization, so any changed field makes DiffUtil treat the row as
     * a different item.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ClubDisplayableItem && other.organization == organization

    override fun isSameContent(other: DiffUtilDisplayableItem) = isSameItem(other)
}
