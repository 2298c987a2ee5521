package com.selsalix.motionvibe.api.model

/** The server's generic answer; the field names are its JSON keys. */
data class IdValueResponse(val ID: Int?, val Value: String)
