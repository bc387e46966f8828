/*
 * Binds the form_entry_editor layout, a RelativeLayout root with one RecyclerView. inflate builds
 * the tree and bind finds the RecyclerView by ID, returning a binding that holds both views or
 * throwing with the ID's resource name if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormEntryEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView formCollectionRV;

  private FormEntryEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView formCollectionRV) {
    this.rootView = rootView;
    this.formCollectionRV = formCollectionRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the RelativeLayout root is returned; attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.form_entry_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formCollectionRV;
      RecyclerView formCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (formCollectionRV == null) {
        break missingId;
      }

      // The RecyclerView was found; the root must itself be a RelativeLayout for this cast to
      // pass.
      return new FormEntryEditorBinding((RelativeLayout) rootView, formCollectionRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
