/*
 * A row that only inflates its layout, since bind does nothing; any two progress items count as
 * the same row with the same content, so a diff never rebinds one.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/** A loading spinner row. */
class ProgressDisplayableItem : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.PROGRESS
    override fun bind(view: View) {}
    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ProgressDisplayableItem
    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ProgressDisplayableItem
}
