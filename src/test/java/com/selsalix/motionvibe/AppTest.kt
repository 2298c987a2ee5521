package com.selsalix.motionvibe

import android.os.Looper
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.utils.UserPreferences
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.net.URI

/** Runs each test against a fresh stub server (its data reloaded) on the port BuildConfig.API_URL names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    private lateinit var server: StubServer
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        server = StubServer.start(URI(BuildConfig.API_URL).port)
    }

    @After
    fun stopServer() {
        server.stop()
        Flavor.flavor = Flavor.valueOf(BuildConfig.FLAVOR)
    }

    /** Runs the main looper until condition holds, while the io threads talk to the server. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Signs in through User.login, as LoginActivity does, and keeps the credentials. */
    fun signIn(username: String = "jane", password: String = "secret1"): User {
        User.login(app.loginService, app, username, password).subscribe({}, {})
        waitFor("login") { User.get(app) != null }
        UserPreferences(app).apply { loginUsername = username; loginPassword = password }
        return User.get(app)!!
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
