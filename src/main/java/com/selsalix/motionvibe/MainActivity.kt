/*
 * onCreate wires the bottom navigation to showTab, which clears the back stack and swaps one tab
 * fragment into mainContainer; navigateToOld stacks further screens above it. On each onStart with
 * a stored user, it sets the title from the home club, cached or fetched, and badges Notifications
 * when unseen ones exist. onStop cancels both requests. Fragments call back in to hide the
 * navigation, show dialogs or remove the badge.
 */
package com.selsalix.motionvibe

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.NotificationsFragmentNew
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.views.ColoredProgressBar
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/** The signed-in app: Home, Notifications and My account tabs over one container. */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), ProgressInterface {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appService: AppService

    @Inject
    lateinit var observedPreferences: ObservedPreferences

    private val disposable = CompositeDisposable()
    private val bottomNavigation: BottomNavigationView get() = findViewById(R.id.mainBottomNavigation)
    private val progressBar: ColoredProgressBar get() = findViewById(R.id.activityProgressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Returning true makes the tapped item show as selected.
        bottomNavigation.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        // After recreation the fragment manager restores the open fragments itself, so the home
        // tab is only added on a fresh start.
        if (savedInstanceState == null) showTab(R.id.navigationHome)
    }

    override fun onStart() {
        super.onStart()
        // Without a stored user, neither the club nor the notifications are loaded.
        val user = User.get(this) ?: return
        val homeClub = observedPreferences.homeClub
        // A club stored for an earlier user is not this user's home club
        if (homeClub != null && homeClub.organizationID == user.favoriteOrganizationID) {
            changeTheme(homeClub)
        } else {
            // Example: a favourite of 9 with a cached club 7 fetches the network's clubs, then
            // caches and applies the one with id 9. If none matches, nothing is cached and the
            // title stays as it was.
            user.getOrganizationsAsClubs(appService)
                .subscribe({ clubs ->
                    clubs.firstOrNull { it.organizationID == user.favoriteOrganizationID }?.let {
                        observedPreferences.homeClub = it
                        changeTheme(it)
                    }
                }, { FirebaseCrashlytics.getInstance().recordException(it) })
                .addTo(disposable)
        }
        // Requested on every start, so the badge can appear after returning to the app.
        appService.getUserNotifications(user.appUserId)
            .subscribe({ notifications ->
                val seen = observedPreferences.notificationsID
                // The Notifications tab marks them seen itself
                if (bottomNavigation.selectedItemId != R.id.navigationNotifications && notifications.any { it.id !in seen }) {
                    // The badge is only created here and is removed through hideNotificationBadge.
                    bottomNavigation.getOrCreateBadge(R.id.navigationNotifications)
                }
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }

    override fun onStop() {
        // Results that arrive while the activity is stopped are dropped; onStart asks again.
        disposable.clear()
        super.onStop()
    }

    private fun showTab(itemId: Int) {
        val fragment = when (itemId) {
            R.id.navigationNotifications -> NotificationsFragmentNew()
            R.id.navigationAccount -> AccountFragment()
            else -> HomeFragment()
        }
        // Popping the whole back stack first means screens opened with navigateToOld do not stay
        // under the new tab.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Not added to the back stack, so back from a tab leaves this activity.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
    }

    /** Opens fragment over the current tab; back returns to it. */
    fun navigateToOld(fragment: Fragment) {
        // Added to the back stack, so back restores the tab; the next showTab discards it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showBottomNavigation(show: Boolean) {
        bottomNavigation.isVisible = show
    }

    /** Shows the member id the club's front desk scans or types in. */
    fun showCheckInDialog(isFromHome: Boolean) {
        // With no stored user there is no dialog and no analytics event.
        val user = User.get(this) ?: return
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.CHECKIN, Analytics.ScreenClass.MA), if (isFromHome) "Home" else null)
        AlertDialog.Builder(this)
            .setTitle(R.string.main_checkInTitle)
            .setMessage(getString(R.string.main_checkInMessage, user.memberId ?: ""))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun navigateToAboutUs() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.ABOUT_US, Analytics.ScreenClass.MA))
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(getString(R.string.main_aboutVersion, BuildConfig.VERSION_NAME))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { showBottomNavigation(true) }
            .show()
    }

    /** Clubs carry no colours here: the home club's name becomes the screen's title. */
    fun changeTheme(organization: Organization) {
        title = organization.organizationName
    }

    fun hideNotificationBadge() {
        bottomNavigation.removeBadge(R.id.navigationNotifications)
    }

    override fun show() = progressBar.show()

    override fun hide() = progressBar.hide()
}
