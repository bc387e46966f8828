/*
 * Holds typed references to the three text views of the overdue calendar card, so callers can set
 * their text without repeated ID lookups. Instances come only from bind, either called directly on
 * an existing view or reached through inflate, which first builds the card from its layout. bind
 * checks each required child in a fixed order and throws a NullPointerException naming the first
 * ID it cannot find, so any binding that exists has all three fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

/** Binding for {@code R.layout.adapter_calendar_overdue_item}. */
public final class AdapterCalendarOverdueItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to this type, so binding a root of
     * another class throws a ClassCastException.
     */
    @NonNull private final MaterialCardView rootView;

    @NonNull public final AppCompatTextView calendarOverDueDateTV;

    @NonNull public final AppCompatTextView calendarOverDueTimeTV;

    @NonNull public final AppCompatTextView calendarOverDueTitleTV;

    private AdapterCalendarOverdueItemBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatTextView calendarOverDueDateTV,
            @NonNull AppCompatTextView calendarOverDueTimeTV,
            @NonNull AppCompatTextView calendarOverDueTitleTV) {
        this.rootView = rootView;
        this.calendarOverDueDateTV = calendarOverDueDateTV;
        this.calendarOverDueTimeTV = calendarOverDueTimeTV;
        this.calendarOverDueTitleTV = calendarOverDueTitleTV;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCalendarOverdueItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCalendarOverdueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with true would return the parent instead of the card, so false is passed and
        // the card is added by hand; the parent is still passed so the card gets layout params
        // suited to it. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.adapter_calendar_overdue_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCalendarOverdueItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the error code below, with id
        // still holding the ID just tried. For example, if the date view exists but the time view
        // does not, id is R.id.calendarOverDueTimeTV and the title view is never looked up.
        missingId: {
            id = R.id.calendarOverDueDateTV;
            AppCompatTextView calendarOverDueDateTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarOverDueDateTV == null) {
                break missingId;
            }

            id = R.id.calendarOverDueTimeTV;
            AppCompatTextView calendarOverDueTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarOverDueTimeTV == null) {
                break missingId;
            }

            id = R.id.calendarOverDueTitleTV;
            AppCompatTextView calendarOverDueTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarOverDueTitleTV == null) {
                break missingId;
            }

            return new AdapterCalendarOverdueItemBinding((MaterialCardView) rootView, calendarOverDueDateTV,
                    calendarOverDueTimeTV, calendarOverDueTitleTV);
        }
        // getResourceName gives the full package:type/entry name of the ID that failed, so the
        // message names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
