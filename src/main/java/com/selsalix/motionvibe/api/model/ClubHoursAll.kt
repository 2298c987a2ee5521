/*
 * Gson model of a club's opening hours, where each property is bound by @SerializedName to a
 * capitalized JSON key. Because every constructor parameter has a default, Kotlin emits a
 * no-argument constructor. Gson can use that constructor, so any key absent from the response
 * keeps its default value.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/**
 * Each weekday has two slots, such as MondayHours and MondayHours1. The JSON key Hours1 maps to
 * hoursSecondary. hoursName and dayName default to empty strings, and every hours field defaults
 * to null.
 */
data class ClubHoursAll(
        @SerializedName(value = "HoursName") val hoursName: String = "",

        @SerializedName(value = "DayName") val dayName: String = "",

        @SerializedName(value = "Hours1")
        val hoursSecondary: String? = null,

        @SerializedName(value = "MondayHours")
        val mondayHours: String? = null,

        @SerializedName(value = "MondayHours1")
        val mondayHours1: String? = null,

        @SerializedName(value = "TuesdayHours")
        val tuesdayHours: String? = null,

        @SerializedName(value = "TuesdayHours1")
        val tuesdayHours1: String? = null,

        @SerializedName(value = "WednesdayHours")
        val wednesdayHours: String? = null,

        @SerializedName(value = "WednesdayHours1")
        val wednesdayHours1: String? = null,

        @SerializedName(value = "ThursdayHours")
        val thursdayHours: String? = null,

        @SerializedName(value = "ThursdayHours1")
        val thursdayHours1: String? = null,

        @SerializedName(value = "FridayHours")
        val fridayHours: String? = null,

        @SerializedName(value = "FridayHours1")
        val fridayHours1: String? = null,

        @SerializedName(value = "SaturdayHours")
        val saturdayHours: String? = null,

        @SerializedName(value = "SaturdayHours1")
        val saturdayHours1: String? = null,

        @SerializedName(value = "SundayHours")
        val sundayHours: String? = null,

        @SerializedName(value = "SundayHours1")
        val sundayHours1: String? = null
)
