/*
 * Boots the stub backend on the port taken from BuildConfig.API_URL, so the app's network calls
 * reach it. It then resolves the package's launcher activity and launches it under Robolectric.
 * Once the main looper drains, the activity's decor view is drawn into a bitmap and written as a
 * PNG. The finally block stops the server whatever happens in between.
 */
package com.selsalix.motionvibe.launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File
import java.net.URI

/**
 * Starts the app (not a test): the stub backend on API_URL's port, then the manifest's launcher
 * activity, whose first screen is saved to target/start-screen.png.
 * Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // Only the port of API_URL is used; its host and path play no part here.
        val server = StubServer.start(URI(BuildConfig.API_URL).port)
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent?.component?.className ?: LoginActivity::class.java.name) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, intent).setup().get()
            // Runs tasks still queued on the main thread, such as results delivered there, before
            // the screen is captured.
            shadowOf(Looper.getMainLooper()).idle()

            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("${launcher.simpleName} started; its screen is in ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
