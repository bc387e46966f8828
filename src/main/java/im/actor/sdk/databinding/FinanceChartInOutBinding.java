/*
 * Wraps the finance_chart_in_out layout, whose LinearLayout root must hold a PieChart with id
 * financePC. Either inflate overload ends in bind, which finds the chart or throws a
 * NullPointerException naming the id, and then builds the binding holding both views.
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

import com.github.mikephil.charting.charts.PieChart;

import im.actor.sdk.R;

/**
 * <p>This class contains references to the views in the <strong>finance_chart_in_out.xml</strong> layout file.</p>
 */
public final class FinanceChartInOutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PieChart financePC;

    private FinanceChartInOutBinding(@NonNull LinearLayout rootView, @NonNull PieChart financePC) {
        this.rootView = rootView;
        this.financePC = financePC;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceChartInOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceChartInOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params. Attaching
        // happens below only when asked, and a true attachToParent with a null parent throws
        // there.
        View root = inflater.inflate(R.layout.finance_chart_in_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceChartInOutBinding bind(@NonNull View rootView) {
        int id = R.id.financePC;
        PieChart financePC = ViewBindings.findChildViewById(rootView, id);
        if (financePC == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the chart is found, so a missing chart is reported ahead of
        // a ClassCastException from a root that is not a LinearLayout.
        return new FinanceChartInOutBinding((LinearLayout) rootView, financePC);
    }
}
