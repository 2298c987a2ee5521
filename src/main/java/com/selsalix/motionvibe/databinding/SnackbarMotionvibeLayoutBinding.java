/*
 * Binds a snackbar layout that is inflated straight into a caller-supplied parent, so the
 * binding's root is that parent rather than a view of its own. inflate attaches the layout to the
 * parent, and bind then searches the parent for four required children, throwing with the first
 * missing id. Unlike the other bindings here, there is no inflate overload without a parent.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class SnackbarMotionvibeLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds the parent passed to inflate, or whatever view is given
   * to bind, not a fixed layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView snackBarSubtitle;

  @NonNull
  public final TextView snackBarTitle;

  @NonNull
  public final ImageView snackbarImg;

  @NonNull
  public final ConstraintLayout snackbarRoot;

  private SnackbarMotionvibeLayoutBinding(@NonNull View rootView,
      @NonNull TextView snackBarSubtitle, @NonNull TextView snackBarTitle,
      @NonNull ImageView snackbarImg, @NonNull ConstraintLayout snackbarRoot) {
    this.rootView = rootView;
    this.snackBarSubtitle = snackBarSubtitle;
    this.snackBarTitle = snackBarTitle;
    this.snackbarImg = snackbarImg;
    this.snackbarRoot = snackbarRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarMotionvibeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the @NonNull annotation does not stop a null from arriving at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is then
    // given parent rather than the return value.
    inflater.inflate(R.layout.snackbar_motionvibe_layout, parent);
    // Because bind searches the whole parent, a view elsewhere in that parent with one of these
    // ids could be found instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static SnackbarMotionvibeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order; the first null breaks out with id still naming that
    // view for the message.
    missingId: {
      id = R.id.snackBarSubtitle;
      TextView snackBarSubtitle = rootView.findViewById(id);
      if (snackBarSubtitle == null) {
        break missingId;
      }

      id = R.id.snackBarTitle;
      TextView snackBarTitle = rootView.findViewById(id);
      if (snackBarTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.snackbarImg;
      ImageView snackbarImg = rootView.findViewById(id);
      if (snackbarImg == null) {
        break missingId;
      }

      id = R.id.snackbarRoot;
      ConstraintLayout snackbarRoot = rootView.findViewById(id);
      if (snackbarRoot == null) {
        break missingId;
      }

      // No cast is needed here, since the root is kept as a plain View.
      return new SnackbarMotionvibeLayoutBinding(rootView, snackBarSubtitle, snackBarTitle,
          snackbarImg, snackbarRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
