/*
 * Binds the activity_wallet_authentication resource into final typed fields: a bottom card, a
 * content frame, six dot text views with their LinearLayout, and a txtNext text view. inflate
 * creates the view and passes it to bind. bind checks ten children in a fixed order and builds the
 * object only when all of them are present. The root must be a ConstraintLayout. Every field is
 * set once in the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActivityWalletAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.card_bottom; the field name is the camel-case form of that ID.
   */
  @NonNull
  public final ConstraintLayout cardBottom;

  @NonNull
  public final FrameLayout content;

  /**
   * dot1 to dot6 are six separate fields, and bind looks each one up by its own ID in numeric
   * order.
   */
  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView dot3;

  @NonNull
  public final TextView dot4;

  @NonNull
  public final TextView dot5;

  @NonNull
  public final TextView dot6;

  /**
   * Looked up after all six dots, so a layout lacking both a dot and this view reports the dot.
   */
  @NonNull
  public final LinearLayout layoutDotsLl;

  @NonNull
  public final TextView txtNext;

  private ActivityWalletAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardBottom, @NonNull FrameLayout content, @NonNull TextView dot1,
      @NonNull TextView dot2, @NonNull TextView dot3, @NonNull TextView dot4, @NonNull TextView dot5,
      @NonNull TextView dot6, @NonNull LinearLayout layoutDotsLl, @NonNull TextView txtNext) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.content = content;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.layoutDotsLl = layoutDotsLl;
    this.txtNext = txtNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityWalletAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID it searched for. For example, if dot4 is absent, dot1 to dot3 succeed, id holds
    // R.id.dot4, and dot5 onward are never searched.
    missingId: {
      id = R.id.card_bottom;
      ConstraintLayout cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      TextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      TextView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      TextView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      TextView dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.layoutDotsLl;
      LinearLayout layoutDotsLl = ViewBindings.findChildViewById(rootView, id);
      if (layoutDotsLl == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned non-null, which the @NonNull fields rely on.
      return new ActivityWalletAuthenticationBinding((ConstraintLayout) rootView, cardBottom,
          content, dot1, dot2, dot3, dot4, dot5, dot6, layoutDotsLl, txtNext);
    }
    // Resolves the last ID tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
