/*
 * Builds one Retrofit over API_URL with Gson conversion and a call adapter that moves service
 * Observables to the main thread, then creates both service interfaces from it. StartApp's stub
 * server listens on the port of this same URL.
 */
package com.selsalix.motionvibe.di

import com.google.gson.Gson
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.LoginService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * Retrofit rejects a base URL whose path does not end in '/', and the relative endpoint paths
     * resolve against it.
     */
    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(MainThreadCallAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideAppService(retrofit: Retrofit): AppService = retrofit.create(AppService::class.java)

    /**
     * Both services share the singleton Retrofit, and so one client and one adapter.
     */
    @Provides
    @Singleton
    fun provideLoginService(retrofit: Retrofit): LoginService = retrofit.create(LoginService::class.java)
}

/**
 * Every Observable a service returns subscribes on Schedulers.io() and delivers on the main thread,
 * so callers touch views in subscribe without choosing schedulers.
 */
class MainThreadCallAdapterFactory : CallAdapter.Factory() {
    /**
     * Every adapted call is subscribed on Schedulers.io() without callers asking.
     */
    private val rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            /**
             * Delegated so that Gson converts the body into the element type of the Rx type.
             */
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: Call<Any>): Any {
                val adapted = adapter.adapt(call)
                // Only Observable is moved to the main thread; Single, Flowable and the like come
                // back unchanged and still deliver on io.
                return if (adapted is Observable<*>) adapted.observeOn(AndroidSchedulers.mainThread()) else adapted
            }
        }
    }
}
