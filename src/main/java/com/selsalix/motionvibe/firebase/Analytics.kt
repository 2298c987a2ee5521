/*
 * Sends screen-view events and user identity data to Firebase Analytics. trackEvent writes a
 * screen class and a screen name into a bundle and logs it as a SCREEN_VIEW event. The screen name
 * comes from an mAnalyticsEvent pairing, with an optional title appended. The two user methods set
 * the Firebase user id and custom user properties. The methods share no state except the context,
 * and no call order is required.
 */
package com.selsalix.motionvibe.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class Analytics(private val context: Context) {
    /**
     * The caller's bundle is changed in place, so any screen class or screen name keys it already
     * holds are overwritten. When no bundle is passed, a fresh empty one is used.
     */
    fun trackEvent(event: mAnalyticsEvent, title: String? = null, params: Bundle = Bundle()) {
        params.apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenClass.value)
            // For example, HOME with title "Yoga" logs "Home - Yoga", while HOME with a null title
            // logs just "Home".
            putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                title?.let { "${event.screenName.value} - $title" } ?: event.screenName.value
            )
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun trackUserProperty(homeClub: String) {
        firebaseAnalytics.setUserProperty("club_name", homeClub)
    }

    /**
     * The member id becomes the Firebase user id, and the app user id is kept apart as a user
     * property.
     */
    fun trackUserMemberId(memberId: String, appUserId: String) {
        firebaseAnalytics.setUserId(memberId)
        firebaseAnalytics.setUserProperty("app_user_id", appUserId)
    }

    /**
     * The getter calls FirebaseAnalytics.getInstance with the stored context every time the
     * property is read.
     */
    private val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(context)

    /**
     * Couples a ScreenName with a ScreenClass so trackEvent can read both values from one
     * argument.
     */
    data class mAnalyticsEvent(
        val screenName: ScreenName,
        val screenClass: ScreenClass,
    )

    enum class ScreenClass(val value: String) {
        LA("LoginActivity"),
        MA("MainActivity"),
    }

    /**
     * The value strings, not the constant names, are what appear in the logged events.
     */
    @Suppress("unused")
    enum class ScreenName(val value: String) {
        LOGIN("Login"),
        FORGOT_PASSWORD("Forgot password"),
        FORGOT_PASSWORD_SETUP("Forgot password setup"),
        SIGNUP_BARCODE("Signup barcode"),
        SIGNUP_PASSWORD_SETUP("Signup password setup"),
        SIGNUP_SELECT_CLUB("Signup select club"),
        SIGNUP_SELECT_ACCOUNT("Signup select account"),
        LOGIN_SELECT_CLUB("Login select club"),
        WEB_VIEW_LOGIN("WebView Login"),
        HOME("Home"),
        CHECKIN("Checkin"),
        CLUB_INFO("Club info"),
        FIND_CLUBS("Find more clubs"),
        CLUB_CHANGED("Home club changed"),
        WEB_VIEW("WebView"),
        GROUPED_TILES("Grouped Tiles"),
        SCHEDULE("Schedule"),
        ABOUT_US("About us"),
        SCHEDULE_DETAILS("Schedule details"),
        SCHEDULE_MAP("Schedule map"),
        SCHEDULE_REGISTER("Schedule registration"),
        SCHEDULE_UNREGISTER("Schedule unregistration"),
        SCHEDULE_WAITLIST("Schedule waitlist"),
        CHALLENGE_COMPLETE("Challenge completion"),
        SHEDULE_REVIEW("Schedule review"),
        MY_ACTIVITY("My activity"),
        NOTIFICATIONS("Notifications"),
        MY_ACCOUNT("My account"),
        ACCOUNT_INFO("Account Info"),
        DELETE_ACCOUNT("Delete account"),
        BILLING_AND_PURCHASES("Billing & Purchases"),
        BILLING_AND_PURCHASES_HISTORY("Billing & Purchases - History"),
        BILLING_AND_PURCHASES_BILLING("Billing & Purchases - Billing"),
        CALENDAR_POPUP_HISTORY("Calendar popover"),
        CALENDAR_POPUP_YEAR_MONTH("Month / Year popover"),
    }
}
