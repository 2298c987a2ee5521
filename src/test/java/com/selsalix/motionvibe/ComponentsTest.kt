/*
 * Exercises the app's custom views and dialogs under Robolectric. Each test uses a LoginActivity
 * only as a host context and drives the main looper by hand. The snackbar, progress bar,
 * month-year picker and tour sheet are checked on what the user sees. The last test loads every
 * generated binding class from the compiled test classes and inflates it. The timing checks rely
 * on idleFor advancing the paused main looper's clock, so delays posted by the views run only when
 * the test lets that much time pass.
 */
package com.selsalix.motionvibe

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selsalix.motionvibe.ui.fragment.TourDeForceFragment
import com.selsalix.motionvibe.views.ColoredProgressBar
import com.selsalix.motionvibe.views.MonthYearPickerDialog
import com.selsalix.motionvibe.views.MotionvibeSnackbar
import com.selsalix.motionvibe.views.MotionvibeSnackbar.SnackbarType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.GregorianCalendar

class ComponentsTest : AppTest() {
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    /**
     * Runs every main-looper task that falls due within the next ms milliseconds of the shadow
     * clock, which is how the progress bar's posted show and hide delays fire.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun snackbarShowsEachTypesTitleSubtitleAndImage() {
        val anchor = login().findViewById<View>(R.id.loginButton)
        // Each snackbar type maps to its expected title, its subtitle and the drawable resource
        // its image must have been created from.
        val expected = mapOf(
            SnackbarType.Positive to Triple("Added to favorites", "Session successfully added to favorites", R.drawable.ic_positive_snackbar),
            SnackbarType.Negative to Triple("Removed from favorites", "Session removed from favorites", R.drawable.ic_negative_snackbar),
            SnackbarType.NewRating to Triple("Thanks for your rating!", "Your opinion matters to us.", R.drawable.ic_new_rating),
        )
        for ((type, values) in expected) {
            val view = MotionvibeSnackbar.make(anchor, type)!!.view
            val image = view.findViewById<ImageView>(R.id.snackbarImg).drawable
            assertEquals(values, Triple(view.text(R.id.snackBarTitle), view.text(R.id.snackBarSubtitle), shadowOf(image).createdFromResId))
        }
        // A freshly made view with no parent cannot host a snackbar, so make is expected to throw
        // rather than return null.
        assertThrows(IllegalArgumentException::class.java) { MotionvibeSnackbar.make(View(anchor.context), SnackbarType.Positive) }
    }

    @Test
    fun progressBarDelaysShowingAndKeepsItUpLongEnough() {
        val content = login().findViewById<ViewGroup>(android.R.id.content)
        val bar = ColoredProgressBar(content.context).apply { visibility = View.GONE }
        content.addView(bar)
        // Margins of 50 ms: layout passes may move the clock to the next frame
        bar.delayedShow()
        // The show is posted with a delay: the bar is still gone after 450 ms and is visible by
        // 550 ms.
        idleFor(450)
        assertEquals(View.GONE, bar.visibility)
        idleFor(100)
        assertEquals(View.VISIBLE, bar.visibility)
        idleFor(250)
        // This runs about 300 ms after the bar appeared, and the bar then stays up for another 100
        // to 200 ms before it goes.
        bar.delayedHide()
        idleFor(100)
        assertEquals(View.VISIBLE, bar.visibility)
        idleFor(100)
        assertEquals(View.GONE, bar.visibility)
        // Hidden before the delayed show fired: never shows
        bar.delayedShow()
        idleFor(100)
        bar.delayedHide()
        idleFor(1000)
        assertEquals(View.GONE, bar.visibility)
        // Shown again while a hide is pending: the hide is cancelled
        bar.delayedShow()
        idleFor(600)
        bar.delayedHide()
        bar.delayedShow()
        idleFor(1000)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun monthYearPickerReturnsTheChosenYearAndMonth() {
        val activity = login()
        var chosen: Pair<Int, Int>? = null
        // GregorianCalendar months start at 0, and the month picker is expected to show that same
        // zero-based 6.
        MonthYearPickerDialog(GregorianCalendar(2023, 6, 15).time).apply {
            setListener { _, year, month, _ -> chosen = year to month }
        }.show(activity.supportFragmentManager, "picker")
        idleFor(0)
        // The dialog exists only after the fragment transaction runs, which is why idleFor(0)
        // comes just before this line.
        val dialog = activity.supportFragmentManager.findFragmentByTag("picker")!!.let { (it as MonthYearPickerDialog).dialog as AlertDialog }
        val month = dialog.findViewById<NumberPicker>(R.id.pickerMonth)
        val year = dialog.findViewById<NumberPicker>(R.id.pickerYear)
        assertEquals(6 to 2023, month.value to year.value)
        assertEquals(1923 to 2030, year.minValue to year.maxValue)
        // Picker month 11 reaches the listener as 12, so the listener receives a one-based month
        // while the picker holds the zero-based one.
        month.value = 11
        year.value = 2025
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(0)
        assertEquals(2025 to 12, chosen)
    }

    @Test
    fun tourDeForceShowsAsAnExpandedSheetAndTracksItsScreen() {
        val main = startMain()
        // Clearing the log first means the analytics check below can only match an event logged
        // while this sheet opened.
        ShadowLog.clear()
        TourDeForceFragment.getInstance().show(main.supportFragmentManager, "tour")
        idleFor(0)
        val dialog = (main.supportFragmentManager.findFragmentByTag("tour") as TourDeForceFragment).dialog as BottomSheetDialog
        assertTrue(dialog.isShowing)
        // design_bottom_sheet is the Material container inside a BottomSheetDialog that carries
        // the behavior.
        val behavior = BottomSheetBehavior.from(dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "Challenge completion" in it.msg })
    }

    @Test
    fun everyGeneratedBindingBindsItsLayout() {
        val inflater = LayoutInflater.from(login())
        val pkg = "com/selsalix/motionvibe/databinding"
        // Lists the compiled class files in the databinding package directory. Turning the
        // resource URI into a File works only when the test classes sit in a directory, not inside
        // a jar.
        val names = File(javaClass.classLoader!!.getResource(pkg)!!.toURI()).list()!!
            .filter { it.endsWith("Binding.class") }.map { "${pkg.replace('/', '.')}.${it.removeSuffix(".class")}" }
        // This is a fixed count, so adding or removing a layout that has a binding means updating
        // this number.
        assertEquals(18, names.size)
        for (name in names) {
            val type = Class.forName(name)
            // A binding with a three-argument inflate(inflater, parent, attachToParent) gets a
            // throwaway FrameLayout parent and is not attached. The others only offer
            // inflate(inflater, parent), so they are given a ConstraintLayout. Both methods are
            // static, hence the null receiver.
            val binding = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                ?.invoke(null, inflater, FrameLayout(inflater.context), false)
                ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, ConstraintLayout(inflater.context))
            assertTrue(name, type.isInstance(binding))
        }
    }
}
