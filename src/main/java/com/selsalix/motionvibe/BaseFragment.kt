/*
 * Subclasses supply a layout, optional toolbar and status bar settings, and an analytics hook. The
 * base runs them in lifecycle order: style in onCreate, inflation in onCreateView, settings in
 * onViewCreated, tracking on each onResume, and clearing subscriptions in onDestroyView. Services
 * come from App on each access rather than being stored.
 */
package com.selsalix.motionvibe

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.setStatusBar
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen: inflates layoutId and dresses its toolbar (toolbarFragmentToolbar / toolbarFragmentTitle,
 * when the layout has them) and the status bar from navigationSettings. Added to a container it is a
 * plain fragment; shown through show() it is a full-screen dialog.
 */
abstract class BaseFragment : DialogFragment() {
    abstract val layoutId: Int
    abstract val navigationSettings: NavigationSettings?
    abstract fun trackAnalytics()

    /**
     * requireActivity throws when the fragment is not attached, so analytics, appService and
     * observedPreferences can only be read while it is; the cast also needs the application to be
     * App.
     */
    private val app get() = requireActivity().application as App
    val analytics: Analytics get() = app.analytics
    val appService: AppService get() = app.appService
    val observedPreferences: ObservedPreferences get() = app.observedPreferences

    /** Cleared when the view goes. */
    val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app theme is not floating, so as a dialog it fills the screen
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigationSettings?.let { applyNavigationSettings(view, it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen from the back stack or another
        // activity tracks it again.
        trackAnalytics()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the container usable, so subscriptions added after the view
        // is recreated from the back stack still run.
        disposable.clear()
        super.onDestroyView()
    }

    fun setToolbarTitle(title: String) {
        // Does nothing before the view exists, after it is gone, or when the layout has no title
        // view.
        view?.findViewById<TextView>(R.id.toolbarFragmentTitle)?.text = title
    }

    private fun applyNavigationSettings(view: View, settings: NavigationSettings) {
        val context = view.context
        val toolbar = view.findViewById<Toolbar>(R.id.toolbarFragmentToolbar)
        val title = view.findViewById<TextView>(R.id.toolbarFragmentTitle)
        settings.titleRes?.let { title?.setText(it) }
        // -1 means white; any other value is taken as a colour resource id.
        settings.textColor?.let { title?.setTextColor(if (it == -1) Color.WHITE else ContextCompat.getColor(context, it)) }
        settings.toolbarColor?.let { toolbar?.setBackgroundColor(ContextCompat.getColor(context, it)) }
        settings.toolbar?.let {
            toolbar?.setNavigationIcon(it)
            toolbar?.setNavigationOnClickListener { if (showsDialog) dismiss() else requireActivity().onBackPressed() }
        }
        settings.containerColor?.let { view.setBackgroundColor(ContextCompat.getColor(context, it)) }
        // dialog is null when the fragment is embedded, so the activity's own window, and thus its
        // status bar, is changed.
        val window = dialog?.window ?: requireActivity().window
        settings.statusBarColor?.let { window.setStatusBar(context, it) }
        settings.statusBarTextColorMode?.let {
            // -1 asks for light status-bar icons over a dark bar; any other value asks for dark
            // icons.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = it != -1
        }
    }
}
