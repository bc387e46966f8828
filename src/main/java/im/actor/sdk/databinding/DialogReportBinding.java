/*
 * Binds the dialog_report layout: a LinearLayout with a TextInputEditText for the description and
 * Button views for send and cancel. Instances come from inflate, which delegates to bind, or from
 * bind on an existing view. bind checks cancel, then description, then send, and throws at the
 * first absent view with its resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class DialogReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button reportCancelBT;

    @NonNull
    public final TextInputEditText reportDescET;

    @NonNull
    public final Button reportSendBT;

    /**
     * Private, so each instance holds all three views found by bind.
     */
    private DialogReportBinding(@NonNull LinearLayout rootView, @NonNull Button reportCancelBT,
            @NonNull TextInputEditText reportDescET, @NonNull Button reportSendBT) {
        this.rootView = rootView;
        this.reportCancelBT = reportCancelBT;
        this.reportDescET = reportDescET;
        this.reportSendBT = reportSendBT;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the parent only affects layout params. The manual addView below
        // attaches the view and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.reportCancelBT;
            // Checked first, so a layout missing both reportCancelBT and reportSendBT reports
            // reportCancelBT.
            Button reportCancelBT = ViewBindings.findChildViewById(rootView, id);
            if (reportCancelBT == null) {
                break missingId;
            }

            id = R.id.reportDescET;
            TextInputEditText reportDescET = ViewBindings.findChildViewById(rootView, id);
            if (reportDescET == null) {
                break missingId;
            }

            id = R.id.reportSendBT;
            Button reportSendBT = ViewBindings.findChildViewById(rootView, id);
            if (reportSendBT == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type throws ClassCastException here.
            return new DialogReportBinding((LinearLayout) rootView, reportCancelBT, reportDescET,
                    reportSendBT);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
