/*
 * Binds the spinner item layout: a ConstraintLayout root with one required title TextView. The
 * inflate overloads load the layout and pass its root to bind, which returns the binding or throws
 * naming the missing id.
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

import com.selsalix.motionvibe.R;

public final class ItemSpinnerMvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView spinnerTitle;

  private ItemSpinnerMvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView spinnerTitle) {
    this.rootView = rootView;
    this.spinnerTitle = spinnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the item root, not the parent, comes back; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_spinner_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerMvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child; if it is absent, control falls to the throw below with
      // this id.
      id = com.motionvibe.ontario.R.id.spinnerTitle;
      TextView spinnerTitle = rootView.findViewById(id);
      if (spinnerTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSpinnerMvBinding((ConstraintLayout) rootView, spinnerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
