/*
 * Shows a web page inside a fragment whose toolbar, status bar and progress views depend on the
 * build flavor and on whether the page sits in a view pager. Callers create it through
 * getInstance, which stores the URL, the title and two boolean flags in the arguments bundle. Lazy
 * properties read that bundle once, and every later decision goes through those properties. The
 * base class uses layoutId, trackAnalytics and navigationSettings. onViewCreated styles the
 * toolbar title, attaches the WebView to its progress views and a title callback, and then
 * requests the URL. onDestroyView shows the activity's bottom navigation again.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.*
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics.ScreenClass
import com.selsalix.motionvibe.firebase.Analytics.ScreenName
import com.selsalix.motionvibe.firebase.Analytics.mAnalyticsEvent
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.checkConnectionAndLoadUrl
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.setStatusBar
import com.selsalix.motionvibe.utils.setup

/**
 * onDestroyView always casts its activity to MainActivity, and onViewCreated does so for one
 * flavor, so this fragment must be hosted by MainActivity or those casts throw ClassCastException.
 */
class WebViewFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_web_view

    /**
     * Null when there are no arguments or no url key. Later reads fall back to an empty string, so
     * a missing URL reaches both the toolbar and the loader as "".
     */
    private val url by lazy {
        arguments?.getString(KEY_URL)
    }

    /**
     * Null makes the toolbar show the URL first and then the string the WebView callback reports.
     * The exact values "My Activity" and "Activity" select the circular progress indicator, and
     * "My Activity" also selects its own analytics event and toolbar colors.
     */
    private val title by lazy {
        arguments?.getString(KEY_TITLE)
    }

    /**
     * Both flags default to false when arguments are missing, which gives the full-screen page
     * with the default toolbar.
     */
    private val hasDifferentToolbar: Boolean by lazy {
        arguments?.getBoolean(KEY_HAS_DIFFERENT_TOOLBAR) ?: false
    }

    /**
     * When true, the web-view analytics event is skipped, navigationSettings takes its pager
     * branch, and the pager progress and background views are shown.
     */
    private val isInViewPager: Boolean by lazy {
        arguments?.getBoolean(KEY_IN_VIEW_PAGER) ?: false
    }

    override fun trackAnalytics() {
        // "My Activity" is logged under its own screen name even inside a pager. Any other title,
        // including null, is logged as a web view event with the title attached, and only outside
        // a pager.
        when (title) {
            "My Activity" -> analytics.trackEvent(
                mAnalyticsEvent(
                    ScreenName.MY_ACTIVITY,
                    ScreenClass.MA
                )
            )
            else -> if (!isInViewPager) {
                analytics.trackEvent(
                    mAnalyticsEvent(
                        ScreenName.WEB_VIEW,
                        ScreenClass.MA
                    ), title
                )
            }
        }
    }

    /**
     * Built on first access and then kept for the life of this fragment instance. It has three
     * cases: the alternative toolbar outside a pager, the default toolbar outside a pager, and
     * pager tabs.
     */
    override val navigationSettings: NavigationSettings? by lazy {
        if (!isInViewPager) {
            // With differentToolbar set, each flavor group gets its own status bar and toolbar
            // color. Only the non-"My Activity" branch below also passes the up-arrow toolbar
            // drawable.
            if (hasDifferentToolbar) {
                when (Flavor.flavor) {
                    onelifegoogle,
                    fitnessformula,
                    merritgoogle -> NavigationSettings(
                        statusBarColor = R.color.black,
                        textColor = -1,
                        toolbarColor = R.color.black
                    )
                    crossroadfitness -> NavigationSettings(
                        statusBarColor = R.color.accountFragmentBackground,
                        textColor = -1,
                        toolbarColor = R.color.accountFragmentBackground
                    )
                    // For these flavors the title decides: "My Activity" gets colors only, and any
                    // other title also gets the up arrow.
                    ymcaaustin, ymcainlandnw, ymcafoothills, ymcamerrimackvalley -> when (title) {
                        "My Activity" -> NavigationSettings(
                            statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin,
                            toolbarColor = R.color.homeHeaderCheckInColorYMCAAustin
                        )
                        else -> NavigationSettings(
                            statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin,
                            toolbar = R.drawable.ic_up_arrow,
                            toolbarColor = R.color.homeHeaderCheckInColorYMCAAustin
                        )
                    }
                    copperunion -> NavigationSettings(
                        statusBarColor = R.color.copperunionBlue,
                        textColor = -1,
                        toolbarColor = R.color.copperunionBlue
                    )
                    cambridgegroup -> NavigationSettings(
                        statusBarColor = R.color.cambridgeBlue,
                        textColor = -1,
                        toolbarColor = R.color.cambridgeBlue
                    )
                    newmexicosportswellness -> NavigationSettings(
                        statusBarColor = R.color.newMexicoColor,
                        toolbarColor = R.color.newMexicoColor
                    )
                    ymcaoldcolony,
                    ymcacentralny -> NavigationSettings(
                        statusBarColor = R.color.mainBottomNavColor,
                        textColor = R.color.white,
                        toolbarColor = R.color.mainBottomNavColor
                    )
                    ymcaboston -> NavigationSettings(
                            statusBarColor = R.color.bostonPurple,
                            textColor = -1,
                            toolbarColor = R.color.bostonPurple
                        )
                    marylandathleticclub -> NavigationSettings(
                            statusBarColor = R.color.colorCheckinButton,
                            textColor = -1,
                            toolbarColor = R.color.colorCheckinButton
                        )
                    villasport -> NavigationSettings(
                            statusBarColor = R.color.villaSportPurple,
                            textColor = -1,
                            toolbarColor = R.color.villaSportPurple
                        )
                    else -> NavigationSettings(
                        statusBarColor = R.color.mainBottomNavColor,
                        textColor = -1,
                        toolbarColor = R.color.mainBottomNavColor
                    )
                }
            } else {
                // With the default toolbar every branch passes the up arrow. The listed flavors
                // get a black bar with white text, one flavor gets its own color, and the rest get
                // colorPrimary with no toolbar color.
                when (Flavor.flavor) {
                    fitnessformula,
                    merritgoogle,
                    ymcatulsa,
                    nasastarport,
                    ymcaoldcolony,
                    ymcacentralny -> NavigationSettings(
                        statusBarColor = R.color.black,
                        toolbar = R.drawable.ic_up_arrow,
                        textColor = R.color.white,
                        toolbarColor = R.color.black
                    )
                    ymcaboston -> NavigationSettings(
                            statusBarColor = R.color.bostonPurple,
                            toolbar = R.drawable.ic_up_arrow,
                            textColor = -1,
                            toolbarColor = R.color.bostonPurple
                        )
                    else -> NavigationSettings(
                        statusBarColor = R.color.colorPrimary,
                        toolbar = R.drawable.ic_up_arrow
                    )
                }
            }
        } else {
            // Inside a pager only the status bar color is set. One flavor gets null, so the base
            // class receives no navigation settings from this fragment.
            when (Flavor.flavor) {
                onelifegoogle -> null
                else -> {
                    NavigationSettings(
                        statusBarColor = R.color.nativeBlack
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For this one flavor the status bar is also set directly on the window, using nativeBlack
        // in a pager and black otherwise. Other flavors skip this step.
        when (Flavor.flavor) {
            onelifegoogle -> if (isInViewPager) {
                (activity as MainActivity).window.setStatusBar(requireContext(), R.color.nativeBlack)
            } else {
                (activity as MainActivity).window.setStatusBar(requireContext(), R.color.black)
            }
        }
        // Title styling happens only outside a pager. The first two flavor groups use the shared
        // title text appearance, and the first group also gets 8 dp of bottom padding through
        // getPx. All other flavors center the title.
        if (!isInViewPager) {
            if (hasDifferentToolbar) {
                when (Flavor.flavor) {
                    onelifegoogle,
                    crossroadfitness,
                    copperunion,
                    newmexicosportswellness,
                    merritgoogle,
                    fitnessedge,
                    ironboundgym,
                    healthsport,
                    nasastarport,
                    marylandathleticclub,
                    villasport -> {
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                            Gravity.START
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                            Gravity.CENTER_VERTICAL
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle)
                            .setTextAppearance(R.style.toolbarFragmentTitleText)
                        view.findViewById<View>(R.id.toolbarFragmentTitle)
                            .setPadding(0, 0, 0, getPx(8).toInt())
                    }

                    ymcaaustin,
                    ymcainlandnw,
                    cambridgegroup,
                    ymcafoothills,
                    ymcamerrimackvalley,
                    ymcaoldcolony,
                    ymcacentralny,
                    ymcaboston -> {
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                            Gravity.START
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                            Gravity.CENTER_VERTICAL
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle)
                            .setTextAppearance(R.style.toolbarFragmentTitleText)
                    }

                    else -> {
                        view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                            Gravity.CENTER
                    }
                }

            } else {
                view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                    Gravity.START
                view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity =
                    Gravity.CENTER_VERTICAL
                view.findViewById<TextView>(R.id.toolbarFragmentTitle)
                    .setTextAppearance(R.style.toolbarFragmentTitleText)
            }
        } else {
            // In a pager the WebView is set up here with the bar and the pager progress view,
            // before the setup further down runs.
            val webView = view.findViewById<WebView>(R.id.webview)
            val bar = view.findViewById<ProgressBar>(R.id.webviewProgress)
            val viewPagerProgress: View =
                view.findViewById<View>(R.id.webViewViewPagerProgress)
            webView.setup(
                progressBar = bar,
                viewpagerProgressbar = viewPagerProgress,
                isInViewPager = isInViewPager
            ) { _, s ->
                if (title == null) {
                    setToolbarTitle(s)
                } else {
                    setToolbarTitle(title.toString())
                }
            }
        }
        // Sets a title before any page loads: the given title, else the URL, else "". Example:
        // with title null and url "u", the toolbar shows "u" until the callback reports the page's
        // string.
        if (title == null) setToolbarTitle(url ?: "") else setToolbarTitle(title!!)

        val viewPagerProg: View =
            view.findViewById<View>(R.id.webViewViewPagerProgress)
        // The pager progress view and the background view are visible only in a pager; outside one
        // both are GONE.
        viewPagerProg.visibility =
            if (!isInViewPager) View.GONE else View.VISIBLE

        val bgViewPagerProgress: View =
            view.findViewById<View>(R.id.webViewBackground)
        bgViewPagerProgress.visibility =
            if (isInViewPager) View.VISIBLE else View.GONE

        // Activity pages use the circular progress indicator instead of the bar
        if (title == "My Activity" || title == "Activity") {
            // Activity pages pass the circular indicator and null for the pager progress view.
            // They request that bottom navigation be hidden for every flavor but one, and
            // onDestroyView shows it again.
            view.findViewById<WebView>(R.id.webview).setup(
                view.findViewById<ProgressBar>(R.id.webViewProgressCircular),
                null,
                hideBottomNavigation = Flavor.flavor != onelifegoogle
            ) { _, s ->
                if (title == null) {
                    setToolbarTitle(s)
                } else {
                    setToolbarTitle(title.toString())
                }
            }
        } else {
            val webView = view.findViewById<WebView>(R.id.webview)
            val bar = view.findViewById<ProgressBar>(R.id.webviewProgress)
            val viewPagerProgress: View =
                view.findViewById<View>(R.id.webViewViewPagerProgress)
            val bgViewPagerProgress: View =
                view.findViewById<View>(R.id.webViewBackground)
            // All other pages use the horizontal bar plus the pager progress and background views,
            // and isInViewPager is passed through. As in the other callbacks, a given title is
            // kept and the reported string is used only when title is null.
            webView.setup(
                progressBar = bar,
                viewpagerProgressbar = viewPagerProgress,
                viewPagerBackground = bgViewPagerProgress,
                isInViewPager = isInViewPager
            ) { _, s ->
                if (title == null) {
                    setToolbarTitle(s)
                } else {
                    setToolbarTitle(title.toString())
                }
            }
        }
        // A null URL is passed as "". Setup has already run by this point, so the progress views
        // and the title callback are in place before this request.
        view.findViewById<WebView>(R.id.webview).checkConnectionAndLoadUrl(url ?: "")
        view.findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        view.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
    }

    companion object {

        /**
         * Only url is required; title may be null and both flags default to false. Example:
         * getInstance(u, null) gives a full-screen page with the default toolbar, titled "u" until
         * the page reports a string.
         */
        fun getInstance(
            url: String,
            title: String?,
            differentToolbar: Boolean = false,
            isInViewPager: Boolean = false
        ): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_TITLE, title)
                putBoolean(KEY_HAS_DIFFERENT_TOOLBAR, differentToolbar)
                putBoolean(KEY_IN_VIEW_PAGER, isInViewPager)
            }
            // The arguments must be set before the lazy properties are first read, because each
            // property keeps the value it reads the first time.
            fragment.arguments = bundle
            return fragment
        }

        /**
         * KEY_URL, KEY_TITLE and KEY_IN_VIEW_PAGER are public, so other code can read or build
         * these arguments. The toolbar flag key is private and is written only by getInstance.
         */
        const val KEY_URL = "url"

        const val KEY_TITLE = "title"

        private const val KEY_HAS_DIFFERENT_TOOLBAR = "differentToolbar"

        const val KEY_IN_VIEW_PAGER = "isInViewPager"
    }

    /**
     * Runs whichever branch onViewCreated took, so bottom navigation is shown again even when it
     * was never hidden.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }
}
