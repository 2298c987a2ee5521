/*
 * Extension helpers for views, fragments, Rx streams and number formatting, most of them wrapping
 * one platform or library call. onLinkClicked expects its fragment to sit in MainActivity.
 * attachProgressInterface ties a progress indicator to a stream's lifetime. findSuitableParent
 * climbs the view tree to choose where a snackbar goes.
 */
package com.selsalix.motionvibe.utils

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import io.reactivex.Observable
import java.text.NumberFormat
import java.util.Locale

fun Throwable.logError(message: String) {
    Log.e("MotionVibe", message, this)
}

/** dp to pixels. The three forms share one JVM signature, hence the JvmNames. */
val Int.px: Float
    /**
     * Uses the system display density rather than a context's: at density 3, 16.px is 48f.
     */
    @JvmName("pxOf") get() = this * Resources.getSystem().displayMetrics.density

@JvmName("getPxOf")
fun Int.getPx(): Float = px

fun getPx(value: Int): Float = value.px

/** Shows the progress while the stream runs. */
fun <T> Observable<T>.attachProgressInterface(progress: ProgressInterface): Observable<T> =
    doOnSubscribe { progress.show() }.doFinally { progress.hide() }

fun ImageView.loadCircularDrawable(url: String) = loadCircularImage(url)

/** image: anything Glide loads (url, Uri, Bitmap). */
fun ImageView.loadCircularImage(image: Any?) {
    // circleCropTransform crops to a circle, and a later load into the same view replaces this
    // request.
    Glide.with(this).load(image).apply(RequestOptions.circleCropTransform()).into(this)
}

/** Opens the link in the app's web view, in MainActivity's container. */
@Suppress("UNUSED_PARAMETER")
fun Fragment.onLinkClicked(title: String, link: String, id: Int?) {
    (activity as MainActivity).navigateToOld(WebViewFragment.getInstance(link, title))
}

fun View.setupMargin(start: Int, top: Int, end: Int, bottom: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginStart = start
        topMargin = top
        marginEnd = end
        bottomMargin = bottom
    }
}

fun Fragment.showDialogFragment(dialog: DialogFragment) {
    // The class's simple name is the tag, so two dialogs of one class share a tag.
    dialog.show(childFragmentManager, dialog.javaClass.simpleName)
}

fun <T> MutableList<T>.addAllIfNotPresent(items: Collection<T>) {
    // Duplicates inside items are also added only once: [1, 2] merged with [2, 3, 3] gives [1, 2,
    // 3].
    items.forEach { if (!contains(it)) add(it) }
}

/** color: a colour resource. */
fun Window.setStatusBar(context: Context, color: Int) {
    statusBarColor = ContextCompat.getColor(context, color)
}

/**
 * Always US formatting: 12.5f gives $12.50.
 */
fun Float.asCurrency(): String = NumberFormat.getCurrencyInstance(Locale.US).format(this)

/** The view a snackbar attaches to: the nearest CoordinatorLayout, else the window's content view. */
fun findSuitableParent(view: View): ViewGroup? {
    var current: View? = view
    var fallback: ViewGroup? = null
    // Climbs parents to the root. A CoordinatorLayout returns at once and the content FrameLayout
    // ends the walk; otherwise the outermost FrameLayout seen is kept as the fallback.
    while (current != null) {
        if (current is CoordinatorLayout) return current
        if (current is FrameLayout) {
            if (current.id == android.R.id.content) return current
            fallback = current
        }
        current = current.parent as? View
    }
    return fallback
}
