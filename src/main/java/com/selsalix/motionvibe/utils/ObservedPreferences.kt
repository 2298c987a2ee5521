/*
 * Stores a few values as JSON strings in a private SharedPreferences file and announces some
 * changes through a PublishSubject. Setting homeClub or ffcBucksData writes first and then emits
 * its type, so a subscriber that reads the property on the signal gets the new value.
 * notificationsID is stored with no signal. Subscribers see only changes made after they
 * subscribe.
 */
package com.selsalix.motionvibe.utils

import android.content.Context
import com.google.gson.Gson
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.Organization
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Stored values that screens watch: setting homeClub or ffcBucksData emits its type. */
class ObservedPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("observed_preferences", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val subject = PublishSubject.create<ObservedDataType>()

    val observable: Observable<ObservedDataType> = subject

    var homeClub: Organization?
        get() = read(KEY_HOME_CLUB, Organization::class.java)
        set(value) {
            write(KEY_HOME_CLUB, value)
            // apply has already updated the in-memory values, so a subscriber reading homeClub
            // here sees the new club.
            subject.onNext(ObservedDataType.HomeClub)
        }

    var ffcBucksData: FFCBucksData?
        get() = read(KEY_FFC_BUCKS, FFCBucksData::class.java)
        set(value) {
            write(KEY_FFC_BUCKS, value)
            subject.onNext(ObservedDataType.FFCBucks)
        }

    /** Ids of the notifications the user has already seen. */
    var notificationsID: List<Int>
        get() = read(KEY_NOTIFICATIONS, Array<Int>::class.java)?.toList() ?: emptyList()
        set(value) = write(KEY_NOTIFICATIONS, value)

    private fun <T> read(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any?) {
        // A null value removes the entry, so the next read returns null.
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    sealed class ObservedDataType {
        object HomeClub : ObservedDataType()
        object FFCBucks : ObservedDataType()
    }

    companion object {
        private const val KEY_HOME_CLUB = "homeClub"
        private const val KEY_FFC_BUCKS = "ffcBucksData"
        private const val KEY_NOTIFICATIONS = "notificationsID"
    }
}
