// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions2): requestEach asks the activity for the
// permissions not yet granted through a headless fragment and emits one Permission per name;
// requestEachCombined emits one for all of them (granted if all are, rationale if any has one).
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

data class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)

class RxPermissions(private val activity: FragmentActivity) {
    /**
     * With no names given, this completes without items, and requestEachCombined then emits one
     * granted Permission. The library throws IllegalArgumentException instead.
     */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as PermissionsFragment?
            ?: PermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        fragment.request(permissions)
    }

    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        requestEach(*permissions).toList().toObservable().map { all ->
            Permission(all.joinToString { it.name }, all.all { it.granted }, all.any { it.shouldShowRequestPermissionRationale })
        }

    class PermissionsFragment : Fragment() {
        private val pending = mutableMapOf<String, PublishSubject<Permission>>()

        fun request(permissions: Array<out String>): Observable<Permission> {
            // Permissions revoked by policy are asked for like any other here. The library reports
            // them as denied without asking.
            val ask = permissions.filter {
                ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
            }
            val results = permissions.map { name ->
                if (name in ask) pending.getOrPut(name) { PublishSubject.create() }
                else Observable.just(Permission(name, true, false))
            }
            if (ask.isNotEmpty()) requestPermissions(ask.toTypedArray(), REQUEST_CODE)
            return Observable.merge(results)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            permissions.forEachIndexed { i, name ->
                pending.remove(name)?.run {
                    val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
                    onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
                    onComplete()
                }
            }
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
