/*
 * Immutable record of one club's contact and location details.
 */
package com.selsalix.motionvibe.api.model

/**
 * Only organizationID and organizationName are required. Every other field may be null, and
 * latitude and longitude are strings that callers must parse before use.
 */
data class ClubDetailed(val address1: String?,
                        val address2: String?,
                        val city: String?,
                        val hours: String?,
                        val latitude: String?,
                        val longitude: String?,
                        val organizationID: Int,
                        val organizationName: String,
                        val phone: String?,
                        val state: String?,
                        val zipcode: String?)
