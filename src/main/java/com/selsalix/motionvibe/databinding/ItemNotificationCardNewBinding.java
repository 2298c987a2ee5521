/*
 * Holds typed references to the views of the new-notification card layout, so callers avoid
 * repeated findViewById calls. Either inflate overload loads the layout and passes its root to
 * bind, which looks up all eighteen child views by id and builds an instance only if every one is
 * found. If one is missing it throws instead, naming the first missing id. The root itself must be
 * a ConstraintLayout, and all fields are final, so a binding always refers to the same view tree.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsalix.motionvibe.R;

import io.sulek.ssml.SimpleSwipeMenuLayout;

public final class ItemNotificationCardNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This container, foregroundContainer and swipeContainer are separate views in one tree; the
   * binding only finds them and does not set up any swipe behaviour itself.
   */
  @NonNull
  public final ConstraintLayout backgroundContainer;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final ConstraintLayout foregroundContainer;

  @NonNull
  public final ShapeableImageView newNotificationIndicator;

  @NonNull
  public final Button notificationCardReviewBtn;

  @NonNull
  public final TextView notificationHeader;

  @NonNull
  public final ShapeableImageView notificationImage;

  @NonNull
  public final TextView notificationLabel;

  @NonNull
  public final TextView notificationMessageSubject;

  @NonNull
  public final TextView notificationMessageText;

  @NonNull
  public final TextView notificationTimeStamp;

  /**
   * The five stars are held as five separate fields rather than an array, so code that picks a
   * star by number must map 1 to 5 onto these fields itself.
   */
  @NonNull
  public final ImageView reviewActivityStar1Noti;

  @NonNull
  public final ImageView reviewActivityStar2Noti;

  @NonNull
  public final ImageView reviewActivityStar3Noti;

  @NonNull
  public final ImageView reviewActivityStar4Noti;

  @NonNull
  public final ImageView reviewActivityStar5Noti;

  @NonNull
  public final LinearLayout reviewActivityStarLayoutNotifications;

  @NonNull
  public final SimpleSwipeMenuLayout swipeContainer;

  /**
   * Private, so bind is the only place instances are created; the non-null promise on every field
   * rests on bind's checks before this call.
   */
  private ItemNotificationCardNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundContainer, @NonNull TextView backgroundText,
      @NonNull ConstraintLayout foregroundContainer,
      @NonNull ShapeableImageView newNotificationIndicator,
      @NonNull Button notificationCardReviewBtn, @NonNull TextView notificationHeader,
      @NonNull ShapeableImageView notificationImage, @NonNull TextView notificationLabel,
      @NonNull TextView notificationMessageSubject, @NonNull TextView notificationMessageText,
      @NonNull TextView notificationTimeStamp, @NonNull ImageView reviewActivityStar1Noti,
      @NonNull ImageView reviewActivityStar2Noti, @NonNull ImageView reviewActivityStar3Noti,
      @NonNull ImageView reviewActivityStar4Noti, @NonNull ImageView reviewActivityStar5Noti,
      @NonNull LinearLayout reviewActivityStarLayoutNotifications,
      @NonNull SimpleSwipeMenuLayout swipeContainer) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.backgroundText = backgroundText;
    this.foregroundContainer = foregroundContainer;
    this.newNotificationIndicator = newNotificationIndicator;
    this.notificationCardReviewBtn = notificationCardReviewBtn;
    this.notificationHeader = notificationHeader;
    this.notificationImage = notificationImage;
    this.notificationLabel = notificationLabel;
    this.notificationMessageSubject = notificationMessageSubject;
    this.notificationMessageText = notificationMessageText;
    this.notificationTimeStamp = notificationTimeStamp;
    this.reviewActivityStar1Noti = reviewActivityStar1Noti;
    this.reviewActivityStar2Noti = reviewActivityStar2Noti;
    this.reviewActivityStar3Noti = reviewActivityStar3Noti;
    this.reviewActivityStar4Noti = reviewActivityStar4Noti;
    this.reviewActivityStar5Noti = reviewActivityStar5Noti;
    this.reviewActivityStarLayoutNotifications = reviewActivityStarLayoutNotifications;
    this.swipeContainer = swipeContainer;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout's root params are not resolved against any
   * parent and the view is left unattached.
   */
  @NonNull
  public static ItemNotificationCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and
    // attachToRoot stays false so that inflate returns the card itself rather than the parent.
    View root = inflater.inflate(R.layout.item_notification_card_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the inflated card's subtree, so the result is the same whether or not it
    // was attached.
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCardNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the return and falls through to
    // the throw; lookups stop at the first missing view. For example, if notificationHeader is
    // absent, the five lookups before it succeed and id is left holding notificationHeader's id.
    missingId: {
      id = com.motionvibe.ontario.R.id.backgroundContainer;
      // findViewById searches rootView and its descendants; the result is cast to the declared
      // type on assignment, so a view of the wrong class throws ClassCastException rather than
      // breaking out.
      ConstraintLayout backgroundContainer = rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.backgroundText;
      TextView backgroundText = rootView.findViewById(id);
      if (backgroundText == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.foregroundContainer;
      ConstraintLayout foregroundContainer = rootView.findViewById(id);
      if (foregroundContainer == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.newNotificationIndicator;
      ShapeableImageView newNotificationIndicator = rootView.findViewById(id);
      if (newNotificationIndicator == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationCardReviewBtn;
      Button notificationCardReviewBtn = rootView.findViewById(id);
      if (notificationCardReviewBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationHeader;
      TextView notificationHeader = rootView.findViewById(id);
      if (notificationHeader == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationImage;
      ShapeableImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationLabel;
      TextView notificationLabel = rootView.findViewById(id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationMessageSubject;
      TextView notificationMessageSubject = rootView.findViewById(id);
      if (notificationMessageSubject == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationMessageText;
      TextView notificationMessageText = rootView.findViewById(id);
      if (notificationMessageText == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.notificationTimeStamp;
      TextView notificationTimeStamp = rootView.findViewById(id);
      if (notificationTimeStamp == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.reviewActivityStar1Noti;
      ImageView reviewActivityStar1Noti = rootView.findViewById(id);
      if (reviewActivityStar1Noti == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.reviewActivityStar2Noti;
      ImageView reviewActivityStar2Noti = rootView.findViewById(id);
      if (reviewActivityStar2Noti == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.reviewActivityStar3Noti;
      ImageView reviewActivityStar3Noti = rootView.findViewById(id);
      if (reviewActivityStar3Noti == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.reviewActivityStar4Noti;
      ImageView reviewActivityStar4Noti = rootView.findViewById(id);
      if (reviewActivityStar4Noti == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.reviewActivityStar5Noti;
      ImageView reviewActivityStar5Noti = rootView.findViewById(id);
      if (reviewActivityStar5Noti == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.reviewActivityStarLayoutNotifications;
      LinearLayout reviewActivityStarLayoutNotifications = rootView.findViewById(id);
      if (reviewActivityStarLayoutNotifications == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.swipeContainer;
      SimpleSwipeMenuLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another type fails here with ClassCastException even when every child exists.
      return new ItemNotificationCardNewBinding((ConstraintLayout) rootView, backgroundContainer,
          backgroundText, foregroundContainer, newNotificationIndicator,
          notificationCardReviewBtn, notificationHeader, notificationImage,
          notificationLabel, notificationMessageSubject, notificationMessageText,
          notificationTimeStamp, reviewActivityStar1Noti, reviewActivityStar2Noti,
          reviewActivityStar3Noti, reviewActivityStar4Noti, reviewActivityStar5Noti,
          reviewActivityStarLayoutNotifications, swipeContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
