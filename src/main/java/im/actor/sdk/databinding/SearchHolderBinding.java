/*
 * Binds the search_holder layout, a FrameLayout root with an avatar, a content LinearLayout, a
 * divider and two text views. The inflate overloads create the tree and forward it to bind. bind
 * checks the five children in a fixed order: avatar, content, divider, id-type text, then title.
 * Only when all five resolve does bind call the private constructor. A holder therefore always
 * carries every view, and callers can use its fields without null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class SearchHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView searchHolderAvatarAV;

  @NonNull
  public final LinearLayout searchHolderContentLL;

  @NonNull
  public final DividerView searchHolderDividerDV;

  @NonNull
  public final AppCompatTextView searchHolderIdTypeTV;

  @NonNull
  public final AppCompatTextView searchHolderTitleTV;

  /**
   * The constructor is reachable only from bind, which guarantees that every argument was found.
   */
  private SearchHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarView searchHolderAvatarAV, @NonNull LinearLayout searchHolderContentLL,
      @NonNull DividerView searchHolderDividerDV, @NonNull AppCompatTextView searchHolderIdTypeTV,
      @NonNull AppCompatTextView searchHolderTitleTV) {
    this.rootView = rootView;
    this.searchHolderAvatarAV = searchHolderAvatarAV;
    this.searchHolderContentLL = searchHolderContentLL;
    this.searchHolderDividerDV = searchHolderDividerDV;
    this.searchHolderIdTypeTV = searchHolderIdTypeTV;
    this.searchHolderTitleTV = searchHolderTitleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent.
    // That keeps bind working on the right view, and the manual addView attaches it afterwards
    // when requested.
    View root = inflater.inflate(R.layout.search_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHolderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several views are missing. If both the
    // divider and the title are absent, only searchHolderDividerDV is named, because the block
    // exits at the first null.
    missingId: {
      id = R.id.searchHolderAvatarAV;
      AvatarView searchHolderAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderAvatarAV == null) {
        break missingId;
      }

      id = R.id.searchHolderContentLL;
      LinearLayout searchHolderContentLL = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderContentLL == null) {
        break missingId;
      }

      id = R.id.searchHolderDividerDV;
      DividerView searchHolderDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderDividerDV == null) {
        break missingId;
      }

      id = R.id.searchHolderIdTypeTV;
      AppCompatTextView searchHolderIdTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderIdTypeTV == null) {
        break missingId;
      }

      id = R.id.searchHolderTitleTV;
      AppCompatTextView searchHolderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderTitleTV == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout's top element
      // has a different type.
      return new SearchHolderBinding((FrameLayout) rootView, searchHolderAvatarAV,
          searchHolderContentLL, searchHolderDividerDV, searchHolderIdTypeTV, searchHolderTitleTV);
    }
    // getResourceName turns the numeric id into its readable resource name. The deliberate
    // NullPointerException then reports the absent view by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
