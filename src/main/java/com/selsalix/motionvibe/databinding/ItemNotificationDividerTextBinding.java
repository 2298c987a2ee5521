/*
 * Binds the divider-text list item layout, whose root is a LinearLayoutCompat holding one required
 * TextView. The inflate overloads load the layout and delegate to bind, which either finds the
 * text view and wraps it or throws naming its id.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class ItemNotificationDividerTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView notificationDividerText;

  private ItemNotificationDividerTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView notificationDividerText) {
    this.rootView = rootView;
    this.notificationDividerText = notificationDividerText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationDividerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationDividerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item root, then adds it to the
    // parent by hand only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_notification_divider_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationDividerTextBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block only separates the success return from the shared
    // failure path below.
    missingId: {
      id = com.motionvibe.ontario.R.id.notificationDividerText;
      TextView notificationDividerText = rootView.findViewById(id);
      if (notificationDividerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayoutCompat, even though the
      // text view was found.
      return new ItemNotificationDividerTextBinding((LinearLayoutCompat) rootView,
          notificationDividerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
