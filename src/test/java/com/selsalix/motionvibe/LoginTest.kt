/*
 * Signs in through the LoginActivity form. A correct password finishes the activity, starts
 * MainActivity and stores both the user and the password. A wrong password shows the error and
 * stores nothing.
 */
package com.selsalix.motionvibe

import android.view.View
import android.widget.EditText
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.utils.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    /**
     * Each call builds a fresh activity, fills both fields and clicks the button, so the outcome
     * arrives later and callers wait on it.
     */
    private fun submit(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.loginUsername).setText(username)
        activity.findViewById<EditText>(R.id.loginPassword).setText(password)
        activity.findViewById<View>(R.id.loginButton).performClick()
        return activity
    }

    @Test
    fun signsInAndOpensMain() {
        val activity = submit("jane", "secret1")
        waitFor("main") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // 101 is the user id expected for the jane account.
        assertEquals(101, User.get(activity)?.appUserId)
        assertEquals("secret1", UserPreferences(activity).loginPassword)
    }

    @Test
    fun wrongPasswordShowsTheError() {
        val activity = submit("jane", "nope")
        waitFor("error") { activity.findViewById<View>(R.id.loginError).visibility == View.VISIBLE }
        assertNull(User.get(activity))
        assertTrue(!activity.isFinishing)
    }
}
