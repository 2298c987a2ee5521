// Stand-in for io.sulek.ssml's SSMLLinearLayoutManager: a vertical LinearLayoutManager (a swiping
// SimpleSwipeMenuLayout stops the list from scrolling through requestDisallowInterceptTouchEvent).
package io.sulek.ssml

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class SSMLLinearLayoutManager(context: Context) : LinearLayoutManager(context)
