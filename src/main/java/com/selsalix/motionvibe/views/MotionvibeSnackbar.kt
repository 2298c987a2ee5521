/*
 * A custom snackbar built on BaseTransientBottomBar. make finds a parent from the given view and
 * inflates snackbar_motionvibe as a MotionvibeSnackbarView. It then fills that view's title,
 * subtitle and image from the SnackbarType and returns the bar set to LENGTH_LONG, ready for
 * show(). The content view serves both as the bar's content and as its ContentViewCallback, so the
 * bar drives its in-animation. init strips the background and padding from the bar's own wrapper
 * view.
 */
package com.selsalix.motionvibe.views

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.findSuitableParent

class MotionvibeSnackbar(parent: ViewGroup, content: MotionvibeSnackbarView)
    : BaseTransientBottomBar<MotionvibeSnackbar>(parent, content, content) {

    enum class SnackbarType {
        Positive, Negative, NewRating
    }

    companion object {
        fun make(view: View, type: SnackbarType): MotionvibeSnackbar? {
            // If no parent is found, make throws instead of returning null. null is returned only
            // from the catch below.
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.")

            try {
                // The cast needs the layout's root to be a MotionvibeSnackbarView. Any other root
                // throws, which the catch handles.
                val customView = LayoutInflater.from(view.context).inflate(R.layout.snackbar_motionvibe, parent, false) as MotionvibeSnackbarView
                val title: String
                val subtitle: String
                val image: Int


                // The when covers every enum constant, so each val is assigned exactly once.
                when(type){
                    SnackbarType.Positive -> {
                        title = "Added to favorites"
                        subtitle = "Session successfully added to favorites"
                        image = R.drawable.ic_positive_snackbar
                    }
                    SnackbarType.Negative -> {
                        title = "Removed from favorites"
                        subtitle = "Session removed from favorites"
                        image = R.drawable.ic_negative_snackbar
                    }
                    SnackbarType.NewRating -> {
                        title = "Thanks for your rating!"
                        subtitle = "Your opinion matters to us."
                        image = R.drawable.ic_new_rating
                    }
                }

                customView.title.text = title
                customView.subTitle.text = subtitle
                customView.img.setImageResource(image)

                // setDuration returns the bar itself, so it can be returned directly. The caller
                // still has to call show().
                return MotionvibeSnackbar(parent, customView).setDuration(BaseTransientBottomBar.LENGTH_LONG)
            }catch (e:Exception){
                // Failures while inflating or casting are logged at verbose level and make returns
                // null. An exception with no message is not logged.
                e.message?.let { Log.v("exception ", it) }
            }
            return null
        }
    }

    init {
        // view is the base class's wrapper around the content. Making it transparent with no
        // padding leaves only the custom layout visible.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0,0,0,0)

    }
}
