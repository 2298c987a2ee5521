/*
 * Describes the backend's endpoints for Retrofit: each path is resolved against the base URL from
 * NetworkModule. GET methods send their arguments as query parameters, and POST methods send them
 * as url-encoded form fields. Every call returns an Observable, which NetworkModule's call adapter
 * runs on the io scheduler and delivers on the main thread. HTTP failures arrive through onError.
 */
package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.api.model.FeaturedLink
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.Notification
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.UserTransactionItem
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppService {
    /**
     * Answers with a list, while most other POSTs here answer with a single IdValueResponse.
     */
    @POST("RemindPassword")
    @FormUrlEncoded
    fun remindPassword(@Field("Email") email: String): Observable<List<IdValueResponse>>

    @GET("GetOrganizations")
    fun getOrganizations(@Query("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<List<Organization>>

    @GET("GetOrganizationHoursAllDays")
    fun getOrganizationHoursAllDays(@Query("OrganizationID") organizationId: Int): Observable<List<ClubHoursAll>>

    @GET("GetUserNotifications")
    fun getUserNotifications(@Query("AppUserID") appUserId: Int): Observable<List<Notification>>

    @POST("DeleteNotification")
    @FormUrlEncoded
    fun deleteNotification(@Field("ID") id: Int, @Field("AppUserID") appUserId: Int): Observable<IdValueResponse>

    @POST("DeleteClassReviewReminder")
    @FormUrlEncoded
    fun deleteClassReviewReminder(@Field("ID") id: Int): Observable<IdValueResponse>

    @GET("GetUserTransactions")
    fun getUserTransactions(@Query("AppUserID") appUserId: Int,
                            @Query("DateFrom") dateFrom: String,
                            @Query("DateTo") dateTo: String): Observable<List<UserTransactionItem>>

    @GET("GetFeaturedLinks")
    fun getFeaturedLinks(@Query("OrganizationID") organizationId: Int): Observable<List<FeaturedLink>>

    @GET("GetAppBanner")
    fun getAppBanner(@Query("OrganizationID") organizationId: Int): Observable<List<AppBanner>>

    @POST("AppUserRegister")
    @FormUrlEncoded
    fun registerUser(@Field("AppUserID") appUserId: String,
                     @Field("Email") email: String,
                     @Field("FirstName") firstName: String,
                     @Field("LastName") lastName: String,
                     @Field("UserName") username: String,
                     @Field("Password") password: String,
                     @Field("Barcode") barcode: String,
                     @Field("OrganizationID") organizationId: Int): Observable<IdValueResponse>

    @POST("RateClass")
    @FormUrlEncoded
    fun rateClass(@Field("AppUserID") appUserId: Int,
                  @Field("ScheduleID") scheduleId: Int,
                  @Field("Rating") rating: Int): Observable<IdValueResponse>

    @POST("UpdateUserInfo")
    @FormUrlEncoded
    fun updateUserInfo(@Field("AppUserID") appUserId: Int,
                       @Field("Email") email: String,
                       @Field("Phone") phone: String,
                       @Field("UserName") userName: String,
                       @Field("Password") password: String): Observable<IdValueResponse>

    @POST("UpdateUserImage")
    @FormUrlEncoded
    fun updateUserImage(@Field("AppUserID") appUserId: Int,
                        @Field("ImageString") imageString: String,
                        @Field("FileName") fileName: String): Observable<List<IdValueResponse>>

    @GET("GetUserInfoByAppUserID")
    fun getUserInfoByAppUserId(@Query("AppUserID") appUserId: Int,
                               @Query("NetworkID") networkId: Int): Observable<User>

    @POST("UpdateFavoriteOrganization")
    @FormUrlEncoded
    fun updateFavoriteClub(@Field("AppUserID") appUserId: Int,
                           @Field("OrganizationID") organizationId: Int): Observable<Organization>

    @POST("AppUserLogout")
    @FormUrlEncoded
    fun logOut(@Field("AppUserID") appUserId: Int, @Field("SessionID") sessionId: String): Observable<IdValueResponse>
}
