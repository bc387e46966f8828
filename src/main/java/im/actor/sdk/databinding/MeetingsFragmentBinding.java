/*
 * Wraps the inflated meetings_fragment layout and holds direct references to its five child views,
 * so callers avoid repeated id lookups. Either inflate method turns the layout resource into a
 * view tree and hands it to bind. Bind looks up each required child by id and builds the object
 * only when all of them are found. Otherwise it throws a NullPointerException naming the first id
 * it could not find. The layout root must be a ConstraintLayout, since bind casts to it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.sdk.R;

public final class MeetingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton meetingAdd;

  @NonNull
  public final AppCompatImageView meetingEmptyImageIV;

  @NonNull
  public final AppCompatTextView meetingEmptyTV;

  @NonNull
  public final RecyclerView meetingFiltersRV;

  @NonNull
  public final RecyclerView meetingItems;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private MeetingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton meetingAdd,
      @NonNull AppCompatImageView meetingEmptyImageIV, @NonNull AppCompatTextView meetingEmptyTV,
      @NonNull RecyclerView meetingFiltersRV, @NonNull RecyclerView meetingItems) {
    this.rootView = rootView;
    this.meetingAdd = meetingAdd;
    this.meetingEmptyImageIV = meetingEmptyImageIV;
    this.meetingEmptyTV = meetingEmptyTV;
    this.meetingFiltersRV = meetingFiltersRV;
    this.meetingItems = meetingItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout parameters suited to it, while attaching is left
    // to the explicit addView below. That call needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.meetings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error below.
    int id;
    // Ids are checked in the listed order, so when several views are missing the error names the
    // first: with meetingAdd and meetingItems both absent, it reports meetingAdd.
    missingId: {
      id = R.id.meetingAdd;
      ExtendedFloatingActionButton meetingAdd = ViewBindings.findChildViewById(rootView, id);
      if (meetingAdd == null) {
        break missingId;
      }

      id = R.id.meetingEmptyImageIV;
      AppCompatImageView meetingEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.meetingEmptyTV;
      AppCompatTextView meetingEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingFiltersRV;
      RecyclerView meetingFiltersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingFiltersRV == null) {
        break missingId;
      }

      id = R.id.meetingItems;
      RecyclerView meetingItems = ViewBindings.findChildViewById(rootView, id);
      if (meetingItems == null) {
        break missingId;
      }

      return new MeetingsFragmentBinding((ConstraintLayout) rootView, meetingAdd,
          meetingEmptyImageIV, meetingEmptyTV, meetingFiltersRV, meetingItems);
    }
    // Reached only through a break. getResourceName turns the stored number into a name of the
    // form package:id/entry, so the message shows which view id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
