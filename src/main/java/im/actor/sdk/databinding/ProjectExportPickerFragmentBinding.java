/*
 * Wraps the export picker layout so callers reach its 26 child views through typed fields. Both
 * inflate overloads create the layout and hand it to bind, which finds every child by id in a
 * fixed order and builds the binding only when all 26 exist. The first id that is not found stops
 * the search and is reported by resource name in a NullPointerException. Fields are final and set
 * once by the private constructor, so a returned binding always holds the same views for its whole
 * life.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

public final class ProjectExportPickerFragmentBinding implements ViewBinding {
  /**
   * Root passed to bind; it must be a LinearLayout, because bind casts it before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  /**
   * The creation and due date views come in groups of two AppCompatTextView and two OvalValueView
   * each; bind resolves each group text views first, matching their declaration order here.
   */
  @NonNull
  public final AppCompatTextView projectExportCreationEmptyEndDateTV;

  @NonNull
  public final AppCompatTextView projectExportCreationEmptyStartDateTV;

  /**
   * OvalValueView comes from im.actor.sdk.util.view; its stored type must match the view found
   * under this id, since the assignment from findChildViewById casts to it.
   */
  @NonNull
  public final OvalValueView projectExportCreationEndDateDV;

  @NonNull
  public final OvalValueView projectExportCreationStartDateDV;

  @NonNull
  public final AppCompatTextView projectExportDueEmptyEndDateTV;

  @NonNull
  public final AppCompatTextView projectExportDueEmptyStartDateTV;

  @NonNull
  public final OvalValueView projectExportDueEndDateDV;

  @NonNull
  public final OvalValueView projectExportDueStartDateDV;

  /**
   * FlexboxLayout is from the Google flexbox library; this field and the image view after it are
   * resolved between the due date views and the save buttons.
   */
  @NonNull
  public final FlexboxLayout projectExportListFilterFL;

  @NonNull
  public final AppCompatImageView projectExportListFilterPlusIV;

  /**
   * The three MaterialButton fields are not found together: the CSV and Excel buttons are looked
   * up before the open, path and share views, and the PDF button only after the PDF path views.
   */
  @NonNull
  public final MaterialButton projectExportPickerCsvSaveBT;

  @NonNull
  public final MaterialButton projectExportPickerExcelSaveBT;

  /**
   * Open, path and share views each exist once per format (CSV, Excel, PDF), nine fields in all
   * plus three container layouts.
   */
  @NonNull
  public final AppCompatTextView projectExportPickerOpenCsvBT;

  @NonNull
  public final AppCompatTextView projectExportPickerOpenExcelBT;

  @NonNull
  public final AppCompatTextView projectExportPickerOpenPdfBT;

  /**
   * Each path container is a LinearLayout paired with the AppCompatTextView declared just after
   * it; bind looks the container up before its text view.
   */
  @NonNull
  public final LinearLayout projectExportPickerPathCsvContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathCsvTV;

  @NonNull
  public final LinearLayout projectExportPickerPathExcelContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathExcelTV;

  @NonNull
  public final LinearLayout projectExportPickerPathPdfContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathPdfTV;

  @NonNull
  public final MaterialButton projectExportPickerPdfSaveBT;

  @NonNull
  public final AppCompatTextView projectExportPickerShareCsvBT;

  @NonNull
  public final AppCompatTextView projectExportPickerShareExcelBT;

  @NonNull
  public final AppCompatTextView projectExportPickerSharePdfBT;

  /**
   * Called only from bind once every lookup returned non-null, so none of the 27 arguments can be
   * null here.
   */
  private ProjectExportPickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle,
      @NonNull AppCompatTextView projectExportCreationEmptyEndDateTV,
      @NonNull AppCompatTextView projectExportCreationEmptyStartDateTV,
      @NonNull OvalValueView projectExportCreationEndDateDV,
      @NonNull OvalValueView projectExportCreationStartDateDV,
      @NonNull AppCompatTextView projectExportDueEmptyEndDateTV,
      @NonNull AppCompatTextView projectExportDueEmptyStartDateTV,
      @NonNull OvalValueView projectExportDueEndDateDV,
      @NonNull OvalValueView projectExportDueStartDateDV,
      @NonNull FlexboxLayout projectExportListFilterFL,
      @NonNull AppCompatImageView projectExportListFilterPlusIV,
      @NonNull MaterialButton projectExportPickerCsvSaveBT,
      @NonNull MaterialButton projectExportPickerExcelSaveBT,
      @NonNull AppCompatTextView projectExportPickerOpenCsvBT,
      @NonNull AppCompatTextView projectExportPickerOpenExcelBT,
      @NonNull AppCompatTextView projectExportPickerOpenPdfBT,
      @NonNull LinearLayout projectExportPickerPathCsvContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathCsvTV,
      @NonNull LinearLayout projectExportPickerPathExcelContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathExcelTV,
      @NonNull LinearLayout projectExportPickerPathPdfContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathPdfTV,
      @NonNull MaterialButton projectExportPickerPdfSaveBT,
      @NonNull AppCompatTextView projectExportPickerShareCsvBT,
      @NonNull AppCompatTextView projectExportPickerShareExcelBT,
      @NonNull AppCompatTextView projectExportPickerSharePdfBT) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.projectExportCreationEmptyEndDateTV = projectExportCreationEmptyEndDateTV;
    this.projectExportCreationEmptyStartDateTV = projectExportCreationEmptyStartDateTV;
    this.projectExportCreationEndDateDV = projectExportCreationEndDateDV;
    this.projectExportCreationStartDateDV = projectExportCreationStartDateDV;
    this.projectExportDueEmptyEndDateTV = projectExportDueEmptyEndDateTV;
    this.projectExportDueEmptyStartDateTV = projectExportDueEmptyStartDateTV;
    this.projectExportDueEndDateDV = projectExportDueEndDateDV;
    this.projectExportDueStartDateDV = projectExportDueStartDateDV;
    this.projectExportListFilterFL = projectExportListFilterFL;
    this.projectExportListFilterPlusIV = projectExportListFilterPlusIV;
    this.projectExportPickerCsvSaveBT = projectExportPickerCsvSaveBT;
    this.projectExportPickerExcelSaveBT = projectExportPickerExcelSaveBT;
    this.projectExportPickerOpenCsvBT = projectExportPickerOpenCsvBT;
    this.projectExportPickerOpenExcelBT = projectExportPickerOpenExcelBT;
    this.projectExportPickerOpenPdfBT = projectExportPickerOpenPdfBT;
    this.projectExportPickerPathCsvContainerLL = projectExportPickerPathCsvContainerLL;
    this.projectExportPickerPathCsvTV = projectExportPickerPathCsvTV;
    this.projectExportPickerPathExcelContainerLL = projectExportPickerPathExcelContainerLL;
    this.projectExportPickerPathExcelTV = projectExportPickerPathExcelTV;
    this.projectExportPickerPathPdfContainerLL = projectExportPickerPathPdfContainerLL;
    this.projectExportPickerPathPdfTV = projectExportPickerPathPdfTV;
    this.projectExportPickerPdfSaveBT = projectExportPickerPdfSaveBT;
    this.projectExportPickerShareCsvBT = projectExportPickerShareCsvBT;
    this.projectExportPickerShareExcelBT = projectExportPickerShareExcelBT;
    this.projectExportPickerSharePdfBT = projectExportPickerSharePdfBT;
  }

  /**
   * Returns the same root that bind received, the view a host adds or returns as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, so no parent layout
   * parameters apply during inflation.
   */
  @NonNull
  public static ProjectExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and then adds the view itself when asked, so parent can
   * still supply layout parameters; parent must be non-null whenever attachToParent is true, since
   * addView is called on it.
   */
  @NonNull
  public static ProjectExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_export_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any failed lookup aborts the whole binding: views already found are dropped and nothing is
   * returned.
   */
  @NonNull
  public static ProjectExportPickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every lookup a single exit; a break lands at the lines after the
    // block, where id still names the view that was not found.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      // For example, a layout without the handle stops here on the first of 26 lookups, and the
      // message names R.id.bottomSheetHandle even if other views are missing too.
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEmptyEndDateTV;
      AppCompatTextView projectExportCreationEmptyEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationEmptyEndDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEmptyStartDateTV;
      AppCompatTextView projectExportCreationEmptyStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationEmptyStartDateTV == null) {
        break missingId;
      }

      // A view present under this id but of another type does not return null; the cast on
      // assignment throws ClassCastException instead of reaching the break.
      id = R.id.projectExportCreationEndDateDV;
      OvalValueView projectExportCreationEndDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationEndDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationStartDateDV;
      OvalValueView projectExportCreationStartDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportCreationStartDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEmptyEndDateTV;
      AppCompatTextView projectExportDueEmptyEndDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueEmptyEndDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEmptyStartDateTV;
      AppCompatTextView projectExportDueEmptyStartDateTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueEmptyStartDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEndDateDV;
      OvalValueView projectExportDueEndDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueEndDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportDueStartDateDV;
      OvalValueView projectExportDueStartDateDV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportDueStartDateDV == null) {
        break missingId;
      }

      // Lookups keep walking the declared order, so the tenth missing view is reported only when
      // the first nine were all found.
      id = R.id.projectExportListFilterFL;
      FlexboxLayout projectExportListFilterFL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportListFilterFL == null) {
        break missingId;
      }

      id = R.id.projectExportListFilterPlusIV;
      AppCompatImageView projectExportListFilterPlusIV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportListFilterPlusIV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerCsvSaveBT;
      MaterialButton projectExportPickerCsvSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerCsvSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerExcelSaveBT;
      MaterialButton projectExportPickerExcelSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerExcelSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenCsvBT;
      AppCompatTextView projectExportPickerOpenCsvBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerOpenCsvBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenExcelBT;
      AppCompatTextView projectExportPickerOpenExcelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerOpenExcelBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenPdfBT;
      AppCompatTextView projectExportPickerOpenPdfBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerOpenPdfBT == null) {
        break missingId;
      }

      // Container and text view for each path are checked separately, so a layout holding the text
      // view but not its container still fails here.
      id = R.id.projectExportPickerPathCsvContainerLL;
      LinearLayout projectExportPickerPathCsvContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathCsvContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathCsvTV;
      AppCompatTextView projectExportPickerPathCsvTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathCsvTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathExcelContainerLL;
      LinearLayout projectExportPickerPathExcelContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathExcelContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathExcelTV;
      AppCompatTextView projectExportPickerPathExcelTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathExcelTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathPdfContainerLL;
      LinearLayout projectExportPickerPathPdfContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathPdfContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathPdfTV;
      AppCompatTextView projectExportPickerPathPdfTV = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPathPdfTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPdfSaveBT;
      MaterialButton projectExportPickerPdfSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerPdfSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerShareCsvBT;
      AppCompatTextView projectExportPickerShareCsvBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerShareCsvBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerShareExcelBT;
      AppCompatTextView projectExportPickerShareExcelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerShareExcelBT == null) {
        break missingId;
      }

      // Last of the 26 lookups; passing it means every required view exists and the constructor
      // can run.
      id = R.id.projectExportPickerSharePdfBT;
      AppCompatTextView projectExportPickerSharePdfBT = ViewBindings.findChildViewById(rootView, id);
      if (projectExportPickerSharePdfBT == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a wrong root type
      // surfaces as ClassCastException and not as a missing view.
      return new ProjectExportPickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          projectExportCreationEmptyEndDateTV, projectExportCreationEmptyStartDateTV,
          projectExportCreationEndDateDV, projectExportCreationStartDateDV,
          projectExportDueEmptyEndDateTV, projectExportDueEmptyStartDateTV,
          projectExportDueEndDateDV, projectExportDueStartDateDV, projectExportListFilterFL,
          projectExportListFilterPlusIV, projectExportPickerCsvSaveBT,
          projectExportPickerExcelSaveBT, projectExportPickerOpenCsvBT,
          projectExportPickerOpenExcelBT, projectExportPickerOpenPdfBT,
          projectExportPickerPathCsvContainerLL, projectExportPickerPathCsvTV,
          projectExportPickerPathExcelContainerLL, projectExportPickerPathExcelTV,
          projectExportPickerPathPdfContainerLL, projectExportPickerPathPdfTV,
          projectExportPickerPdfSaveBT, projectExportPickerShareCsvBT,
          projectExportPickerShareExcelBT, projectExportPickerSharePdfBT);
    }
    // getResourceName gives the full name of the failing id, which is more readable in a crash log
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block; a
    // layout without a required view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
