package com.selsalix.motionvibe.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {
    /** Opens the dialer with the number filled in; the user still has to place the call. */
    fun callNumber(phone: String, context: Context) {
        // Uri.encode stops characters such as '#' or spaces in the number from being read as URI
        // syntax. ACTION_DIAL needs no call permission.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Uri.encode(phone)}")))
    }
}

object LocationUtils {
    /** Opens a maps app at the club, its pin labelled with the address. */
    fun showDirections(activity: Activity, latitude: Double, longitude: Double, address: String?, city: String?, zipcode: String?) {
        // Null and blank parts are dropped, so the label never has empty segments or a doubled ",
        // ".
        val label = listOfNotNull(address, city, zipcode).filter { it.isNotBlank() }.joinToString(", ")
        val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
