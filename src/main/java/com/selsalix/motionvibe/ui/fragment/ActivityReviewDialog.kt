/*
 * A review screen for one scheduled class, showing the date, the class name, the instructor's name
 * and a circular photo. Five star images act as the rating control. Tapping star n sets rating to
 * n, fills stars 1 to n and enables submit. Submit sends the rating for scheduleId. On a "Success"
 * reply it shows a rating snackbar and dismisses itself; otherwise it toasts the server's text.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.loadCircularDrawable
import com.selsalix.motionvibe.views.MotionvibeSnackbar
import io.reactivex.rxkotlin.addTo

/**
 * Rates a class from one to five stars. The defaults only give the no-argument constructor the
 * system needs to recreate the dialog.
 */
class ActivityReviewDialog(
    private val reviewDateHeader: String = "",
    private val eventName: String = "",
    private val instructorName: String = "",
    private val instructorName1: String = "",
    private val instructorProfilePic: String = "",
    private val scheduleId: Int = 0
) : BaseFragment() {
    override val layoutId = R.layout.dialog_activity_review
    override val navigationSettings: NavigationSettings? = null

    /**
     * Stays zero until a star is tapped, and the same tap is what enables submit.
     */
    private var rating = 0

    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.SHEDULE_REVIEW, Analytics.ScreenClass.MA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.reviewDateHeader).text = reviewDateHeader
        view.findViewById<TextView>(R.id.reviewEventName).text = eventName
        // instructorName1 wins when not empty; instructorName is the fallback.
        view.findViewById<TextView>(R.id.reviewInstructorName).text = instructorName1.ifEmpty { instructorName }
        view.findViewById<ImageView>(R.id.reviewInstructorImage).loadCircularDrawable(instructorProfilePic)
        val submit = view.findViewById<Button>(R.id.reviewSubmit)
        val stars = listOf(R.id.reviewStar1, R.id.reviewStar2, R.id.reviewStar3, R.id.reviewStar4, R.id.reviewStar5)
            .map { view.findViewById<ImageView>(it) }
        stars.forEachIndexed { index, star ->
            star.setOnClickListener {
                // List indexes start at zero, so the third star (index 2) gives rating 3.
                rating = index + 1
                stars.forEachIndexed { i, s ->
                    s.setImageResource(if (i <= index) R.drawable.ic_review_star_selected else R.drawable.ic_star_unselected)
                }
                submit.isEnabled = true
            }
        }
        submit.setOnClickListener { sendRating() }
    }

    private fun sendRating() {
        // Without a stored user nothing is sent and the dialog stays open.
        val user = User.get(requireContext()) ?: return
        appService.rateClass(user.appUserId, scheduleId, rating)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                if (it.Value.contains("Success")) {
                    // Shown on the activity's view so it stays once this dialog is gone.
                    MotionvibeSnackbar.make(requireActivity().findViewById<View>(android.R.id.content), MotionvibeSnackbar.SnackbarType.NewRating)?.show()
                    dismiss()
                } else {
                    // The dialog stays open after a failed reply, so the user can submit again.
                    Toast.makeText(context, it.Value, Toast.LENGTH_SHORT).show()
                }
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }
}
