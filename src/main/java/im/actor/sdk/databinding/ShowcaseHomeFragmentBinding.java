/*
 * Binds the showcase_home_fragment layout. inflate builds the view tree under a LinearLayout root
 * and passes it to bind. bind gathers five children: two LinearLayouts, an AppCompatImageView, a
 * MaterialButton and a RecyclerView. It searches for them one by one in declaration order and
 * returns a holder with all five and the root. The first child not found ends bind with a
 * NullPointerException that carries its resource name, and later children are not looked up.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class ShowcaseHomeFragmentBinding implements ViewBinding {
  /**
   * This is the top-level view, returned by getRoot. It is distinct from the two child
   * LinearLayouts, which are found by id below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout showcaseEmptyRootLL;

  @NonNull
  public final AppCompatImageView showcaseFragmentEmptyImageIV;

  @NonNull
  public final MaterialButton showcasePermissionReqBT;

  @NonNull
  public final LinearLayout showcasePermissionRootLL;

  @NonNull
  public final RecyclerView showcaseRV;

  private ShowcaseHomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout showcaseEmptyRootLL,
      @NonNull AppCompatImageView showcaseFragmentEmptyImageIV,
      @NonNull MaterialButton showcasePermissionReqBT,
      @NonNull LinearLayout showcasePermissionRootLL,
      @NonNull RecyclerView showcaseRV) {
    this.rootView = rootView;
    this.showcaseEmptyRootLL = showcaseEmptyRootLL;
    this.showcaseFragmentEmptyImageIV = showcaseFragmentEmptyImageIV;
    this.showcasePermissionReqBT = showcasePermissionReqBT;
    this.showcasePermissionRootLL = showcasePermissionRootLL;
    this.showcaseRV = showcaseRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and does not attach, so the root's layout attributes wait until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the inflated root, which is what bind
    // needs. The manual addView afterwards requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.showcase_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup returns null and breaks out, id names exactly
    // the view that was missing. For example, if only showcaseRV is absent, the first four lookups
    // succeed and the error names showcaseRV.
    missingId: {
      id = R.id.showcaseEmptyRootLL;
      LinearLayout showcaseEmptyRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEmptyRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseFragmentEmptyImageIV;
      AppCompatImageView showcaseFragmentEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFragmentEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.showcasePermissionReqBT;
      MaterialButton showcasePermissionReqBT = ViewBindings.findChildViewById(rootView, id);
      if (showcasePermissionReqBT == null) {
        break missingId;
      }

      id = R.id.showcasePermissionRootLL;
      LinearLayout showcasePermissionRootLL = ViewBindings.findChildViewById(rootView, id);
      if (showcasePermissionRootLL == null) {
        break missingId;
      }

      id = R.id.showcaseRV;
      RecyclerView showcaseRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRV == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, and it throws
      // ClassCastException if the top view is not a LinearLayout.
      return new ShowcaseHomeFragmentBinding((LinearLayout) rootView, showcaseEmptyRootLL,
          showcaseFragmentEmptyImageIV, showcasePermissionReqBT, showcasePermissionRootLL,
          showcaseRV);
    }
    // getResourceName maps the id saved before the break to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
