/*
 * Gives typed access to the document-list layout: a RecyclerView and a MaterialTextView under a
 * FrameLayout root. inflate builds the layout without attaching it and passes the root to bind,
 * which checks that both children exist before it creates the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import im.actor.sdk.R;

public final class FragmentBaseDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView documentFragmentEmptyTV;

  @NonNull
  public final RecyclerView documentFragmentRV;

  private FragmentBaseDocumentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView documentFragmentEmptyTV,
      @NonNull RecyclerView documentFragmentRV) {
    this.rootView = rootView;
    this.documentFragmentEmptyTV = documentFragmentEmptyTV;
    this.documentFragmentRV = documentFragmentRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards means the returned root is the
    // inflated layout itself, not the parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_base_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseDocumentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup jumps straight to the error path with id left at the failing resource. If
    // both children are missing, the text view is reported because it is looked up first.
    missingId: {
      id = R.id.documentFragmentEmptyTV;
      // findChildViewById hands back the type the variable declares, so a view with this id but of
      // another class throws ClassCastException instead of yielding null.
      MaterialTextView documentFragmentEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentEmptyTV == null) {
        break missingId;
      }

      id = R.id.documentFragmentRV;
      RecyclerView documentFragmentRV = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentRV == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new FragmentBaseDocumentBinding((FrameLayout) rootView, documentFragmentEmptyTV,
          documentFragmentRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
