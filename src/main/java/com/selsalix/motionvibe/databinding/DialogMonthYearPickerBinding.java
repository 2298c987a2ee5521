/*
 * Binds the dialog_month_year_picker layout, whose LinearLayout root holds a nested LinearLayout
 * and two NumberPickers. inflate creates the tree and passes it to bind. bind looks up the three
 * ids in order and builds the binding only if all are found; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class DialogMonthYearPickerBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout monthYearPickerLayout;

    @NonNull
    public final NumberPicker pickerMonth;

    @NonNull
    public final NumberPicker pickerYear;

    /**
     * Called only by bind once the three lookups have succeeded.
     */
    private DialogMonthYearPickerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout monthYearPickerLayout, @NonNull NumberPicker pickerMonth,
            @NonNull NumberPicker pickerYear) {
        this.rootView = rootView;
        this.monthYearPickerLayout = monthYearPickerLayout;
        this.pickerMonth = pickerMonth;
        this.pickerYear = pickerYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the layout root is what returns; attaching happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_month_year_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMonthYearPickerBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A break leaves id at the failing lookup; e.g. with monthYearPickerLayout and pickerMonth
        // present but pickerYear absent, the message names pickerYear.
        missingId: {
            id = R.id.monthYearPickerLayout;
            LinearLayout monthYearPickerLayout = rootView.findViewById(id);
            if (monthYearPickerLayout == null) {
                break missingId;
            }

            id = R.id.pickerMonth;
            NumberPicker pickerMonth = rootView.findViewById(id);
            if (pickerMonth == null) {
                break missingId;
            }

            id = R.id.pickerYear;
            NumberPicker pickerYear = rootView.findViewById(id);
            if (pickerYear == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogMonthYearPickerBinding((LinearLayout) rootView, monthYearPickerLayout,
                    pickerMonth, pickerYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
