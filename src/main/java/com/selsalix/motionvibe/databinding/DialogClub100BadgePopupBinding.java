/*
 * Binds the dialog_club_100_badge_popup layout to nine typed fields, four ImageViews and five
 * TextViews, under a ConstraintLayout root. inflate creates the view tree and passes its root to
 * bind. bind finds each child by id in a fixed order and builds the binding through the private
 * constructor when all nine exist. Otherwise it throws a NullPointerException naming the first id
 * not found. The root given to bind is kept and returned by getRoot.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class DialogClub100BadgePopupBinding implements ViewBinding {
    /**
     * Root kept privately and handed out by getRoot as a ConstraintLayout, so callers can add it
     * to a window or container without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView niceWork;

    @NonNull
    public final ImageView popupClub100Arrow;

    @NonNull
    public final ImageView popupWinterClassicIcon;

    @NonNull
    public final ImageView popupWinterClassicImage;

    @NonNull
    public final ImageView popupWinterClassicImageBackground;

    @NonNull
    public final TextView popupWinterClassicTitle;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView thanks;

    @NonNull
    public final TextView wellBeInTouch;

    /**
     * Stores the ten references unchanged; bind is its only caller, so none is null.
     */
    private DialogClub100BadgePopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView niceWork, @NonNull ImageView popupClub100Arrow,
            @NonNull ImageView popupWinterClassicIcon, @NonNull ImageView popupWinterClassicImage,
            @NonNull ImageView popupWinterClassicImageBackground,
            @NonNull TextView popupWinterClassicTitle, @NonNull TextView textView,
            @NonNull TextView thanks, @NonNull TextView wellBeInTouch) {
        this.rootView = rootView;
        this.niceWork = niceWork;
        this.popupClub100Arrow = popupClub100Arrow;
        this.popupWinterClassicIcon = popupWinterClassicIcon;
        this.popupWinterClassicImage = popupWinterClassicImage;
        this.popupWinterClassicImageBackground = popupWinterClassicImageBackground;
        this.popupWinterClassicTitle = popupWinterClassicTitle;
        this.textView = textView;
        this.thanks = thanks;
        this.wellBeInTouch = wellBeInTouch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogClub100BadgePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's XML layout attributes are dropped; the three-argument form
        // with a parent keeps them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClub100BadgePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the layout root; a true
        // attachToParent with a null parent throws on the addView below.
        View root = inflater.inflate(R.layout.dialog_club_100_badge_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClub100BadgePopupBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Nine checks share this block, and whichever fails first breaks out with id set, so the
        // message names only that one even if later views are also missing; e.g. a layout with
        // niceWork and popupClub100Arrow but no popupWinterClassicIcon reports
        // popupWinterClassicIcon.
        missingId: {
            // Six of the nine ids come from com.motionvibe.ontario.R and three from the imported
            // R; each value must be the id the view carries in the inflated layout.
            id = com.motionvibe.ontario.R.id.niceWork;
            TextView niceWork = rootView.findViewById(id);
            if (niceWork == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.popupClub100Arrow;
            ImageView popupClub100Arrow = rootView.findViewById(id);
            if (popupClub100Arrow == null) {
                break missingId;
            }

            id = R.id.popupWinterClassicIcon;
            ImageView popupWinterClassicIcon = rootView.findViewById(id);
            if (popupWinterClassicIcon == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.popupWinterClassicImage;
            ImageView popupWinterClassicImage = rootView.findViewById(id);
            if (popupWinterClassicImage == null) {
                break missingId;
            }

            id = R.id.popupWinterClassicImageBackground;
            ImageView popupWinterClassicImageBackground = rootView.findViewById(id);
            if (popupWinterClassicImageBackground == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.popupWinterClassicTitle;
            TextView popupWinterClassicTitle = rootView.findViewById(id);
            if (popupWinterClassicTitle == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.thanks;
            TextView thanks = rootView.findViewById(id);
            if (thanks == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.wellBeInTouch;
            TextView wellBeInTouch = rootView.findViewById(id);
            if (wellBeInTouch == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, even after all
            // lookups succeed.
            return new DialogClub100BadgePopupBinding((ConstraintLayout) rootView, niceWork,
                    popupClub100Arrow, popupWinterClassicIcon, popupWinterClassicImage,
                    popupWinterClassicImageBackground, popupWinterClassicTitle, textView, thanks,
                    wellBeInTouch);
        }
        // Converts the failing integer id to its "package:type/entry" name; an id unknown to the
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
