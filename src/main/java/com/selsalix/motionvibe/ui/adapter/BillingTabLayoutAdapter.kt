/*
 * Supplies the two billing pages for a ViewPager2. Position 0 is a web page built from the user's
 * app user id and favorite organization id. Any other position is the billing history list.
 */
package com.selsalix.motionvibe.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.ui.fragment.account.BillingHistoryFragment

class BillingTabLayoutAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

    /**
     * The user is read once, when the adapter is created. requireContext throws if the parent
     * fragment is not attached.
     */
    val user = User.get(parentFragment.requireContext())

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            // If there is no user, or a field is null, 0 is passed for that value.
            WebViewFragment.getInstance(
                url = Links.billingAndPurchases(user?.appUserId ?: 0, user?.favoriteOrganizationID ?: 0),
                "",
                isInViewPager = true,
            )
        } else BillingHistoryFragment.getInstance()
    }
}
