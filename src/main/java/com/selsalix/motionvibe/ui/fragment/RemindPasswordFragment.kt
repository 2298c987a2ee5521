/*
 * Runs the forgot-password screen: tapping submit reads the email field and sends it to
 * appService.remindPassword. The request is wrapped with a progress indicator from the hosting
 * activity, so that activity must implement ProgressInterface or the cast throws. The reply either
 * swaps the form for a success panel or shows an error message. The subscription is added to the
 * inherited disposable container.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.rxkotlin.addTo

class RemindPasswordFragment : BaseFragment() {

    override val navigationSettings = NavigationSettings(
        R.string.forgotPassword_title,
        R.drawable.ic_up_arrow
    )
    override val layoutId = R.layout.fragment_remind_password

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.FORGOT_PASSWORD, Analytics.ScreenClass.LA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.remindPasswordSubmit).setOnClickListener { remindPassword() }
    }

    private fun remindPassword() {
        // The email is read when the button is tapped, not when the view is created, so it always
        // uses the field's current text.
        appService.remindPassword(view!!.findViewById<FloatingLabelEditText>(R.id.remindPasswordEmail).text)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ response ->
                if (response.any { it.Value.contains("Success") }) {
                    showSuccess()
                } else {
                    showError()
                }
            }, {
                // A failed request shows the same message as an unsuccessful reply.
                showError()
            })
            .addTo(disposable)
    }

    private fun showSuccess() {
        // The success panel echoes the email by reading the input field again, not from the
        // request.
        view!!.findViewById<LinearLayout>(R.id.remindPasswordForm).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.remindPasswordSuccess).visibility = View.VISIBLE
        val emailText = view!!.findViewById<TextView>(R.id.remindPasswordSuccessEmail)
        emailText.text = view!!.findViewById<FloatingLabelEditText>(R.id.remindPasswordEmail).text
    }

    private fun showError() {
        // The form stays visible here, so the user can correct the email and submit again;
        // repeated errors leave the same state.
        view!!.findViewById<TextView>(R.id.remindPasswordTitle).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.remindPasswordSubtitle).apply {
            text = getString(R.string.forgotPassword_error)
        }
    }
}
