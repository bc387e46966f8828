/*
 * Holds typed references to two spinners of the finance_settings_fragment layout, and exposes the
 * LinearLayout root a second time as radioGroup. inflate builds the tree and bind looks up the two
 * spinners by id. If one is missing, bind throws with that id's name; otherwise it wraps both
 * spinners and the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * <p>This class contains references to the views in the <strong>finance_settings_fragment.xml</strong> layout file.</p>
 */
public final class FinanceSettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatSpinner financeChartPercentageSP;

    @NonNull
    public final AppCompatSpinner financeCurrencySP;

    /**
     * Set in bind to the very object stored in rootView, with no lookup. It therefore can never
     * cause the missing-view exception.
     */
    @NonNull
    public final LinearLayout radioGroup;

    private FinanceSettingsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatSpinner financeChartPercentageSP,
            @NonNull AppCompatSpinner financeCurrencySP, @NonNull LinearLayout radioGroup) {
        this.rootView = rootView;
        this.financeChartPercentageSP = financeChartPercentageSP;
        this.financeCurrencySP = financeCurrencySP;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. attachToParent true then adds the root to parent, which must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.finance_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Only the two spinner lookups can break out of this block, so the reported id is always
        // one of theirs. financeChartPercentageSP is checked first and is the one named if both
        // are absent.
        missingId: {
            id = R.id.financeChartPercentageSP;
            AppCompatSpinner financeChartPercentageSP = ViewBindings.findChildViewById(rootView, id);
            if (financeChartPercentageSP == null) {
                break missingId;
            }

            id = R.id.financeCurrencySP;
            AppCompatSpinner financeCurrencySP = ViewBindings.findChildViewById(rootView, id);
            if (financeCurrencySP == null) {
                break missingId;
            }

            // The root layout itself serves as the radio group.
            LinearLayout radioGroup = (LinearLayout) rootView;

            // rootView must be a LinearLayout. Otherwise the cast for radioGroup above throws
            // ClassCastException before this constructor call is reached.
            return new FinanceSettingsFragmentBinding((LinearLayout) rootView,
                    financeChartPercentageSP, financeCurrencySP, radioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
