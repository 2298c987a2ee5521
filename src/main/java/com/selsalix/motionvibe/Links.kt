/*
 * Builds page URLs as BASE_URL, then a page name, then two query parameters; each public function
 * only picks the page name.
 */
package com.selsalix.motionvibe

/** The members' web pages, each for one user at one club. */
object Links {
    private const val BASE_URL = "https://members.example/"

    /**
     * Example: page("Family", 12, 3) gives BASE_URL + "Family?appUserId=12&organizationId=3". Both
     * ids are Ints, so nothing needs URL escaping.
     */
    private fun page(name: String, appUserId: Int, organizationId: Int) =
        "$BASE_URL$name?appUserId=$appUserId&organizationId=$organizationId"

    fun accountInfo(appUserId: Int, organizationId: Int) = page("AccountInfo", appUserId, organizationId)
    fun billingAndPurchases(appUserId: Int, organizationId: Int) = page("BillingAndPurchases", appUserId, organizationId)
    fun accountClubCheckins(appUserId: Int, organizationId: Int) = page("ClubCheckins", appUserId, organizationId)
    fun accountClubReservations(appUserId: Int, organizationId: Int) = page("ClubReservations", appUserId, organizationId)
    fun accountServices(appUserId: Int, organizationId: Int) = page("Services", appUserId, organizationId)
    fun achievement(appUserId: Int, organizationId: Int) = page("Achievement", appUserId, organizationId)
    fun account(appUserId: Int, organizationId: Int) = page("Account", appUserId, organizationId)
    fun family(appUserId: Int, organizationId: Int) = page("Family", appUserId, organizationId)
    fun timeline(appUserId: Int, organizationId: Int) = page("Timeline", appUserId, organizationId)
    /**
     * The page name is CrossRoad, not the function's name.
     */
    fun crossRoadLinks(appUserId: Int, organizationId: Int) = page("CrossRoad", appUserId, organizationId)
}
