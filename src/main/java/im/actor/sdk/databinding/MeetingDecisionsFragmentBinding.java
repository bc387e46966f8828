/*
 * Binds the meeting_decisions_fragment layout to typed fields for its two lists and its
 * empty-state image and text. Both inflate overloads end in bind, which resolves the four child
 * views before constructing. As a result a binding never holds a null view, and a layout lacking
 * any of them fails with that view's resource name.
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

import im.actor.sdk.R;

public final class MeetingDecisionsFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView meetingDecisionCollectionRV;

  @NonNull
  public final AppCompatImageView meetingDecisionEmptyImageIV;

  @NonNull
  public final AppCompatTextView meetingDecisionEmptyTV;

  @NonNull
  public final RecyclerView meetingDecisionsFiltersRV;

  /**
   * Private, so the only way in is bind, which has already found every view.
   */
  private MeetingDecisionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView meetingDecisionCollectionRV,
      @NonNull AppCompatImageView meetingDecisionEmptyImageIV,
      @NonNull AppCompatTextView meetingDecisionEmptyTV,
      @NonNull RecyclerView meetingDecisionsFiltersRV) {
    this.rootView = rootView;
    this.meetingDecisionCollectionRV = meetingDecisionCollectionRV;
    this.meetingDecisionEmptyImageIV = meetingDecisionEmptyImageIV;
    this.meetingDecisionEmptyTV = meetingDecisionEmptyTV;
    this.meetingDecisionsFiltersRV = meetingDecisionsFiltersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDecisionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. parent only
    // supplies layout params, and the view is added to it below only when attachToParent is set.
    View root = inflater.inflate(R.layout.meeting_decisions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDecisionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view. For
    // example, if meetingDecisionEmptyImageIV is absent, the exception reports that id, and
    // meetingDecisionEmptyTV and meetingDecisionsFiltersRV are never searched.
    missingId: {
      id = R.id.meetingDecisionCollectionRV;
      RecyclerView meetingDecisionCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionCollectionRV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionEmptyImageIV;
      AppCompatImageView meetingDecisionEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionEmptyTV;
      AppCompatTextView meetingDecisionEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionsFiltersRV;
      RecyclerView meetingDecisionsFiltersRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingDecisionsFiltersRV == null) {
        break missingId;
      }

      return new MeetingDecisionsFragmentBinding((ConstraintLayout) rootView,
          meetingDecisionCollectionRV, meetingDecisionEmptyImageIV, meetingDecisionEmptyTV,
          meetingDecisionsFiltersRV);
    }
    // The resource name turns the raw integer id into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
