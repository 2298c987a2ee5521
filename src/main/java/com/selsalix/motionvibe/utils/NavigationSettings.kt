package com.selsalix.motionvibe.utils

/**
 * How a BaseFragment dresses its toolbar and the status bar. Colours are colour resources; textColor
 * may also be -1 (white). toolbar is the navigation icon's drawable; statusBarTextColorMode -1 asks
 * for light status bar icons. leftMenuRes -1 means no menu on the left.
 */
data class NavigationSettings(
    val titleRes: Int? = null,
    val toolbar: Int? = null,
    val toolbarColor: Int? = null,
    val statusBarColor: Int? = null,
    val textColor: Int? = null,
    val containerColor: Int? = null,
    val leftMenuRes: Int? = null,
    val statusBarTextColorMode: Int? = null
)
