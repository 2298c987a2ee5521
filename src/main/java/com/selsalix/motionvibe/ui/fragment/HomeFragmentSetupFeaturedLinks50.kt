package com.selsalix.motionvibe.ui.fragment

/**
 * Reference to [HomeFragment.onLinkClickedBase] taking the first three arguments; the rest keep their defaults.
 */
internal class HomeFragmentSetupFeaturedLinks50(private val fragment: HomeFragment) : (String, String, Int?) -> Unit {
    /**
     * Forwards all three arguments unchanged, so a null third value reaches onLinkClickedBase as
     * null.
     */
    override fun invoke(first: String, second: String, third: Int?) {
        fragment.onLinkClickedBase(first, second, third)
    }
}
