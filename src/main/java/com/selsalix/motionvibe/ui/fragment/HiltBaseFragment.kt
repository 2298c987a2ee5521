package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.utils.UserPreferences
import javax.inject.Inject

/** Base of the BaseFragments that Hilt injects (`@AndroidEntryPoint(HiltBaseFragment::class)`). */
abstract class HiltBaseFragment : BaseFragment() {
    /**
     * Hilt fills this by field injection. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userPrefs: UserPreferences
}
