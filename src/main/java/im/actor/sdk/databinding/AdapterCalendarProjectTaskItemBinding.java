/*
 * Gives typed access to the eighteen child views of the project task card: eight text views, two
 * buttons, two RecyclerViews, a SeekBar, two LinearLayouts, an image view, a DividerView and one
 * plain View. inflate builds the card from its layout and passes the root to bind, which also
 * works on a card that already exists. bind resolves the children one by one in a fixed order and
 * throws a NullPointerException naming the first missing ID. As a result, the private constructor
 * receives only non-null views and every public field is set exactly once.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/** Binding for {@code R.layout.adapter_calendar_project_task_item}. */
public final class AdapterCalendarProjectTaskItemBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as MaterialCardView; bind casts its argument to this type, so the
     * view passed to bind must be the card itself.
     */
    @NonNull private final MaterialCardView rootView;

    @NonNull public final LinearLayout calendarProjectTaskChecklistLL;

    /**
     * Declared as a plain TextView, unlike the other text fields, so bind accepts any TextView
     * subclass under this ID.
     */
    @NonNull public final TextView calendarProjectTaskChecklistTV;

    /**
     * Must be a DividerView; a view of another class carrying this ID makes bind fail with a
     * ClassCastException instead of the missing-ID message.
     */
    @NonNull public final DividerView calendarProjectTaskDV;

    @NonNull public final AppCompatTextView calendarProjectTaskDateTV;

    @NonNull public final AppCompatImageView calendarProjectTaskDescIV;

    /**
     * Typed only as View, so bind accepts a view of any class for this ID, and callers need a cast
     * to reach anything beyond View methods.
     */
    @NonNull public final View calendarProjectTaskDescListDV;

    @NonNull public final AppCompatTextView calendarProjectTaskGroupTitleTV;

    /**
     * Only the reference is bound; this class sets no adapter or layout manager on this list or on
     * the tag list.
     */
    @NonNull public final RecyclerView calendarProjectTaskMemberRV;

    @NonNull public final AppCompatTextView calendarProjectTaskMoreTagsTV;

    @NonNull public final AppCompatTextView calendarProjectTaskNumberTV;

    @NonNull public final LinearLayout calendarProjectTaskProgressLL;

    @NonNull public final AppCompatTextView calendarProjectTaskProgressPercentTV;

    @NonNull public final SeekBar calendarProjectTaskProgressSB;

    @NonNull public final AppCompatButton calendarProjectTaskStatusBT;

    @NonNull public final RecyclerView calendarProjectTaskTagRV;

    @NonNull public final AppCompatTextView calendarProjectTaskTimeTV;

    @NonNull public final AppCompatTextView calendarProjectTaskTitleTV;

    @NonNull public final AppCompatButton calendarProjectTaskTypeBT;

    /**
     * Parameter order matches the field order and the argument order in bind. Adding or removing a
     * view means changing the field, this signature, its assignment and the call in bind together,
     * or arguments of the same type can land in the wrong field without a compile error.
     */
    private AdapterCalendarProjectTaskItemBinding(@NonNull MaterialCardView rootView,
            @NonNull LinearLayout calendarProjectTaskChecklistLL,
            @NonNull TextView calendarProjectTaskChecklistTV,
            @NonNull DividerView calendarProjectTaskDV,
            @NonNull AppCompatTextView calendarProjectTaskDateTV,
            @NonNull AppCompatImageView calendarProjectTaskDescIV,
            @NonNull View calendarProjectTaskDescListDV,
            @NonNull AppCompatTextView calendarProjectTaskGroupTitleTV,
            @NonNull RecyclerView calendarProjectTaskMemberRV,
            @NonNull AppCompatTextView calendarProjectTaskMoreTagsTV,
            @NonNull AppCompatTextView calendarProjectTaskNumberTV,
            @NonNull LinearLayout calendarProjectTaskProgressLL,
            @NonNull AppCompatTextView calendarProjectTaskProgressPercentTV,
            @NonNull SeekBar calendarProjectTaskProgressSB,
            @NonNull AppCompatButton calendarProjectTaskStatusBT,
            @NonNull RecyclerView calendarProjectTaskTagRV,
            @NonNull AppCompatTextView calendarProjectTaskTimeTV,
            @NonNull AppCompatTextView calendarProjectTaskTitleTV,
            @NonNull AppCompatButton calendarProjectTaskTypeBT) {
        this.rootView = rootView;
        this.calendarProjectTaskChecklistLL = calendarProjectTaskChecklistLL;
        this.calendarProjectTaskChecklistTV = calendarProjectTaskChecklistTV;
        this.calendarProjectTaskDV = calendarProjectTaskDV;
        this.calendarProjectTaskDateTV = calendarProjectTaskDateTV;
        this.calendarProjectTaskDescIV = calendarProjectTaskDescIV;
        this.calendarProjectTaskDescListDV = calendarProjectTaskDescListDV;
        this.calendarProjectTaskGroupTitleTV = calendarProjectTaskGroupTitleTV;
        this.calendarProjectTaskMemberRV = calendarProjectTaskMemberRV;
        this.calendarProjectTaskMoreTagsTV = calendarProjectTaskMoreTagsTV;
        this.calendarProjectTaskNumberTV = calendarProjectTaskNumberTV;
        this.calendarProjectTaskProgressLL = calendarProjectTaskProgressLL;
        this.calendarProjectTaskProgressPercentTV = calendarProjectTaskProgressPercentTV;
        this.calendarProjectTaskProgressSB = calendarProjectTaskProgressSB;
        this.calendarProjectTaskStatusBT = calendarProjectTaskStatusBT;
        this.calendarProjectTaskTagRV = calendarProjectTaskTagRV;
        this.calendarProjectTaskTimeTV = calendarProjectTaskTimeTV;
        this.calendarProjectTaskTitleTV = calendarProjectTaskTitleTV;
        this.calendarProjectTaskTypeBT = calendarProjectTaskTypeBT;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCalendarProjectTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated card gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCalendarProjectTaskItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With true, inflate would return the parent rather than the card, so false is passed and
        // the card is added by hand afterwards. The parent is still passed so that its layout
        // params are generated for the card. If attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.adapter_calendar_project_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCalendarProjectTaskItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its ID in id, so breaking out of this labeled block leaves id
        // naming the view that could not be found. For example, if the checklist views and divider
        // exist but the date text is absent, id is R.id.calendarProjectTaskDateTV and the fifteen
        // later IDs are never searched. The order here decides which ID the error reports when
        // several are missing.
        missingId: {
            id = R.id.calendarProjectTaskChecklistLL;
            LinearLayout calendarProjectTaskChecklistLL = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskChecklistLL == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskChecklistTV;
            // The lookup result is typed to this variable, so a view with this ID that is not a
            // TextView throws a ClassCastException here.
            TextView calendarProjectTaskChecklistTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskChecklistTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskDV;
            DividerView calendarProjectTaskDV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskDV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskDateTV;
            AppCompatTextView calendarProjectTaskDateTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskDateTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskDescIV;
            AppCompatImageView calendarProjectTaskDescIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskDescIV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskDescListDV;
            // Any view class passes this check, so only a missing ID can stop binding at this
            // step.
            View calendarProjectTaskDescListDV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskDescListDV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskGroupTitleTV;
            AppCompatTextView calendarProjectTaskGroupTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskGroupTitleTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskMemberRV;
            // Found by ID only; the view's children and contents are not checked here.
            RecyclerView calendarProjectTaskMemberRV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskMemberRV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskMoreTagsTV;
            AppCompatTextView calendarProjectTaskMoreTagsTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskMoreTagsTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskNumberTV;
            AppCompatTextView calendarProjectTaskNumberTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskNumberTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskProgressLL;
            LinearLayout calendarProjectTaskProgressLL = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskProgressLL == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskProgressPercentTV;
            AppCompatTextView calendarProjectTaskProgressPercentTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskProgressPercentTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskProgressSB;
            // A view with this ID that is not a SeekBar fails with a ClassCastException at this
            // assignment.
            SeekBar calendarProjectTaskProgressSB = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskProgressSB == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskStatusBT;
            AppCompatButton calendarProjectTaskStatusBT = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskStatusBT == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskTagRV;
            RecyclerView calendarProjectTaskTagRV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskTagRV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskTimeTV;
            AppCompatTextView calendarProjectTaskTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskTimeTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskTitleTV;
            AppCompatTextView calendarProjectTaskTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskTitleTV == null) {
                break missingId;
            }

            id = R.id.calendarProjectTaskTypeBT;
            AppCompatButton calendarProjectTaskTypeBT = ViewBindings.findChildViewById(rootView, id);
            if (calendarProjectTaskTypeBT == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null views; the cast to
            // MaterialCardView throws a ClassCastException if the root is of another class.
            return new AdapterCalendarProjectTaskItemBinding((MaterialCardView) rootView,
                    calendarProjectTaskChecklistLL, calendarProjectTaskChecklistTV,
                    calendarProjectTaskDV, calendarProjectTaskDateTV, calendarProjectTaskDescIV,
                    calendarProjectTaskDescListDV, calendarProjectTaskGroupTitleTV,
                    calendarProjectTaskMemberRV, calendarProjectTaskMoreTagsTV,
                    calendarProjectTaskNumberTV, calendarProjectTaskProgressLL,
                    calendarProjectTaskProgressPercentTV, calendarProjectTaskProgressSB,
                    calendarProjectTaskStatusBT, calendarProjectTaskTagRV, calendarProjectTaskTimeTV,
                    calendarProjectTaskTitleTV, calendarProjectTaskTypeBT);
        }
        // getResourceName turns the failed ID into its full package:type/entry name, so the
        // exception message shows exactly which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
