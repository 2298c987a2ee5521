// Stand-in for io.sulek.ssml's OnSwipeListener: told the new state after a swipe opens or closes the menu.
package io.sulek.ssml

interface OnSwipeListener {
    fun onSwipe(isExpanded: Boolean)
}
