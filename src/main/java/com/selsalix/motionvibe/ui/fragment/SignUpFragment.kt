package com.selsalix.motionvibe.ui.fragment

import androidx.core.os.bundleOf

import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics

class SignUpFragment : BaseFragment() {

    companion object {
        /**
         * The flag is always written as a Boolean; getInstance defaults it to false.
         */
        const val PASSWORD_RESET = "passwordReset"

        fun getInstance(isPasswordReset: Boolean = false): SignUpFragment {
            val result = SignUpFragment()
            // The flag travels in the arguments so it survives the fragment being recreated.
            result.arguments = bundleOf(PASSWORD_RESET to isPasswordReset)
            return result
        }
    }

    override val layoutId: Int = R.layout.fragment_sign_up
    override val navigationSettings: Nothing? = null
    private val loginService by lazy { (requireActivity().application as App).loginService }

    override fun trackAnalytics() {
        analytics.trackEvent(
            Analytics.mAnalyticsEvent(Analytics.ScreenName.SIGNUP_BARCODE, Analytics.ScreenClass.LA)
        )
    }
}
