/*
 * Binds one row of R.layout.call_member_item, a LinearLayout holding an AvatarView, a name
 * TextView, a status TextView and a DividerView. inflate builds the row and passes it to bind,
 * which finds the four children in order and creates the binding only when all four exist. If one
 * is missing, bind throws a NullPointerException whose message carries the resource name of that
 * id, and the ids after it are never looked up.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class CallMemberItemBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the LinearLayout type rests on the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * AvatarView and DividerView are project classes; this binding only holds the references and
   * sets no image or text on them.
   */
  @NonNull
  public final AvatarView callMemberAvatarAV;

  /**
   * Name and status are separate TextViews, so each can be updated on its own through this
   * binding.
   */
  @NonNull
  public final TextView callMemberNameTV;

  @NonNull
  public final TextView callMemberStatusTV;

  @NonNull
  public final DividerView divider;

  private CallMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView callMemberAvatarAV, @NonNull TextView callMemberNameTV,
      @NonNull TextView callMemberStatusTV, @NonNull DividerView divider) {
    this.rootView = rootView;
    this.callMemberAvatarAV = callMemberAvatarAV;
    this.callMemberNameTV = callMemberNameTV;
    this.callMemberStatusTV = callMemberStatusTV;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For row use, a caller can pass the parent with attachToParent false to get the parent's layout
   * parameters without adding the row; passing true needs a non-null parent because addView is
   * called on it directly.
   */
  @NonNull
  public static CallMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is avatar, name, status, divider. id is reassigned before each lookup, so a row with
    // no status view reports R.id.callMemberStatusTV and the divider is never looked up.
    missingId: {
      id = R.id.callMemberAvatarAV;
      AvatarView callMemberAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (callMemberAvatarAV == null) {
        break missingId;
      }

      id = R.id.callMemberNameTV;
      TextView callMemberNameTV = ViewBindings.findChildViewById(rootView, id);
      if (callMemberNameTV == null) {
        break missingId;
      }

      id = R.id.callMemberStatusTV;
      TextView callMemberStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (callMemberStatusTV == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Constructed only after all four views were found; the cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new CallMemberItemBinding((LinearLayout) rootView, callMemberAvatarAV,
          callMemberNameTV, callMemberStatusTV, divider);
    }
    // The int id is converted to its full resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
