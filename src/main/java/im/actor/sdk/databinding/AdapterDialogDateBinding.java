/*
 * Wraps the date-row layout in a typed holder. inflate builds R.layout.adapter_dialog_date and
 * passes its root to bind, which finds the dateTV child and returns a new holder. The root must be
 * a BubbleContainer. It is stored as rootView and also exposed as mainContainer, so getRoot() and
 * mainContainer are the same object. bind either returns a holder with every field set or throws
 * an exception naming the missing view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogDateBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView dateTV;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  private final BubbleContainer rootView;

  private AdapterDialogDateBinding(@NonNull BubbleContainer rootView,
      @NonNull AppCompatTextView dateTV, @NonNull BubbleContainer mainContainer) {
    this.rootView = rootView;
    this.dateTV = dateTV;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs. Passing the
    // parent still lets the inflater build matching layout params. attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.adapter_dialog_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogDateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.dateTV;
      AppCompatTextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      BubbleContainer mainContainer = (BubbleContainer) rootView;
      return new AdapterDialogDateBinding((BubbleContainer) rootView, dateTV, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
