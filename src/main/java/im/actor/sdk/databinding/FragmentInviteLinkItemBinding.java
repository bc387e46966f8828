/*
 * Inflates the fragment_invite_link_item layout or binds an existing view, holding its FrameLayout
 * root, a TextView and two DividerViews. bind looks up three children by id and reuses the root
 * itself as linksActionContainer. As a result, that field and getRoot return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentInviteLinkItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final FrameLayout linksActionContainer;

  @NonNull
  public final DividerView topShadow;

  private FragmentInviteLinkItemBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull DividerView divider, @NonNull FrameLayout linksActionContainer,
      @NonNull DividerView topShadow) {
    this.rootView = rootView;
    this.action = action;
    this.divider = divider;
    this.linksActionContainer = linksActionContainer;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate; addView does it when asked, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_invite_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteLinkItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // linksActionContainer is the root view itself, so it needs no lookup and cannot trigger the
      // missing-id error. The cast means the root must be a FrameLayout.
      FrameLayout linksActionContainer = (FrameLayout) rootView;

      // The id is top_shadow while the field is topShadow. If divider was found but this view is
      // absent, the error names top_shadow.
      id = R.id.top_shadow;
      DividerView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as linksActionContainer.
      return new FragmentInviteLinkItemBinding((FrameLayout) rootView, action, divider,
          linksActionContainer, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
