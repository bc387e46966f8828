/*
 * Holds typed references to the bar chart and three text views of the finance_chart_total layout,
 * which has a LinearLayout as its root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id, stops at the first one it cannot find and throws, and
 * otherwise builds the instance through the private constructor.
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

import com.github.mikephil.charting.charts.BarChart;

import im.actor.sdk.R;

/**
 * <p>This class contains references to the views in the <strong>finance_chart_total.xml</strong> layout file.</p>
 */
public final class FinanceChartTotalBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the view it is given to LinearLayout, so a layout
     * whose top element is another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BarChart financeTotalBC;

    @NonNull
    public final AppCompatTextView financeTotalInTV;

    @NonNull
    public final AppCompatTextView financeTotalOutTV;

    @NonNull
    public final AppCompatTextView financeTotalTV;

    private FinanceChartTotalBinding(@NonNull LinearLayout rootView, @NonNull BarChart financeTotalBC,
            @NonNull AppCompatTextView financeTotalInTV, @NonNull AppCompatTextView financeTotalOutTV,
            @NonNull AppCompatTextView financeTotalTV) {
        this.rootView = rootView;
        this.financeTotalBC = financeTotalBC;
        this.financeTotalInTV = financeTotalInTV;
        this.financeTotalOutTV = financeTotalOutTV;
        this.financeTotalTV = financeTotalTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceChartTotalBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToParent false, so the root comes back detached and the
        // caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceChartTotalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when the caller asks to, so root is always the
        // layout's own top view and parent only supplies layout params. When attachToParent is
        // true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.finance_chart_total, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceChartTotalBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return to the error code, with id
        // still holding the id of the view that was not found. For example, if the chart and
        // financeTotalInTV are found but financeTotalOutTV is not, id ends as
        // R.id.financeTotalOutTV, the message names that resource, and financeTotalTV is never
        // searched.
        missingId: {
            id = R.id.financeTotalBC;
            BarChart financeTotalBC = ViewBindings.findChildViewById(rootView, id);
            if (financeTotalBC == null) {
                break missingId;
            }

            id = R.id.financeTotalInTV;
            AppCompatTextView financeTotalInTV = ViewBindings.findChildViewById(rootView, id);
            if (financeTotalInTV == null) {
                break missingId;
            }

            id = R.id.financeTotalOutTV;
            AppCompatTextView financeTotalOutTV = ViewBindings.findChildViewById(rootView, id);
            if (financeTotalOutTV == null) {
                break missingId;
            }

            id = R.id.financeTotalTV;
            AppCompatTextView financeTotalTV = ViewBindings.findChildViewById(rootView, id);
            if (financeTotalTV == null) {
                break missingId;
            }

            return new FinanceChartTotalBinding((LinearLayout) rootView, financeTotalBC,
                    financeTotalInTV, financeTotalOutTV, financeTotalTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
