/*
 * Gives activities and fragments that Hilt does not build its singletons. Hilt injects these
 * fields when the application is created, and BaseFragment and LoginActivity read them by casting
 * their application to App.
 */
package com.selsalix.motionvibe

import android.app.Application
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.utils.ObservedPreferences
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/** Holds the singletons that plain (non-Hilt) screens reach through the application. */
@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    @Inject
    lateinit var loginService: LoginService

    @Inject
    lateinit var appService: AppService

    @Inject
    lateinit var observedPreferences: ObservedPreferences

    @Inject
    lateinit var analytics: Analytics
}
