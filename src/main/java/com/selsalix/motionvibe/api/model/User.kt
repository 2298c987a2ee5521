/*
 * Keeps the stored copy in step with login, logout and favourite-club changes. login and
 * updateFavoriteClub save on the server's answer, logOut removes the copy, and get reads it back
 * for any screen. The other instance methods pass straight through to AppService.
 */
package com.selsalix.motionvibe.api.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.LoginService
import io.reactivex.Observable

/** The signed-in member; kept as JSON in the app's default SharedPreferences. */
data class User(
    @SerializedName("AppUserID") val appUserId: Int,
    @SerializedName("FavoriteOrganizationID") val favoriteOrganizationID: Int,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("FullName") val fullName: String?,
    @SerializedName("UserName") val userName: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Phone") val phone: String?,
    @SerializedName("MemberID") val memberId: String?,
    @SerializedName("NetworkMemberID") val networkMemberId: String?,
    @SerializedName("Barcode") val barcode: String?,
    @SerializedName("SessionID") val sessionId: String?,
    @SerializedName("ProfileFileName") val profileFileName: String?,
    @SerializedName("TotalFavorites") val totalFavorites: Int,
    @SerializedName("TotalFollowing") val totalFollowing: Int
) {
    /**
     * Overwrites any stored user; apply writes to disk in the background.
     */
    fun save(context: Context) {
        prefs(context).edit().putString(KEY, Gson().toJson(this)).apply()
    }

    /**
     * appUserId is passed in and not read from this user.
     */
    fun updateUserImage(appService: AppService, appUserId: Int, imageString: String, fileName: String): Observable<List<IdValueResponse>> =
        appService.updateUserImage(appUserId, imageString, fileName)

    fun getUserInfoByAppUserId(appService: AppService, appUserId: Int, networkId: Int): Observable<User> =
        appService.getUserInfoByAppUserId(appUserId, networkId)

    /**
     * Uses the default network id of getOrganizations.
     */
    fun getOrganizationsAsClubs(appService: AppService): Observable<List<Organization>> = appService.getOrganizations()

    /**
     * This instance stays as it was; only the stored copy gets the new favourite, so callers must
     * call get again to see it.
     */
    fun updateFavoriteClub(appService: AppService, organizationId: Int, context: Context, appUserId: Int): Observable<Organization> =
        appService.updateFavoriteClub(appUserId, organizationId)
            .doOnNext { copy(favoriteOrganizationID = it.organizationID).save(context) }

    companion object {
        private const val KEY = "user"

        /**
         * The "<package>_preferences" file is the one the default SharedPreferences use.
         */
        private fun prefs(context: Context) =
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

        /**
         * Null when nothing is stored, for example before login or after clear.
         */
        fun get(context: Context): User? =
            prefs(context).getString(KEY, null)?.let { Gson().fromJson(it, User::class.java) }

        fun clear(context: Context) {
            prefs(context).edit().remove(KEY).apply()
        }

        // A wrong password is an HTTP error from the server; an empty body is an error too.
        fun login(loginService: LoginService, context: Context, username: String, password: String): Observable<User> =
            loginService.login(username, password)
                .map { checkNotNull(it) { "Login failed" } }
                .doOnNext { it.save(context) }
    }
}

/**
 * The stored user is only removed once the server answers; on error it stays. A null session id is
 * sent as an empty string.
 */
fun User.logOut(appService: AppService, context: Context): Observable<IdValueResponse> =
    appService.logOut(appUserId, sessionId ?: "").doOnNext { User.clear(context) }
