/*
 * One club as the server sends it. Data-class equality compares every field, which
 * ClubDisplayableItem uses to tell items apart. Gson reads an absent Latitude or Longitude as 0.0.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class Organization(
    @SerializedName("OrganizationID") val organizationID: Int,
    @SerializedName("OrganizationName") val organizationName: String,
    @SerializedName("Address1") val address1: String?,
    @SerializedName("Address2") val address2: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("State") val state: String?,
    @SerializedName("Zipcode") val zipcode: String?,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("Phone") val phone: String?,
    @SerializedName("HoursName") val hoursName: String?
)
