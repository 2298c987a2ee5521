/*
 * Covers the signed-in shortcut, the bottom navigation with its notification badge, and the
 * forgot-password and three-step sign-up flows started from LoginActivity. Login screens open as
 * fragments found by tag. Each sign-up step is a child fragment of the one before, so the helpers
 * build on each other: barcode enters a code, step2 waits for SignUp2Fragment, and step3 fills in
 * the passwords and waits for SignUp3Fragment's three-club list. The stub server decides which
 * barcodes, emails and usernames are accepted. The tests read the outcome from views, toasts,
 * started activities and the stored User.
 */
package com.selsalix.motionvibe

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.NotificationsFragmentNew
import com.selsalix.motionvibe.views.FloatingLabelEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ShellAndSignUpTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    /**
     * Looks the view up inside the fragment's own view; the caller's type argument picks the view
     * class.
     */
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)
    private fun Fragment.child(tag: String) = childFragmentManager.findFragmentByTag(tag)

    /**
     * Clicks a link on the login screen and returns the fragment that link added under the given
     * tag, after idling so the transaction has run.
     */
    private fun LoginActivity.open(link: Int, tag: String): Fragment {
        findViewById<View>(link).performClick()
        idle()
        return supportFragmentManager.findFragmentByTag(tag)!!
    }

    @Test
    fun signedInUserGoesStraightToMain() {
        signIn()
        val activity = login()
        // With a stored user, LoginActivity finishes and starts MainActivity during setup, without
        // any input.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun bottomNavigationSwitchesTabs() {
        signIn()
        val main = startMain()
        fun open(item: Int): Fragment? {
            main.findViewById<View>(item).performClick()
            idle()
            return main.supportFragmentManager.findFragmentById(R.id.mainContainer)
        }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContainer) is HomeFragment)
        assertTrue(open(R.id.navigationNotifications) is NotificationsFragmentNew)
        assertTrue(open(R.id.navigationAccount) is AccountFragment)
        assertTrue(open(R.id.navigationHome) is HomeFragment)
    }

    @Test
    fun notificationBadgeShowsForUnseenAndGoesWhenTheTabOpens() {
        signIn()
        // Ids 1 to 6 are marked seen, which leaves notification 7 unseen, so the badge should
        // appear.
        app.observedPreferences.notificationsID = (1..6).toList()
        val main = startMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.mainBottomNavigation)
        waitFor("badge") { nav.getBadge(R.id.navigationNotifications) != null }
        main.findViewById<View>(R.id.navigationNotifications).performClick()
        idle()
        assertNull(nav.getBadge(R.id.navigationNotifications))
    }

    @Test
    fun noBadgeWhenEveryNotificationWasSeen() {
        signIn()
        // With all seven ids seen, no badge has been added once start-up work settles.
        app.observedPreferences.notificationsID = (1..7).toList()
        lateinit var main: MainActivity
        settled { main = startMain() }
        assertNull(main.findViewById<BottomNavigationView>(R.id.mainBottomNavigation).getBadge(R.id.navigationNotifications))
    }

    private fun remind(email: String): Fragment {
        val f = login().open(R.id.loginForgotPassword, "remindPassword")
        f.v<FloatingLabelEditText>(R.id.remindPasswordEmail).text = email
        f.v<View>(R.id.remindPasswordSubmit).performClick()
        return f
    }

    @Test
    fun forgotPasswordShowsTheSentPanel() {
        val f = remind("jane@example.com")
        // On success the form is hidden and a panel repeats the email that was entered.
        waitFor("success") { f.v<View>(R.id.remindPasswordSuccess).visibility == View.VISIBLE }
        assertEquals("jane@example.com", f.v<TextView>(R.id.remindPasswordSuccessEmail).text.toString())
        assertEquals(View.GONE, f.v<View>(R.id.remindPasswordForm).visibility)
    }

    @Test
    fun forgotPasswordUnknownEmailShowsTheError() {
        val f = remind("nobody@example.com")
        // On failure the title is hidden and the subtitle carries the error text.
        waitFor("error") { f.v<View>(R.id.remindPasswordTitle).visibility == View.GONE }
        assertEquals(f.getString(R.string.forgotPassword_error), f.v<TextView>(R.id.remindPasswordSubtitle).text.toString())
        assertEquals(View.GONE, f.v<View>(R.id.remindPasswordSuccess).visibility)
    }

    private fun barcode(code: String): Pair<LoginActivity, Fragment> {
        val activity = login()
        val f = activity.open(R.id.loginSignUp, "signUp")
        f.v<FloatingLabelEditText>(R.id.signupBarcode).text = code
        f.v<View>(R.id.signupContinue).performClick()
        return activity to f
    }

    private fun step2(): Pair<LoginActivity, Fragment> {
        // This code is accepted, which adds SignUp2Fragment as a child of the sign-up fragment.
        val (activity, f) = barcode("100200302")
        waitFor("step 2") { f.child("SignUp2Fragment") != null }
        return activity to f.child("SignUp2Fragment")!!
    }

    private fun Fragment.passwords(username: String, password: String, repeat: String) {
        v<FloatingLabelEditText>(R.id.signupUsername).text = username
        v<FloatingLabelEditText>(R.id.signupPassword).text = password
        v<FloatingLabelEditText>(R.id.signupPasswordRepeat).text = repeat
        v<View>(R.id.signUpButton).performClick()
        // Idling runs the fragment transaction that adds step 3 when the passwords pass.
        idle()
    }

    /** Step 3 with the clubs listed; returns the club check boxes' reader. */
    private fun step3(username: String): Triple<LoginActivity, Fragment, (Int) -> CheckBox> {
        val (activity, f2) = step2()
        f2.passwords(username, "pw", "pw")
        val f3 = f2.child("SignUp3Fragment")!!
        val recycler = f3.v<RecyclerView>(R.id.signUpRecycler)
        waitFor("clubs") { recycler.adapter!!.itemCount == 3 && recycler.childCount == 3 }
        // The reader looks up row i's check box on every call, so it always sees the current row
        // views.
        return Triple(activity, f3) { i -> recycler.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.itemCheckableClub) }
    }

    @Test
    fun signUpRegistersWithOneClubAndOpensMain() {
        val (activity, f3, box) = step3("alex")
        val button = f3.v<View>(R.id.signUpButton)
        // The button stays disabled until a club is chosen.
        assertFalse(button.isEnabled)
        box(0).performClick()
        assertTrue(button.isEnabled)
        box(1).performClick()
        idle()
        // Checking a second club unchecks the first, so only one club can be selected.
        assertEquals(listOf(false, true, false), (0..2).map { box(it).isChecked })
        assertTrue(button.isEnabled)
        button.performClick()
        waitFor("main") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val user = User.get(app)!!
        assertEquals(103, user.appUserId)
        // After choosing the club at index 1, the registered user has id 103 and favorite
        // organization 2.
        assertEquals(2, user.favoriteOrganizationID)
    }

    @Test
    fun signUpTakenUsernameShowsTheServerMessage() {
        // jane already exists, so registration is refused after the club step.
        val (activity, f3, box) = step3("jane")
        box(0).performClick()
        f3.v<View>(R.id.signUpButton).performClick()
        // The toast carries the message text from the server's response.
        waitFor("message") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Username is already taken", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertNull(User.get(app))
    }

    @Test
    fun signUpRejectsMismatchedAndEmptyPasswords() {
        val (_, f2) = step2()
        val field = f2.v<FloatingLabelEditText>(R.id.signupPassword)
        for ((password, repeat) in listOf("pw1" to "pw2", "" to "")) {
            // The error is reset so the assertion sees this round's error, not the previous
            // round's.
            field.error = null
            f2.passwords("alex", password, repeat)
            // Both a mismatch and two empty fields produce the mismatch error and keep step 3 from
            // opening.
            assertEquals(f2.getString(R.string.signup_passwordsDontMatch), field.error?.toString())
            assertNull(f2.child("SignUp3Fragment"))
        }
    }

    @Test
    fun signUpUnknownBarcodeMarksTheField() {
        // An unknown code marks the barcode field, and step 2 never opens.
        val (_, f) = barcode("999999999")
        val field = f.v<FloatingLabelEditText>(R.id.signupBarcode)
        waitFor("error") { field.error != null }
        assertEquals(f.getString(R.string.signupBarcode_unknown), field.error.toString())
        assertNull(f.child("SignUp2Fragment"))
    }
}
