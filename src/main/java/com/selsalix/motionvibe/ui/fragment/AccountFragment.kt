/*
 * Builds the member account screen from the stored User. onViewCreated fills the toolbar, the link
 * list, the avatar, the names, the home club and the member id, then restyles the layout per
 * Flavor.flavor. onStart subscribes to observedPreferences so that home-club and FFC bucks changes
 * redraw their views. Profile photos follow a chain: checkPermissionsAndUpdate asks for access,
 * addProfileImage opens a picker, onActivityResult shows the picked image, and
 * uploadImageInWebService shrinks, encodes and uploads it. Link rows call
 * onLinkClickedAccountFragment, which opens native screens or web links. Every Rx subscription is
 * added to the shared disposable, and the toolbar menu drives logout and About.
 */
package com.selsalix.motionvibe.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.LoginActivity
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.logOut
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.AccountLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.fragment.account.NativeBillingFragment
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.px
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.loadCircularDrawable
import com.selsalix.motionvibe.utils.loadCircularImage
import com.selsalix.motionvibe.utils.onLinkClicked
import com.selsalix.motionvibe.utils.setupMargin
import com.selsalix.motionvibe.utils.showDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

/**
 * Hilt injects this fragment through the Hilt_AccountFragment / HiltBaseFragment parent chain. The
 * class uses members it never declares itself (analytics, appService, userPrefs,
 * observedPreferences, disposable, layoutId, navigationSettings, trackAnalytics), so their setup
 * and lifetime belong to that chain.
 */
@AndroidEntryPoint(HiltBaseFragment::class)
class AccountFragment : Hilt_AccountFragment() {
    /**
     * Assigned only in onViewCreated, and only when User.get finds a stored user. Reading it
     * earlier throws UninitializedPropertyAccessException, so the FFC bucks paths that pass it to
     * setupFFCBucks depend on that assignment having happened.
     */
    lateinit var mUser: User
    override val layoutId = R.layout.fragment_account
    /**
     * Evaluated once, when the fragment instance is constructed, from the build's flavor. Flavors
     * grouped in one branch share a toolbar and status bar color. Some branches pass
     * R.string.home_bottomNav_myAccount as the first argument; the others leave it out or pass
     * null in that position. Only villasport also sets statusBarTextColorMode, to -1.
     */
    override val navigationSettings = when (Flavor.flavor) {
        Flavor.onelifegoogle, Flavor.nasastarport, Flavor.ymcaoldcolony -> {
            NavigationSettings(R.string.home_bottomNav_myAccount, toolbarColor = R.color.black, statusBarColor = R.color.black)
        }
        Flavor.copperunion -> {
            NavigationSettings(R.string.home_bottomNav_myAccount, toolbarColor = R.color.copperunionBlue, statusBarColor = R.color.copperunionBlue)
        }
        Flavor.newmexicosportswellness -> {
            NavigationSettings(R.string.home_bottomNav_myAccount, toolbarColor = R.color.newMexicoColor, statusBarColor = R.color.newMexicoColor)
        }
        Flavor.fitnessformula, Flavor.p2pfitness, Flavor.ymcatulsa, Flavor.merritgoogle -> {
            NavigationSettings(toolbarColor = R.color.mainBottomNavColor, statusBarColor = R.color.mainBottomNavColor)
        }
        Flavor.cambridgegroup -> {
            NavigationSettings(toolbarColor = R.color.cambridgeBlue, statusBarColor = R.color.cambridgeBlue)
        }
        Flavor.villasport -> {
            NavigationSettings(R.string.home_bottomNav_myAccount, statusBarTextColorMode = -1, toolbarColor = R.color.villaSportPurple, statusBarColor = R.color.villaSportPurple)
        }
        Flavor.ymcaboston -> {
            NavigationSettings(null, null, R.color.bostonPurple, R.color.bostonPurple)
        }
        Flavor.healthsport -> {
            NavigationSettings(R.string.home_bottomNav_myAccount, toolbarColor = R.color.mainBottomNavColor, statusBarColor = R.color.mainBottomNavColor)
        }
        Flavor.marylandathleticclub -> {
            NavigationSettings(null, null, R.color.colorCheckinButton, R.color.colorCheckinButton)
        }
        else -> {
            // Any flavor not named above gets a settings object built from four nulls.
            NavigationSettings(null, null, null, null)
        }
    }

    /**
     * One adapter lives for the whole fragment. setupLinks fills it with rows, and the end of
     * onViewCreated attaches it to the recycler.
     */
    private val adapter = DelegateAdapter()

    /**
     * Reports this screen to analytics under the MY_ACCOUNT screen name and the MA screen class.
     */
    override fun trackAnalytics() {
        analytics.trackEvent(Analytics.mAnalyticsEvent(Analytics.ScreenName.MY_ACCOUNT, Analytics.ScreenClass.MA))
    }

    /**
     * Fragments reach onStart after onViewCreated. When preference events arrive, the views they
     * write to already exist, and mUser is set whenever a stored user was found.
     */
    override fun onStart() {
        super.onStart()
        observePreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no user is stored, the whole block is skipped. No text is filled, no listeners are
        // set and the recycler gets no adapter.
        val user = User.get(requireContext())
        if (user != null) {
            mUser = user
            setupToolbar(user)
            setupLinks(user)

            // A missing profile file name becomes an empty string before it is passed to
            // loadCircularDrawable.
            requireView().findViewById<ImageView>(R.id.account_userImage).loadCircularDrawable(user.profileFileName ?:"")
            // The add-photo button is visible only for onelifegoogle, cambridgegroup and
            // villasport. Every other flavor hides it, which leaves the upload chain unreachable
            // there even though the click listener below is still set.
            requireView().findViewById<ImageView>(R.id.account_addImage).visibility = if (Flavor.flavor == Flavor.onelifegoogle || Flavor.flavor == Flavor.cambridgegroup || Flavor.flavor == Flavor.villasport) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.account_addImage).setOnClickListener { checkPermissionsAndUpdate() }
            // Background overrides for the outer layout. Each listed branch also clears the inner
            // info container's background so that the new backdrop shows through. Flavors not
            // named here keep the layout's own backgrounds.
            when (Flavor.flavor) {
                Flavor.ymcaboston -> {
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_account_ymca_boston) }
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).background = null
                }
                Flavor.marylandathleticclub -> {
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).setBackgroundColor(requireContext().getColor(R.color.colorCheckinButton))
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).background = null
                }
                Flavor.ymcaaustin, Flavor.ymcainlandnw, Flavor.ymcafoothills, Flavor.ymcamerrimackvalley -> {
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_account_ymcaaustin) }
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).background = null
                }
            }

            // Only ymcatulsa labels the home club as a branch; every other flavor uses the home
            // location label.
            if (Flavor.flavor == Flavor.ymcatulsa) {
                requireView().findViewById<TextView>(R.id.account_homeClubText).text = getString(R.string.home_branch)
            } else {
                requireView().findViewById<TextView>(R.id.account_homeClubText).text = getString(R.string.account_homeLocation)
            }

            requireView().findViewById<TextView>(R.id.account_userFullName).text = user.fullName
            requireView().findViewById<TextView>(R.id.account_username).text = user.userName
            // Shows the cached home club name, or empty text when none is cached. The HomeClub
            // event in observePreferences rewrites this field later.
            requireView().findViewById<TextView>(R.id.account_homeClub).text = observedPreferences.homeClub?.organizationName ?:""
            // Tapping the club name triggers a club lookup. A picker dialog follows only when the
            // user belongs to more than one club.
            requireView().findViewById<TextView>(R.id.account_homeClub).setOnClickListener {
                checkMoreClubsAndNavigate()
            }

            // A null member id shows as empty text.
            requireView().findViewById<TextView>(R.id.account_memberBarcode).text = user.memberId ?:""
            // The cast assumes the host activity is MainActivity. The member id row opens its
            // check-in dialog, passing false.
            requireView().findViewById<TextView>(R.id.account_memberBarcode).setOnClickListener {
                (requireActivity() as MainActivity).showCheckInDialog(false)
            }

            // Second per-flavor pass, over content rather than backdrop. Every flavor named in a
            // branch hides the favorites and following counters with their labels. Only flavors
            // that fall through to else show those counters filled with the user's totals.
            when (Flavor.flavor) {
                Flavor.onelifegoogle, Flavor.nasastarport -> {
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                    // Black is applied to both the inner layout and the fragment's root view, so
                    // no lighter background shows around the content.
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background = ContextCompat.getDrawable(view.context, R.color.black)
                    view.background = ContextCompat.getDrawable(view.context, R.color.black)
                    requireView().findViewById<TextView>(R.id.account_username).setTextColor(ContextCompat.getColor(view.context, R.color.onelifeUsernameColor))
                }
                Flavor.ymcaoldcolony, Flavor.merritgoogle, Flavor.ymcaboston, Flavor.healthsport, Flavor.marylandathleticclub, Flavor.ymcaaustin, Flavor.ymcainlandnw, Flavor.ymcafoothills, Flavor.ymcamerrimackvalley -> {
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                }
                Flavor.copperunion -> {
                    // A fixed English label replaces the barcode caption for this flavor only.
                    requireView().findViewById<TextView>(R.id.account_memberBarcodeText).text = "Player Level"
                    // Tints the layout's existing background drawable in place rather than
                    // replacing it, so the layout file must give account_layout a background.
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background.setTint(ContextCompat.getColor(requireContext(), R.color.copperunionBlue))
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).apply {
                        // Margins for the info container, as left, top, right, bottom: 8, 24, 8,
                        // 24 before the px conversion.
                        setupMargin(8.px.toInt(), 24.px.toInt(), 8.px.toInt(), 24.px.toInt())
                        background = context.getDrawable(R.drawable.bg_dark_sm_radius_selected)
                        // The tint is applied after the rounded drawable is assigned, because it
                        // acts on whatever drawable is current at that moment.
                        background.setTint(ContextCompat.getColor(requireContext(), R.color.copperunionLighterBlue))
                    }
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                }
                Flavor.newmexicosportswellness -> {
                    view.background = ContextCompat.getDrawable(view.context, R.color.newMexicoColor)
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).apply {
                        this.background = ContextCompat.getDrawable(view.context, R.drawable.shape_rounded)
                        // The tint list recolors the rounded shape with the transparent brand
                        // color instead of the shape's own fill.
                        this.backgroundTintList = ColorStateList.valueOf(this.context.getColor(R.color.newMexicoColorTransparent))

                        // Inner padding of 8 on all sides and outer margins of 16/24/16/24 give
                        // the tinted card room inside the colored page.
                        this.setPadding(8.px.toInt(), 8.px.toInt(), 8.px.toInt(), 8.px.toInt())
                        setupMargin(16.px.toInt(), 24.px.toInt(), 16.px.toInt(), 24.px.toInt())
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background = context?.let { ContextCompat.getDrawable(it, R.color.newMexicoColor) }
                    requireView().findViewById<View>(R.id.account_username).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                }
                Flavor.fitnessformula -> {
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                    // Draws the FFC bucks row right away from the cached preferences. Later
                    // FFCBucks events from observePreferences redraw it with fresh values.
                    setupFFCBucks(mUser, observedPreferences.ffcBucksData?.ffcBucks, observedPreferences.ffcBucksData?.ffcBucksExpireDate)
                }
                Flavor.p2pfitness, Flavor.ymcatulsa, Flavor.americanfamilyfitness -> {
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                }
                Flavor.cambridgegroup -> {
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.cambridgeBlue))
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).apply {
                        setupMargin(12.px.toInt(), 24.px.toInt(), 12.px.toInt(), 24.px.toInt())
                        background = ContextCompat.getDrawable(requireContext(), R.drawable.grey_box)
                        // As in the other flavors, the tint replaces the grey_box color with the
                        // container accent color.
                        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.cambridgeBlueAccountContainer))
                    }
                    requireView().findViewById<View>(R.id.account_username).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                }
                Flavor.villasport -> {
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_account_villasport) }
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).run {
                        this.setBackgroundResource(R.drawable.shape_rounded)
                        // Drawable alpha runs from 0 to 255, so 20 leaves the rounded shape at
                        // about 8% opacity, a faint panel over the villasport backdrop.
                        background.alpha = 20
                        setupMargin(16.px.toInt(), 24.px.toInt(), 16.px.toInt(), 24.px.toInt())
                    }
                    // The barcode caption uses the sign-up barcode string for this flavor.
                    requireView().findViewById<TextView>(R.id.account_memberBarcodeText).text = getString(R.string.signup_barcode)
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_username).visibility = View.GONE

                }
                Flavor.crossroadfitness -> {
                    // One color is set on the layout, the root view and the info container, so the
                    // page looks like a single flat surface.
                    requireView().findViewById<ConstraintLayout>(R.id.account_layout).background = ContextCompat.getDrawable(view.context, R.color.accountFragmentBackground)
                    view.background = ContextCompat.getDrawable(view.context, R.color.accountFragmentBackground)
                    requireView().findViewById<ConstraintLayout>(R.id.account_mainInfoContainer).background = ContextCompat.getDrawable(view.context, R.color.accountFragmentBackground)
                    requireView().findViewById<View>(R.id.account_favorites).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_favoritesText).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_following).visibility = View.GONE
                    requireView().findViewById<View>(R.id.account_followingText).visibility = View.GONE
                }
                else -> {
                    // Numeric totals are turned into text. Passing an Int straight to setText
                    // would be read as a string resource id.
                    requireView().findViewById<TextView>(R.id.account_favorites).text = user.totalFavorites.toString()
                    requireView().findViewById<TextView>(R.id.account_following).text = user.totalFollowing.toString()
                }
            }

            // The adapter already holds the rows from setupLinks, which ran earlier in this
            // method, so the list shows as soon as it is attached.
            requireView().findViewById<RecyclerView>(R.id.account_recyclerView).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.account_recyclerView).adapter = adapter
        }
    }

    /**
     * Reacts to preference changes. A HomeClub event re-reads the club name, and a null name
     * leaves the field blank. An FFCBucks event redraws the bucks row, but only in the
     * fitnessformula flavor. Other event types fall through the when without effect.
     */
    private fun observePreferences() {
        observedPreferences.observable
            .subscribe({
                when (it) {
                    is ObservedPreferences.ObservedDataType.HomeClub -> {
                        requireView().findViewById<TextView>(R.id.account_homeClub).text = observedPreferences.homeClub?.organizationName
                    }
                    is ObservedPreferences.ObservedDataType.FFCBucks -> {
                        if (Flavor.flavor == Flavor.fitnessformula) {
                            setupFFCBucks(mUser, observedPreferences.ffcBucksData?.ffcBucks, observedPreferences.ffcBucksData?.ffcBucksExpireDate)
                        }
                    }
                }
            }, {
                // Any error is sent to Crashlytics and logged. Under Rx rules an error ends this
                // subscription, so later preference changes no longer update the screen until a
                // new subscription is made.
                FirebaseCrashlytics.getInstance().recordException(it)
                it.logError("observePreferences failed")
            })
            .addTo(disposable)
    }

    /**
     * Builds the account link rows for the current flavor. Each row's address comes from a Links
     * helper given the user's appUserId and favoriteOrganizationID. Rows marked isAccount open the
     * native account screen. The single isBilling row, used only by onelifegoogle, opens native
     * billing. Every other row opens its address as a web link through
     * onLinkClickedAccountFragment.
     */
    private fun setupLinks(user: User) {
        val list: ArrayList<AccountLinkDisplayableItem> = ArrayList()

        when (Flavor.flavor) {
            Flavor.onelifegoogle -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), isBilling = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_clubCheckins), Links.accountClubCheckins(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_reservations), Links.accountClubReservations(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_services), Links.accountServices(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.nasastarport, Flavor.p2pfitness, Flavor.marylandathleticclub, Flavor.ironboundgym -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.ymcaoldcolony, Flavor.ymcatulsa -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountSettings), Links.achievement(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.account(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.copperunion -> {
                // Copperunion users without a session id get an empty list, so the recycler shows
                // no rows at all.
                if (user.sessionId != null) {
                    list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                    list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                }
            }
            Flavor.newmexicosportswellness -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.family(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.fitnessformula -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_purchasesAndActivities), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.merritgoogle -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.cambridgegroup -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.villasport -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_membershipDetails), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.ymcaboston -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.healthsport -> {
                // Healthsport shows a single row, which opens the native account screen.
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountSettings), Links.achievement(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.ymcaaustin, Flavor.ymcafoothills -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_membershipInfo), Links.account(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.family(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.ymcainlandnw -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_purchasesAndActivities), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.crossroadfitness -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.crossRoadLinks(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.crossRoadLinks(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            // This account info row has no isAccount flag, so for this flavor it opens as a web
            // link rather than the native account screen.
            Flavor.americanfamilyfitness -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountInfo), Links.accountInfo(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.ymcalosalamos -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_membershipInfo), Links.account(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.family(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_billingAndPurchases), Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            Flavor.ymcacentralny -> {
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountSettings), Links.achievement(user.appUserId, user.favoriteOrganizationID), isAccount = true, onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.account(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
            else -> {
                // The fallback for unnamed flavors: three web-link rows and no native screens.
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_membershipInfo), Links.timeline(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_familyAccess), Links.account(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
                list.add(AccountLinkDisplayableItem(getString(R.string.account_links_accountSettings), Links.achievement(user.appUserId, user.favoriteOrganizationID), onDisplayableLinkItemClick = ::onLinkClickedAccountFragment))
            }
        }

        // toList hands the adapter a separate read-only copy of the rows that were built.
        adapter.updateItems(list.toList())
    }

    companion object {
        /**
         * Request code tagged onto the picker launch and checked again in onActivityResult, so
         * that only this picker's result starts an upload.
         */
        private const val IMAGE_PICK_CODE = 1000
    }

    /**
     * requestEachCombined merges both permissions into one result. granted is true only when
     * camera and storage are both allowed, and only then does the picker open. The rationale flag
     * is set when a permission was denied but may still be asked for again, which triggers an
     * indefinite hint. When a denial is permanent, both flags are false and nothing is shown.
     * Request errors are only recorded.
     */
    private fun checkPermissionsAndUpdate() {
        RxPermissions(requireActivity())
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe({
                    if (it.granted) {
                        addProfileImage()
                    }
                    if (it.shouldShowRequestPermissionRationale) {
                        Snackbar.make(requireView().findViewById(R.id.account_layout), R.string.account_error_enablePermissions, Snackbar.LENGTH_INDEFINITE).show()
                    }
                }) { FirebaseCrashlytics.getInstance().recordException(it) }
                .addTo(disposable)
    }

    private fun addProfileImage() {

        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val chooserIntent = Intent.createChooser(intent, getString(R.string.account_imagePickDialogue))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhoto, pickPhoto))
        startActivityForResult(chooserIntent, IMAGE_PICK_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            // This when has only an else branch, so every flavor takes the same path.
            when (Flavor.flavor) {
                else -> {

                        // Cancelled results and other request codes are ignored.
                        if (resultCode == Activity.RESULT_OK) {
                            if (requestCode == IMAGE_PICK_CODE) {
                                // A gallery or content pick returns a URI in data. A camera
                                // capture started without an output URI returns a thumbnail Bitmap
                                // in the data extra, so the code falls back to that extra.
                                // Whichever is found is shown at once, before the upload finishes.
                                val image = data?.data ?: data?.extras?.get("data")
                                requireView().findViewById<ImageView>(R.id.account_userImage).loadCircularImage(image)
                                uploadImageInWebService(data)
                            }

                    }
                }
            }
    }

    /**
     * Wraps the image preparation in an Observable so that the caller decides the thread. It
     * resolves the image source the same way onActivityResult does, and when neither a URI nor the
     * extra is present it emits nothing. An exception thrown inside create, for example from the
     * Glide load, reaches the subscriber as an error.
     */
    private fun prepareImage(intent: Intent): Observable<String> {
        return Observable.create {
            val image = intent.data ?: intent.extras?.get("data")
            if (image != null) {

                // submit().get() blocks until Glide has decoded the image, which is why the caller
                // subscribes on the io scheduler. The override limits the load to 100×100.
                // CircleCrop then FitCenter give a round avatar within those bounds.
                val bitmap = Glide
                        .with(requireContext())
                        .asBitmap()
                        .load(image)
                        .apply(RequestOptions().override(100, 100))
                        .transform(MultiTransformation(CircleCrop(), FitCenter()))
                        .submit()
                        .get()

                val stream = ByteArrayOutputStream()
                // JPEG at quality 70 keeps the upload small.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                val byteArray = stream.toByteArray()

                // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the string
                // that is sent.
                val imageString = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                it.onNext(imageString)
            }
        }
    }

    /**
     * Prepares and uploads the new avatar. A null intent does nothing. The stored user is read
     * again inside flatMap, and the file is named after the appUserId; an id of 42, for example,
     * gives 42.jpg. When no user is stored, the mapper returns null, which RxJava turns into an
     * error, so the failure snackbar appears. The progress interface assumes the host activity
     * implements ProgressInterface.
     */
    private fun uploadImageInWebService(intent: Intent?) {
        if (intent != null) {
            prepareImage(intent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { imageString ->
                        User.get(requireContext())?.let { user ->
                            user.updateUserImage(appService, user.appUserId, imageString, "${user.appUserId}.jpg")
                        }
                    }
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({
                        // The upload counts as successful only when the first returned entry's
                        // Value contains the text Success. Any other value shows the failure
                        // message.
                        if (!it.first().Value.contains("Success")) {
                            Snackbar.make(requireView().findViewById(R.id.account_layout), R.string.account_error_failedToUpdateImage, Snackbar.LENGTH_LONG).show()

                        } else {
                            Snackbar.make(requireView().findViewById(R.id.account_layout), R.string.account_successfullyUpdated, Snackbar.LENGTH_LONG).show()
                            // After a successful upload, users with a session id are fetched again
                            // from the server. The fresh copy updates the analytics member id and
                            // replaces the stored user. Without a session id this refresh is
                            // skipped.
                            User.get(requireContext())?.let { user ->
                                if (user.sessionId != null) {
                                    user.getUserInfoByAppUserId(appService, user.appUserId, BuildConfig.NETWORK_ID)
                                            .subscribe({ user ->
                                                analytics.trackUserMemberId(user.memberId ?:"", user.appUserId.toString())
                                                user.save(requireContext())
                                            }) { FirebaseCrashlytics.getInstance().recordException(it) }.addTo(disposable)
                                }
                            }
                        }

                    }) {
                        // Errors anywhere in the chain, whether during preparation, a missing user
                        // or the upload call, are recorded and shown with the same failure message
                        // as a rejected upload.
                        FirebaseCrashlytics.getInstance().recordException(it)
                        Snackbar.make(requireView().findViewById(R.id.account_layout), R.string.account_error_failedToUpdateImage, Snackbar.LENGTH_LONG).show()
                    }.addTo(disposable)
        }
    }

    /**
     * Styles the shared toolbar and wires its menu. The YMCA group gets the My Account title and
     * the Austin header color, and crossroadfitness gets the account background color. The
     * settings icon replaces the overflow icon. The navigation button goes back, and the menu's
     * Logout and About entries call logout and showAbout.
     */
    private fun setupToolbar(user: User) {
        val toolbar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarFragmentToolbar)
        requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance( R.style.toolbarFragmentTitleText)
        when (Flavor.flavor) {
            Flavor.ymcaaustin, Flavor.ymcainlandnw, Flavor.ymcafoothills, Flavor.ymcamerrimackvalley -> {
                requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).text = getString(R.string.home_bottomNav_myAccount)
                toolbar.background = ContextCompat.getDrawable(toolbar.context, R.color.homeHeaderCheckInColorYMCAAustin)
            }
            Flavor.crossroadfitness -> {
                toolbar.background = ContextCompat.getDrawable(toolbar.context, R.color.accountFragmentBackground)
            }
        }

        // The overflow icon is replaced only when the settings drawable resolves; otherwise the
        // default icon stays.
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings)?.let { toolbar.overflowIcon = it }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // The menu must be inflated before the click listener below has any items to dispatch.
        toolbar.inflateMenu(R.menu.menu_profile)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.profileMenuLogout -> {
                    logout(user)
                    true
                }
                R.id.profileMenuAbout -> {
                    showAbout()
                    true
                }
                else -> false
            }
        }
        // After the menu is set up, the copperunion title style and the crossroadfitness
        // background are applied once more.
        when (Flavor.flavor) {
            Flavor.copperunion -> {
                requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
            }
            Flavor.crossroadfitness -> {
                toolbar.background = ContextCompat.getDrawable(toolbar.context, R.color.accountFragmentBackground)
            }
        }
    }

    /**
     * Fetches the user's organizations as clubs and opens MoreLocationsFragment only when there
     * are two or more. With zero or one club, a tap does nothing visible. Errors are only
     * recorded. A missing stored user also means nothing happens.
     */
    private fun checkMoreClubsAndNavigate() {
        val user = User.get(requireContext())
        if (user != null) {
            user.getOrganizationsAsClubs(appService)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({ clubs ->
                        if (clubs.size > 1) {
                            showDialogFragment(MoreLocationsFragment())
                        }
                    }, {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    })
                    .addTo(disposable)
        }
    }

    /**
     * Clears the saved login credentials and resets the FFC bucks cache to a balance of 0 with an
     * empty expiry. Through setupFFCBucks, a zero balance hides the bucks row. Token sessions are
     * ended locally without a server call. Password sessions call the logOut endpoint first.
     * Either way the activity finishes and the login screen starts.
     */
    private fun logout(user: User) {
        userPrefs.loginPassword = null
        userPrefs.loginUsername = null
        observedPreferences.ffcBucksData = FFCBucksData(0, "")
        if (userPrefs.isUsingToken) {
            userPrefs.isUsingToken = false
            User.clear(requireContext())
            requireActivity().finish()
            startActivity(Intent(activity, LoginActivity::class.java))
        } else {
            user.logOut(appService, requireContext())
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({
                        // Clear user data and go back to login
                        User.clear(requireContext())
                        requireActivity().finish()
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }, {
                        // A failed server logout is recorded, and the user is still sent to the
                        // login screen.
                        FirebaseCrashlytics.getInstance().recordException(it)
                        requireActivity().finish()
                        startActivity(Intent(activity, LoginActivity::class.java))
                    })
                    .addTo(disposable)
        }
    }

    /**
     * Navigates to About Us and hides the bottom navigation. The cast assumes the host activity is
     * MainActivity.
     */
    private fun showAbout() {
        val activity = requireActivity() as MainActivity
        activity.navigateToAboutUs()
        activity.showBottomNavigation(false)
    }

    /**
     * Draws the FFC bucks row. For a positive balance, the row is shown and its tap opens a member
     * login address. The address carries the member id, and the first name, last name, email and
     * username each pass through Uri.encode. With a balance of 25, the title becomes
     * account_buckTitle followed by the bold text " 25 FFC BUCKS".
     */
    private fun setupFFCBucks(user: User, ffcBucks: Int?, ffcBucksExpireDate: String?) {
        requireView().apply {
            // A null or zero balance hides the container, so the bucks row is shown only for a
            // balance above zero.
            if (ffcBucks != null && ffcBucks > 0) {
                val ffcBucksContainer: ConstraintLayout = findViewById(R.id.ffcBucksContainer)
                ffcBucksContainer.visibility = View.VISIBLE
                val uri = Uri.parse("https://members.example/mv_login/?member_id=${user.networkMemberId}&first_name=${Uri.encode(user.firstName)}&last_name=${Uri.encode(user.lastName)}&email=${Uri.encode(user.email)}&user_name=${Uri.encode(user.userName)}")
                ffcBucksContainer.setOnClickListener { onLinkClicked("FFC Bucks", uri.toString(), null) }
                val managedTitle = " $ffcBucks FFC BUCKS"
                val ffcHighlightText = SpannableStringBuilder()
                    .append(getString(R.string.account_buckTitle))
                    .bold { append(managedTitle) }
                findViewById<TextView>(R.id.bucksTitle).text = ffcHighlightText
                // When an expiry date is present, the title's constraints are moved: its bottom
                // constraint is dropped and it is pinned to the parent's top and start, leaving
                // space for the expiry line under it. An empty or null date only hides the expiry
                // text and leaves the title's constraints as they already are.
                if (ffcBucksExpireDate.isNullOrEmpty().not()) {
                    val title: View = findViewById(R.id.bucksTitle)
                    val params = title.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    title.layoutParams = params
                    findViewById<View>(R.id.bucksExpire).visibility = View.VISIBLE
                    // The expiry date is inserted into the account_buckExpiryDate format string.
                    findViewById<TextView>(R.id.bucksExpire).text = getString(R.string.account_buckExpiryDate, ffcBucksExpireDate)
                } else findViewById<View>(R.id.bucksExpire).visibility = View.GONE
            } else findViewById<View>(R.id.ffcBucksContainer).visibility = View.GONE
        }
    }

    /**
     * Handles taps on link rows. isAccount is checked before isBilling, so a row carrying both
     * flags opens the account screen. Both native screens open through MainActivity.navigateToOld.
     */
    private fun onLinkClickedAccountFragment(title: String, link: String, isAccount: Boolean = false, isBilling: Boolean = false) {
        if (isAccount) {
            (activity as MainActivity).navigateToOld(AccountInfoFragment.instance)
        } else if (isBilling) {
            (activity as MainActivity).navigateToOld(NativeBillingFragment.instance)
        } else {
            // For token logins, the literal &token=1 is appended to the end of the address as it
            // stands; the address is not otherwise parsed or changed.
            val finalLink = if (userPrefs.isUsingToken) "$link&token=1" else link
            onLinkClicked(title, finalLink, null)
        }
    }
}
