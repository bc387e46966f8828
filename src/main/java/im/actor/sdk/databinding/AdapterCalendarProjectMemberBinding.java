/*
 * Binds the project member item layout to six typed fields: a LinearLayout, an AvatarView, three
 * ShapeableImageViews and a text badge, all children of a ConstraintLayout root. inflate creates
 * the layout and hands its root to bind, and bind can also wrap a view that already exists. bind
 * looks the six children up in a fixed order and throws a NullPointerException naming the first
 * missing ID, so the private constructor only receives non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/** Binding for {@code R.layout.adapter_calendar_project_member}. */
public final class AdapterCalendarProjectMemberBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout; the cast in bind makes a root of any other class fail with a
     * ClassCastException.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * Filled from the view with ID _calendarItemMemberAvatarLL, whose spelling differs from this
     * field's name; renaming either one means updating that lookup in bind as well.
     */
    @NonNull public final LinearLayout CalendarItemMemberAvatarLL;

    @NonNull public final AvatarView calendarItemMemberAvatarAV;

    @NonNull public final ShapeableImageView calendarItemMemberBorderSIV;

    @NonNull public final AppCompatTextView calendarItemMemberMoreBadgeTV;

    @NonNull public final ShapeableImageView calendarItemMemberShadowSIV;

    @NonNull public final ShapeableImageView calendarItemMemberSignBadgeSIV;

    /**
     * Called only from bind after every lookup has succeeded, so each public field is set once
     * here and is never null.
     */
    private AdapterCalendarProjectMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout CalendarItemMemberAvatarLL,
            @NonNull AvatarView calendarItemMemberAvatarAV,
            @NonNull ShapeableImageView calendarItemMemberBorderSIV,
            @NonNull AppCompatTextView calendarItemMemberMoreBadgeTV,
            @NonNull ShapeableImageView calendarItemMemberShadowSIV,
            @NonNull ShapeableImageView calendarItemMemberSignBadgeSIV) {
        this.rootView = rootView;
        this.CalendarItemMemberAvatarLL = CalendarItemMemberAvatarLL;
        this.calendarItemMemberAvatarAV = calendarItemMemberAvatarAV;
        this.calendarItemMemberBorderSIV = calendarItemMemberBorderSIV;
        this.calendarItemMemberMoreBadgeTV = calendarItemMemberMoreBadgeTV;
        this.calendarItemMemberShadowSIV = calendarItemMemberShadowSIV;
        this.calendarItemMemberSignBadgeSIV = calendarItemMemberSignBadgeSIV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCalendarProjectMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCalendarProjectMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed on purpose, because with true inflate would return the parent while bind
        // needs the item root itself. Callers passing attachToParent true must also pass a
        // non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.adapter_calendar_project_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCalendarProjectMemberBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the view
        // that was not found. If a layout has the avatar views but lacks the border image, the
        // chain stops at R.id.calendarItemMemberBorderSIV and the remaining three IDs are never
        // searched.
        missingId: {
            id = R.id._calendarItemMemberAvatarLL;
            LinearLayout CalendarItemMemberAvatarLL = ViewBindings.findChildViewById(rootView, id);
            if (CalendarItemMemberAvatarLL == null) {
                break missingId;
            }

            id = R.id.calendarItemMemberAvatarAV;
            // The lookup returns a view typed to this variable; a view that has this ID but a
            // different class fails here with a ClassCastException rather than reaching the
            // missing-ID message.
            AvatarView calendarItemMemberAvatarAV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemMemberAvatarAV == null) {
                break missingId;
            }

            id = R.id.calendarItemMemberBorderSIV;
            ShapeableImageView calendarItemMemberBorderSIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemMemberBorderSIV == null) {
                break missingId;
            }

            id = R.id.calendarItemMemberMoreBadgeTV;
            AppCompatTextView calendarItemMemberMoreBadgeTV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemMemberMoreBadgeTV == null) {
                break missingId;
            }

            id = R.id.calendarItemMemberShadowSIV;
            ShapeableImageView calendarItemMemberShadowSIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemMemberShadowSIV == null) {
                break missingId;
            }

            id = R.id.calendarItemMemberSignBadgeSIV;
            ShapeableImageView calendarItemMemberSignBadgeSIV = ViewBindings.findChildViewById(rootView, id);
            if (calendarItemMemberSignBadgeSIV == null) {
                break missingId;
            }

            return new AdapterCalendarProjectMemberBinding((ConstraintLayout) rootView,
                    CalendarItemMemberAvatarLL, calendarItemMemberAvatarAV, calendarItemMemberBorderSIV,
                    calendarItemMemberMoreBadgeTV, calendarItemMemberShadowSIV,
                    calendarItemMemberSignBadgeSIV);
        }
        // Runs only after a break, so id is the first ID in lookup order whose view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
