/*
 * A stored user skips the form. Otherwise the login button reads the two fields and calls
 * User.login. On success it keeps the credentials, tags analytics with the member and replaces
 * itself with MainActivity; on failure it shows the error view. Forgot-password and sign-up open
 * as dialog fragments over the form.
 */
package com.selsalix.motionvibe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.fragment.RemindPasswordFragment
import com.selsalix.motionvibe.ui.fragment.SignUpFragment
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.views.ColoredProgressBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/** The launcher: the login form, or straight on to MainActivity when a user is stored. */
class LoginActivity : AppCompatActivity(), ProgressInterface {
    private val app get() = application as App
    private val disposable = CompositeDisposable()
    private val progressBar: ColoredProgressBar get() = findViewById(R.id.activityProgressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() inside onCreate goes straight to onDestroy, so no layout is set and onResume's
        // login-screen event is not sent.
        if (User.get(this) != null) {
            openMain()
            return
        }
        setContentView(R.layout.activity_login)
        findViewById<View>(R.id.loginButton).setOnClickListener { login() }
        findViewById<View>(R.id.loginForgotPassword).setOnClickListener {
            RemindPasswordFragment().show(supportFragmentManager, "remindPassword")
        }
        findViewById<View>(R.id.loginSignUp).setOnClickListener {
            SignUpFragment.getInstance().show(supportFragmentManager, "signUp")
        }
    }

    override fun onResume() {
        super.onResume()
        app.analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.LOGIN, Analytics.ScreenClass.LA))
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    private fun login() {
        // Only the user name is trimmed; spaces in the password are kept.
        val username = findViewById<EditText>(R.id.loginUsername).text.toString().trim()
        val password = findViewById<EditText>(R.id.loginPassword).text.toString()
        val error = findViewById<View>(R.id.loginError)
        // Hides the previous attempt's error before this one starts.
        error.visibility = View.GONE
        // User.login has already saved the user to preferences by the time the success block runs.
        User.login(app.loginService, this, username, password)
            .attachProgressInterface(this)
            .subscribe({ user ->
                // Kept to log in again when the session expires
                UserPreferences(this).apply {
                    loginUsername = username
                    loginPassword = password
                }
                // A null member id is sent as an empty string.
                app.analytics.trackUserMemberId(user.memberId ?: "", user.appUserId.toString())
                openMain()
            }, {
                // Both a server error and an empty login body end here.
                FirebaseCrashlytics.getInstance().recordException(it)
                error.visibility = View.VISIBLE
            })
            .addTo(disposable)
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen, so back from MainActivity does not return to it.
        finish()
    }

    override fun show() = progressBar.show()

    override fun hide() = progressBar.hide()
}
