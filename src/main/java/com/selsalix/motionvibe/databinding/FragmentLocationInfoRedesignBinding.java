/*
 * Binds the views of the fragment_location_info_redesign layout to typed fields, so callers can
 * reach each widget without doing their own lookups. The two inflate methods build the layout's
 * view tree and pass its root to bind. bind looks up each required view by id in a fixed order and
 * stops at the first one that is absent. When every lookup succeeds, bind passes the views to the
 * private constructor, so each instance holds only non-null references; otherwise it turns the
 * failing id into its resource name and throws. The layout's root must be a NestedScrollView,
 * because bind casts it to that type.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

/**
 * Holds one final reference per required view. The fields are set once in the constructor and
 * never reassigned, so a binding stays tied to the view tree it was created from.
 */
public final class FragmentLocationInfoRedesignBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot(), which meets the ViewBinding contract with the
     * more specific NestedScrollView return type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Typed as plain View, so callers get only the View API here, and bind accepts whatever widget
     * class carries this id.
     */
    @NonNull
    public final View clubUpdatedPopup;

    @NonNull
    public final ImageView findMoreLocationsHeaderLogo;

    @NonNull
    public final Button findmoreLocationsBtn;

    /**
     * Refers to the root itself rather than to a child: bind does not look it up but casts
     * rootView, so this field and getRoot() return the same object.
     */
    @NonNull
    public final NestedScrollView fragmentLocationInfoRedesign;

    @NonNull
    public final RadioButton fridayRedesign;

    @NonNull
    public final TextView homeClubLabel;

    @NonNull
    public final ImageView homeClubStarNonFav;

    @NonNull
    public final ImageView isHomeClubImage;

    @NonNull
    public final TextView isHomeClubText;

    @NonNull
    public final TextView locationInfoAddress1;

    @NonNull
    public final Button locationInfoCallButtonRedesign;

    @NonNull
    public final TextView locationInfoCityStateZip;

    @NonNull
    public final ImageView locationInfoClose;

    @NonNull
    public final TextView locationInfoClubHoursTitle;

    @NonNull
    public final TextView locationInfoClubTitle;

    /**
     * The day radio buttons are bound as separate fields from this group. bind finds each one by
     * searching from the root, so it is found wherever it sits in the tree, not only inside this
     * group.
     */
    @NonNull
    public final RadioGroup locationInfoDaysGroupRedesign;

    @NonNull
    public final Button locationInfoDirectionsButtonRedesign;

    @NonNull
    public final ConstraintLayout locationInfoHoursContainer;

    @NonNull
    public final RecyclerView locationInfoHoursRecyclerRedesign;

    @NonNull
    public final ImageView locationInfoImage;

    @NonNull
    public final ShapeableImageView locationInfoImageRound;

    @NonNull
    public final TextView locationInfoOpenNow;

    @NonNull
    public final ProgressBar locationInfoPb;

    @NonNull
    public final View locationInfoTopDividerRedesign;

    @NonNull
    public final LinearLayout mainProgressBar;

    @NonNull
    public final ConstraintLayout makeHomeClubBtn;

    @NonNull
    public final TextView makeHomeClubBtnText;

    @NonNull
    public final RadioButton mondayRedesign;

    @NonNull
    public final RadioButton saturdayRedesign;

    @NonNull
    public final RadioButton sundayRedesign;

    @NonNull
    public final RadioButton thursdayRedesign;

    @NonNull
    public final TextView toolbarFragmentTitle;

    @NonNull
    public final Toolbar toolbarFragmentToolbar;

    @NonNull
    public final RadioButton tuesdayRedesign;

    @NonNull
    public final RadioButton wednesdayRedesign;

    private FragmentLocationInfoRedesignBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageButton closeButton, @NonNull View clubUpdatedPopup,
            @NonNull ImageView findMoreLocationsHeaderLogo, @NonNull Button findmoreLocationsBtn,
            @NonNull NestedScrollView fragmentLocationInfoRedesign,
            @NonNull RadioButton fridayRedesign, @NonNull TextView homeClubLabel,
            @NonNull ImageView homeClubStarNonFav, @NonNull ImageView isHomeClubImage,
            @NonNull TextView isHomeClubText, @NonNull TextView locationInfoAddress1,
            @NonNull Button locationInfoCallButtonRedesign, @NonNull TextView locationInfoCityStateZip,
            @NonNull ImageView locationInfoClose, @NonNull TextView locationInfoClubHoursTitle,
            @NonNull TextView locationInfoClubTitle, @NonNull RadioGroup locationInfoDaysGroupRedesign,
            @NonNull Button locationInfoDirectionsButtonRedesign,
            @NonNull ConstraintLayout locationInfoHoursContainer,
            @NonNull RecyclerView locationInfoHoursRecyclerRedesign,
            @NonNull ImageView locationInfoImage, @NonNull ShapeableImageView locationInfoImageRound,
            @NonNull TextView locationInfoOpenNow, @NonNull ProgressBar locationInfoPb,
            @NonNull View locationInfoTopDividerRedesign, @NonNull LinearLayout mainProgressBar,
            @NonNull ConstraintLayout makeHomeClubBtn, @NonNull TextView makeHomeClubBtnText,
            @NonNull RadioButton mondayRedesign, @NonNull RadioButton saturdayRedesign,
            @NonNull RadioButton sundayRedesign, @NonNull RadioButton thursdayRedesign,
            @NonNull TextView toolbarFragmentTitle, @NonNull Toolbar toolbarFragmentToolbar,
            @NonNull RadioButton tuesdayRedesign, @NonNull RadioButton wednesdayRedesign) {
        // Each argument goes to the field of the same name. Many neighbouring parameters share a
        // type, so the call in bind must keep exactly this order; a swapped pair would still
        // compile but would wire the wrong views.
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.clubUpdatedPopup = clubUpdatedPopup;
        this.findMoreLocationsHeaderLogo = findMoreLocationsHeaderLogo;
        this.findmoreLocationsBtn = findmoreLocationsBtn;
        this.fragmentLocationInfoRedesign = fragmentLocationInfoRedesign;
        this.fridayRedesign = fridayRedesign;
        this.homeClubLabel = homeClubLabel;
        this.homeClubStarNonFav = homeClubStarNonFav;
        this.isHomeClubImage = isHomeClubImage;
        this.isHomeClubText = isHomeClubText;
        this.locationInfoAddress1 = locationInfoAddress1;
        this.locationInfoCallButtonRedesign = locationInfoCallButtonRedesign;
        this.locationInfoCityStateZip = locationInfoCityStateZip;
        this.locationInfoClose = locationInfoClose;
        this.locationInfoClubHoursTitle = locationInfoClubHoursTitle;
        this.locationInfoClubTitle = locationInfoClubTitle;
        this.locationInfoDaysGroupRedesign = locationInfoDaysGroupRedesign;
        this.locationInfoDirectionsButtonRedesign = locationInfoDirectionsButtonRedesign;
        this.locationInfoHoursContainer = locationInfoHoursContainer;
        this.locationInfoHoursRecyclerRedesign = locationInfoHoursRecyclerRedesign;
        this.locationInfoImage = locationInfoImage;
        this.locationInfoImageRound = locationInfoImageRound;
        this.locationInfoOpenNow = locationInfoOpenNow;
        this.locationInfoPb = locationInfoPb;
        this.locationInfoTopDividerRedesign = locationInfoTopDividerRedesign;
        this.mainProgressBar = mainProgressBar;
        this.makeHomeClubBtn = makeHomeClubBtn;
        this.makeHomeClubBtnText = makeHomeClubBtnText;
        this.mondayRedesign = mondayRedesign;
        this.saturdayRedesign = saturdayRedesign;
        this.sundayRedesign = sundayRedesign;
        this.thursdayRedesign = thursdayRedesign;
        this.toolbarFragmentTitle = toolbarFragmentTitle;
        this.toolbarFragmentToolbar = toolbarFragmentToolbar;
        this.tuesdayRedesign = tuesdayRedesign;
        this.wednesdayRedesign = wednesdayRedesign;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocationInfoRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left unattached. With no parent to build them
        // from, the root's own layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationInfoRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build LayoutParams from the root's layout attributes,
        // while false stops it from adding the view; the call then returns the layout's root
        // rather than parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.fragment_location_info_redesign, parent, false);
        if (attachToParent) {
            // The add is done here, after inflation, so the value handed to bind is still the
            // layout's own root.
            parent.addView(root);
        }
        // All lookups happen in bind, so an inflated layout that lacks a required id throws here,
        // before the caller ever gets a binding.
        return bind(root);
    }

    @NonNull
    public static FragmentLocationInfoRedesignBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        // A labelled block used as an early exit: any failed lookup breaks out to the throwing
        // code below it, while the path where every view is found returns from inside the block
        // and never reaches that code.
        missingId: {
            // Most ids are taken from com.motionvibe.ontario.R, while a few, and the layout
            // itself, come from com.selsalix.motionvibe.R. An id must resolve to the view
            // actually present in the inflated layout, or the lookup returns null and bind()
            // throws.
            id = com.motionvibe.ontario.R.id.closeButton;
            // findViewById searches rootView and all of its descendants and is generic, so the
            // result is cast to ImageButton at this assignment. A view that has this id but
            // another class fails with ClassCastException instead of reaching the null check.
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                // Leaves the block with id still holding this view's id. None of the later lookups
                // run, so only the first missing view is ever reported.
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.clubUpdatedPopup;
            View clubUpdatedPopup = rootView.findViewById(id);
            if (clubUpdatedPopup == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.findMoreLocationsHeaderLogo;
            ImageView findMoreLocationsHeaderLogo = rootView.findViewById(id);
            if (findMoreLocationsHeaderLogo == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.findmoreLocationsBtn;
            Button findmoreLocationsBtn = rootView.findViewById(id);
            if (findmoreLocationsBtn == null) {
                break missingId;
            }

            // No lookup is made here, because the root itself fills this field. There is no null
            // check, since rootView is non-null, but the cast throws if the root is not a
            // NestedScrollView.
            NestedScrollView fragmentLocationInfoRedesign = (NestedScrollView) rootView;

            id = com.motionvibe.ontario.R.id.fridayRedesign;
            RadioButton fridayRedesign = rootView.findViewById(id);
            if (fridayRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.homeClubLabel;
            TextView homeClubLabel = rootView.findViewById(id);
            if (homeClubLabel == null) {
                break missingId;
            }

            // This one id comes from com.selsalix.motionvibe.R, unlike its neighbours.
            id = R.id.homeClubStarNonFav;
            ImageView homeClubStarNonFav = rootView.findViewById(id);
            if (homeClubStarNonFav == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.isHomeClubImage;
            ImageView isHomeClubImage = rootView.findViewById(id);
            if (isHomeClubImage == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.isHomeClubText;
            TextView isHomeClubText = rootView.findViewById(id);
            if (isHomeClubText == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoAddress1;
            TextView locationInfoAddress1 = rootView.findViewById(id);
            if (locationInfoAddress1 == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoCallButtonRedesign;
            Button locationInfoCallButtonRedesign = rootView.findViewById(id);
            if (locationInfoCallButtonRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoCityStateZip;
            TextView locationInfoCityStateZip = rootView.findViewById(id);
            if (locationInfoCityStateZip == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoClose;
            ImageView locationInfoClose = rootView.findViewById(id);
            if (locationInfoClose == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoClubHoursTitle;
            TextView locationInfoClubHoursTitle = rootView.findViewById(id);
            if (locationInfoClubHoursTitle == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoClubTitle;
            TextView locationInfoClubTitle = rootView.findViewById(id);
            if (locationInfoClubTitle == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoDaysGroupRedesign;
            RadioGroup locationInfoDaysGroupRedesign = rootView.findViewById(id);
            if (locationInfoDaysGroupRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoDirectionsButtonRedesign;
            Button locationInfoDirectionsButtonRedesign = rootView.findViewById(id);
            if (locationInfoDirectionsButtonRedesign == null) {
                break missingId;
            }

            // Like homeClubStarNonFav, this id and locationInfoImage's below come from
            // com.selsalix.motionvibe.R, the class that also supplies the layout id.
            id = R.id.locationInfoHoursContainer;
            ConstraintLayout locationInfoHoursContainer = rootView.findViewById(id);
            if (locationInfoHoursContainer == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoHoursRecyclerRedesign;
            RecyclerView locationInfoHoursRecyclerRedesign = rootView.findViewById(id);
            if (locationInfoHoursRecyclerRedesign == null) {
                break missingId;
            }

            id = R.id.locationInfoImage;
            ImageView locationInfoImage = rootView.findViewById(id);
            if (locationInfoImage == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoImageRound;
            // ShapeableImageView is a Material subclass of ImageView, so the view under this id
            // must be that class or a subclass of it for the assignment to succeed.
            ShapeableImageView locationInfoImageRound = rootView.findViewById(id);
            if (locationInfoImageRound == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoOpenNow;
            TextView locationInfoOpenNow = rootView.findViewById(id);
            if (locationInfoOpenNow == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoPb;
            ProgressBar locationInfoPb = rootView.findViewById(id);
            if (locationInfoPb == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.locationInfoTopDividerRedesign;
            View locationInfoTopDividerRedesign = rootView.findViewById(id);
            if (locationInfoTopDividerRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.mainProgressBar;
            // Bound as a LinearLayout container, not as a ProgressBar; the view bound as a
            // ProgressBar is locationInfoPb.
            LinearLayout mainProgressBar = rootView.findViewById(id);
            if (mainProgressBar == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.makeHomeClubBtn;
            ConstraintLayout makeHomeClubBtn = rootView.findViewById(id);
            if (makeHomeClubBtn == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.makeHomeClubBtnText;
            TextView makeHomeClubBtnText = rootView.findViewById(id);
            if (makeHomeClubBtnText == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.mondayRedesign;
            RadioButton mondayRedesign = rootView.findViewById(id);
            if (mondayRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.saturdayRedesign;
            RadioButton saturdayRedesign = rootView.findViewById(id);
            if (saturdayRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.sundayRedesign;
            RadioButton sundayRedesign = rootView.findViewById(id);
            if (sundayRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.thursdayRedesign;
            RadioButton thursdayRedesign = rootView.findViewById(id);
            if (thursdayRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.toolbarFragmentTitle;
            TextView toolbarFragmentTitle = rootView.findViewById(id);
            if (toolbarFragmentTitle == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.toolbarFragmentToolbar;
            Toolbar toolbarFragmentToolbar = rootView.findViewById(id);
            if (toolbarFragmentToolbar == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.tuesdayRedesign;
            RadioButton tuesdayRedesign = rootView.findViewById(id);
            if (tuesdayRedesign == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.wednesdayRedesign;
            RadioButton wednesdayRedesign = rootView.findViewById(id);
            if (wednesdayRedesign == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView is cast again for the private
            // root field and also passed as fragmentLocationInfoRedesign, and the arguments follow
            // the constructor's parameter order.
            return new FragmentLocationInfoRedesignBinding((NestedScrollView) rootView, closeButton,
                    clubUpdatedPopup, findMoreLocationsHeaderLogo, findmoreLocationsBtn,
                    fragmentLocationInfoRedesign, fridayRedesign, homeClubLabel, homeClubStarNonFav,
                    isHomeClubImage, isHomeClubText, locationInfoAddress1,
                    locationInfoCallButtonRedesign, locationInfoCityStateZip, locationInfoClose,
                    locationInfoClubHoursTitle, locationInfoClubTitle,
                    locationInfoDaysGroupRedesign, locationInfoDirectionsButtonRedesign,
                    locationInfoHoursContainer, locationInfoHoursRecyclerRedesign,
                    locationInfoImage, locationInfoImageRound, locationInfoOpenNow, locationInfoPb,
                    locationInfoTopDividerRedesign, mainProgressBar, makeHomeClubBtn,
                    makeHomeClubBtnText, mondayRedesign, saturdayRedesign, sundayRedesign,
                    thursdayRedesign, toolbarFragmentTitle, toolbarFragmentToolbar, tuesdayRedesign,
                    wednesdayRedesign);
        }
        // getResourceName gives the full name in package:id/entry form, so the message names the
        // view. For example, if locationInfoPb were absent, every earlier lookup would pass, id
        // would hold its id, and the message would end in :id/locationInfoPb.
        String missingId2 = rootView.getResources().getResourceName(id);
        // No binding is built on this path, so a caller never receives an instance with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
