/*
 * Lists the organizations returned by getOrganizations as club rows, with the progress indicator
 * shown while the call runs. A tap on a row builds a LocationInfoRedesignFragment from the value
 * the row passes and shows it on the child fragment manager under the tag "locationInfo". The list
 * is fetched once each time the view is created.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo

/** The network's clubs; a tap opens the club's info sheet. */
class MoreLocationsFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_more_locations
    override val navigationSettings = NavigationSettings(R.string.moreLocations_title, R.drawable.ic_up_arrow)

    private val adapter = DelegateAdapter()

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.FIND_CLUBS, Analytics.ScreenClass.MA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.moreLocationsRecycler).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // On an error the failure only goes to Crashlytics and the list stays empty.
        appService.getOrganizations()
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ clubs ->
                adapter.updateItems(clubs.map { club ->
                    ClubDisplayableItem(club) { LocationInfoRedesignFragment.getInstance(it).show(childFragmentManager, "locationInfo") }
                })
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }
}
