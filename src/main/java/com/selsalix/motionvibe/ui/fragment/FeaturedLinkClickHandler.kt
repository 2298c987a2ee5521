package com.selsalix.motionvibe.ui.fragment

/**
 * Reference to [HomeFragment.onLinkClickedBase] taking the first three arguments; the rest keep their defaults.
 */
internal class FeaturedLinkClickHandler(private val fragment: HomeFragment) : (String, String, Int?) -> Unit {
    /**
     * Forwards all three arguments unchanged, so a null id reaches onLinkClickedBase as
     * null.
     */
    override fun invoke(title: String, link: String, id: Int?) {
        fragment.onLinkClickedBase(title, link, id)
    }
}
