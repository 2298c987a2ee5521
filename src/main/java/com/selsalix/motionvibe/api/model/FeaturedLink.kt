/*
 * A titled link for a club; LinkID may be missing, so id is nullable.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class FeaturedLink(
    @SerializedName("LinkID") val id: Int?,
    @SerializedName("Title") val title: String,
    @SerializedName("Link") val link: String
)
