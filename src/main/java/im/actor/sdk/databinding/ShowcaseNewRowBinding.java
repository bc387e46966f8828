/*
 * Binds showcase_new_row, a row whose root ConstraintLayout is also exposed as
 * showcaseEditRowRoot, next to an add button, a handle view, a frame and a label. bind checks four
 * child ids in order, then casts the root. It returns the binding only when all four are present;
 * otherwise it throws naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class ShowcaseNewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton showcaseAddNewRowIB;

  /**
   * Typed as plain View, so bind accepts any widget that carries this id, and callers get only
   * View methods without a cast of their own.
   */
  @NonNull
  public final View showcaseEditRowHandle;

  /**
   * Same object as rootView; bind fills it by casting the root and not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout showcaseEditRowRoot;

  @NonNull
  public final FrameLayout showcaseNewRowFL;

  @NonNull
  public final TextView showcaseNewRowTV;

  private ShowcaseNewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton showcaseAddNewRowIB, @NonNull View showcaseEditRowHandle,
      @NonNull ConstraintLayout showcaseEditRowRoot, @NonNull FrameLayout showcaseNewRowFL,
      @NonNull TextView showcaseNewRowTV) {
    this.rootView = rootView;
    this.showcaseAddNewRowIB = showcaseAddNewRowIB;
    this.showcaseEditRowHandle = showcaseEditRowHandle;
    this.showcaseEditRowRoot = showcaseEditRowRoot;
    this.showcaseNewRowFL = showcaseNewRowFL;
    this.showcaseNewRowTV = showcaseNewRowTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the row is neither parented nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; attaching happens through addView
    // before bind runs.
    View root = inflater.inflate(R.layout.showcase_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseNewRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id the exception names. For example, with both showcaseNewRowFL
      // and showcaseNewRowTV absent, the message names showcaseNewRowFL.
      id = R.id.showcaseAddNewRowIB;
      MaterialButton showcaseAddNewRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditRowHandle;
      View showcaseEditRowHandle = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditRowHandle == null) {
        break missingId;
      }

      // Taken from the root itself because findChildViewById never matches the root. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the last two lookups run.
      ConstraintLayout showcaseEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.showcaseNewRowFL;
      FrameLayout showcaseNewRowFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNewRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseNewRowTV;
      TextView showcaseNewRowTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNewRowTV == null) {
        break missingId;
      }

      return new ShowcaseNewRowBinding((ConstraintLayout) rootView, showcaseAddNewRowIB,
          showcaseEditRowHandle, showcaseEditRowRoot, showcaseNewRowFL, showcaseNewRowTV);
    }
    // Converts the failing id into its package:id/entry name so the exception states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
