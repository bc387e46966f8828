/*
 * Holds the container, remove icon and title text views of one finance filter item row. Inflation
 * always goes through bind, which looks for the three children below the root by id. If one is
 * absent, bind stops at that view and throws with its resource name; otherwise it hands all three
 * to the private constructor. The root is a LinearLayout separate from the container child, which
 * is found by search rather than taken from the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

@SuppressWarnings("all")
public final class AdapterFinanceFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adapterFinanceFilterItemContainerLL;

  @NonNull
  public final AppCompatImageView adapterFinanceFilterItemRemoveIV;

  @NonNull
  public final AppCompatTextView adapterFinanceFilterItemTitleTV;

  /**
   * Only bind calls this, after every argument has passed its null check, so the non-null
   * annotations on the fields hold for each instance.
   */
  private AdapterFinanceFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adapterFinanceFilterItemContainerLL,
      @NonNull AppCompatImageView adapterFinanceFilterItemRemoveIV,
      @NonNull AppCompatTextView adapterFinanceFilterItemTitleTV) {
    this.rootView = rootView;
    this.adapterFinanceFilterItemContainerLL = adapterFinanceFilterItemContainerLL;
    this.adapterFinanceFilterItemRemoveIV = adapterFinanceFilterItemRemoveIV;
    this.adapterFinanceFilterItemTitleTV = adapterFinanceFilterItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFinanceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller must add the returned root to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFinanceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the inflated layout's own root instead of the
    // parent, and bind relies on that. When attachToParent is true, parent must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.adapter_finance_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFinanceFilterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and the first null one breaks out with id still set to it. For
    // example, a missing remove icon is reported even if the title is also missing.
    missingId: {
      id = R.id.adapterFinanceFilterItemContainerLL;
      LinearLayout adapterFinanceFilterItemContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (adapterFinanceFilterItemContainerLL == null) {
        break missingId;
      }

      id = R.id.adapterFinanceFilterItemRemoveIV;
      AppCompatImageView adapterFinanceFilterItemRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (adapterFinanceFilterItemRemoveIV == null) {
        break missingId;
      }

      id = R.id.adapterFinanceFilterItemTitleTV;
      AppCompatTextView adapterFinanceFilterItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterFinanceFilterItemTitleTV == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new AdapterFinanceFilterItemBinding((LinearLayout) rootView,
          adapterFinanceFilterItemContainerLL, adapterFinanceFilterItemRemoveIV,
          adapterFinanceFilterItemTitleTV);
    }
    // Reached only through a break, so id is the id of a view that was searched for and not found;
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
