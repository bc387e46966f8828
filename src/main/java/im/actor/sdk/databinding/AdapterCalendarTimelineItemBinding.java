/*
 * Holds typed references to the views of the calendar timeline item layout, so callers reach them
 * without repeated id lookups. Both inflate methods build the layout and hand its root to bind.
 * bind looks up ten child views by id in a fixed order and either returns a binding holding all of
 * them or throws. The fields are final and set once in the private constructor, so a binding
 * always refers to views of the one tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Instances come only from bind, through the private constructor, so every public view field is
 * non-null once a caller holds a binding.
 */
public final class AdapterCalendarTimelineItemBinding implements ViewBinding {
  /**
   * The tree's top view, which bind casts to ConstraintLayout and getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView adapterCalendarTimelineDividerDV;

  @NonNull
  public final AppCompatImageView adapterCalendarTimelineIconIV;

  @NonNull
  public final ConstraintLayout adapterCalendarTimelineInfoContainerCL;

  @NonNull
  public final MaterialCardView adapterCalendarTimelineInfoContainerCV;

  @NonNull
  public final AppCompatTextView adapterCalendarTimelineLabelTV;

  @NonNull
  public final MaterialCardView adapterCalendarTimelineMoreCV;

  @NonNull
  public final AppCompatTextView adapterCalendarTimelineMoreTV;

  @NonNull
  public final AppCompatTextView adapterCalendarTimelineTimeTV;

  @NonNull
  public final AppCompatTextView adapterCalendarTimelineTitleTV;

  @NonNull
  public final AppCompatTextView adapterCalendarTimelineTypeTV;

  /**
   * Takes views that bind has already found and does no checks of its own; it relies on bind to
   * pass only non-null views.
   */
  private AdapterCalendarTimelineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView adapterCalendarTimelineDividerDV,
      @NonNull AppCompatImageView adapterCalendarTimelineIconIV,
      @NonNull ConstraintLayout adapterCalendarTimelineInfoContainerCL,
      @NonNull MaterialCardView adapterCalendarTimelineInfoContainerCV,
      @NonNull AppCompatTextView adapterCalendarTimelineLabelTV,
      @NonNull MaterialCardView adapterCalendarTimelineMoreCV,
      @NonNull AppCompatTextView adapterCalendarTimelineMoreTV,
      @NonNull AppCompatTextView adapterCalendarTimelineTimeTV,
      @NonNull AppCompatTextView adapterCalendarTimelineTitleTV,
      @NonNull AppCompatTextView adapterCalendarTimelineTypeTV) {
    this.rootView = rootView;
    this.adapterCalendarTimelineDividerDV = adapterCalendarTimelineDividerDV;
    this.adapterCalendarTimelineIconIV = adapterCalendarTimelineIconIV;
    this.adapterCalendarTimelineInfoContainerCL = adapterCalendarTimelineInfoContainerCL;
    this.adapterCalendarTimelineInfoContainerCV = adapterCalendarTimelineInfoContainerCV;
    this.adapterCalendarTimelineLabelTV = adapterCalendarTimelineLabelTV;
    this.adapterCalendarTimelineMoreCV = adapterCalendarTimelineMoreCV;
    this.adapterCalendarTimelineMoreTV = adapterCalendarTimelineMoreTV;
    this.adapterCalendarTimelineTimeTV = adapterCalendarTimelineTimeTV;
    this.adapterCalendarTimelineTitleTV = adapterCalendarTimelineTitleTV;
    this.adapterCalendarTimelineTypeTV = adapterCalendarTimelineTypeTV;
  }

  /**
   * Returns the same root view that bind received, so its type must match the layout's top-level
   * element.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated view gets no layout params from a container and is not
   * attached, so the caller has to add it.
   */
  @NonNull
  public static AdapterCalendarTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params from the parent without
    // attaching. Attaching is then done by hand below, so attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.adapter_calendar_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so inflating and binding an existing view share the same lookups
    // and the same failure.
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarTimelineItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. Only a
    // pass in which every view is found reaches the return.
    missingId: {
      // Lookups run in field order, so when several views are missing, the first in this order is
      // the one reported. For example, with both the icon and the title absent, the message names
      // adapterCalendarTimelineIconIV.
      id = R.id.adapterCalendarTimelineDividerDV;
      DividerView adapterCalendarTimelineDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineDividerDV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineIconIV;
      AppCompatImageView adapterCalendarTimelineIconIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineIconIV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineInfoContainerCL;
      ConstraintLayout adapterCalendarTimelineInfoContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineInfoContainerCL == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineInfoContainerCV;
      MaterialCardView adapterCalendarTimelineInfoContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineInfoContainerCV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineLabelTV;
      AppCompatTextView adapterCalendarTimelineLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineLabelTV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineMoreCV;
      MaterialCardView adapterCalendarTimelineMoreCV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineMoreCV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineMoreTV;
      AppCompatTextView adapterCalendarTimelineMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineMoreTV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineTimeTV;
      AppCompatTextView adapterCalendarTimelineTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineTimeTV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineTitleTV;
      AppCompatTextView adapterCalendarTimelineTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineTitleTV == null) {
        break missingId;
      }

      id = R.id.adapterCalendarTimelineTypeTV;
      AppCompatTextView adapterCalendarTimelineTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterCalendarTimelineTypeTV == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout; any other view type
      // makes it throw ClassCastException.
      return new AdapterCalendarTimelineItemBinding((ConstraintLayout) rootView,
          adapterCalendarTimelineDividerDV, adapterCalendarTimelineIconIV,
          adapterCalendarTimelineInfoContainerCL, adapterCalendarTimelineInfoContainerCV,
          adapterCalendarTimelineLabelTV, adapterCalendarTimelineMoreCV,
          adapterCalendarTimelineMoreTV, adapterCalendarTimelineTimeTV,
          adapterCalendarTimelineTitleTV, adapterCalendarTimelineTypeTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
