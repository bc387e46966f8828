/*
 * Inflates the fragment_inputbar layout or binds an existing view. It holds the FrameLayout root
 * and seven children: a BarEditText, four AppCompatImageViews, a ConstraintLayout and a
 * FrameLayout. Both inflate paths go through bind, which checks each child in a fixed order and
 * throws on the first missing one. Callers get the root from getRoot and the children from the
 * public final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.inputbar.BarEditText;

public final class FragmentInputbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BarEditText etMessage;

  @NonNull
  public final AppCompatImageView ibAttach;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final AppCompatImageView ibSend;

  @NonNull
  public final ConstraintLayout inputBar;

  @NonNull
  public final AppCompatImageView plusIV;

  @NonNull
  public final FrameLayout sendInputBarFL;

  /**
   * Called only from bind once all seven views exist, so none of the stored fields is null.
   */
  private FragmentInputbarBinding(@NonNull FrameLayout rootView, @NonNull BarEditText etMessage,
      @NonNull AppCompatImageView ibAttach, @NonNull AppCompatImageView ibEmoji,
      @NonNull AppCompatImageView ibSend, @NonNull ConstraintLayout inputBar,
      @NonNull AppCompatImageView plusIV, @NonNull FrameLayout sendInputBarFL) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.ibAttach = ibAttach;
    this.ibEmoji = ibEmoji;
    this.ibSend = ibSend;
    this.inputBar = inputBar;
    this.plusIV = plusIV;
    this.sendInputBarFL = sendInputBarFL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the returned root has no parent until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here. A non-null parent only shapes the root's layout params, and
    // attaching is left to addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inputbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup share the single error path below, with id
    // recording which lookup failed.
    missingId: {
      id = R.id.etMessage;
      BarEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ibAttach;
      AppCompatImageView ibAttach = ViewBindings.findChildViewById(rootView, id);
      if (ibAttach == null) {
        break missingId;
      }

      id = R.id.ibEmoji;
      AppCompatImageView ibEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibEmoji == null) {
        break missingId;
      }

      // The field ibSend is bound from the id ib_send; the other ids here are spelled like their
      // fields.
      id = R.id.ib_send;
      AppCompatImageView ibSend = ViewBindings.findChildViewById(rootView, id);
      if (ibSend == null) {
        break missingId;
      }

      id = R.id.inputBar;
      ConstraintLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.plusIV;
      AppCompatImageView plusIV = ViewBindings.findChildViewById(rootView, id);
      if (plusIV == null) {
        break missingId;
      }

      id = R.id.sendInputBarFL;
      FrameLayout sendInputBarFL = ViewBindings.findChildViewById(rootView, id);
      if (sendInputBarFL == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentInputbarBinding((FrameLayout) rootView, etMessage, ibAttach, ibEmoji,
          ibSend, inputBar, plusIV, sendInputBarFL);
    }
    // For example, if only plusIV is missing, the first five lookups succeed and id is R.id.plusIV
    // at the break, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
