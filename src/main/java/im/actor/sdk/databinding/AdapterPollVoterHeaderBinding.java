/*
 * Gives typed access to the two text views of a LinearLayout header row, option and percentage.
 * inflate creates the row and hands it to bind, or bind can wrap an existing view. bind requires
 * both children and throws on the first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Only bind creates instances, and it does so only after both children are confirmed present.
 */
public final class AdapterPollVoterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView option;

  @NonNull
  public final AppCompatTextView percentage;

  private AdapterPollVoterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView option, @NonNull AppCompatTextView percentage) {
    this.rootView = rootView;
    this.option = option;
    this.percentage = percentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPollVoterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params from the layout file are not applied, so prefer
    // the three-argument form for list rows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPollVoterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to addView below,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_poll_voter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPollVoterHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // option is checked before percentage, so if both are missing the exception names option.
      id = R.id.option;
      AppCompatTextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.percentage;
      AppCompatTextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown
      // after both lookups succeed.
      return new AdapterPollVoterHeaderBinding((LinearLayout) rootView, option, percentage);
    }
    // id holds the child that just failed its lookup, and getResourceName converts it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
