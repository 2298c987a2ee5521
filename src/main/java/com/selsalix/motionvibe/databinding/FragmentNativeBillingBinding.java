/*
 * Binds the views of the fragment_native_billing layout, whose root must be a ConstraintLayout, to
 * typed fields. The inflate methods build the view tree and pass its root to bind. bind looks up
 * seven views in order and either returns a binding holding all of them or throws, naming the
 * first id it could not find.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selsalix.motionvibe.R;

public final class FragmentNativeBillingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RadioButton billing;

    @NonNull
    public final FrameLayout billingOverlay;

    @NonNull
    public final TextView billingTitle;

    /**
     * The view under this id must be a ViewPager2 from androidx.viewpager2, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final ViewPager2 billingViewPager;

    @NonNull
    public final RadioButton history;

    /**
     * The billing and history radio buttons are bound separately from this group; bind finds each
     * one by searching the whole tree from the root.
     */
    @NonNull
    public final RadioGroup switchButton;

    private FragmentNativeBillingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull RadioButton billing, @NonNull FrameLayout billingOverlay,
            @NonNull TextView billingTitle, @NonNull ViewPager2 billingViewPager,
            @NonNull RadioButton history, @NonNull RadioGroup switchButton) {
        this.rootView = rootView;
        this.back = back;
        this.billing = billing;
        this.billingOverlay = billingOverlay;
        this.billingTitle = billingTitle;
        this.billingViewPager = billingViewPager;
        this.history = history;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNativeBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNativeBillingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on. The inflater gets false, so it returns the layout's
        // root, and the add to parent happens below; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_native_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNativeBillingBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the id being looked up, so a break out of this labelled block leaves it naming
        // the first absent view and skips the constructor.
        missingId: {
            id = com.motionvibe.ontario.R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.billing;
            RadioButton billing = rootView.findViewById(id);
            if (billing == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.billingOverlay;
            FrameLayout billingOverlay = rootView.findViewById(id);
            if (billingOverlay == null) {
                break missingId;
            }

            // billingTitle's id comes from com.selsalix.motionvibe.R, while the others come from
            // com.motionvibe.ontario.R.
            id = R.id.billingTitle;
            TextView billingTitle = rootView.findViewById(id);
            if (billingTitle == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.billingViewPager;
            ViewPager2 billingViewPager = rootView.findViewById(id);
            if (billingViewPager == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.history;
            RadioButton history = rootView.findViewById(id);
            if (history == null) {
                break missingId;
            }

            id = com.motionvibe.ontario.R.id.switchButton;
            RadioGroup switchButton = rootView.findViewById(id);
            if (switchButton == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            return new FragmentNativeBillingBinding((ConstraintLayout) rootView, back, billing,
                    billingOverlay, billingTitle, billingViewPager, history, switchButton);
        }
        // Turns the failing id into a package:id/entry name for the message. For example, a layout
        // without billingViewPager gets past the four earlier lookups and then yields a message
        // ending in :id/billingViewPager.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
