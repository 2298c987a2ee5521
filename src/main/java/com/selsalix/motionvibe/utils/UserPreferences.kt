/*
 * Reads and writes three login values in a private SharedPreferences file, each property mapped to
 * one key. Setters use apply, so the disk write happens in the background while reads see the new
 * value at once.
 */
package com.selsalix.motionvibe.utils

import android.content.Context

/** The credentials of the last login, kept to log in again when the session has expired. */
class UserPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    var loginUsername: String?
        get() = prefs.getString(KEY_USERNAME, null)
        set(value) = prefs.edit().putString(KEY_USERNAME, value).apply()

    var loginPassword: String?
        get() = prefs.getString(KEY_PASSWORD, null)
        set(value) = prefs.edit().putString(KEY_PASSWORD, value).apply()

    /**
     * False until it is set.
     */
    var isUsingToken: Boolean
        get() = prefs.getBoolean(KEY_USING_TOKEN, false)
        set(value) = prefs.edit().putBoolean(KEY_USING_TOKEN, value).apply()

    companion object {
        private const val KEY_USERNAME = "loginUsername"
        private const val KEY_PASSWORD = "loginPassword"
        private const val KEY_USING_TOKEN = "isUsingToken"
    }
}
