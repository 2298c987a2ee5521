/*
 * Shows the stored user in a form and sends edits to the server. showUser fills the fields from
 * User.get and empties both password fields, and cancel simply runs it again. save checks that the
 * two password entries match and then calls updateUserInfo. On a reply containing "Success" it
 * stores the new email, phone and username in the local user before showing a snackbar.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.FragmentAccountInfoNativeBinding
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo

/** The stored user's details; email, phone, username and password are saved through the server. */
class AccountInfoFragment : BaseFragment() {

    companion object {
        /**
         * A getter, so each read builds a new fragment.
         */
        val instance: AccountInfoFragment
            get() = AccountInfoFragment()
    }

    override val layoutId = R.layout.fragment_account_info_native
    override val navigationSettings: NavigationSettings? = null

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.ACCOUNT_INFO, Analytics.ScreenClass.MA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAccountInfoNativeBinding.bind(view)
        showUser(binding)
        binding.cancelAccBtn.setOnClickListener { showUser(binding) }
        binding.saveEditBtn.setOnClickListener { save(binding) }
    }

    private fun showUser(binding: FragmentAccountInfoNativeBinding) {
        // With no stored user the form is left untouched.
        val user = User.get(requireContext()) ?: return
        binding.firstNameET.text = user.fullName
        binding.barcodeET.text = user.barcode
        binding.emailET.setText(user.email)
        binding.phoneET.setText(user.phone)
        binding.usernameET.setText(user.userName)
        binding.passwordET.text = ""
        binding.repeatPasswordET.text = ""
    }

    private fun save(binding: FragmentAccountInfoNativeBinding) {
        val user = User.get(requireContext()) ?: return
        val password = binding.passwordET.text
        // A mismatch stops the save and marks the repeat field; two empty fields pass, so a save
        // without a new password goes ahead.
        if (password != binding.repeatPasswordET.text) {
            binding.repeatPasswordET.error = getString(R.string.accountInfo_passwordMismatch)
            return
        }
        val email = binding.emailET.text.toString()
        val phone = binding.phoneET.text.toString()
        val userName = binding.usernameET.text.toString()
        // An empty password keeps the current one.
        appService.updateUserInfo(user.appUserId, email, phone, userName, password)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // Success is judged by a substring of the reply's Value; any other reply text is
                // shown to the user as it is, and the stored user is left unchanged.
                val saved = it.Value.contains("Success")
                // Only these three fields are written back locally; the password never goes into
                // User.
                if (saved) user.copy(email = email, phone = phone, userName = userName).save(requireContext())
                Snackbar.make(binding.root, if (saved) getString(R.string.accountInfo_updated) else it.Value, Snackbar.LENGTH_LONG).show()
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }
}
