/*
 * Inflates or wraps a layout whose root is a MaterialCardView and holds typed, non-null references
 * to twenty-four views. Twenty-three of them are found under the root by id, and itemLayout is the
 * root itself again. Both inflate overloads go through bind, which checks the ids one at a time in
 * a fixed order and throws on the first that is absent. Because of that, a partial binding is
 * never returned. All references are final and set once by the private constructor, so callers
 * read fields without further searching.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaView;

public final class ProjectTaskItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as MaterialCardView, so callers get card methods without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatImageView descIcon;

  @NonNull
  public final LinearLayout footer;

  /**
   * Same instance as rootView; it is set from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final MaterialCardView itemLayout;

  @NonNull
  public final AppCompatImageView projectTaskAttachIV;

  @NonNull
  public final LinearLayout projectTaskChecklistLL;

  @NonNull
  public final TextView projectTaskChecklistTV;

  @NonNull
  public final AppCompatImageView projectTaskDateIV;

  @NonNull
  public final LinearLayout projectTaskDateLL;

  @NonNull
  public final TextView projectTaskDateTV;

  @NonNull
  public final AppCompatImageView projectTaskItemConfidentialityWarningIconIV;

  /**
   * Found among the root's descendants by its own id, so it is a separate view from itemLayout
   * even though both are MaterialCardViews.
   */
  @NonNull
  public final MaterialCardView projectTaskItemConfidentialityWarningLayoutCV;

  @NonNull
  public final AppCompatTextView projectTaskItemConfidentialityWarningTitleTV;

  @NonNull
  public final TextView projectTaskItemMentionTV;

  @NonNull
  public final MediaView projectTaskMV;

  @NonNull
  public final FlexboxLayout projectTaskMemberFlex;

  @NonNull
  public final LinearLayout projectTaskProgressLL;

  @NonNull
  public final AppCompatTextView projectTaskProgressPercentTV;

  @NonNull
  public final SeekBar projectTaskProgressSB;

  @NonNull
  public final MaterialCheckBox projectTaskSelectCB;

  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final RecyclerView tagContainer;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the call at the end of bind. Several parameters share a type, such
   * as TextView, LinearLayout and AppCompatImageView, so swapping two of them would still compile
   * and silently bind the wrong views.
   */
  private ProjectTaskItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView badgeCount,
      @NonNull LinearLayout content, @NonNull AppCompatImageView descIcon,
      @NonNull LinearLayout footer, @NonNull MaterialCardView itemLayout,
      @NonNull AppCompatImageView projectTaskAttachIV,
      @NonNull LinearLayout projectTaskChecklistLL, @NonNull TextView projectTaskChecklistTV,
      @NonNull AppCompatImageView projectTaskDateIV, @NonNull LinearLayout projectTaskDateLL,
      @NonNull TextView projectTaskDateTV,
      @NonNull AppCompatImageView projectTaskItemConfidentialityWarningIconIV,
      @NonNull MaterialCardView projectTaskItemConfidentialityWarningLayoutCV,
      @NonNull AppCompatTextView projectTaskItemConfidentialityWarningTitleTV,
      @NonNull TextView projectTaskItemMentionTV, @NonNull MediaView projectTaskMV,
      @NonNull FlexboxLayout projectTaskMemberFlex, @NonNull LinearLayout projectTaskProgressLL,
      @NonNull AppCompatTextView projectTaskProgressPercentTV,
      @NonNull SeekBar projectTaskProgressSB, @NonNull MaterialCheckBox projectTaskSelectCB,
      @NonNull AppCompatImageView status, @NonNull RecyclerView tagContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.content = content;
    this.descIcon = descIcon;
    this.footer = footer;
    this.itemLayout = itemLayout;
    this.projectTaskAttachIV = projectTaskAttachIV;
    this.projectTaskChecklistLL = projectTaskChecklistLL;
    this.projectTaskChecklistTV = projectTaskChecklistTV;
    this.projectTaskDateIV = projectTaskDateIV;
    this.projectTaskDateLL = projectTaskDateLL;
    this.projectTaskDateTV = projectTaskDateTV;
    this.projectTaskItemConfidentialityWarningIconIV = projectTaskItemConfidentialityWarningIconIV;
    this.projectTaskItemConfidentialityWarningLayoutCV = projectTaskItemConfidentialityWarningLayoutCV;
    this.projectTaskItemConfidentialityWarningTitleTV = projectTaskItemConfidentialityWarningTitleTV;
    this.projectTaskItemMentionTV = projectTaskItemMentionTV;
    this.projectTaskMV = projectTaskMV;
    this.projectTaskMemberFlex = projectTaskMemberFlex;
    this.projectTaskProgressLL = projectTaskProgressLL;
    this.projectTaskProgressPercentTV = projectTaskProgressPercentTV;
    this.projectTaskProgressSB = projectTaskProgressSB;
    this.projectTaskSelectCB = projectTaskSelectCB;
    this.status = status;
    this.tagContainer = tagContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the card root rather than parent.
    // Parent, when present, still provides layout params. Passing attachToParent true with a null
    // parent cannot work.
    View root = inflater.inflate(R.layout.project_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectTaskItemBinding bind(@NonNull View rootView) {
    // id always holds the last resource id requested, so after a break the throw below reports
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.badgeCount;
      TextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The resource id is desc_icon while the field is descIcon. The lookup goes by the resource
      // id, so renaming only the field does not change which view is found.
      id = R.id.desc_icon;
      AppCompatImageView descIcon = ViewBindings.findChildViewById(rootView, id);
      if (descIcon == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // No lookup here and id still holds R.id.footer, so this step never reaches the missing-view
      // throw. A root that is not a MaterialCardView fails with ClassCastException.
      MaterialCardView itemLayout = (MaterialCardView) rootView;

      id = R.id.projectTaskAttachIV;
      AppCompatImageView projectTaskAttachIV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskAttachIV == null) {
        break missingId;
      }

      id = R.id.projectTaskChecklistLL;
      LinearLayout projectTaskChecklistLL = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskChecklistLL == null) {
        break missingId;
      }

      id = R.id.projectTaskChecklistTV;
      TextView projectTaskChecklistTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskChecklistTV == null) {
        break missingId;
      }

      id = R.id.projectTaskDateIV;
      AppCompatImageView projectTaskDateIV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskDateIV == null) {
        break missingId;
      }

      id = R.id.projectTaskDateLL;
      LinearLayout projectTaskDateLL = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskDateLL == null) {
        break missingId;
      }

      id = R.id.projectTaskDateTV;
      TextView projectTaskDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskDateTV == null) {
        break missingId;
      }

      // Example: if only the three projectTaskItemConfidentialityWarning views were absent, the
      // block breaks here with id equal to R.id.projectTaskItemConfidentialityWarningIconIV. The
      // message names that one alone, and the twelve lookups after it never run.
      id = R.id.projectTaskItemConfidentialityWarningIconIV;
      AppCompatImageView projectTaskItemConfidentialityWarningIconIV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskItemConfidentialityWarningIconIV == null) {
        break missingId;
      }

      id = R.id.projectTaskItemConfidentialityWarningLayoutCV;
      MaterialCardView projectTaskItemConfidentialityWarningLayoutCV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskItemConfidentialityWarningLayoutCV == null) {
        break missingId;
      }

      id = R.id.projectTaskItemConfidentialityWarningTitleTV;
      AppCompatTextView projectTaskItemConfidentialityWarningTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskItemConfidentialityWarningTitleTV == null) {
        break missingId;
      }

      id = R.id.projectTaskItemMentionTV;
      TextView projectTaskItemMentionTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskItemMentionTV == null) {
        break missingId;
      }

      id = R.id.projectTaskMV;
      // The found view is assigned to the app's MediaView type. If the view at this id had a
      // different class, the assignment would fail with ClassCastException rather than the
      // missing-view error.
      MediaView projectTaskMV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskMV == null) {
        break missingId;
      }

      id = R.id.projectTaskMemberFlex;
      FlexboxLayout projectTaskMemberFlex = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskMemberFlex == null) {
        break missingId;
      }

      id = R.id.projectTaskProgressLL;
      LinearLayout projectTaskProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskProgressLL == null) {
        break missingId;
      }

      id = R.id.projectTaskProgressPercentTV;
      AppCompatTextView projectTaskProgressPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskProgressPercentTV == null) {
        break missingId;
      }

      id = R.id.projectTaskProgressSB;
      SeekBar projectTaskProgressSB = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskProgressSB == null) {
        break missingId;
      }

      id = R.id.projectTaskSelectCB;
      MaterialCheckBox projectTaskSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskSelectCB == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The resource id tag_container maps to the field tagContainer; the lookup uses the resource
      // id.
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

      // The same root is passed twice, as rootView and inside itemLayout, so both references point
      // to one object.
      return new ProjectTaskItemBinding((MaterialCardView) rootView, badgeCount, content, descIcon,
          footer, itemLayout, projectTaskAttachIV, projectTaskChecklistLL, projectTaskChecklistTV,
          projectTaskDateIV, projectTaskDateLL, projectTaskDateTV,
          projectTaskItemConfidentialityWarningIconIV,
          projectTaskItemConfidentialityWarningLayoutCV,
          projectTaskItemConfidentialityWarningTitleTV, projectTaskItemMentionTV, projectTaskMV,
          projectTaskMemberFlex, projectTaskProgressLL, projectTaskProgressPercentTV,
          projectTaskProgressSB, projectTaskSelectCB, status, tagContainer, title);
    }
    // getResourceName produces a readable name such as package:id/title for the message, in place
    // of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
