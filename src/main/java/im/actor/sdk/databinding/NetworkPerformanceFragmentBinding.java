/*
 * Binds R.layout.network_performance_fragment. Its RelativeLayout root holds a RecyclerView named
 * collection, a FloatingActionButton, and an empty-state LinearLayout with a message TextView.
 * Callers get the binding from inflate or bind and use the fields to reach these four views;
 * nothing here decides whether the list or the empty state is shown. bind returns only after all
 * four lookups succeed.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class NetworkPerformanceFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView messageEmptyTV;

  @NonNull
  public final LinearLayout netPerformanceEmptyListLL;

  private NetworkPerformanceFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView collection, @NonNull FloatingActionButton fab,
      @NonNull TextView messageEmptyTV, @NonNull LinearLayout netPerformanceEmptyListLL) {
    this.rootView = rootView;
    this.collection = collection;
    this.fab = fab;
    this.messageEmptyTV = messageEmptyTV;
    this.netPerformanceEmptyListLL = netPerformanceEmptyListLL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so it returns the inflated root. Attaching is done by
    // hand below when requested, and a parent, if present, supplies layout params.
    View root = inflater.inflate(R.layout.network_performance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformanceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order collection, fab, messageEmptyTV, netPerformanceEmptyListLL. For
    // example, when only the last two are missing, id is R.id.messageEmptyTV at the break, and
    // that is the name reported.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.messageEmptyTV;
      TextView messageEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyTV == null) {
        break missingId;
      }

      id = R.id.netPerformanceEmptyListLL;
      LinearLayout netPerformanceEmptyListLL = ViewBindings.findChildViewById(rootView, id);
      if (netPerformanceEmptyListLL == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a wrong root type gives ClassCastException, not
      // the missing-view error.
      return new NetworkPerformanceFragmentBinding((RelativeLayout) rootView, collection, fab,
          messageEmptyTV, netPerformanceEmptyListLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
