/*
 * A ConstraintLayout that inflates snackbar_motionvibe_layout and exposes its title, subtitle,
 * image and root views for MotionvibeSnackbar to fill. As the bar's ContentViewCallback, it plays
 * an in-animation that grows the image from scale 0 to 1 with an overshoot. The out-animation does
 * nothing.
 */
package com.selsalix.motionvibe.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.selsalix.motionvibe.R

class MotionvibeSnackbarView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {
    lateinit var title: TextView
    lateinit var subTitle: TextView
    lateinit var img: ImageView
    lateinit var layRoot: ConstraintLayout

    /**
     * The lateinit fields are assigned right after inflating, so they are ready once the
     * constructor returns.
     */
    init {
        inflate(context, R.layout.snackbar_motionvibe_layout, this)
        // This lets child views draw into the padding area instead of being clipped at it.
        clipToPadding = false

        title = findViewById(R.id.snackBarTitle)
        subTitle = findViewById(R.id.snackBarSubtitle)
        img = findViewById(R.id.snackbarImg)
        layRoot = findViewById(R.id.snackbarRoot)
    }

    /**
     * The delay and duration passed in are not used. The animation starts at once and runs for a
     * fixed 500 ms. It looks up the same snackbarImg view that img holds.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        val scaleX = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.snackbarImg), View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.snackbarImg), View.SCALE_Y, 0f, 1f)
        val scaleSet = AnimatorSet()
        scaleSet.interpolator = OvershootInterpolator()
        scaleSet.duration = 500
        scaleSet.playTogether(scaleX,scaleY)
        scaleSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }
}
