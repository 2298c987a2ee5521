/*
 * Binds a layout whose root is itself a MotionvibeSnackbarView and which has no child lookups.
 * bind just checks the root for null and casts it, so any child views are reached through that
 * view's own code.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;
import com.selsalix.motionvibe.views.MotionvibeSnackbarView;

public final class SnackbarMotionvibeBinding implements ViewBinding {
  @NonNull
  private final MotionvibeSnackbarView rootView;

  private SnackbarMotionvibeBinding(@NonNull MotionvibeSnackbarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MotionvibeSnackbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarMotionvibeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarMotionvibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_motionvibe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarMotionvibeBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MotionvibeSnackbarView fails this cast with ClassCastException.
    return new SnackbarMotionvibeBinding((MotionvibeSnackbarView) rootView);
  }
}
