/*
 * Inflates the entity_picker_tag layout and keeps its cancel and ok buttons, a ListView of entries
 * and a toolbar under a LinearLayout root. inflate creates the tree and optionally attaches it,
 * then calls bind. bind looks up the four children by ID in order and returns a holder only when
 * all are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class EntityPickerTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ListView collection;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  private EntityPickerTagBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ListView collection, @NonNull Button ok, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.collection = collection;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-based layout parameters and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays outside the inflater call so that bind always receives the inflated root.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.entity_picker_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. With
    // collection and ok both absent, only collection is named.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.collection;
      ListView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all four children are found. A layout with another
      // root class fails here instead.
      return new EntityPickerTagBinding((LinearLayout) rootView, cancel, collection, ok, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
