/*
 * Maps one family member's JSON record onto Kotlin fields, using Gson's SerializedName keys.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only appUserType is declared nullable, but a missing key can still leave the other strings null.
 */
data class FamilyMember(
    @SerializedName("AppUserID")
    val appUserId: Int,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("MemberID")
    val memberId: String,
    @SerializedName("AppUserType")
    val appUserType: String?
)
