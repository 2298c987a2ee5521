/*
 * Hosts the billing page and the purchase-history page in a ViewPager2 and keeps two radio buttons
 * in step with it. Swiping fires onPageSelected, which checks the matching button and logs a
 * screen event for that page. Checking a button moves the pager, which fires onPageSelected in
 * turn. Back pops the parent fragment manager's stack.
 */
package com.selsalix.motionvibe.ui.fragment.account

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.FragmentNativeBillingBinding
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.firebase.Analytics.ScreenName
import com.selsalix.motionvibe.ui.adapter.BillingTabLayoutAdapter
import com.selsalix.motionvibe.utils.NavigationSettings

/** Billing & purchases: the billing web page and the purchase history, switched by two radio buttons. */
class NativeBillingFragment : BaseFragment() {

    companion object {
        val instance: NativeBillingFragment
            get() = NativeBillingFragment()
    }

    override val layoutId = R.layout.fragment_native_billing
    override val navigationSettings: NavigationSettings? = null

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(ScreenName.BILLING_AND_PURCHASES, Analytics.ScreenClass.MA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentNativeBillingBinding.bind(view)
        binding.billingViewPager.adapter = BillingTabLayoutAdapter(this)
        binding.billingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                (if (position == 0) binding.billing else binding.history).isChecked = true
                val screen = if (position == 0) ScreenName.BILLING_AND_PURCHASES_BILLING else ScreenName.BILLING_AND_PURCHASES_HISTORY
                analytics.trackEvent(Analytics.mAnalyticsEvent(screen, Analytics.ScreenClass.MA))
            }
        })
        binding.switchButton.setOnCheckedChangeListener { _, checkedId ->
            binding.billingViewPager.currentItem = if (checkedId == binding.history.id) 1 else 0
        }
        binding.back.setOnClickListener { parentFragmentManager.popBackStack() }
    }
}
