package com.selsalix.motionvibe.ui.fragment

/**
 * Reference to [HomeFragment.onLinkClickedBase], handed to each featured link item as its click action.
 */
internal class FeaturedLinkClickHandler(private val fragment: HomeFragment) : (String, String, Int?) -> Unit {
    /**
     * Forwards all three arguments unchanged, so a null id reaches onLinkClickedBase as
     * null.
     */
    override fun invoke(title: String, link: String, id: Int?) {
        // Each link item gets its own handler, and every handler holds this same fragment.
        fragment.onLinkClickedBase(title, link, id)
    }
}
