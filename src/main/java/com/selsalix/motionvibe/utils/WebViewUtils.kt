package com.selsalix.motionvibe.utils

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R

/**
 * Shows progressBar while a page loads (and, in a view pager, viewpagerProgressbar over
 * viewPagerBackground), hands every page title to onTitle, and hides MainActivity's bottom
 * navigation when asked.
 */
fun WebView.setup(
    progressBar: ProgressBar?,
    viewpagerProgressbar: View?,
    viewPagerBackground: View? = null,
    isInViewPager: Boolean = false,
    hideBottomNavigation: Boolean = false,
    onTitle: (WebView?, String) -> Unit
) {
    // Only a MainActivity host can hide its bottom navigation. Any other context leaves it as it
    // is.
    if (hideBottomNavigation) (context as? MainActivity)?.showBottomNavigation(false)
    fun showProgress(show: Boolean) {
        progressBar?.isVisible = show
        // The pager spinner and its background show only when isInViewPager. Outside a pager they
        // stay hidden even while a page loads.
        viewpagerProgressbar?.isVisible = show && isInViewPager
        viewPagerBackground?.isVisible = show && isInViewPager
    }
    webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = showProgress(true)

        override fun onPageFinished(view: WebView?, url: String?) = showProgress(false)
    }
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // newProgress runs from 0 to 100, which matches ProgressBar's default max.
            progressBar?.progress = newProgress
        }

        // A null title is passed on as "", so onTitle always gets a non-null String.
        override fun onReceivedTitle(view: WebView?, title: String?) = onTitle(view, title ?: "")
    }
}

/** Loads url when a network is up; otherwise says so and loads nothing. */
fun WebView.checkConnectionAndLoadUrl(url: String) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    @Suppress("DEPRECATION")
    val connected = connectivity?.activeNetworkInfo?.isConnected == true
    if (connected) {
        loadUrl(url)
    } else {
        Toast.makeText(context, R.string.main_noConnection, Toast.LENGTH_SHORT).show()
    }
}
