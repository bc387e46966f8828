/*
 * Binds the adapter_member_report_project card, a MaterialCardView root holding a member's avatar
 * and name, several task and duration labels, a TaskListProgress view and a nested tag card with
 * its title. Both inflate overloads end in bind, which resolves the ten child IDs in alphabetical
 * order and throws a NullPointerException naming the first it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.core.modules.project.view.TaskListProgress;
import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterMemberReportProjectBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, and getRoot returns it with that type so callers can use card
   * methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AvatarView adapterReportAvatarAV;

  @NonNull
  public final AppCompatTextView adapterReportCompleteTasksDueDateTV;

  @NonNull
  public final AppCompatTextView adapterReportMemberNameTV;

  @NonNull
  public final AppCompatTextView adapterReportOverdueTasksCountTV;

  @NonNull
  public final TaskListProgress adapterReportProgressTLP;

  @NonNull
  public final AppCompatTextView adapterReportRequiredDurationTV;

  /**
   * A second MaterialCardView nested inside the root; it is a separate view with its own ID, not
   * the root card.
   */
  @NonNull
  public final MaterialCardView adapterReportTagMainContainerCV;

  @NonNull
  public final AppCompatTextView adapterReportTagTitleTV;

  @NonNull
  public final AppCompatTextView adapterReportTotalTasksTV;

  @NonNull
  public final LinearLayout adapterReportUserInfoLL;

  private AdapterMemberReportProjectBinding(@NonNull MaterialCardView rootView,
      @NonNull AvatarView adapterReportAvatarAV,
      @NonNull AppCompatTextView adapterReportCompleteTasksDueDateTV,
      @NonNull AppCompatTextView adapterReportMemberNameTV,
      @NonNull AppCompatTextView adapterReportOverdueTasksCountTV,
      @NonNull TaskListProgress adapterReportProgressTLP,
      @NonNull AppCompatTextView adapterReportRequiredDurationTV,
      @NonNull MaterialCardView adapterReportTagMainContainerCV,
      @NonNull AppCompatTextView adapterReportTagTitleTV,
      @NonNull AppCompatTextView adapterReportTotalTasksTV,
      @NonNull LinearLayout adapterReportUserInfoLL) {
    this.rootView = rootView;
    this.adapterReportAvatarAV = adapterReportAvatarAV;
    this.adapterReportCompleteTasksDueDateTV = adapterReportCompleteTasksDueDateTV;
    this.adapterReportMemberNameTV = adapterReportMemberNameTV;
    this.adapterReportOverdueTasksCountTV = adapterReportOverdueTasksCountTV;
    this.adapterReportProgressTLP = adapterReportProgressTLP;
    this.adapterReportRequiredDurationTV = adapterReportRequiredDurationTV;
    this.adapterReportTagMainContainerCV = adapterReportTagMainContainerCV;
    this.adapterReportTagTitleTV = adapterReportTagTitleTV;
    this.adapterReportTotalTasksTV = adapterReportTotalTasksTV;
    this.adapterReportUserInfoLL = adapterReportUserInfoLL;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberReportProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params for the root card until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberReportProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself, which bind casts; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.adapter_member_report_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberReportProjectBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so if every view before adapterReportTotalTasksTV resolves
    // but that one does not, the message names adapterReportTotalTasksTV.
    missingId: {
      id = R.id.adapterReportAvatarAV;
      AvatarView adapterReportAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportAvatarAV == null) {
        break missingId;
      }

      id = R.id.adapterReportCompleteTasksDueDateTV;
      AppCompatTextView adapterReportCompleteTasksDueDateTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportCompleteTasksDueDateTV == null) {
        break missingId;
      }

      id = R.id.adapterReportMemberNameTV;
      AppCompatTextView adapterReportMemberNameTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportMemberNameTV == null) {
        break missingId;
      }

      id = R.id.adapterReportOverdueTasksCountTV;
      AppCompatTextView adapterReportOverdueTasksCountTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportOverdueTasksCountTV == null) {
        break missingId;
      }

      id = R.id.adapterReportProgressTLP;
      // TaskListProgress is a custom view from the project module; the layout must declare that
      // class, or a subclass, under this ID, or the assignment throws ClassCastException.
      TaskListProgress adapterReportProgressTLP = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportProgressTLP == null) {
        break missingId;
      }

      id = R.id.adapterReportRequiredDurationTV;
      AppCompatTextView adapterReportRequiredDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportRequiredDurationTV == null) {
        break missingId;
      }

      id = R.id.adapterReportTagMainContainerCV;
      // The search runs over the root's descendants only, so this finds the inner tag card and
      // never returns the root card, even if it carried the same ID.
      MaterialCardView adapterReportTagMainContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportTagMainContainerCV == null) {
        break missingId;
      }

      id = R.id.adapterReportTagTitleTV;
      AppCompatTextView adapterReportTagTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportTagTitleTV == null) {
        break missingId;
      }

      id = R.id.adapterReportTotalTasksTV;
      AppCompatTextView adapterReportTotalTasksTV = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportTotalTasksTV == null) {
        break missingId;
      }

      id = R.id.adapterReportUserInfoLL;
      LinearLayout adapterReportUserInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (adapterReportUserInfoLL == null) {
        break missingId;
      }

      // Six arguments share the AppCompatTextView type, so only their position ties each to its
      // field; keep this call in step with the constructor's parameter order.
      return new AdapterMemberReportProjectBinding((MaterialCardView) rootView,
          adapterReportAvatarAV, adapterReportCompleteTasksDueDateTV, adapterReportMemberNameTV,
          adapterReportOverdueTasksCountTV, adapterReportProgressTLP,
          adapterReportRequiredDurationTV, adapterReportTagMainContainerCV,
          adapterReportTagTitleTV, adapterReportTotalTasksTV, adapterReportUserInfoLL);
    }
    // The message carries the resource entry name of the failed ID, so a layout missing a view is
    // identified by name in the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
