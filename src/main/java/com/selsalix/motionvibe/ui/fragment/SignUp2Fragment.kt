/*
 * Runs the second sign-up step. getInstance packs the user id, email, names and barcode into
 * arguments, and onCreate copies them into fields. When the button is tapped, the password pair is
 * checked and the username is read. Then everything is passed to SignUp3Fragment through
 * showDialogFragment. Creating this fragment any other way leaves the arguments missing, and
 * onCreate then throws.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.FloatingLabelEditText

class SignUp2Fragment : BaseFragment() {

    override val navigationSettings: Nothing? = null
    override val layoutId = R.layout.fragment_sign_up_2

    /**
     * Set only in onCreate; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: String
    private lateinit var email: String
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var barcode: String

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.SIGNUP_PASSWORD_SETUP, Analytics.ScreenClass.LA))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each !! throws if the arguments bundle or that key is absent, for example when the
        // fragment was not built with getInstance.
        userId = arguments!!.getString(KEY_USER_ID)!!
        email = arguments!!.getString(KEY_EMAIL)!!
        firstName = arguments!!.getString(KEY_FIRST_NAME)!!
        lastName = arguments!!.getString(KEY_LAST_NAME)!!
        barcode = arguments!!.getString(KEY_BARCODE)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.signUpButton).setOnClickListener {
            val password = view.findViewById<FloatingLabelEditText>(R.id.signupPassword).text
            val repeatPassword = view.findViewById<FloatingLabelEditText>(R.id.signupPasswordRepeat).text
            // An empty password is rejected even if both fields match. "abc" against "abd" is
            // rejected as a mismatch. The error is set on the first field only.
            if (password.isEmpty() || password != repeatPassword) {
                view.findViewById<FloatingLabelEditText>(R.id.signupPassword).error = getString(R.string.signup_passwordsDontMatch)
            } else {
                // The username is not validated here and may be empty.
                val username = view.findViewById<FloatingLabelEditText>(R.id.signupUsername).text
                // lastName is passed before firstName, the same order as this class's getInstance.
                // Keep it in step with SignUp3Fragment.getInstance's parameter order, or the names
                // get swapped.
                showDialogFragment(
                    SignUp3Fragment.getInstance(
                        userId,
                        email,
                        lastName,
                        firstName,
                        username,
                        password,
                        barcode
                    )
                )
            }
        }
    }

    companion object {
        private const val KEY_USER_ID = "user"
        private const val KEY_EMAIL = "email"
        private const val KEY_LAST_NAME = "lastName"
        private const val KEY_FIRST_NAME = "firstName"
        private const val KEY_BARCODE = "barcode"
        /**
         * Each value is stored under its own key, so the order of the putString calls does not
         * matter.
         */
        fun getInstance(userId: String, email: String, lastName: String, firstName: String, barcode: String): SignUp2Fragment {
            val fragment = SignUp2Fragment()
            val args = Bundle()
            args.putString(KEY_USER_ID, userId)
            args.putString(KEY_EMAIL, email)
            args.putString(KEY_FIRST_NAME, firstName)
            args.putString(KEY_BARCODE, barcode)
            args.putString(KEY_LAST_NAME, lastName)
            fragment.arguments = args
            return fragment
        }
    }
}
