/*
 * Gives typed access to the five views of the calendar_day_layout layout: one day TextView and
 * four ShapeableImageViews. inflate builds the tree and hands its root to bind. bind looks up the
 * five ids in field order and constructs the binding only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing id. Callers keep the returned instance
 * and reach each view through its public final field.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView calendarActiveDayCircle;

    @NonNull
    public final ShapeableImageView calendarDayPlannedActivity;

    @NonNull
    public final TextView calendarDayText;

    @NonNull
    public final ShapeableImageView calendarDayTextCircle;

    @NonNull
    public final ShapeableImageView calendarSelectedDayCircle;

    /**
     * Only bind calls this, after all five lookups have returned non-null.
     */
    private CalendarDayLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView calendarActiveDayCircle,
            @NonNull ShapeableImageView calendarDayPlannedActivity,
            @NonNull TextView calendarDayText, @NonNull ShapeableImageView calendarDayTextCircle,
            @NonNull ShapeableImageView calendarSelectedDayCircle) {
        this.rootView = rootView;
        this.calendarActiveDayCircle = calendarActiveDayCircle;
        this.calendarDayPlannedActivity = calendarDayPlannedActivity;
        this.calendarDayText = calendarDayText;
        this.calendarDayTextCircle = calendarDayTextCircle;
        this.calendarSelectedDayCircle = calendarSelectedDayCircle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the layout attributes written on the root in XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so inflate returns the layout's own root; attaching, if asked for, is
        // done on the next line, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Lookups run in field order and stop at the first null; e.g. with calendarActiveDayCircle
        // and calendarDayPlannedActivity present but calendarDayText absent, the break leaves id
        // at R.id.calendarDayText and the message names that entry.
        missingId: {
            id = R.id.calendarActiveDayCircle;
            ShapeableImageView calendarActiveDayCircle = rootView.findViewById(id);
            if (calendarActiveDayCircle == null) {
                break missingId;
            }

            id = R.id.calendarDayPlannedActivity;
            ShapeableImageView calendarDayPlannedActivity = rootView.findViewById(id);
            if (calendarDayPlannedActivity == null) {
                break missingId;
            }

            id = R.id.calendarDayText;
            TextView calendarDayText = rootView.findViewById(id);
            if (calendarDayText == null) {
                break missingId;
            }

            id = R.id.calendarDayTextCircle;
            ShapeableImageView calendarDayTextCircle = rootView.findViewById(id);
            if (calendarDayTextCircle == null) {
                break missingId;
            }

            id = R.id.calendarSelectedDayCircle;
            ShapeableImageView calendarSelectedDayCircle = rootView.findViewById(id);
            if (calendarSelectedDayCircle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new CalendarDayLayoutBinding((ConstraintLayout) rootView,
                    calendarActiveDayCircle, calendarDayPlannedActivity, calendarDayText,
                    calendarDayTextCircle, calendarSelectedDayCircle);
        }
        // The resource name, not the raw integer, goes into the message; an id unknown to the
        // resources throws Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
