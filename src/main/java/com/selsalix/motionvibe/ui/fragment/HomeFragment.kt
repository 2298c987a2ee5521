/*
 * Home tab: fetches the home club's app banner and featured links together and shows them in one
 * list. showHomeClub runs when the view is created and again whenever ObservedPreferences reports
 * a new home club. Each run rebuilds the shared items list from scratch and hands it to
 * DelegateAdapter, which diffs it against what is on screen. The banner's dismiss action removes
 * the banner from that same list. Each link tap goes through FeaturedLinkClickHandler back to
 * onLinkClickedBase.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.AppBannerDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FeaturedLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.onLinkClicked
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/** The first tab: the home club's app banner, if any, above its featured links. */
class HomeFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_home
    override val navigationSettings: NavigationSettings? = null

    private val adapter = DelegateAdapter()
    /**
     * Reused across loads and held by the adapter as its current list; it is cleared and refilled
     * on each result.
     */
    private val items = mutableListOf<DiffUtilDisplayableItem>()

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.HOME, Analytics.ScreenClass.MA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.homeRecycler).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        showHomeClub()
        // MainActivity may store the home club only after this tab is shown; it can change later too.
        observedPreferences.observable.filter { it == ObservedPreferences.ObservedDataType.HomeClub }
            .subscribe({ showHomeClub() }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }

    private fun showHomeClub() {
        val homeClub = observedPreferences.homeClub
        // The title is empty until a home club is stored.
        setToolbarTitle(homeClub?.organizationName ?: "")
        // Uses the stored home club's id, else the user's favourite organization; with neither,
        // nothing is loaded.
        val organizationId = homeClub?.organizationID ?: User.get(requireContext())?.favoriteOrganizationID ?: return
        // zip waits for a result from each call and delivers them as one pair, so the list is
        // built once both have answered.
        Observables.zip(appService.getAppBanner(organizationId), appService.getFeaturedLinks(organizationId))
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ (banners, links) ->
                items.clear()
                // Only the first banner is shown; with none, the list holds just the links.
                banners.firstOrNull()?.let {
                    items.add(AppBannerDisplayableItem(it.title, it.description) {
                        // Removing the banner and diffing again leaves the links where they are.
                        items.removeAll { item -> item is AppBannerDisplayableItem }
                        adapter.updateItems(items)
                    })
                }
                items.addAll(links.map { FeaturedLinkDisplayableItem(it, FeaturedLinkClickHandler(this)) })
                adapter.updateItems(items)
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }

    fun onLinkClickedBase(title: String, link: String, id: Int?) {
        onLinkClicked(title, link, id)
    }
}
