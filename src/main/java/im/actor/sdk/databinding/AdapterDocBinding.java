/*
 * Caches references to the seven child views of the document row layout, from the divider and
 * header container to the icon, title and subtitle. The inflate overloads load the layout and pass
 * the root to bind. Bind looks up each child by id in field order and, only when all are found,
 * builds the holder through the private constructor. The root must be a LinearLayout, and a
 * missing child makes bind throw, naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

@SuppressWarnings("all")
public final class AdapterDocBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout headerCont;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, so each argument here has already been checked against null.
   */
  private AdapterDocBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView header, @NonNull FrameLayout headerCont, @NonNull ImageView icon,
      @NonNull LinearLayout item, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.header = header;
    this.headerCont = headerCont;
    this.icon = icon;
    this.item = item;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDocBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached and its root layout attributes unresolved; the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root rather than the parent,
    // which is the view bind needs. Attaching is done by hand below and only on request, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDocBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On each null lookup, the break leaves id set to the missing view's id, so the error names
    // the first absent child; later children are not searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerCont;
      FrameLayout headerCont = ViewBindings.findChildViewById(rootView, id);
      if (headerCont == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when
      // every child was found.
      return new AdapterDocBinding((LinearLayout) rootView, divider, header, headerCont, icon, item,
          subtitle, title);
    }
    // Turns the numeric id into its readable resource name, so the message names the view rather
    // than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
