/*
 * Holds direct references to the views of the settings_export_fragment layout: a FrameLayout root
 * containing CSV, Excel and PDF export buttons, a text view beside each, start and end date views
 * with their empty-state texts, and a checkbox. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up every child by id and passes them to the private
 * constructor, so each field is set exactly once. If any view is absent, bind throws instead of
 * returning a partly filled binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

public final class SettingsExportFragmentBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; it is the view given to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field is final and receives a non-null view from bind, so callers can use them
     * without null checks for as long as they keep the binding.
     */
    @NonNull
    public final AppCompatTextView emptyEndDate;

    @NonNull
    public final AppCompatTextView emptyStartDate;

    @NonNull
    public final OvalValueView endDate;

    @NonNull
    public final MaterialButton exportCSV;

    @NonNull
    public final MaterialCheckBox exportDateCB;

    @NonNull
    public final LinearLayout exportEndDateLL;

    @NonNull
    public final MaterialButton exportExcel;

    @NonNull
    public final MaterialButton exportPDF;

    @NonNull
    public final LinearLayout exportStartDateLL;

    @NonNull
    public final TextView openCSVFile;

    @NonNull
    public final TextView openExcelFile;

    @NonNull
    public final TextView openPDFFile;

    @NonNull
    public final OvalValueView startDate;

    /**
     * Private, so bind is the only way to get an instance, and every instance has passed all of
     * bind's lookups.
     */
    private SettingsExportFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView emptyEndDate, @NonNull AppCompatTextView emptyStartDate,
            @NonNull OvalValueView endDate, @NonNull MaterialButton exportCSV,
            @NonNull MaterialCheckBox exportDateCB, @NonNull LinearLayout exportEndDateLL,
            @NonNull MaterialButton exportExcel, @NonNull MaterialButton exportPDF,
            @NonNull LinearLayout exportStartDateLL, @NonNull TextView openCSVFile,
            @NonNull TextView openExcelFile, @NonNull TextView openPDFFile,
            @NonNull OvalValueView startDate) {
        this.rootView = rootView;
        this.emptyEndDate = emptyEndDate;
        this.emptyStartDate = emptyStartDate;
        this.endDate = endDate;
        this.exportCSV = exportCSV;
        this.exportDateCB = exportDateCB;
        this.exportEndDateLL = exportEndDateLL;
        this.exportExcel = exportExcel;
        this.exportPDF = exportPDF;
        this.exportStartDateLL = exportStartDateLL;
        this.openCSVFile = openCSVFile;
        this.openExcelFile = openExcelFile;
        this.openPDFFile = openPDFFile;
        this.startDate = startDate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsExportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater has no parent from which to build layout params for
        // the root's XML layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsExportFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent; the parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.settings_export_fragment, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsExportFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names that view.
        int id;
        missingId: {
            // Lookups run in field order, so when several views are missing only the first in this
            // sequence is reported, starting with emptyEndDate.
            id = R.id.emptyEndDate;
            AppCompatTextView emptyEndDate = ViewBindings.findChildViewById(rootView, id);
            if (emptyEndDate == null) {
                break missingId;
            }

            id = R.id.emptyStartDate;
            AppCompatTextView emptyStartDate = ViewBindings.findChildViewById(rootView, id);
            if (emptyStartDate == null) {
                break missingId;
            }

            id = R.id.endDate;
            OvalValueView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.exportCSV;
            MaterialButton exportCSV = ViewBindings.findChildViewById(rootView, id);
            if (exportCSV == null) {
                break missingId;
            }

            id = R.id.exportDateCB;
            MaterialCheckBox exportDateCB = ViewBindings.findChildViewById(rootView, id);
            if (exportDateCB == null) {
                break missingId;
            }

            id = R.id.exportEndDateLL;
            LinearLayout exportEndDateLL = ViewBindings.findChildViewById(rootView, id);
            if (exportEndDateLL == null) {
                break missingId;
            }

            id = R.id.exportExcel;
            MaterialButton exportExcel = ViewBindings.findChildViewById(rootView, id);
            if (exportExcel == null) {
                break missingId;
            }

            id = R.id.exportPDF;
            MaterialButton exportPDF = ViewBindings.findChildViewById(rootView, id);
            if (exportPDF == null) {
                break missingId;
            }

            id = R.id.exportStartDateLL;
            LinearLayout exportStartDateLL = ViewBindings.findChildViewById(rootView, id);
            if (exportStartDateLL == null) {
                break missingId;
            }

            id = R.id.openCSVFile;
            TextView openCSVFile = ViewBindings.findChildViewById(rootView, id);
            if (openCSVFile == null) {
                break missingId;
            }

            id = R.id.openExcelFile;
            TextView openExcelFile = ViewBindings.findChildViewById(rootView, id);
            if (openExcelFile == null) {
                break missingId;
            }

            id = R.id.openPDFFile;
            TextView openPDFFile = ViewBindings.findChildViewById(rootView, id);
            if (openPDFFile == null) {
                break missingId;
            }

            id = R.id.startDate;
            OvalValueView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            // The cast runs only after all thirteen lookups succeed; a root that is not a
            // FrameLayout fails here with ClassCastException.
            return new SettingsExportFragmentBinding((FrameLayout) rootView, emptyEndDate,
                    emptyStartDate, endDate, exportCSV, exportDateCB, exportEndDateLL, exportExcel,
                    exportPDF, exportStartDateLL, openCSVFile, openExcelFile, openPDFFile, startDate);
        }
        // getResourceName returns the full package:type/entry name of the id that failed, which
        // becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
