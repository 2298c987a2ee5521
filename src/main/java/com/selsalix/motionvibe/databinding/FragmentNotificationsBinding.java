/*
 * Binds the views of the fragment_notifications layout, whose root is cast to ConstraintLayout, to
 * typed fields. Both inflate methods create the tree and call bind, which finds five views by id
 * in order. bind stops at the first absent view and throws with its resource name, and builds the
 * binding only when all five are present.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class FragmentNotificationsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Group is a ConstraintLayout helper, so setting its visibility applies to every view it
     * references in the layout.
     */
    @NonNull
    public final Group noNotificationGroup;

    @NonNull
    public final ImageView notificationFragmentNoNotificationsImage;

    @NonNull
    public final TextView notificationFragmentNoNotificationsText;

    @NonNull
    public final RecyclerView notificationsFragmentRecyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshSwipe;

    private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group noNotificationGroup,
            @NonNull ImageView notificationFragmentNoNotificationsImage,
            @NonNull TextView notificationFragmentNoNotificationsText,
            @NonNull RecyclerView notificationsFragmentRecyclerView,
            @NonNull SwipeRefreshLayout refreshSwipe) {
        this.rootView = rootView;
        this.noNotificationGroup = noNotificationGroup;
        this.notificationFragmentNoNotificationsImage = notificationFragmentNoNotificationsImage;
        this.notificationFragmentNoNotificationsText = notificationFragmentNoNotificationsText;
        this.notificationsFragmentRecyclerView = notificationsFragmentRecyclerView;
        this.refreshSwipe = refreshSwipe;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build LayoutParams, and attach is false, so
        // the returned view is the layout's root. When attachToParent is true the root is added
        // below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each null result breaks out with id naming that view, skipping the
        // later lookups and the constructor.
        missingId: {
            id = com.motionvibe.ontario.R.id.noNotificationGroup;
            Group noNotificationGroup = rootView.findViewById(id);
            if (noNotificationGroup == null) {
                break missingId;
            }

            // These two ids come from com.selsalix.motionvibe.R, while the rest come from
            // com.motionvibe.ontario.R.
            id = R.id.notificationFragmentNoNotificationsImage;
            ImageView notificationFragmentNoNotificationsImage = rootView.findViewById(id);
            if (notificationFragmentNoNotificationsImage == null) {
                break missingId;
            }

            id = R.id.notificationFragmentNoNotificationsText;
            TextView notificationFragmentNoNotificationsText = rootView.findViewById(id);
            if (notificationFragmentNoNotificationsText == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.notificationsFragmentRecyclerView;
            RecyclerView notificationsFragmentRecyclerView = rootView.findViewById(id);
            if (notificationsFragmentRecyclerView == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.refreshSwipe;
            SwipeRefreshLayout refreshSwipe = rootView.findViewById(id);
            if (refreshSwipe == null) {
                break missingId;
            }

            // Only reached when all five lookups returned views, so every field of the new binding
            // is non-null; the cast throws if the root is not a ConstraintLayout.
            return new FragmentNotificationsBinding((ConstraintLayout) rootView,
                    noNotificationGroup, notificationFragmentNoNotificationsImage,
                    notificationFragmentNoNotificationsText, notificationsFragmentRecyclerView,
                    refreshSwipe);
        }
        // Builds the message from the resource name. For example, a layout lacking refreshSwipe
        // passes the four earlier lookups and then gives a message ending in :id/refreshSwipe.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
