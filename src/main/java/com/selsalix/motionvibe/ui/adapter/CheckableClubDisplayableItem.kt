package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.CheckBox
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/** A club with a check box; every change of the box is stored and reported to the listener. */
class CheckableClubDisplayableItem(
    val organization: Organization,
    var isItemChecked: Boolean = false,
    private val clubCheckedChangeListener: (Organization) -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.CHECKABLE_CLUB

    override fun bind(view: View) {
        view.findViewById<CheckBox>(R.id.itemCheckableClub).apply {
            // The listener is cleared first so restoring the state of a reused row reports nothing.
            setOnCheckedChangeListener(null)
            text = organization.organizationName
            isChecked = isItemChecked
            setOnCheckedChangeListener { _, checked ->
                isItemChecked = checked
                clubCheckedChangeListener(organization)
            }
        }
    }

    /**
     * Identity is the whole Organization. A change to any club field therefore counts as a
     * different item.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is CheckableClubDisplayableItem && other.organization == organization

    /**
     * The content is the same when the club matches and the box has the same state.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem) =
        isSameItem(other) && (other as CheckableClubDisplayableItem).isItemChecked == isItemChecked
}
