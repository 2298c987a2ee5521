/*
 * Retrofit endpoints that return RxJava Observables: a form-encoded POST that signs a user in with
 * a login and password, and a GET that fetches a member by barcode.
 */
package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.model.User
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {
    /**
     * Callers need pass only the credentials, because the user agent and network ID fall back to
     * fixed defaults.
     */
    @POST("AppUserLogin")
    @FormUrlEncoded
    fun login(@Field("Login") username: String,
              @Field("Password") password: String,
              @Field("UserAgent") userAgent: String = "android",
              @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<User?>

    @GET("GetMemberByBarcode")
    fun getMemberByBarcode(@Query("Barcode") barcode: String,
                           @Query("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<User>
}
