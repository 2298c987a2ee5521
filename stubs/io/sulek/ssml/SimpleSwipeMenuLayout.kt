// Stand-in for io.sulek.ssml's SimpleSwipeMenuLayout: the first child is the background with the menu at
// its start edge (the menu's width is that of the background's first child), the last child the foreground;
// swiping the foreground right reveals the menu (expanded), swiping it back hides it.
package io.sulek.ssml

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

class SimpleSwipeMenuLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: OnSwipeListener? = null
    private var expanded = false
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var swiping = false
    private val touchSlop = 8 * resources.displayMetrics.density
    private val foreground: View get() = getChildAt(childCount - 1)
    private val menuWidth: Float get() = getChildAt(0).let { (it as? ViewGroup)?.getChildAt(0) ?: it }.width.toFloat()

    fun setOnSwipeListener(listener: OnSwipeListener) {
        this.listener = listener
    }

    /** Sets the state without calling the listener. */
    fun apply(isExpanded: Boolean) {
        expanded = isExpanded
        settle(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        settle(false)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startGesture(event)
            MotionEvent.ACTION_MOVE -> if (!swiping) {
                val dx = abs(event.x - downX)
                swiping = dx > touchSlop && dx > abs(event.y - downY)
                if (swiping) parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return swiping
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startGesture(event)
            MotionEvent.ACTION_MOVE -> {
                if (!swiping && abs(event.x - downX) > touchSlop) swiping = true
                if (swiping) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    foreground.translationX = (startTranslation + event.x - downX).coerceIn(0f, menuWidth)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                val nowExpanded = foreground.translationX > menuWidth / 2
                val changed = nowExpanded != expanded
                expanded = nowExpanded
                settle(true)
                if (changed) listener?.onSwipe(expanded)
            }
        }
        return true
    }

    private fun startGesture(event: MotionEvent) {
        downX = event.x
        downY = event.y
        swiping = false
        startTranslation = foreground.translationX
    }

    private fun settle(animate: Boolean) {
        if (childCount == 0) return
        val target = if (expanded) menuWidth else 0f
        foreground.animate().cancel()
        if (animate) foreground.animate().translationX(target) else foreground.translationX = target
    }
}
