/*
 * A dismissible banner row that shows a title and a description. For some flavors it also tints
 * the background. The close icon only calls onClose, so removing the banner from the list is up to
 * the caller. Both diff checks return false, so the banner is never matched with an earlier item.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.isCurrentDateInBetween

class AppBannerDisplayableItem(
    val title: String,
    val description: String,
    val onClose: () -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType(): ViewType = ViewType.APP_BANNER

    override fun bind(view: View) {
        // The tint is set on view.rootView, which is the top of the view hierarchy the row belongs
        // to, not the row view itself.
        when (Flavor.flavor) {
            Flavor.cambridgegroup -> {
                val bannerBackground = view.rootView
                bannerBackground.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#85714D"))
            }
            Flavor.fitnessformula -> {
                val bannerBackground = view.rootView
                bannerBackground.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            view.context,
                            R.color.colorCheckinButtonFFC
                        )
                    )
            }
            Flavor.onelifegoogle -> {
                // The tint is applied only while isCurrentDateInBetween reports that today falls
                // between the two hard-coded dates. Outside that range this branch sets no tint at
                // all.
                if (isCurrentDateInBetween(
                        "06/01/2023",
                        "06/15/2023"
                    )
                ) {
                    val bannerBackground = view.rootView
                    bannerBackground.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                view.context,
                                R.color.onelifeBannerJune
                            )
                        )
                }
            }
            else -> { //every club except this 3 above
            }
        }

        val appBannerTitle = view.findViewById<TextView>(R.id.appBannerTitle)
        appBannerTitle.text = title
        val appBannerDescription = view.findViewById<TextView>(R.id.appBannerDescription)
        appBannerDescription.text = description
        val appBannerClose = view.findViewById<ImageView>(R.id.appBannerClose)
        // Tapping the icon does nothing except call onClose.
        appBannerClose.setOnClickListener {
            onClose()
        }
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
