/*
 * First sign-up screen: reads a barcode, looks the member up through loginService and opens
 * SignUp2Fragment as a dialog with that member's details. An unknown barcode or a failed lookup
 * marks the barcode field with an error. The constructor argument stores a password-reset flag
 * under PASSWORD_RESET.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf

import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.rxkotlin.addTo

class SignUpFragment : BaseFragment() {

    companion object {
        const val PASSWORD_RESET = "passwordReset"

        fun getInstance(isPasswordReset: Boolean = false): SignUpFragment {
            val result = SignUpFragment()
            // The flag is stored under the public PASSWORD_RESET key and defaults to false.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The barcode is read from the field on each click, so a corrected entry is used on retry.
        view.findViewById<Button>(R.id.signupContinue).setOnClickListener {
            val barcodeField = view.findViewById<FloatingLabelEditText>(R.id.signupBarcode)
            val barcode = barcodeField.text
            // Null email or names are passed on as empty strings, and, as in
            // SignUp3Fragment.getInstance, the last name comes before the first name.
            loginService.getMemberByBarcode(barcode)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ user ->
                    showDialogFragment(SignUp2Fragment.getInstance(user.appUserId.toString(), user.email ?: "", user.lastName ?: "", user.firstName ?: "", barcode))
                }, { barcodeField.error = getString(R.string.signupBarcode_unknown) })
                .addTo(disposable)
        }
    }
}
