/*
 * Final sign-up step: takes the account details collected earlier as fragment arguments, loads the
 * organization list into checkable rows and lets the user pick exactly one. It then registers the
 * user with that organization, and on a successful reply it logs in with the new username and
 * password and opens MainActivity. The sign-up button stays disabled until onOrganizationChecked
 * finds a checked row, which keeps the click handler's lookup of the chosen club from coming up
 * empty. Every subscription is added to disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.CheckableClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.attachProgressInterface

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_sign_up_3.*

class SignUp3Fragment : BaseFragment() {

    companion object {
        private const val KEY_USER_ID = "user"
        private const val KEY_EMAIL = "email"
        private const val KEY_FIRST_NAME = "firstName"
        private const val KEY_LAST_NAME = "lastName"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_BARCODE = "barcode"

        /**
         * The parameters list lastName before firstName, but each value is stored under its own
         * key, so callers must pass them in this order.
         */
        fun getInstance(
            userId: String,
            email: String,
            lastName: String,
            firstName: String,
            newUsername: String,
            newPassword: String,
            newBarcode: String
        ): SignUp3Fragment {
            val result = SignUp3Fragment()
            val args = Bundle()
            args.putString(KEY_USER_ID, userId)
            args.putString(KEY_EMAIL, email)
            args.putString(KEY_FIRST_NAME, firstName)
            args.putString(KEY_LAST_NAME, lastName)
            args.putString(KEY_USERNAME, newUsername)
            args.putString(KEY_PASSWORD, newPassword)
            args.putString(KEY_BARCODE, newBarcode)
            result.arguments = args
            return result
        }
    }

    override val layoutId: Int = R.layout.fragment_sign_up_3
    override val navigationSettings: Nothing? = null
    // Lazy because requireActivity() throws while the fragment is detached; it is first used in
    // login(), after the fragment has been shown.
    private val loginService by lazy { (requireActivity().application as App).loginService }

    private lateinit var userId: String
    private lateinit var email: String
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var newUsername: String
    private lateinit var newPassword: String
    private lateinit var newBarcode: String


    // Created with the fragment rather than the view, so loaded rows and their checked state
    // outlive a view rebuild; onStart relies on this to skip a refetch.
    private val adapter = DelegateAdapter()

    override fun trackAnalytics() {
        analytics.trackEvent(
            Analytics.mAnalyticsEvent(
                Analytics.ScreenName.SIGNUP_SELECT_CLUB,
                Analytics.ScreenClass.LA
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every key is read with !!, so a missing argument throws here; build the fragment through
        // getInstance.
        userId = arguments!!.getString(KEY_USER_ID)!!
        email = arguments!!.getString(KEY_EMAIL)!!
        firstName = arguments!!.getString(KEY_FIRST_NAME)!!
        lastName = arguments!!.getString(KEY_LAST_NAME)!!
        newUsername = arguments!!.getString(KEY_USERNAME)!!
        newPassword = arguments!!.getString(KEY_PASSWORD)!!
        newBarcode = arguments!!.getString(KEY_BARCODE)!!

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        signUpButton.isEnabled = false

        signUpRecycler.adapter = adapter
        signUpRecycler.layoutManager = LinearLayoutManager(context)
        (signUpRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        signUpButton.setOnClickListener {
            // The button is only enabled while some row is checked, so first() finds a match; with
            // none checked it would throw NoSuchElementException.
            val club = adapter.first { (it as CheckableClubDisplayableItem).isItemChecked } as CheckableClubDisplayableItem
            // Success means Value contains the substring "Success"; any other Value is shown as a
            // toast, and a stream error is only recorded to Crashlytics with nothing shown to the
            // user.
            appService.registerUser(userId, email, firstName, lastName, newUsername, newPassword, newBarcode, club.organization.organizationID)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ if (it.Value.contains("Success")) login() else showMessage(it) }, { FirebaseCrashlytics.getInstance().recordException(it) })
                .addTo(disposable)
        }
    }

    override fun onStart() {
        super.onStart()

        // Fetches only when no rows exist yet, so returning to this screen keeps the loaded list
        // and the current choice.
        if (adapter.isEmpty()) {
            appService.getOrganizations()
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({
                    // Each Organization becomes a row whose check callback is this fragment's
                    // onOrganizationChecked.
                    adapter.updateItems(it.map {
                        CheckableClubDisplayableItem(
                            it,
                            clubCheckedChangeListener = this::onOrganizationChecked
                        )
                    })
                }, {
                    // A failed fetch is recorded and shown; the list stays empty and the next
                    // onStart tries again.
                    FirebaseCrashlytics.getInstance().recordException(it)
                    Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
                })
                .addTo(disposable)
        }
    }

    // Unchecks every other club so only one stays selected
    private fun onOrganizationChecked(organization: Organization) {
        // Pairs rows with their positions so that only rows that actually change get notified.
        // Example: rows A, B, C with A checked; checking C clears A and notifies position 0 only,
        // and C itself is skipped by the filter.
        adapter.mapIndexed { index, displayableItem ->
            index to displayableItem as CheckableClubDisplayableItem
        }.filter {
            it.second.organization != organization
        }.forEach {
            val checked = it.second.isItemChecked
            it.second.isItemChecked = false
            if (checked) {
                adapter.notifyItemChanged(it.first)
            }
        }
        // Recomputed after every callback, so the button follows whether any row is still checked.
        signUpButton.isEnabled = adapter.any { (it as CheckableClubDisplayableItem).isItemChecked }
    }

    // A completed login is not trusted on its own: the stored user is read back and must have an
    // appUserId before MainActivity starts, otherwise login_error is shown.
    private fun login() {
        User.login(loginService, requireContext(), newUsername, newPassword)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                @Suppress("SENSELESS_COMPARISON")
                if (User.get(requireContext())?.appUserId == null) {
                    Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(Intent(context, MainActivity::class.java))
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    // Shows the server's Value text as the user-facing message.
    private fun showMessage(response: IdValueResponse) {
        Toast.makeText(context, response.Value, Toast.LENGTH_SHORT).show()
    }
}
