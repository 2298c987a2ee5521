/*
 * Gives typed, direct access to the views of the fragment_account_info_native layout, so callers
 * can reach them without searching again. Both inflate overloads build the view tree and then hand
 * it to bind; a caller that already has an inflated tree can call bind directly. bind looks up all
 * twenty-six child views by id in a fixed order and stops at the first one that is absent,
 * throwing with that view's resource name. Otherwise it builds the object through the private
 * constructor. The references never change after that, and getRoot returns the scroll view at the
 * top of the tree.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;
import com.selsalix.motionvibe.views.FloatingLabelEditText;

public final class FragmentAccountInfoNativeBinding implements ViewBinding {
  /**
   * This field is private and typed as the layout's top-level scroll view, and callers reach it
   * only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * bind builds the object only after every lookup succeeds, so no public child field is null on a
   * built instance. Each field's declared type is the class that bind casts the found view to.
   */
  @NonNull
  public final ConstraintLayout accountInfoContainer;

  @NonNull
  public final TextView accountInfoTitle;

  @NonNull
  public final TextView barcodeET;

  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final Button cancelAccBtn;

  @NonNull
  public final ConstraintLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoTitle;

  @NonNull
  public final TextView contactNote;

  @NonNull
  public final EditText emailET;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView firstNameET;

  @NonNull
  public final FloatingLabelEditText passwordET;

  @NonNull
  public final View passwordETUnderline;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final EditText phoneET;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final FloatingLabelEditText repeatPasswordET;

  @NonNull
  public final TextView repeatPasswordLabel;

  @NonNull
  public final View repeatPasswordUnderline;

  @NonNull
  public final Button saveEditBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText usernameET;

  @NonNull
  public final TextView usernameLabel;

  @NonNull
  public final TextView usernameText;

  /**
   * Only bind calls this, so every argument has already passed its null check. Arguments are
   * matched by position and many share the type TextView, so swapping two of them here or at the
   * call in bind would still compile but would wire a field to the wrong view.
   */
  private FragmentAccountInfoNativeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accountInfoContainer, @NonNull TextView accountInfoTitle,
      @NonNull TextView barcodeET, @NonNull TextView barcodeLabel, @NonNull Button cancelAccBtn,
      @NonNull ConstraintLayout contactInfoContainer, @NonNull TextView contactInfoTitle,
      @NonNull TextView contactNote, @NonNull EditText emailET, @NonNull TextView emailLabel,
      @NonNull TextView emailText, @NonNull TextView firstNameET,
      @NonNull FloatingLabelEditText passwordET, @NonNull View passwordETUnderline,
      @NonNull TextView passwordLabel, @NonNull EditText phoneET, @NonNull TextView phoneLabel,
      @NonNull TextView phoneText, @NonNull FloatingLabelEditText repeatPasswordET,
      @NonNull TextView repeatPasswordLabel, @NonNull View repeatPasswordUnderline,
      @NonNull Button saveEditBtn, @NonNull TextView subtitle, @NonNull EditText usernameET,
      @NonNull TextView usernameLabel, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountInfoTitle = accountInfoTitle;
    this.barcodeET = barcodeET;
    this.barcodeLabel = barcodeLabel;
    this.cancelAccBtn = cancelAccBtn;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoTitle = contactInfoTitle;
    this.contactNote = contactNote;
    this.emailET = emailET;
    this.emailLabel = emailLabel;
    this.emailText = emailText;
    this.firstNameET = firstNameET;
    this.passwordET = passwordET;
    this.passwordETUnderline = passwordETUnderline;
    this.passwordLabel = passwordLabel;
    this.phoneET = phoneET;
    this.phoneLabel = phoneLabel;
    this.phoneText = phoneText;
    this.repeatPasswordET = repeatPasswordET;
    this.repeatPasswordLabel = repeatPasswordLabel;
    this.repeatPasswordUnderline = repeatPasswordUnderline;
    this.saveEditBtn = saveEditBtn;
    this.subtitle = subtitle;
    this.usernameET = usernameET;
    this.usernameLabel = usernameLabel;
    this.usernameText = usernameText;
  }

  /**
   * This narrows ViewBinding's View return type to NestedScrollView and returns the same instance
   * that bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflate(inflater, null, false). With no parent, LayoutInflater ignores
   * the layout_ attributes on the layout's top-level element, so the root has no LayoutParams
   * until something adds it to a container.
   */
  @NonNull
  public static FragmentAccountInfoNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so it can build matching LayoutParams; attachToRoot is
   * always false. When attachToParent is true the parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAccountInfoNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_info_native, parent, false);
    // The root is added before bind checks its children, so if bind throws, the incomplete view
    // stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must itself be a NestedScrollView and must contain every id below.
   * findViewById matches the view itself as well as its descendants.
   */
  @NonNull
  public static FragmentAccountInfoNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the id that
    // failed. If accountInfoContainer is found but accountInfoTitle and emailET are both absent,
    // the block exits at the second step and the message names only accountInfoTitle.
    missingId: {
      id = R.id.accountInfoContainer;
      ConstraintLayout accountInfoContainer = rootView.findViewById(id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountInfoTitle;
      TextView accountInfoTitle = rootView.findViewById(id);
      if (accountInfoTitle == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.barcodeET;
      TextView barcodeET = rootView.findViewById(id);
      if (barcodeET == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.barcodeLabel;
      TextView barcodeLabel = rootView.findViewById(id);
      if (barcodeLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.cancelAccBtn;
      Button cancelAccBtn = rootView.findViewById(id);
      if (cancelAccBtn == null) {
        break missingId;
      }

      id = R.id.contactInfoContainer;
      ConstraintLayout contactInfoContainer = rootView.findViewById(id);
      if (contactInfoContainer == null) {
        break missingId;
      }

      id = R.id.contactInfoTitle;
      TextView contactInfoTitle = rootView.findViewById(id);
      if (contactInfoTitle == null) {
        break missingId;
      }

      id = R.id.contactNote;
      TextView contactNote = rootView.findViewById(id);
      if (contactNote == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.emailET;
      EditText emailET = rootView.findViewById(id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.emailText;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.firstNameET;
      TextView firstNameET = rootView.findViewById(id);
      if (firstNameET == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.passwordET;
      // Assigning the generic findViewById result to FloatingLabelEditText inserts a cast. A view
      // of another class under this id therefore throws ClassCastException here instead of taking
      // the break.
      FloatingLabelEditText passwordET = rootView.findViewById(id);
      if (passwordET == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.passwordETUnderline;
      View passwordETUnderline = rootView.findViewById(id);
      if (passwordETUnderline == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.passwordLabel;
      TextView passwordLabel = rootView.findViewById(id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.phoneET;
      EditText phoneET = rootView.findViewById(id);
      if (phoneET == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.phoneLabel;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.phoneText;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.repeatPasswordET;
      FloatingLabelEditText repeatPasswordET = rootView.findViewById(id);
      if (repeatPasswordET == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.repeatPasswordLabel;
      TextView repeatPasswordLabel = rootView.findViewById(id);
      if (repeatPasswordLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.repeatPasswordUnderline;
      View repeatPasswordUnderline = rootView.findViewById(id);
      if (repeatPasswordUnderline == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.saveEditBtn;
      Button saveEditBtn = rootView.findViewById(id);
      if (saveEditBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.usernameET;
      EditText usernameET = rootView.findViewById(id);
      if (usernameET == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = rootView.findViewById(id);
      if (usernameLabel == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.usernameText;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes. A tree that holds every id but whose
      // top-level view is not a NestedScrollView fails here with ClassCastException, not with the
      // missing-view message.
      return new FragmentAccountInfoNativeBinding((NestedScrollView) rootView,
          accountInfoContainer, accountInfoTitle, barcodeET, barcodeLabel, cancelAccBtn,
          contactInfoContainer, contactInfoTitle, contactNote, emailET, emailLabel, emailText,
          firstNameET, passwordET, passwordETUnderline, passwordLabel, phoneET, phoneLabel,
          phoneText, repeatPasswordET, repeatPasswordLabel, repeatPasswordUnderline, saveEditBtn,
          subtitle, usernameET, usernameLabel, usernameText);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/entry name, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned, because a missing view surfaces as this
    // unchecked exception to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
