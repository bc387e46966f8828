/*
 * Binds the acvitity_search resource, a FrameLayout root holding a result list, a progress
 * indicator and two empty-state views, into final typed fields. inflate produces the view and
 * delegates to bind. bind checks the four children in order and throws naming the first one not
 * found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.IndeterminateView;

import im.actor.sdk.R;

public final class AcvititySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptySearch;

  @NonNull
  public final IndeterminateView progress;

  @NonNull
  public final ListView resultList;

  /**
   * Filled from R.id.search_nothing_found; the ID uses underscores while the field uses camel
   * case.
   */
  @NonNull
  public final TextView searchNothingFound;

  private AcvititySearchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptySearch,
      @NonNull IndeterminateView progress, @NonNull ListView resultList,
      @NonNull TextView searchNothingFound) {
    this.rootView = rootView;
    this.emptySearch = emptySearch;
    this.progress = progress;
    this.resultList = resultList;
    this.searchNothingFound = searchNothingFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcvititySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcvititySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always receives the layout's own root and not the parent, which
    // would fail the FrameLayout cast.
    View root = inflater.inflate(R.layout.acvitity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcvititySearchBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in this order: emptySearch, progress, resultList, search_nothing_found. id is
    // updated before each one, so the message reports the earliest view that is missing.
    missingId: {
      id = R.id.emptySearch;
      LinearLayout emptySearch = ViewBindings.findChildViewById(rootView, id);
      if (emptySearch == null) {
        break missingId;
      }

      id = R.id.progress;
      IndeterminateView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.resultList;
      ListView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.search_nothing_found;
      TextView searchNothingFound = ViewBindings.findChildViewById(rootView, id);
      if (searchNothingFound == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all four children are found.
      return new AcvititySearchBinding((FrameLayout) rootView, emptySearch, progress, resultList,
          searchNothingFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
