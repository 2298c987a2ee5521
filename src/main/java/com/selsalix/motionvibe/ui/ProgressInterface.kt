/*
 * Lets asynchronous work show and hide an activity's progress bar.
 */
package com.selsalix.motionvibe.ui

interface ProgressInterface {
    fun show()
    fun hide()
}
