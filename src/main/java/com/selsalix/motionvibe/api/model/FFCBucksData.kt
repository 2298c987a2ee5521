/*
 * Pairs a count with its expiry date, which is kept as text.
 */
package com.selsalix.motionvibe.api.model

data class FFCBucksData(val ffcBucks: Int, val ffcBucksExpireDate: String)
