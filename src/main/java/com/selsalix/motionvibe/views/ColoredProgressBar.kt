/*
 * A ProgressBar whose indeterminate spinner is tinted with one colour, with two ways to change its
 * visibility. show and hide post a visibility change straight away. delayedShow and delayedHide
 * smooth out flicker: a show waits MIN_DELAY before appearing, and once the bar is visible a hide
 * keeps it up until MIN_SHOW_TIME has passed. mIsShown holds the requested state, mStartTime holds
 * when the bar really appeared, and mIsAttachedToWindow decides whether runnables are posted. The
 * attach and detach callbacks re-post or cancel those runnables, so a request made while detached
 * takes effect after attaching.
 */
package com.selsalix.motionvibe.views

import android.content.Context
import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.ProgressInterface

class ColoredProgressBar : ProgressBar, ProgressInterface {
    /**
     * Once mDelayedShow has made the bar visible, delayedHide keeps it on screen at least this
     * long.
     */
    private val MIN_SHOW_TIME: Long = 500 // ms
    /**
     * The wait between delayedShow (or attaching with a show pending) and the bar actually
     * appearing.
     */
    private val MIN_DELAY: Long = 500 // ms
    /**
     * The uptime at which mDelayedShow made the bar visible; -1 means no delayed show has
     * completed.
     */
    var mStartTime: Long = -1

    private var mIsAttachedToWindow = false

    /**
     * This is the state requested through delayedShow and delayedHide, not the current visibility.
     * Only the three-argument constructor seeds it from the initial visibility; the other
     * constructors leave it false.
     */
    private var mIsShown: Boolean = false

    /**
     * Hides the progress bar and resets the start time.
     */
    private val mDelayedHide: Runnable = Runnable {
        visibility = View.GONE
        mStartTime = -1
    }

    /**
     * Records the start time and shows the progress bar.
     */
    private val mDelayedShow: Runnable = Runnable {
        mStartTime = SystemClock.uptimeMillis()
        visibility = View.VISIBLE
    }

    private var progressColor = 0
    /**
     * show and hide do not read or change mIsShown or mStartTime. Calling them does not cancel a
     * pending delayed show or hide.
     */
    override fun show() {
        post {
            visibility = View.VISIBLE
        }
    }

    override fun hide() {
        post {
            visibility = View.GONE
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mIsShown = visibility == View.VISIBLE
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        init(context, attrs)
    }

    internal fun init(context: Context, attrs: AttributeSet?) {
        // The progressColor attribute is read as the colour, falling back to colorPrimary when the
        // attribute is absent.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ColoredProgressBar, 0, 0)
        try {
            progressColor = typedArray.getColor(
                R.styleable.ColoredProgressBar_progressColor,
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
        } finally {
            typedArray.recycle()
        }

        // SRC_IN keeps the drawable's shape and alpha and replaces its colours with progressColor.
        indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
        indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * @see android.view.View.onAttachedToWindow
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttachedToWindow = true
        // A delayedShow made while detached only set mIsShown, so the delayed show is posted here
        // instead.
        if (mIsShown && visibility != View.VISIBLE) {
            postDelayed(mDelayedShow, MIN_DELAY)
        }
    }

    /**
     * @see android.view.View.onDetachedFromWindow
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttachedToWindow = false
        removeCallbacks(mDelayedHide)
        removeCallbacks(mDelayedShow)
        // Pending runnables were just cancelled. A bar that was asked to hide after it had
        // appeared is hidden now rather than left showing.
        if (!mIsShown && mStartTime != -1L) {
            visibility = View.GONE
        }
        mStartTime = -1
    }

    fun delayedHide() {
        if (mIsShown) {
            mIsShown = false
            if (mIsAttachedToWindow) {
                removeCallbacks(mDelayedShow)
            }
            // Example: the bar appeared at 1000 and hide is called at 1200, so actualTime is 200
            // and the hide is posted after 300 ms. If mStartTime is -1, the bar never appeared
            // through the delayed path, so it is hidden at once.
            val actualTime = SystemClock.uptimeMillis() - mStartTime
            if (mStartTime != -1L && actualTime < MIN_SHOW_TIME) {
                postDelayed(mDelayedHide, MIN_SHOW_TIME - actualTime)
            } else {
                visibility = View.GONE
                mStartTime = -1
            }
        }
    }

    /**
     * Repeat calls are ignored through mIsShown, and a pending hide is cancelled. If mStartTime is
     * still set, the bar is already up and stays visible with no new delay.
     */
    fun delayedShow() {
        if (!mIsShown) {
            mIsShown = true
            if (mIsAttachedToWindow) {
                removeCallbacks(mDelayedHide)
                if (mStartTime == -1L) {
                    // Show only after a short delay
                    postDelayed(mDelayedShow, MIN_DELAY)
                }
            }
        }
    }
}
