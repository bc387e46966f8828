/*
 * Binds the meeting_item layout, whose MaterialCardView root holds sixteen named children: linear
 * containers, text views, buttons, two RecyclerViews and a DividerView. The static inflate methods
 * build the view tree and route it through bind. bind finds each child by id, stops at the first
 * missing one and throws with that id's resource name. When all are present, it passes them to the
 * private constructor in declaration order. The binding keeps no state beyond these final
 * references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class MeetingItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view passed to bind, cast to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout meetingItemAddressContainerLL;

  @NonNull
  public final AppCompatTextView meetingItemAddressTV;

  @NonNull
  public final AppCompatTextView meetingItemDateTV;

  @NonNull
  public final MaterialButton meetingItemJoinOnlineMeetBT;

  @NonNull
  public final LinearLayout meetingItemJoinOnlineMeetContainerLL;

  /**
   * Only the RecyclerView instances are bound here; this class sets no adapter or layout manager
   * on either list.
   */
  @NonNull
  public final RecyclerView meetingItemMemberRV;

  @NonNull
  public final DividerView meetingItemMemberTagDividerDV;

  @NonNull
  public final AppCompatTextView meetingItemMoreTagsTV;

  /**
   * A LinearLayout child found under the card root, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout meetingItemRootLL;

  @NonNull
  public final MaterialButton meetingItemSignBT;

  @NonNull
  public final LinearLayout meetingItemSignContainerLL;

  @NonNull
  public final AppCompatTextView meetingItemStatusTV;

  @NonNull
  public final RecyclerView meetingItemTagsRV;

  @NonNull
  public final MaterialTextView meetingItemTimeTV;

  @NonNull
  public final TextView meetingItemTitleTV;

  @NonNull
  public final TextView meetingItemUnreadBadgeTV;

  /**
   * Several parameters share a type: four LinearLayouts, four AppCompatTextViews, and two each of
   * MaterialButton, RecyclerView and TextView. Reordering this list without matching the call in
   * bind would therefore assign views to the wrong fields without a compile error.
   */
  private MeetingItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout meetingItemAddressContainerLL,
      @NonNull AppCompatTextView meetingItemAddressTV,
      @NonNull AppCompatTextView meetingItemDateTV,
      @NonNull MaterialButton meetingItemJoinOnlineMeetBT,
      @NonNull LinearLayout meetingItemJoinOnlineMeetContainerLL,
      @NonNull RecyclerView meetingItemMemberRV,
      @NonNull DividerView meetingItemMemberTagDividerDV,
      @NonNull AppCompatTextView meetingItemMoreTagsTV, @NonNull LinearLayout meetingItemRootLL,
      @NonNull MaterialButton meetingItemSignBT, @NonNull LinearLayout meetingItemSignContainerLL,
      @NonNull AppCompatTextView meetingItemStatusTV, @NonNull RecyclerView meetingItemTagsRV,
      @NonNull MaterialTextView meetingItemTimeTV, @NonNull TextView meetingItemTitleTV,
      @NonNull TextView meetingItemUnreadBadgeTV) {
    this.rootView = rootView;
    this.meetingItemAddressContainerLL = meetingItemAddressContainerLL;
    this.meetingItemAddressTV = meetingItemAddressTV;
    this.meetingItemDateTV = meetingItemDateTV;
    this.meetingItemJoinOnlineMeetBT = meetingItemJoinOnlineMeetBT;
    this.meetingItemJoinOnlineMeetContainerLL = meetingItemJoinOnlineMeetContainerLL;
    this.meetingItemMemberRV = meetingItemMemberRV;
    this.meetingItemMemberTagDividerDV = meetingItemMemberTagDividerDV;
    this.meetingItemMoreTagsTV = meetingItemMoreTagsTV;
    this.meetingItemRootLL = meetingItemRootLL;
    this.meetingItemSignBT = meetingItemSignBT;
    this.meetingItemSignContainerLL = meetingItemSignContainerLL;
    this.meetingItemStatusTV = meetingItemStatusTV;
    this.meetingItemTagsRV = meetingItemTagsRV;
    this.meetingItemTimeTV = meetingItemTimeTV;
    this.meetingItemTitleTV = meetingItemTitleTV;
    this.meetingItemUnreadBadgeTV = meetingItemUnreadBadgeTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the card itself,
    // which bind needs as its root. The addView call below does the attaching.
    View root = inflater.inflate(R.layout.meeting_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null; the one-argument
      // overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The sixteen lookups follow the field order, so when several views are missing the
      // exception names the earliest in this list. For instance, with meetingItemDateTV and
      // meetingItemSignBT both absent, the third lookup breaks out and the message names
      // meetingItemDateTV.
      id = R.id.meetingItemAddressContainerLL;
      LinearLayout meetingItemAddressContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemAddressContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingItemAddressTV;
      AppCompatTextView meetingItemAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingItemDateTV;
      AppCompatTextView meetingItemDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemDateTV == null) {
        break missingId;
      }

      id = R.id.meetingItemJoinOnlineMeetBT;
      MaterialButton meetingItemJoinOnlineMeetBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemJoinOnlineMeetBT == null) {
        break missingId;
      }

      id = R.id.meetingItemJoinOnlineMeetContainerLL;
      LinearLayout meetingItemJoinOnlineMeetContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemJoinOnlineMeetContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingItemMemberRV;
      RecyclerView meetingItemMemberRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMemberRV == null) {
        break missingId;
      }

      id = R.id.meetingItemMemberTagDividerDV;
      DividerView meetingItemMemberTagDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMemberTagDividerDV == null) {
        break missingId;
      }

      id = R.id.meetingItemMoreTagsTV;
      AppCompatTextView meetingItemMoreTagsTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMoreTagsTV == null) {
        break missingId;
      }

      id = R.id.meetingItemRootLL;
      LinearLayout meetingItemRootLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemRootLL == null) {
        break missingId;
      }

      id = R.id.meetingItemSignBT;
      MaterialButton meetingItemSignBT = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemSignBT == null) {
        break missingId;
      }

      id = R.id.meetingItemSignContainerLL;
      LinearLayout meetingItemSignContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemSignContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingItemStatusTV;
      AppCompatTextView meetingItemStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemStatusTV == null) {
        break missingId;
      }

      id = R.id.meetingItemTagsRV;
      RecyclerView meetingItemTagsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTagsRV == null) {
        break missingId;
      }

      id = R.id.meetingItemTimeTV;
      MaterialTextView meetingItemTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTimeTV == null) {
        break missingId;
      }

      id = R.id.meetingItemTitleTV;
      TextView meetingItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingItemUnreadBadgeTV;
      TextView meetingItemUnreadBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemUnreadBadgeTV == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast throws ClassCastException if the
      // root passed to bind is not a MaterialCardView.
      return new MeetingItemBinding((MaterialCardView) rootView, meetingItemAddressContainerLL,
          meetingItemAddressTV, meetingItemDateTV, meetingItemJoinOnlineMeetBT,
          meetingItemJoinOnlineMeetContainerLL, meetingItemMemberRV, meetingItemMemberTagDividerDV,
          meetingItemMoreTagsTV, meetingItemRootLL, meetingItemSignBT, meetingItemSignContainerLL,
          meetingItemStatusTV, meetingItemTagsRV, meetingItemTimeTV, meetingItemTitleTV,
          meetingItemUnreadBadgeTV);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
