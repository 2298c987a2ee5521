package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing key becomes null even in non-null id's place,
 * where it reads as 0. Instructor names and pictures come as three numbered slots rather than a
 * list.
 */
data class Notification(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("MessageType")
    val messageType : String?,
    @SerializedName("MessageHeader")
    val messageHeader : String?,
    @SerializedName("MessageLabel")
    val messageLabel : String?,
    @SerializedName("MessageSubject")
    val messageSubject : String?,
    @SerializedName("MessageText")
    val messageText : String?,
    @SerializedName("MessageTime")
    val messageTime: String?,
    @SerializedName("ProfileFileName")
    val profileFileName: String?,
    @SerializedName("ScheduleID")
    val scheduleID: Int?,
    @SerializedName("ReviewDateHeader")
    val reviewDateHeader: String?,
    @SerializedName("InstructorName1")
    val instructorName1: String?,
    @SerializedName("InstructorName2")
    val instructorName2: String?,
    @SerializedName("InstructorName3")
    val instructorName3: String?,
    @SerializedName("InstructorPic1")
    val instructorPic1: String?,
    @SerializedName("InstructorPic2")
    val instructorPic2: String?,
    @SerializedName("InstructorPic3")
    val instructorPic3: String?,
    @SerializedName("ActivityName")
    val activityName: String?,
    @SerializedName("EventName")
    val eventName: String?
)
