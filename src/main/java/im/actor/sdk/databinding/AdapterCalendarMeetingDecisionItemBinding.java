/*
 * Gives typed access to the eighteen child views of the adapter_calendar_meeting_decision_item
 * layout, whose root is a MaterialCardView. Both inflate overloads create that tree and delegate
 * to bind. bind looks up every child by ID in a fixed order and builds the binding only if all
 * eighteen are found. The first absent ID stops the search and is reported by resource name in a
 * NullPointerException. Every field is final and set once in the private constructor, so each
 * instance describes exactly one inflated tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class AdapterCalendarMeetingDecisionItemBinding implements ViewBinding {
  /**
   * The root card is private and is reached through getRoot, which returns it with its concrete
   * MaterialCardView type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout calendarMeetingItemAddressContainerLL;

  @NonNull
  public final AppCompatTextView calendarMeetingItemAddressTV;

  /**
   * Barrier is a ConstraintLayout helper that takes its position from the views it references
   * rather than drawing content. Holding it lets callers change those references at runtime.
   */
  @NonNull
  public final Barrier calendarMeetingItemBarrier;

  /**
   * FlexboxLayout wraps its children onto new lines when a row fills, so child views added to it
   * flow across rows.
   */
  @NonNull
  public final FlexboxLayout calendarMeetingItemChecklistFL;

  @NonNull
  public final LinearLayout calendarMeetingItemChecklistLL;

  @NonNull
  public final TextView calendarMeetingItemChecklistTV;

  @NonNull
  public final DividerView calendarMeetingItemDV;

  @NonNull
  public final AppCompatTextView calendarMeetingItemDateTV;

  @NonNull
  public final AppCompatImageView calendarMeetingItemDescIV;

  /**
   * This field is typed as a plain View, so only base View methods such as visibility changes are
   * available without a cast.
   */
  @NonNull
  public final View calendarMeetingItemDescListDV;

  @NonNull
  public final AppCompatTextView calendarMeetingItemGroupTitleTV;

  /**
   * MaterialButton extends AppCompatButton and is typed separately here so its Material methods,
   * such as icon setters, are reachable.
   */
  @NonNull
  public final MaterialButton calendarMeetingItemJoinOnlineMeetBT;

  @NonNull
  public final AppCompatTextView calendarMeetingItemMoreTagsTV;

  @NonNull
  public final AppCompatButton calendarMeetingItemStatusBT;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are attached, and this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView calendarMeetingItemTagRV;

  @NonNull
  public final AppCompatTextView calendarMeetingItemTimeTV;

  @NonNull
  public final AppCompatTextView calendarMeetingItemTitleTV;

  @NonNull
  public final AppCompatButton calendarMeetingItemTypeBT;

  /**
   * Only bind calls this constructor, and only after checking that every argument is non-null;
   * that check is what backs the NonNull annotations on the fields.
   */
  private AdapterCalendarMeetingDecisionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout calendarMeetingItemAddressContainerLL,
      @NonNull AppCompatTextView calendarMeetingItemAddressTV,
      @NonNull Barrier calendarMeetingItemBarrier,
      @NonNull FlexboxLayout calendarMeetingItemChecklistFL,
      @NonNull LinearLayout calendarMeetingItemChecklistLL,
      @NonNull TextView calendarMeetingItemChecklistTV, @NonNull DividerView calendarMeetingItemDV,
      @NonNull AppCompatTextView calendarMeetingItemDateTV,
      @NonNull AppCompatImageView calendarMeetingItemDescIV,
      @NonNull View calendarMeetingItemDescListDV,
      @NonNull AppCompatTextView calendarMeetingItemGroupTitleTV,
      @NonNull MaterialButton calendarMeetingItemJoinOnlineMeetBT,
      @NonNull AppCompatTextView calendarMeetingItemMoreTagsTV,
      @NonNull AppCompatButton calendarMeetingItemStatusBT,
      @NonNull RecyclerView calendarMeetingItemTagRV,
      @NonNull AppCompatTextView calendarMeetingItemTimeTV,
      @NonNull AppCompatTextView calendarMeetingItemTitleTV,
      @NonNull AppCompatButton calendarMeetingItemTypeBT) {
    this.rootView = rootView;
    this.calendarMeetingItemAddressContainerLL = calendarMeetingItemAddressContainerLL;
    this.calendarMeetingItemAddressTV = calendarMeetingItemAddressTV;
    this.calendarMeetingItemBarrier = calendarMeetingItemBarrier;
    this.calendarMeetingItemChecklistFL = calendarMeetingItemChecklistFL;
    this.calendarMeetingItemChecklistLL = calendarMeetingItemChecklistLL;
    this.calendarMeetingItemChecklistTV = calendarMeetingItemChecklistTV;
    this.calendarMeetingItemDV = calendarMeetingItemDV;
    this.calendarMeetingItemDateTV = calendarMeetingItemDateTV;
    this.calendarMeetingItemDescIV = calendarMeetingItemDescIV;
    this.calendarMeetingItemDescListDV = calendarMeetingItemDescListDV;
    this.calendarMeetingItemGroupTitleTV = calendarMeetingItemGroupTitleTV;
    this.calendarMeetingItemJoinOnlineMeetBT = calendarMeetingItemJoinOnlineMeetBT;
    this.calendarMeetingItemMoreTagsTV = calendarMeetingItemMoreTagsTV;
    this.calendarMeetingItemStatusBT = calendarMeetingItemStatusBT;
    this.calendarMeetingItemTagRV = calendarMeetingItemTagRV;
    this.calendarMeetingItemTimeTV = calendarMeetingItemTimeTV;
    this.calendarMeetingItemTitleTV = calendarMeetingItemTitleTV;
    this.calendarMeetingItemTypeBT = calendarMeetingItemTypeBT;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarMeetingDecisionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the XML root are not turned into layout
    // parameters until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarMeetingDecisionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it build layout parameters without adding the view. Adding is
    // done just below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_calendar_meeting_decision_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the returned object refers to the same tree that now
    // sits in parent.
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarMeetingDecisionItemBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when a lookup fails, the code after the
    // block knows which view was missing.
    int id;
    missingId: {
      // Each step assigns id, searches the descendants of rootView through
      // ViewBindings.findChildViewById and breaks out on null. The order of these eighteen steps
      // decides which missing view is reported when several are absent.
      id = R.id.calendarMeetingItemAddressContainerLL;
      LinearLayout calendarMeetingItemAddressContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemAddressContainerLL == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemAddressTV;
      AppCompatTextView calendarMeetingItemAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemAddressTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemBarrier;
      // findChildViewById is generic, so assigning its result to Barrier inserts an implicit cast.
      // An XML view of a different class with this ID fails with ClassCastException rather than
      // returning null.
      Barrier calendarMeetingItemBarrier = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemBarrier == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemChecklistFL;
      FlexboxLayout calendarMeetingItemChecklistFL = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemChecklistFL == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemChecklistLL;
      LinearLayout calendarMeetingItemChecklistLL = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemChecklistLL == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemChecklistTV;
      TextView calendarMeetingItemChecklistTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemChecklistTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemDV;
      DividerView calendarMeetingItemDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemDV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemDateTV;
      AppCompatTextView calendarMeetingItemDateTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemDateTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemDescIV;
      AppCompatImageView calendarMeetingItemDescIV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemDescIV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemDescListDV;
      // This lookup accepts any View class, so unlike the typed ones around it, the XML element
      // with this ID may be any widget.
      View calendarMeetingItemDescListDV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemDescListDV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemGroupTitleTV;
      AppCompatTextView calendarMeetingItemGroupTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemGroupTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemJoinOnlineMeetBT;
      MaterialButton calendarMeetingItemJoinOnlineMeetBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemJoinOnlineMeetBT == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemMoreTagsTV;
      AppCompatTextView calendarMeetingItemMoreTagsTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemMoreTagsTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemStatusBT;
      AppCompatButton calendarMeetingItemStatusBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemStatusBT == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemTagRV;
      RecyclerView calendarMeetingItemTagRV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemTagRV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemTimeTV;
      AppCompatTextView calendarMeetingItemTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemTimeTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemTitleTV;
      AppCompatTextView calendarMeetingItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarMeetingItemTypeBT;
      AppCompatButton calendarMeetingItemTypeBT = ViewBindings.findChildViewById(rootView, id);
      if (calendarMeetingItemTypeBT == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the layout root to be
      // a MaterialCardView.
      return new AdapterCalendarMeetingDecisionItemBinding((MaterialCardView) rootView,
          calendarMeetingItemAddressContainerLL, calendarMeetingItemAddressTV,
          calendarMeetingItemBarrier, calendarMeetingItemChecklistFL, calendarMeetingItemChecklistLL,
          calendarMeetingItemChecklistTV, calendarMeetingItemDV, calendarMeetingItemDateTV,
          calendarMeetingItemDescIV, calendarMeetingItemDescListDV, calendarMeetingItemGroupTitleTV,
          calendarMeetingItemJoinOnlineMeetBT, calendarMeetingItemMoreTagsTV,
          calendarMeetingItemStatusBT, calendarMeetingItemTagRV, calendarMeetingItemTimeTV,
          calendarMeetingItemTitleTV, calendarMeetingItemTypeBT);
    }
    // Suppose the address text view is absent while its container is present: id is then
    // R.id.calendarMeetingItemAddressTV here, and the message ends with that ID's package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than returned, so callers get either a complete binding or no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
