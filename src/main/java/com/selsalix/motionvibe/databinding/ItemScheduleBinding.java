/*
 * Gives typed access to the fifteen views of the schedule card, whose root is a CardView. The
 * inflate overloads load the layout and pass its root to bind. bind looks up each view in a fixed
 * order and constructs the binding only when all are present; on the first absent view it throws
 * with that view's resource name. Fields are final and point into the inflated tree.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selsalix.motionvibe.R;

public final class ItemScheduleBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the CardView, so callers can use card APIs without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView highDemandLabel;

  @NonNull
  public final TextView isRegisteredLabel;

  /**
   * Only located here; which animation plays, and when, is decided by whatever code uses this
   * binding.
   */
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final Button scheduleCheckInBtn;

  /**
   * Declared as plain View, so bind checks only that a view with this id exists and accepts any
   * view class for it.
   */
  @NonNull
  public final View scheduleDivider;

  @NonNull
  public final ImageView scheduleInfoBtn;

  /**
   * Found but not configured; a caller must attach its own adapter and layout manager before it
   * shows anything.
   */
  @NonNull
  public final RecyclerView scheduleInstructorsPicsRV;

  @NonNull
  public final TextView scheduleLocation;

  @NonNull
  public final TextView scheduleName;

  @NonNull
  public final Button scheduleRegisterBtn;

  @NonNull
  public final TextView scheduleRegistrationOpen;

  /**
   * scheduleTime1 and scheduleTime2 are two independent text views; the binding puts no rule on
   * how a time is split between them.
   */
  @NonNull
  public final TextView scheduleTime1;

  @NonNull
  public final TextView scheduleTime2;

  @NonNull
  public final Button scheduleUnregisterBtn;

  @NonNull
  public final TextView waitlistNumber;

  /**
   * Private constructor; only bind calls it, after every lookup has returned non-null.
   */
  private ItemScheduleBinding(@NonNull CardView rootView, @NonNull TextView highDemandLabel,
      @NonNull TextView isRegisteredLabel, @NonNull LottieAnimationView lottieAnim,
      @NonNull Button scheduleCheckInBtn, @NonNull View scheduleDivider,
      @NonNull ImageView scheduleInfoBtn, @NonNull RecyclerView scheduleInstructorsPicsRV,
      @NonNull TextView scheduleLocation, @NonNull TextView scheduleName,
      @NonNull Button scheduleRegisterBtn, @NonNull TextView scheduleRegistrationOpen,
      @NonNull TextView scheduleTime1, @NonNull TextView scheduleTime2,
      @NonNull Button scheduleUnregisterBtn, @NonNull TextView waitlistNumber) {
    this.rootView = rootView;
    this.highDemandLabel = highDemandLabel;
    this.isRegisteredLabel = isRegisteredLabel;
    this.lottieAnim = lottieAnim;
    this.scheduleCheckInBtn = scheduleCheckInBtn;
    this.scheduleDivider = scheduleDivider;
    this.scheduleInfoBtn = scheduleInfoBtn;
    this.scheduleInstructorsPicsRV = scheduleInstructorsPicsRV;
    this.scheduleLocation = scheduleLocation;
    this.scheduleName = scheduleName;
    this.scheduleRegisterBtn = scheduleRegisterBtn;
    this.scheduleRegistrationOpen = scheduleRegistrationOpen;
    this.scheduleTime1 = scheduleTime1;
    this.scheduleTime2 = scheduleTime2;
    this.scheduleUnregisterBtn = scheduleUnregisterBtn;
    this.waitlistNumber = waitlistNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated card, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the failure path can report exactly which view was not
    // found.
    int id;
    // Lookups run in field order and stop at the first null. For example, if scheduleLocation is
    // missing, the seven earlier views are found, the break skips the rest, and the exception
    // names scheduleLocation.
    missingId: {
      id = com.motionvibe.ontario.R.id.highDemandLabel;
      TextView highDemandLabel = rootView.findViewById(id);
      if (highDemandLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.isRegisteredLabel;
      TextView isRegisteredLabel = rootView.findViewById(id);
      if (isRegisteredLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.lottieAnim;
      LottieAnimationView lottieAnim = rootView.findViewById(id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleCheckInBtn;
      Button scheduleCheckInBtn = rootView.findViewById(id);
      if (scheduleCheckInBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleDivider;
      // Because the declared type is View, any view class with this id passes, unlike the typed
      // lookups around it.
      View scheduleDivider = rootView.findViewById(id);
      if (scheduleDivider == null) {
        break missingId;
      }

      id = R.id.scheduleInfoBtn;
      ImageView scheduleInfoBtn = rootView.findViewById(id);
      if (scheduleInfoBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleInstructorsPicsRV;
      RecyclerView scheduleInstructorsPicsRV = rootView.findViewById(id);
      if (scheduleInstructorsPicsRV == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleLocation;
      TextView scheduleLocation = rootView.findViewById(id);
      if (scheduleLocation == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleName;
      TextView scheduleName = rootView.findViewById(id);
      if (scheduleName == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleRegisterBtn;
      Button scheduleRegisterBtn = rootView.findViewById(id);
      if (scheduleRegisterBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleRegistrationOpen;
      TextView scheduleRegistrationOpen = rootView.findViewById(id);
      if (scheduleRegistrationOpen == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleTime1;
      TextView scheduleTime1 = rootView.findViewById(id);
      if (scheduleTime1 == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleTime2;
      TextView scheduleTime2 = rootView.findViewById(id);
      if (scheduleTime2 == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.scheduleUnregisterBtn;
      Button scheduleUnregisterBtn = rootView.findViewById(id);
      if (scheduleUnregisterBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.waitlistNumber;
      TextView waitlistNumber = rootView.findViewById(id);
      if (waitlistNumber == null) {
        break missingId;
      }

      // Casts the root to CardView; a root of a different class throws ClassCastException after
      // all the child lookups have succeeded.
      return new ItemScheduleBinding((CardView) rootView, highDemandLabel, isRegisteredLabel,
          lottieAnim, scheduleCheckInBtn, scheduleDivider, scheduleInfoBtn,
          scheduleInstructorsPicsRV, scheduleLocation, scheduleName, scheduleRegisterBtn,
          scheduleRegistrationOpen, scheduleTime1, scheduleTime2, scheduleUnregisterBtn,
          waitlistNumber);
    }
    // The numeric id is turned into its resource name so the message identifies the view; an id
    // unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
