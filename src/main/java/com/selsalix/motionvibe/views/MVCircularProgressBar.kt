/*
 * A ConstraintLayout that inflates view_mv_circuler_progress_bar into itself when built, so the
 * layout can be used as a single view. It adds no behaviour of its own.
 */
package com.selsalix.motionvibe.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selsalix.motionvibe.R

class MVCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated children directly to this layout.
        inflate(context, R.layout.view_mv_circuler_progress_bar, this)
    }
}
