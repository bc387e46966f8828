/*
 * Binds the finance_activity_item layout, whose root is a MaterialCardView, into typed fields for
 * its text views, icons, avatar, divider, badge and tag RecyclerView. inflate produces the card,
 * and bind resolves eleven child ids in order, throwing on the first one missing. The card itself
 * is exposed twice: as the private root returned by getRoot and as the public cardView field. Both
 * point to the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FinanceActivityItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * Holds the root card again, not a child. bind fills it by casting rootView, so cardView and
   * getRoot() are the same instance for every binding.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView financeTransPendingIV;

  @NonNull
  public final TextView source;

  /**
   * Named in camelCase but read from the snake_case id R.id.tag_container.
   */
  @NonNull
  public final RecyclerView tagContainer;

  @NonNull
  public final TextView title;

  private FinanceActivityItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView arrow, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView badgeCount, @NonNull MaterialCardView cardView,
      @NonNull TextView category, @NonNull TextView date, @NonNull DividerView divider,
      @NonNull AppCompatImageView financeTransPendingIV, @NonNull TextView source,
      @NonNull RecyclerView tagContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.avatar = avatar;
    this.badgeCount = badgeCount;
    this.cardView = cardView;
    this.category = category;
    this.date = date;
    this.divider = divider;
    this.financeTransPendingIV = financeTransPendingIV;
    this.source = source;
    this.tagContainer = tagContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the card's layout_ attributes get no LayoutParams
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so when attachToParent is true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.finance_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceActivityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast from rootView instead of looked up. This step
      // cannot break out of the block or change id. A root of another type throws
      // ClassCastException here, before the remaining lookups run.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.financeTransPendingIV;
      AppCompatImageView financeTransPendingIV = ViewBindings.findChildViewById(rootView, id);
      if (financeTransPendingIV == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // The id is snake_case while the field is tagContainer, so a missing tag_container is
      // reported under that id name.
      id = R.id.tag_container;
      RecyclerView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in cardView.
      return new FinanceActivityItemBinding((MaterialCardView) rootView, amount, arrow, avatar,
          badgeCount, cardView, category, date, divider, financeTransPendingIV, source,
          tagContainer, title);
    }
    // Resolves the int id to its name, such as package:id/amount when the first lookup fails, so
    // the exception shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
