/*
 * Inflates the exam_setting_info_fragment layout and keeps typed references to its RelativeLayout
 * root and four child views, so callers reach them through fields instead of repeated lookups.
 * Both inflate overloads end in bind, which looks up each child by id in a fixed order and passes
 * them to the private constructor, so bind is the only way to get an instance. A missing child
 * stops binding with a NullPointerException naming that id. The root must be a RelativeLayout or
 * the cast in bind fails.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamSettingInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragListView examInformationDLV;

  @NonNull
  public final DividerView examInformationDV;

  @NonNull
  public final LinearLayout examInformationEmptyLL;

  @NonNull
  public final MaterialButton examInformationSaveBT;

  private ExamSettingInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DragListView examInformationDLV, @NonNull DividerView examInformationDV,
      @NonNull LinearLayout examInformationEmptyLL, @NonNull MaterialButton examInformationSaveBT) {
    this.rootView = rootView;
    this.examInformationDLV = examInformationDLV;
    this.examInformationDV = examInformationDV;
    this.examInformationEmptyLL = examInformationEmptyLL;
    this.examInformationSaveBT = examInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the inflated root rather than parent,
    // which bind needs. parent is still passed so the root's layout params are built for that
    // container, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.exam_setting_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Each lookup either assigns its local or breaks out of this block, and only the return at the
    // end leaves it normally. Reaching the code after the block therefore always means id names a
    // view that was not found.
    missingId: {
      id = R.id.examInformationDLV;
      DragListView examInformationDLV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDLV == null) {
        break missingId;
      }

      id = R.id.examInformationDV;
      DividerView examInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDV == null) {
        break missingId;
      }

      id = R.id.examInformationEmptyLL;
      LinearLayout examInformationEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (examInformationEmptyLL == null) {
        break missingId;
      }

      id = R.id.examInformationSaveBT;
      MaterialButton examInformationSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (examInformationSaveBT == null) {
        break missingId;
      }

      return new ExamSettingInfoFragmentBinding((RelativeLayout) rootView, examInformationDLV,
          examInformationDV, examInformationEmptyLL, examInformationSaveBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
