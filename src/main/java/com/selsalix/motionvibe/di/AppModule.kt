/*
 * Supplies single app-wide instances built on the application context, so none of them holds on to
 * an activity.
 */
package com.selsalix.motionvibe.di

import android.content.Context
import com.patloew.rxlocation.RxLocation
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    // One instance app-wide: its subject tells every screen about changes
    @Provides
    @Singleton
    fun provideObservedPreferences(@ApplicationContext context: Context) = ObservedPreferences(context)

    /**
     * Injected consumers share this instance; LoginActivity builds its own with
     * UserPreferences(this).
     */
    @Provides
    @Singleton
    fun provideUserPreferences(@ApplicationContext context: Context) = UserPreferences(context)

    /**
     * MainActivity's injected analytics and App's analytics are this same object.
     */
    @Provides
    @Singleton
    fun provideAnalytics(@ApplicationContext context: Context) = Analytics(context)

    @Provides
    @Singleton
    fun provideRxLocation(@ApplicationContext context: Context) = RxLocation(context)
}
