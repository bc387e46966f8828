/*
 * Wraps the poll voters layout. inflate builds it from the resource and bind finds its two
 * children, a RecyclerView and a title text view, under a LinearLayout root. It throws if either
 * child is missing, so both fields are set whenever a binding exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentPollVotersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pollVotersRV;

  @NonNull
  public final AppCompatTextView pollVotersTitleTV;

  /**
   * Private; only bind calls it, after confirming both views are present.
   */
  private FragmentPollVotersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pollVotersRV, @NonNull AppCompatTextView pollVotersTitleTV) {
    this.rootView = rootView;
    this.pollVotersRV = pollVotersRV;
    this.pollVotersTitleTV = pollVotersTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPollVotersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPollVotersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_poll_voters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPollVotersBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID set for the error below.
    int id;
    missingId: {
      // The list is checked before the title, so if both are missing the error names pollVotersRV.
      id = R.id.pollVotersRV;
      RecyclerView pollVotersRV = ViewBindings.findChildViewById(rootView, id);
      if (pollVotersRV == null) {
        break missingId;
      }

      id = R.id.pollVotersTitleTV;
      AppCompatTextView pollVotersTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (pollVotersTitleTV == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPollVotersBinding((LinearLayout) rootView, pollVotersRV,
          pollVotersTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
