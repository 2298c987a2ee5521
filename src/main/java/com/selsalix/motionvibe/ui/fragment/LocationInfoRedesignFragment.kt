/*
 * Shows one club's details in a full-height bottom sheet: its name, address, call and directions
 * buttons, weekly opening hours, and a button to make it the user's home club. A caller builds it
 * through either getInstance, which copies the club's fields into the arguments bundle;
 * onViewCreated reads that bundle, fills the views through setupView and then starts
 * fetchHoursData. The hours request shows a loading state, stores the days in clubHoursAll and
 * selects today's radio button, and tapping a day rebuilds the list for that day. A home club
 * change disables the views, calls the update, retries once after a re-login, and on success shows
 * a confirmation popup. Every Rx subscription is added to one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ClubHoursAllTypeRedesign
import com.selsalix.motionvibe.ui.adapter.ClubHoursInfoDisplayableItemRedesign
import com.selsalix.motionvibe.ui.adapter.ProgressDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.LocationUtils
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.Utils
import com.selsalix.motionvibe.utils.logError
import com.patloew.rxlocation.RxLocation
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import javax.inject.Inject

/**
 * Hilt injects the three lateinit fields before onViewCreated runs, so the methods below can use
 * them without checks.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LocationInfoRedesignFragment : Hilt_LocationInfoRedesignFragment() {

    @Inject
    lateinit var rxLocation: RxLocation

    @Inject
    lateinit var observedPreferences: ObservedPreferences

    @Inject
    lateinit var appService: AppService

    /**
     * Holds every subscription this fragment starts (the hours fetch, home club update, re-login),
     * so that onDestroyView can cancel them together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Filled once by fetchHoursData and read by setupHours each time a day is chosen; it stays
     * empty if the request fails.
     */
    private val clubHoursAll: MutableList<ClubHoursAll> = mutableListOf()
    /**
     * Shows either a single progress item while loading or one hours item per entry in
     * clubHoursAll.
     */
    private val hoursAdapter = DelegateAdapter()

    /**
     * Read in onViewCreated and used only for the villasport rule on the make-home-club button.
     */
    private var user: User? = null

    /**
     * Set in onViewCreated by comparing the stored home club's name with this club's title, then
     * set to true after a successful change; the home badge shows when it is false and the
     * make-home button when it is true.
     */
    private var isHomeClub: Boolean = false
    /**
     * Read from the arguments in onViewCreated; it is 0 when there are no arguments.
     */
    private var clubID: Int = 0

    companion object {

        /**
         * Bundle keys shared by both getInstance overloads and every later read of the arguments,
         * so a key renamed in one place must be renamed in all.
         */
        private const val CLUB_ID = "clubId"
        private const val CLUB_TITLE = "clubTitle"
        private const val CLUB_ADDRESS_1 = "clubAddress1"
        private const val CLUB_CITY = "clubCity"
        private const val CLUB_STATE = "clubState"
        private const val CLUB_ZIPCODE = "clubZipcode"
        private const val CLUB_LATITUDE = "clubLatitude"
        private const val CLUB_LONGITUDE = "clubLongitude"
        private const val CLUB_PHONE_NUMBER = "clubPhoneNumber"

        /**
         * Copies an Organization into the bundle; its latitude and longitude are stored as they
         * are because they are already doubles.
         */
        fun getInstance(club: Organization): LocationInfoRedesignFragment {
            val fragment = LocationInfoRedesignFragment()
            val args = Bundle()

            args.putInt(CLUB_ID, club.organizationID)
            args.putString(CLUB_TITLE, club.organizationName)
            args.putString(CLUB_ADDRESS_1, club.address1)
            args.putString(CLUB_CITY, club.city)
            args.putString(CLUB_STATE, club.state)
            args.putString(CLUB_ZIPCODE, club.zipcode)
            args.putDouble(CLUB_LATITUDE, club.latitude)
            args.putDouble(CLUB_LONGITUDE, club.longitude)
            args.putString(CLUB_PHONE_NUMBER, club.phone)

            fragment.arguments = args
            return fragment
        }

        /**
         * ClubDetailed carries coordinates as strings, so each is parsed and falls back to 0.0
         * when null or not a number, for example "40.7" becomes 40.7 and "abc" becomes 0.0.
         */
        fun getInstance(club: ClubDetailed): LocationInfoRedesignFragment {
            val fragment = LocationInfoRedesignFragment()
            val args = Bundle()

            args.putInt(CLUB_ID, club.organizationID)
            args.putString(CLUB_TITLE, club.organizationName)
            args.putString(CLUB_ADDRESS_1, club.address1)
            args.putString(CLUB_CITY, club.city)
            args.putString(CLUB_STATE, club.state)
            args.putString(CLUB_ZIPCODE, club.zipcode)
            args.putDouble(CLUB_LATITUDE, club.latitude?.toDoubleOrNull() ?: 0.0)
            args.putDouble(CLUB_LONGITUDE, club.longitude?.toDoubleOrNull() ?: 0.0)
            args.putString(CLUB_PHONE_NUMBER, club.phone)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The sheet's size and state can only be changed once the dialog shows, because the Material
     * container view does not exist before then.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener {
            // design_bottom_sheet is the container view that the Material BottomSheetDialog
            // creates; if it is not found, the sheet keeps its default size and state.
            val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val layoutParams = bottomSheet.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                bottomSheet.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opens straight to full height, and skipCollapsed makes a downward drag hide the
                // sheet rather than stop at the collapsed height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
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
        return inflater.inflate(R.layout.fragment_location_info_redesign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded before setupView because the villasport branch there reads the user's favorite
        // organization.
        user = User.get(requireContext())

        val homeClubTitle = observedPreferences.homeClub?.organizationName
        isHomeClub = homeClubTitle != arguments?.getString(CLUB_TITLE)

        clubID = arguments?.getInt(CLUB_ID) ?: 0

        // The order matters: setupView attaches hoursAdapter to the RecyclerView before
        // fetchHoursData starts filling it.
        setupView()
        fetchHoursData()
    }

    /**
     * Logs a club info screen view each time the sheet resumes; the cast expects MainActivity as
     * the host.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).analytics.trackEvent(
            Analytics.mAnalyticsEvent(
                Analytics.ScreenName.CLUB_INFO,
                Analytics.ScreenClass.MA
            )
        )
    }

    override fun onDestroyView() {
        // clear cancels pending requests so that their callbacks never touch a destroyed view, and
        // leaves the container usable if a new view is created later.
        disposable.clear()
        super.onDestroyView()
    }

    private fun setupView() {
        // The open-now label starts hidden and is shown only when an hours item calls isOpenedNow.
        requireView().findViewById<View>(R.id.locationInfoOpenNow).visibility = View.GONE

        // Becomes true only when arguments exist and the directions button is found; otherwise the
        // sheet dismisses itself below.
        var isListenersActive = false

        arguments?.let {
            // The onelifegoogle flavor keeps the header logo; every other flavor hides it and
            // shows the round logo, which uses the Merritt drawable for merritgoogle and the nav
            // logo for the rest.
            when (Flavor.flavor) {
                Flavor.onelifegoogle -> {
                }
                else -> {
                    requireView().findViewById<View>(R.id.findMoreLocationsHeaderLogo).visibility =
                        View.GONE

                    val logoID = when (Flavor.flavor) {
                        Flavor.merritgoogle -> {
                            R.drawable.ic_merritt_logo_new
                        }
                        else -> {
                            R.drawable.ic_logo_nav
                        }
                    }
                    val logoImageBottomSheet: ShapeableImageView = requireView().findViewById(R.id.locationInfoImageRound)
                    logoImageBottomSheet.visibility = View.VISIBLE
                    logoImageBottomSheet.scaleType = ImageView.ScaleType.FIT_CENTER
                    logoImageBottomSheet.setImageDrawable(
                        logoImageBottomSheet.context?.getDrawable(logoID)
                    )
                }
            }
            // Per-flavor adjustments made after the logo setup: white button text for
            // ymcainlandnw, an unscaled centered nav logo for newmexicosportswellness, and branch
            // wording for ymcatulsa.
            when (Flavor.flavor) {
                Flavor.ymcainlandnw -> {
                    val callButton: Button = requireView().findViewById(R.id.locationInfoCallButtonRedesign)
                    callButton.setTextColor(context?.getColor(R.color.white) ?: R.color.white)

                    val directionButton: Button = requireView().findViewById(R.id.locationInfoDirectionsButtonRedesign)
                    directionButton.setTextColor(context?.getColor(R.color.white) ?: R.color.white)
                }

                Flavor.newmexicosportswellness -> {
                    val logoImageBottomSheet: ShapeableImageView = requireView().findViewById(R.id.locationInfoImageRound)
                    logoImageBottomSheet.scaleType = ImageView.ScaleType.CENTER
                    logoImageBottomSheet.setImageDrawable(
                        logoImageBottomSheet.context?.getDrawable(R.drawable.ic_logo_nav)
                    )
                }

                Flavor.ymcatulsa -> {
                    requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).text = getString(R.string.more_info_branch_info_title_redesign)
                    requireView().findViewById<TextView>(R.id.locationInfoClubHoursTitle).text = getString(R.string.home_branchHours)
                    requireView().findViewById<TextView>(R.id.isHomeClubText).text = getString(R.string.home_branch)
                    requireView().findViewById<TextView>(R.id.makeHomeClubBtnText).text = getString(R.string.make_home_branch)

                }


                else -> {
                }
            }

            requireView().findViewById<TextView>(R.id.locationInfoClubTitle)?.text =
                it.getString(CLUB_TITLE)
            requireView().findViewById<TextView>(R.id.locationInfoAddress1)?.text =
                it.getString(CLUB_ADDRESS_1)
            // Missing city, state or zip become empty strings, so a bundle with only a city gives
            // "Springfield,  " with the separators left in.
            requireView().findViewById<TextView>(R.id.locationInfoCityStateZip)?.text =
                "${it.getString(CLUB_CITY, "")}, ${it.getString(CLUB_STATE, "")} ${it.getString(CLUB_ZIPCODE, "")}"

            val phoneNumber = it.getString(CLUB_PHONE_NUMBER, "")
            requireView().findViewById<Button>(R.id.locationInfoCallButtonRedesign)?.apply {
                // isInvisible keeps the button's layout space, so the directions button does not
                // shift when there is no phone number.
                isInvisible = phoneNumber.isBlank()
                setOnClickListener {
                    context?.let { context ->
                        Utils.callNumber(phoneNumber, context)
                    }
                }
            }

            requireView().findViewById<Button>(R.id.locationInfoDirectionsButtonRedesign)?.apply {
                isListenersActive = true
                // The coordinates and address are read from the bundle when the button is clicked,
                // and the coordinates default to 0.0 if they are absent.
                setOnClickListener { _ ->
                    activity?.let { activity ->
                        LocationUtils.showDirections(
                            activity,
                            it.getDouble(CLUB_LATITUDE, 0.0),
                            it.getDouble(CLUB_LONGITUDE, 0.0),
                            it.getString(CLUB_ADDRESS_1),
                            it.getString(CLUB_CITY),
                            it.getString(CLUB_ZIPCODE)
                        )
                    }
                }
            }
        }

        if (!isListenersActive) {
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.locationInfoHoursRecyclerRedesign)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = hoursAdapter
        }

        // Local helper that makes each day label bold; the seven calls below apply it to every day
        // button.
        fun RadioButton.styleText(){
            typeface = Typeface.DEFAULT_BOLD
        }

        requireView().findViewById<RadioButton>(R.id.sundayRedesign).styleText()
        requireView().findViewById<RadioButton>(R.id.mondayRedesign).styleText()
        requireView().findViewById<RadioButton>(R.id.tuesdayRedesign).styleText()
        requireView().findViewById<RadioButton>(R.id.wednesdayRedesign).styleText()
        requireView().findViewById<RadioButton>(R.id.thursdayRedesign).styleText()
        requireView().findViewById<RadioButton>(R.id.fridayRedesign).styleText()
        requireView().findViewById<RadioButton>(R.id.saturdayRedesign).styleText()

        requireView().findViewById<ImageView>(R.id.locationInfoClose)?.setOnClickListener {
            dismiss()
        }

        val closeButton: ImageButton = requireView().findViewById(R.id.closeButton)
        closeButton.setOnClickListener {
            dismiss()
        }

        // Each child's position in the group becomes a 1-based day number for setupHours, so the
        // first child gives 1, which is the number selectCurrentDay uses for Sunday.
        requireView().findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.let { radioGroup ->
            for (index in 0 until radioGroup.childCount) {
                radioGroup.getChildAt(index).setOnClickListener {
                    // Before the tapped day is checked, the text of every radio button in the
                    // group is reset to white; this is skipped when the fragment has no context.
                    view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.let { radioGroup ->
                        for (i in 0 until radioGroup.childCount) {
                            val child = radioGroup.getChildAt(i)

                            val whiteColor = context?.let { context -> ContextCompat.getColor(context, R.color.white) }

                            if (child is RadioButton && whiteColor != null) {
                                child.setTextColor(whiteColor)
                            }
                        }
                    }

                    (it as? RadioButton)?.let { button -> setChecked(button) }
                    // Rebuilds the whole hours list from clubHoursAll with the new selected day;
                    // before the fetch finishes this gives an empty list.
                    setupHours(index + 1)
                }
            }
        }

        // The badge and its text show only while isHomeClub is false.
        requireView().findViewById<View>(R.id.isHomeClubImage).isVisible = !isHomeClub
        requireView().findViewById<View>(R.id.isHomeClubText).isVisible = !isHomeClub

        // For villasport the button is hidden whenever the user's favorite organization is 1116;
        // otherwise it shows only when isHomeClub is true and this club is not 1116. For example,
        // with a favorite of 200 and a clubID of 1116 it stays hidden. When there is no user, its
        // visibility from the layout is left as it is.
        if (Flavor.flavor == Flavor.villasport) {
            if (user != null) {
                if (user?.favoriteOrganizationID == 1116) {
                    requireView().findViewById<View>(R.id.makeHomeClubBtn).isGone = true
                } else {
                    requireView().findViewById<View>(R.id.makeHomeClubBtn).isVisible = isHomeClub && clubID != 1116
                }
            }
        } else {
            requireView().findViewById<View>(R.id.makeHomeClubBtn).isVisible = isHomeClub
        }
        requireView().findViewById<ConstraintLayout>(R.id.makeHomeClubBtn).setOnClickListener {
            // Reads the club ID again from the arguments rather than using clubID; both give 0
            // when there are no arguments.
            changeHomeClub(arguments?.getInt(CLUB_ID) ?: 0)
        }

        val findMoreLocationsBtn: Button = requireView().findViewById(R.id.findmoreLocationsBtn)
        // Only the cambridgegroup flavor shows the button for finding more locations.
        findMoreLocationsBtn.isVisible = (Flavor.flavor == Flavor.cambridgegroup)
        findMoreLocationsBtn.setOnClickListener {
            onFindMoreLocationsClick()
        }

        // Dismisses the confirmation popup and restores the two buttons that
        // showLocationUpdatedView hid; the call button comes back invisible when the stored phone
        // number is null or blank.
        requireView().findViewById<View>(R.id.clubUpdatedPopup)
            .findViewById<AppCompatButton>(R.id.updatedHomeClubOkButton).setOnClickListener {
                requireView().findViewById<View>(R.id.clubUpdatedPopup).isVisible = false
                requireView().findViewById<View>(R.id.locationInfoCallButtonRedesign).isInvisible = arguments?.getString(CLUB_PHONE_NUMBER).isNullOrBlank()
                requireView().findViewById<View>(R.id.locationInfoDirectionsButtonRedesign).isVisible = true
            }
    }

    /**
     * The selected day is passed to every item, and only the first day in the list gets the Main
     * type while the others get Other.
     */
    private fun setupHours(selectedDay: Int) {
        hoursAdapter.updateItems(
            clubHoursAll.mapIndexed { index, day ->
                ClubHoursInfoDisplayableItemRedesign(
                    day,
                    selectedDay,
                    if (index == 0) ClubHoursAllTypeRedesign.Main else ClubHoursAllTypeRedesign.Other
                ) {
                    // Each item gets a callback that shows the open-now label; the item decides
                    // when to call it.
                    isOpenedNow()
                }
            }
        )
    }

    private fun isOpenedNow(){
        requireView().findViewById<View>(R.id.locationInfoOpenNow).visibility = View.VISIBLE
    }

    /**
     * While loading, the list shows only a progress item and the day selector and its divider are
     * hidden; once loading ends, today is selected, which fills the list with the fetched hours.
     */
    private fun showLoading(isLoading: Boolean) {

        if (isLoading) {
            hoursAdapter.updateItems(listOf(ProgressDisplayableItem()))
        } else {
            selectCurrentDay()
        }

        requireView().findViewById<View>(R.id.locationInfoPb).isVisible = isLoading

        requireView().findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.isVisible = !isLoading
        requireView().findViewById<View>(R.id.locationInfoTopDividerRedesign)?.isVisible = !isLoading
    }

    /**
     * Evaluates to null and sends no request when the fragment has no arguments.
     */
    private fun fetchHoursData() = arguments?.let {
        appService
            .getOrganizationHoursAllDays(organizationId = it.getInt(CLUB_ID))
            .doOnSubscribe { showLoading(true) }
            .subscribe({
                // Appends to the existing list; setupHours then maps whatever clubHoursAll holds.
                clubHoursAll.addAll(it)
                showLoading(false)
            }, {
                // On failure the error is recorded and shown, and the day selector comes back
                // with no hours.
                FirebaseCrashlytics.getInstance().recordException(it)
                showLoading(false)
                Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show()
            }).addTo(disposable)
    }

    /**
     * Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
     * this array, and the same number is passed on as the selected day. For example, Wednesday is
     * 4, which checks days[3] and calls setupHours(4).
     */
    private fun selectCurrentDay() {
        try {
            val calendar = Calendar.getInstance()
            val dayOfTheWeek = calendar[Calendar.DAY_OF_WEEK]

            requireView().let { view ->
                val days = arrayOf(
                    view.findViewById<RadioButton>(R.id.sundayRedesign),
                    view.findViewById<RadioButton>(R.id.mondayRedesign),
                    view.findViewById<RadioButton>(R.id.tuesdayRedesign),
                    view.findViewById<RadioButton>(R.id.wednesdayRedesign),
                    view.findViewById<RadioButton>(R.id.thursdayRedesign),
                    view.findViewById<RadioButton>(R.id.fridayRedesign),
                    view.findViewById<RadioButton>(R.id.saturdayRedesign)
                )

                setChecked(days[dayOfTheWeek - 1])
                setupHours(dayOfTheWeek)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checking a button inside a RadioGroup unchecks the others; the tag is set to true as well.
     */
    private fun setChecked(button: RadioButton) {
        button.isChecked = true
        button.tag = true
    }

    /**
     * Shows the activity's progress and this view's own progress bar, and disables every view in
     * the sheet until the request ends, so the button cannot be tapped again mid-request.
     */
    private fun changeHomeClub(organizationID: Int) {
        (requireActivity() as? ProgressInterface)?.show()
        requireView().findViewById<View>(R.id.mainProgressBar).visibility = View.VISIBLE
        view?.setAllEnabled(false)

        // Shared by every call of the nested function through its closure, so the first failure
        // leads to a re-login and the second one ends the change.
        var retry = false

        fun requestHomeClubChange(organizationId: Int) {
            User.get(requireContext())?.let { user ->
                user.updateFavoriteClub(
                    appService = appService,
                    organizationId,
                    requireContext(),
                    user.appUserId
                ).subscribe({
                    // On success the stored home club and the activity theme are updated first,
                    // then the badges, the label and the button are switched so the badge shows
                    // and the make-home button hides.
                    observedPreferences.homeClub = it
                    (requireActivity() as MainActivity).changeTheme(it)
                    isHomeClub = true
                    requireView().findViewById<View>(R.id.isHomeClubImage).isGone = !isHomeClub
                    requireView().findViewById<View>(R.id.isHomeClubText).isGone = !isHomeClub
                    requireView().findViewById<View>(R.id.homeClubLabel).isGone = !isHomeClub
                    requireView().findViewById<View>(R.id.makeHomeClubBtn).isVisible = !isHomeClub
                    requireView().findViewById<View>(R.id.mainProgressBar).visibility = View.GONE
                    (requireActivity() as? ProgressInterface)?.hide()
                    view?.setAllEnabled(true)
                    // The popup takes a ClubDetailed, so the returned club is copied into one with
                    // its coordinates turned into strings.
                    showLocationUpdatedView(
                        ClubDetailed(
                            it.address1,
                            it.address2,
                            it.city,
                            it.hoursName,
                            it.latitude.toString(),
                            it.longitude.toString(),
                            it.organizationID,
                            it.organizationName,
                            it.phone,
                            it.state,
                            it.zipcode
                        )
                    )
                }, {
                    // On the final failure both progress bars are hidden and the views enabled
                    // again.
                    if (retry) {
                        endFailedHomeClubChange()
                        it.logError("changeHomeClub club failed")
                        FirebaseCrashlytics.getInstance().recordException(it)
                    } else {
                        // If no login service or stored credentials exist, or the login fails,
                        // reLogin never invokes the callback and the change stops there.
                        reLogin {
                            // Set before the second request so that a second failure goes to the
                            // branch that gives up, which limits the change to one retry.
                            retry = true
                            requestHomeClubChange(organizationId)
                        }
                    }
                }).addTo(disposable)
            }
        }

        // Starts the first attempt; later attempts happen only through the re-login callback.
        requestHomeClubChange(organizationID)
    }

    private fun reLogin(callback: () -> Unit) {
        // Credentials come from the stored login preferences, and the login service from the App
        // application class.
        val preference = UserPreferences(requireContext())

        val username = preference.loginUsername
        val password = preference.loginPassword

        val apiService = (requireActivity().application as? App)?.loginService

        // Re-login needs the login service and both stored credentials; if any is missing, or the
        // login fails, the progress is hidden and the views enabled again.
        if (apiService != null && username != null && password != null) {
            // On success the callback reruns the home club request; on failure the change ends and
            // the error is logged and recorded.
            User.login(apiService, requireContext(), username, password)
                .subscribe({ callback.invoke() }, {
                    endFailedHomeClubChange()
                    it.logError("changeHomeClub club failed (relogin)")
                    FirebaseCrashlytics.getInstance().recordException(it)
                }).addTo(disposable)
        } else {
            endFailedHomeClubChange()
        }
    }

    /** Hides both progress bars and enables the views again after a home club change gives up. */
    private fun endFailedHomeClubChange() {
        (requireActivity() as? ProgressInterface)?.hide()
        requireView().findViewById<View>(R.id.mainProgressBar).visibility = View.GONE
        view?.setAllEnabled(true)
    }

    /**
     * Asks the activity to open the full locations list and then closes this sheet; nothing is
     * opened when the host is not MainActivity.
     */
    private fun onFindMoreLocationsClick() {
        (requireActivity() as? MainActivity)?.navigateToOld(MoreLocationsFragment())
        dismiss()
    }

    /**
     * Builds the second address line from whichever parts exist, then trims the spaces and a
     * trailing comma. For example, a city and state with no zip give "Springfield, IL " and then
     * "Springfield, IL"; a city alone gives "Springfield, ", then "Springfield," and finally
     * "Springfield".
     */
    private fun showLocationUpdatedView(club: ClubDetailed) {
        var address2 = ""
        address2 += club.city?.let { "$it, " } ?: ""
        address2 += club.state?.let { "$it " } ?: ""
        address2 += club.zipcode ?: ""

        address2 = address2.trim().removeSuffix(",")

        val parent = requireView().findViewById<View>(R.id.clubUpdatedPopup)
        parent.findViewById<TextView>(R.id.updatedHomeClubName).text = club.organizationName
        parent.findViewById<TextView>(R.id.updatedHomeClubAddress1).text = club.address1
        parent.findViewById<TextView>(R.id.updatedHomeClubAddress2).text = address2

        // The call and directions buttons are hidden while the popup shows and come back when its
        // OK button is pressed, the call button only for a club with a phone number.
        requireView().findViewById<View>(R.id.locationInfoCallButtonRedesign).isVisible = false
        requireView().findViewById<View>(R.id.locationInfoDirectionsButtonRedesign).isVisible = false

        // The popup is shown only after its texts are set and the two buttons below it are hidden.
        parent.isVisible = true

        (activity as MainActivity).analytics.apply {
            // Logs a club changed event and records the new club's name as a user property.
            trackEvent(
                Analytics.mAnalyticsEvent(
                    Analytics.ScreenName.CLUB_CHANGED,
                    Analytics.ScreenClass.MA
                )
            )
            trackUserProperty(club.organizationName)
        }
    }

    /**
     * Recurses through every ViewGroup, so a single call on the root enables or disables every
     * view in the sheet, nested ones included.
     */
    fun View.setAllEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (this is ViewGroup) {
            children.forEach { child -> child.setAllEnabled(enabled) }
        }
    }

}
