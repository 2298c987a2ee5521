package com.selsalix.motionvibe

import android.os.Looper
import android.view.View
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.utils.UserPreferences
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.net.URI
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Runs each test against a fresh stub server (its data reloaded) on the port BuildConfig.API_URL names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    lateinit var server: StubServer
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        // The stub server listens on the port from BuildConfig.API_URL, so the app's own API calls
        // reach it.
        server = StubServer.start(URI(BuildConfig.API_URL).port)
    }

    @After
    fun stopServer() {
        server.stop()
        // Tests may change Flavor.flavor. It is put back here so later tests start from the
        // build's flavor.
        Flavor.flavor = Flavor.valueOf(BuildConfig.FLAVOR)
    }

    /** Runs the main looper until condition holds, while the io threads talk to the server. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Waiting gives up after 10 s, polling every 10 ms.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling runs queued main-thread work, such as Rx results posted from io threads,
            // before condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Runs block, then waits until every Rx task it scheduled (io calls, main-thread deliveries) has run. */
    fun settled(block: () -> Unit) {
        val pending = AtomicInteger()
        // Each scheduled Runnable is counted from when it is scheduled until it ends, even if it
        // throws.
        RxJavaPlugins.setScheduleHandler { r -> pending.incrementAndGet(); Runnable { try { r.run() } finally { pending.decrementAndGet() } } }
        try {
            block()
            waitFor("rx tasks") { pending.get() == 0 }
        } finally {
            // The schedule handler is global to RxJava, so it is removed even when block fails.
            RxJavaPlugins.setScheduleHandler(null)
        }
    }

    /**
     * This advances the main looper's clock by one second and runs any delayed posts that fall
     * due.
     */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Clicks an enabled view and lets the main looper run a second on. */
    fun tap(v: View) {
        assertTrue("$v enabled", v.isEnabled)
        v.performClick()
        settle()
    }

    /** Signs in through User.login, as LoginActivity does, and keeps the credentials. */
    fun signIn(username: String = "jane", password: String = "secret1"): User {
        // Errors are swallowed here. A failed login shows up as a timeout in the wait below.
        User.login(app.loginService, app, username, password).subscribe({}, {})
        waitFor("login") { User.get(app) != null }
        // The credentials are kept so the app can log in again with them.
        UserPreferences(app).apply { loginUsername = username; loginPassword = password }
        return User.get(app)!!
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
