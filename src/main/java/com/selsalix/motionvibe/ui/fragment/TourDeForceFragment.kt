/*
 * Bottom sheet that is opened full height and already expanded, with its content inflated from
 * dialog_tour_de_force_popup. Each time it resumes it logs a CHALLENGE_COMPLETE screen event
 * through MainActivity's analytics, so it has to be hosted by MainActivity or the cast throws. The
 * callback field is lateinit and has to be assigned before anything reads it.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.NavigationCallback
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.firebase.Analytics

class TourDeForceFragment : BottomSheetDialogFragment(), NavigationCallback {

    companion object {
        fun getInstance(): TourDeForceFragment {
            return TourDeForceFragment()
        }
    }

    lateinit var callback: NavigationCallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        //open the sheet at full height, fully expanded, skipping the collapsed state
        dialog.setOnShowListener { _ ->
            val sheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The sheet view is looked up when the dialog is shown because it only exists once the
            // content is attached; if it is missing, nothing is changed.
            sheet?.let {
                val layoutParams: ViewGroup.LayoutParams =
                    it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning layoutParams back makes the view apply the new height.
                it.layoutParams = layoutParams
                val behavior: BottomSheetBehavior<*> =
                    BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down hides the sheet instead of stopping at a
                // peek height.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_tour_de_force_popup,
            container, false
        )
    }

    /**
     * Runs on every resume, so one showing can log the event more than once.
     */
    override fun onResume() {
        super.onResume()

        (activity as MainActivity).analytics.trackEvent(
            Analytics.mAnalyticsEvent(
                Analytics.ScreenName.CHALLENGE_COMPLETE,
                Analytics.ScreenClass.MA
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()

    }

    private fun setup() {
    }
}
