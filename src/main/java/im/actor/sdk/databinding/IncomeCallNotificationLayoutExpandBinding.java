/*
 * Gives typed access to the views of the income_call_notification_layout_expand layout, whose root
 * is a RelativeLayout. Either inflate overload loads the layout and passes the root to bind, which
 * finds nine required descendants by ID and hands them, with the root, to the private constructor.
 * bind can also be called directly on a view inflated elsewhere. The resulting object holds only
 * final references, read through its public fields and getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Every instance comes from bind, so each field is non-null and points into the one view tree
 * whose root getRoot returns. The fields are never reassigned, so a re-inflated layout needs a new
 * binding.
 */
public final class IncomeCallNotificationLayoutExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout answerBtn;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout declineBtn;

  @NonNull
  public final TextView declineText;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final LinearLayout textWrap;

  @NonNull
  public final TextView title;

  private IncomeCallNotificationLayoutExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout answerBtn, @NonNull TextView answerText, @NonNull LinearLayout buttons,
      @NonNull FrameLayout declineBtn, @NonNull TextView declineText, @NonNull TextView name,
      @NonNull ImageView photo, @NonNull LinearLayout textWrap, @NonNull TextView title) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.answerText = answerText;
    this.buttons = buttons;
    this.declineBtn = declineBtn;
    this.declineText = declineText;
    this.name = name;
    this.photo = photo;
    this.textWrap = textWrap;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeCallNotificationLayoutExpandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomeCallNotificationLayoutExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With a non-null parent it still supplies layout
    // params for the root, and attaching is done by hand below so that bind receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.income_call_notification_layout_expand, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomeCallNotificationLayoutExpandBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. For example, if both name and title are absent, the break happens at name and the
    // message reports name.
    missingId: {
      id = R.id.answer_btn;
      FrameLayout answerBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      FrameLayout declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.decline_text;
      TextView declineText = ViewBindings.findChildViewById(rootView, id);
      if (declineText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_wrap;
      LinearLayout textWrap = ViewBindings.findChildViewById(rootView, id);
      if (textWrap == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast to RelativeLayout throws
      // ClassCastException if the given root is some other view type.
      return new IncomeCallNotificationLayoutExpandBinding((RelativeLayout) rootView, answerBtn,
          answerText, buttons, declineBtn, declineText, name, photo, textWrap, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
