/*
 * A banner's title and description, mapped by Gson from the JSON keys.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class AppBanner(
    @SerializedName("Title") val title: String,
    @SerializedName("Description") val description: String
)
