/*
 * Inflates the fragment_help layout, or wraps an already inflated view, and keeps direct
 * references to its ConstraintLayout root and six child views. Both inflate overloads end in bind,
 * which looks up every child by id and builds the instance through the private constructor. Each
 * reference is final and set once. A missing child makes bind throw rather than leave a null
 * field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout helpFragmentOptions;

  @NonNull
  public final TextView helpFragmentSubsystemDescription;

  @NonNull
  public final TextView helpFragmentTitle;

  @NonNull
  public final AppCompatImageView helpFragmentTitlePic;

  @NonNull
  public final TextView startBtn;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout helpFragmentOptions,
      @NonNull TextView helpFragmentSubsystemDescription, @NonNull TextView helpFragmentTitle,
      @NonNull AppCompatImageView helpFragmentTitlePic, @NonNull TextView startBtn) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.helpFragmentOptions = helpFragmentOptions;
    this.helpFragmentSubsystemDescription = helpFragmentSubsystemDescription;
    this.helpFragmentTitle = helpFragmentTitle;
    this.helpFragmentTitlePic = helpFragmentTitlePic;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent is involved and nothing is attached; the caller must add
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A non-null parent only supplies layout params for the root,
    // and attaching is done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a child is missing the break leaves id
    // naming that first missing view. For example, if helpFragmentOptions is absent, the block
    // exits right after the constraintLayout check passes, and the error names
    // helpFragmentOptions.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.helpFragmentOptions;
      LinearLayout helpFragmentOptions = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentOptions == null) {
        break missingId;
      }

      id = R.id.helpFragmentSubsystemDescription;
      TextView helpFragmentSubsystemDescription = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentSubsystemDescription == null) {
        break missingId;
      }

      id = R.id.helpFragmentTitle;
      TextView helpFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentTitle == null) {
        break missingId;
      }

      id = R.id.helpFragmentTitlePic;
      AppCompatImageView helpFragmentTitlePic = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentTitlePic == null) {
        break missingId;
      }

      id = R.id.startBtn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      // The cast assumes the given view is a ConstraintLayout; a root of another type fails here
      // with ClassCastException even if all children were found.
      return new FragmentHelpBinding((ConstraintLayout) rootView, constraintLayout,
          helpFragmentOptions, helpFragmentSubsystemDescription, helpFragmentTitle,
          helpFragmentTitlePic, startBtn);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
