/*
 * Holds typed references to the views of the fragment_billing_history layout, whose root is a
 * ConstraintLayout. Each inflate overload creates that tree and passes it to bind; a caller that
 * already has a tree can call bind directly. bind checks twenty-three child ids in a fixed
 * sequence and throws at the first absent one, naming its resource. When all are present it passes
 * them to the private constructor, which stores them in final fields that getRoot and the public
 * fields expose.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;
import com.selsalix.motionvibe.R;
import com.selsalix.motionvibe.views.MVCircularProgressBar;

public final class FragmentBillingHistoryBinding implements ViewBinding {
  /**
   * This is the top-level ConstraintLayout, returned by getRoot and never exposed as a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button billingCalendarPopupApplyBtn;

  @NonNull
  public final Button billingCalendarPopupCancelBtn;

  @NonNull
  public final FrameLayout billingOverlay;

  /**
   * This is declared as the calendar library's CalendarView, so bind casts whatever sits under
   * this id to that class.
   */
  @NonNull
  public final CalendarView billingPopupCalendar;

  @NonNull
  public final TextView billingTodayCalendarBtn;

  @NonNull
  public final LinearLayout calendarLegend;

  @NonNull
  public final ConstraintLayout fromContainer;

  @NonNull
  public final TextView fromDateText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final MVCircularProgressBar historyLoader;

  @NonNull
  public final RecyclerView historyRV;

  /**
   * The seven legend labels are separate fields, each looked up and checked on its own; if any one
   * is absent, bind fails.
   */
  @NonNull
  public final TextView legendDay1;

  @NonNull
  public final TextView legendDay2;

  @NonNull
  public final TextView legendDay3;

  @NonNull
  public final TextView legendDay4;

  @NonNull
  public final TextView legendDay5;

  @NonNull
  public final TextView legendDay6;

  @NonNull
  public final TextView legendDay7;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final ConstraintLayout popupCalendarContainer;

  @NonNull
  public final ConstraintLayout toContainer;

  @NonNull
  public final TextView toDateText;

  @NonNull
  public final TextView toText;

  /**
   * The constructor is private and positional. Twenty-three references are passed in the same
   * order as the fields, and most share the types TextView or ConstraintLayout, so a reordering
   * compiles silently and mixes up views.
   */
  private FragmentBillingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button billingCalendarPopupApplyBtn, @NonNull Button billingCalendarPopupCancelBtn,
      @NonNull FrameLayout billingOverlay, @NonNull CalendarView billingPopupCalendar,
      @NonNull TextView billingTodayCalendarBtn, @NonNull LinearLayout calendarLegend,
      @NonNull ConstraintLayout fromContainer, @NonNull TextView fromDateText,
      @NonNull TextView fromText, @NonNull MVCircularProgressBar historyLoader,
      @NonNull RecyclerView historyRV, @NonNull TextView legendDay1, @NonNull TextView legendDay2,
      @NonNull TextView legendDay3, @NonNull TextView legendDay4, @NonNull TextView legendDay5,
      @NonNull TextView legendDay6, @NonNull TextView legendDay7, @NonNull TextView monthYear,
      @NonNull ConstraintLayout popupCalendarContainer, @NonNull ConstraintLayout toContainer,
      @NonNull TextView toDateText, @NonNull TextView toText) {
    this.rootView = rootView;
    this.billingCalendarPopupApplyBtn = billingCalendarPopupApplyBtn;
    this.billingCalendarPopupCancelBtn = billingCalendarPopupCancelBtn;
    this.billingOverlay = billingOverlay;
    this.billingPopupCalendar = billingPopupCalendar;
    this.billingTodayCalendarBtn = billingTodayCalendarBtn;
    this.calendarLegend = calendarLegend;
    this.fromContainer = fromContainer;
    this.fromDateText = fromDateText;
    this.fromText = fromText;
    this.historyLoader = historyLoader;
    this.historyRV = historyRV;
    this.legendDay1 = legendDay1;
    this.legendDay2 = legendDay2;
    this.legendDay3 = legendDay3;
    this.legendDay4 = legendDay4;
    this.legendDay5 = legendDay5;
    this.legendDay6 = legendDay6;
    this.legendDay7 = legendDay7;
    this.monthYear = monthYear;
    this.popupCalendarContainer = popupCalendarContainer;
    this.toContainer = toContainer;
    this.toDateText = toDateText;
    this.toText = toText;
  }

  /**
   * This override narrows the return type to ConstraintLayout, handing back exactly the view that
   * bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and no attaching. LayoutInflater then drops the layout_
   * attributes of the top-level element, so the root has no LayoutParams.
   */
  @NonNull
  public static FragmentBillingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When the parent is supplied, it only lets LayoutInflater build suitable LayoutParams, because
   * attachToRoot is fixed at false. attachToParent set to true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_billing_history, parent, false);
    // Attaching happens before any child is checked, so a failing bind leaves the incomplete tree
    // inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all twenty-three ids; findViewById searches it and
   * all its descendants.
   */
  @NonNull
  public static FragmentBillingHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before every lookup, so after a break it names the view that was not
    // found. With both legendDay3 and monthYear absent, the break happens at legendDay3 because it
    // is checked first, and only that name is reported.
    missingId: {
      id = com.motionvibe.ontario.R.id.billingCalendarPopupApplyBtn;
      Button billingCalendarPopupApplyBtn = rootView.findViewById(id);
      if (billingCalendarPopupApplyBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.billingCalendarPopupCancelBtn;
      Button billingCalendarPopupCancelBtn = rootView.findViewById(id);
      if (billingCalendarPopupCancelBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.billingOverlay;
      FrameLayout billingOverlay = rootView.findViewById(id);
      if (billingOverlay == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.billingPopupCalendar;
      CalendarView billingPopupCalendar = rootView.findViewById(id);
      if (billingPopupCalendar == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.billingTodayCalendarBtn;
      TextView billingTodayCalendarBtn = rootView.findViewById(id);
      if (billingTodayCalendarBtn == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.calendarLegend;
      LinearLayout calendarLegend = rootView.findViewById(id);
      if (calendarLegend == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.fromContainer;
      ConstraintLayout fromContainer = rootView.findViewById(id);
      if (fromContainer == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.fromDateText;
      TextView fromDateText = rootView.findViewById(id);
      if (fromDateText == null) {
        break missingId;
      }

      id = R.id.fromText;
      TextView fromText = rootView.findViewById(id);
      if (fromText == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.historyLoader;
      // The assignment casts the found view to MVCircularProgressBar. A different class under
      // historyLoader throws ClassCastException here rather than breaking out.
      MVCircularProgressBar historyLoader = rootView.findViewById(id);
      if (historyLoader == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.historyRV;
      RecyclerView historyRV = rootView.findViewById(id);
      if (historyRV == null) {
        break missingId;
      }

      id = R.id.legendDay1;
      TextView legendDay1 = rootView.findViewById(id);
      if (legendDay1 == null) {
        break missingId;
      }

      id = R.id.legendDay2;
      TextView legendDay2 = rootView.findViewById(id);
      if (legendDay2 == null) {
        break missingId;
      }

      id = R.id.legendDay3;
      TextView legendDay3 = rootView.findViewById(id);
      if (legendDay3 == null) {
        break missingId;
      }

      id = R.id.legendDay4;
      TextView legendDay4 = rootView.findViewById(id);
      if (legendDay4 == null) {
        break missingId;
      }

      id = R.id.legendDay5;
      TextView legendDay5 = rootView.findViewById(id);
      if (legendDay5 == null) {
        break missingId;
      }

      id = R.id.legendDay6;
      TextView legendDay6 = rootView.findViewById(id);
      if (legendDay6 == null) {
        break missingId;
      }

      id = R.id.legendDay7;
      TextView legendDay7 = rootView.findViewById(id);
      if (legendDay7 == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.monthYear;
      TextView monthYear = rootView.findViewById(id);
      if (monthYear == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.popupCalendarContainer;
      ConstraintLayout popupCalendarContainer = rootView.findViewById(id);
      if (popupCalendarContainer == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.toContainer;
      ConstraintLayout toContainer = rootView.findViewById(id);
      if (toContainer == null) {
        break missingId;
      }

      id = com.motionvibe.ontario.R.id.toDateText;
      TextView toDateText = rootView.findViewById(id);
      if (toDateText == null) {
        break missingId;
      }

      id = R.id.toText;
      TextView toText = rootView.findViewById(id);
      if (toText == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a tree of the wrong root type that
      // holds every id fails here with ClassCastException.
      return new FragmentBillingHistoryBinding((ConstraintLayout) rootView,
          billingCalendarPopupApplyBtn, billingCalendarPopupCancelBtn, billingOverlay,
          billingPopupCalendar, billingTodayCalendarBtn, calendarLegend, fromContainer, fromDateText,
          fromText, historyLoader, historyRV, legendDay1, legendDay2, legendDay3, legendDay4,
          legendDay5, legendDay6, legendDay7, monthYear, popupCalendarContainer, toContainer,
          toDateText, toText);
    }
    // Control arrives here only from a break; the numeric id becomes its package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this unchecked exception, and no binding with null fields is
    // ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
