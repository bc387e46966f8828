/*
 * Gives typed access to the two MaterialButtons in the setting_backup_restore_schema_fragment
 * layout, under a LinearLayout root. Inflating routes through bind. bind resolves the export
 * button, then the import button. If either is absent it throws, naming the missing id. Otherwise
 * it returns a holder with both buttons as final fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class SettingBackupRestoreSchemaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton formExportExtBT;

  @NonNull
  public final MaterialButton formImportExtBT;

  /**
   * The constructor is private, so instances come only from bind, after both buttons have been
   * found.
   */
  private SettingBackupRestoreSchemaFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton formExportExtBT, @NonNull MaterialButton formImportExtBT) {
    this.rootView = rootView;
    this.formExportExtBT = formExportExtBT;
    this.formImportExtBT = formImportExtBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBackupRestoreSchemaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBackupRestoreSchemaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. addView below attaches the root when
    // requested, and a null parent with a true flag fails there.
    View root = inflater.inflate(R.layout.setting_backup_restore_schema_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBackupRestoreSchemaFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it pointing at the button that was
    // not found.
    missingId: {
      id = R.id.formExportExtBT;
      MaterialButton formExportExtBT = ViewBindings.findChildViewById(rootView, id);
      if (formExportExtBT == null) {
        break missingId;
      }

      id = R.id.formImportExtBT;
      MaterialButton formImportExtBT = ViewBindings.findChildViewById(rootView, id);
      if (formImportExtBT == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SettingBackupRestoreSchemaFragmentBinding((LinearLayout) rootView, formExportExtBT,
          formImportExtBT);
    }
    // If only formImportExtBT is missing, id equals R.id.formImportExtBT, and its resource name
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
