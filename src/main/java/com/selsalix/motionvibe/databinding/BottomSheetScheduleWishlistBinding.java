/*
 * Binds the views of the bottom_sheet_schedule_wishlist layout to typed fields: two Buttons, two
 * ImageViews, eight TextViews and two plain Views. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only when all fourteen are found. The first missing view stops the lookups and is named
 * in a NullPointerException, so a returned instance never holds a null field. The root must be a
 * ConstraintLayout, or bind fails on the cast.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class BottomSheetScheduleWishlistBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as ConstraintLayout so callers need no
     * cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addToWishlistBtn;

    @NonNull
    public final Button addtoCalendar;

    @NonNull
    public final ImageView blueCheckmark;

    @NonNull
    public final TextView bottomNoteDesc;

    @NonNull
    public final TextView bottomNoteTitle;

    @NonNull
    public final TextView hash;

    @NonNull
    public final View registerPopupBottomContainer;

    @NonNull
    public final ImageView registerPopupClose;

    @NonNull
    public final View registerPopupTopContainer;

    @NonNull
    public final TextView registeredActivityDate;

    @NonNull
    public final TextView registeredActivityLocation;

    @NonNull
    public final TextView registeredActivityTitle;

    @NonNull
    public final TextView registeredPopupGetReady;

    @NonNull
    public final TextView waitlistNumber;

    /**
     * Private so that bind is the only place an instance is made, after every lookup has
     * succeeded; it only stores the references it is given.
     */
    private BottomSheetScheduleWishlistBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button addToWishlistBtn, @NonNull Button addtoCalendar,
            @NonNull ImageView blueCheckmark, @NonNull TextView bottomNoteDesc,
            @NonNull TextView bottomNoteTitle, @NonNull TextView hash,
            @NonNull View registerPopupBottomContainer, @NonNull ImageView registerPopupClose,
            @NonNull View registerPopupTopContainer, @NonNull TextView registeredActivityDate,
            @NonNull TextView registeredActivityLocation, @NonNull TextView registeredActivityTitle,
            @NonNull TextView registeredPopupGetReady, @NonNull TextView waitlistNumber) {
        this.rootView = rootView;
        this.addToWishlistBtn = addToWishlistBtn;
        this.addtoCalendar = addtoCalendar;
        this.blueCheckmark = blueCheckmark;
        this.bottomNoteDesc = bottomNoteDesc;
        this.bottomNoteTitle = bottomNoteTitle;
        this.hash = hash;
        this.registerPopupBottomContainer = registerPopupBottomContainer;
        this.registerPopupClose = registerPopupClose;
        this.registerPopupTopContainer = registerPopupTopContainer;
        this.registeredActivityDate = registeredActivityDate;
        this.registeredActivityLocation = registeredActivityLocation;
        this.registeredActivityTitle = registeredActivityTitle;
        this.registeredPopupGetReady = registeredPopupGetReady;
        this.waitlistNumber = waitlistNumber;
    }

    /**
     * Returns the same root view that bind received, which is the view callers add to a window or
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout attributes written on the root in XML are not
     * applied; the caller attaches the root itself.
     */
    @NonNull
    public static BottomSheetScheduleWishlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetScheduleWishlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent lets the root's layout attributes be resolved, while false
        // makes the inflater return the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.bottom_sheet_schedule_wishlist, parent, false);
        // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
        // true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the fourteen ids, not only one made by inflate;
     * findViewById searches the root and its descendants.
     */
    @NonNull
    public static BottomSheetScheduleWishlistBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A break from any check jumps past the return to the error code below, with id still
        // holding the id that failed; e.g. if addToWishlistBtn and addtoCalendar are found but
        // blueCheckmark is not, id is R.id.blueCheckmark when the exception is built.
        missingId: {
            // Nine of the fourteen ids are read from com.motionvibe.ontario.R and five from the
            // imported R; each value must equal the id the view carries in the inflated layout for
            // its lookup to succeed.
            id = com.motionvibe.ontario.R.id.addToWishlistBtn;
            Button addToWishlistBtn = rootView.findViewById(id);
            if (addToWishlistBtn == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.addtoCalendar;
            Button addtoCalendar = rootView.findViewById(id);
            if (addtoCalendar == null) {
                break missingId;
            }

            id = R.id.blueCheckmark;
            ImageView blueCheckmark = rootView.findViewById(id);
            if (blueCheckmark == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.bottomNoteDesc;
            TextView bottomNoteDesc = rootView.findViewById(id);
            if (bottomNoteDesc == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.bottomNoteTitle;
            TextView bottomNoteTitle = rootView.findViewById(id);
            if (bottomNoteTitle == null) {
                break missingId;
            }

            id = R.id.hash;
            TextView hash = rootView.findViewById(id);
            if (hash == null) {
                break missingId;
            }

            id = R.id.registerPopupBottomContainer;
            View registerPopupBottomContainer = rootView.findViewById(id);
            if (registerPopupBottomContainer == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.registerPopupClose;
            ImageView registerPopupClose = rootView.findViewById(id);
            if (registerPopupClose == null) {
                break missingId;
            }

            id = R.id.registerPopupTopContainer;
            View registerPopupTopContainer = rootView.findViewById(id);
            if (registerPopupTopContainer == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.registeredActivityDate;
            TextView registeredActivityDate = rootView.findViewById(id);
            if (registeredActivityDate == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.registeredActivityLocation;
            TextView registeredActivityLocation = rootView.findViewById(id);
            if (registeredActivityLocation == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.registeredActivityTitle;
            TextView registeredActivityTitle = rootView.findViewById(id);
            if (registeredActivityTitle == null) {
                break missingId;
            }

            id = R.id.registeredPopupGetReady;
            TextView registeredPopupGetReady = rootView.findViewById(id);
            if (registeredPopupGetReady == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.waitlistNumber;
            TextView waitlistNumber = rootView.findViewById(id);
            if (waitlistNumber == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // every child was found.
            return new BottomSheetScheduleWishlistBinding((ConstraintLayout) rootView,
                    addToWishlistBtn, addtoCalendar, blueCheckmark, bottomNoteDesc, bottomNoteTitle,
                    hash, registerPopupBottomContainer, registerPopupClose,
                    registerPopupTopContainer, registeredActivityDate, registeredActivityLocation,
                    registeredActivityTitle, registeredPopupGetReady, waitlistNumber);
        }
        // getResourceName gives the full "package:type/entry" form; it throws
        // Resources.NotFoundException instead if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
