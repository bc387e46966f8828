/*
 * Binds the five child views of a mailbox attachment row: an action icon, a file icon, name and
 * size text, and a CircularView progress indicator. Both inflate overloads end in bind. Bind looks
 * up each child in turn and either builds the holder through the private constructor or throws
 * with the first missing id's resource name. The root must be a LinearLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

@SuppressWarnings("all")
public final class AdapterMailboxAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * The view found under this id is cast to CircularView when the generic lookup result is
   * assigned in bind, so a view of another class at that id throws ClassCastException there.
   */
  @NonNull
  public final CircularView progress;

  @NonNull
  public final TextView size;

  /**
   * Only bind calls this, after all five children have passed their null checks.
   */
  private AdapterMailboxAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView action, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull CircularView progress, @NonNull TextView size) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.name = name;
    this.progress = progress;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMailboxAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated with no parent, so its root layout attributes are not resolved and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMailboxAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching and makes it return the row root.
    // Attaching on request needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_mailbox_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMailboxAttachmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves id on the first child that was not found; for example, if action is
    // missing, icon, name, progress and size are never searched.
    missingId: {
      id = R.id.action;
      AppCompatImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new AdapterMailboxAttachmentBinding((LinearLayout) rootView, action, icon, name,
          progress, size);
    }
    // The resource name of the missing id makes the exception message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
