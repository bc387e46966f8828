/*
 * Binds the views of the fragment_project_info layout into one object, so callers reach each child
 * through a typed final field. Callers enter through either inflate overload, which builds the
 * layout from R.layout.fragment_project_info and hands its root to bind, or call bind directly on
 * a root they already hold. bind looks up each required child id in a fixed sequence and stops at
 * the first absent one, throwing a NullPointerException that names that id. Otherwise it casts the
 * root to CoordinatorLayout and passes it, with every found view, to the private constructor. The
 * only state is the set of final view references, fixed once at construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Instances exist only through bind, since the constructor is private and both inflate overloads
 * end in bind, so every instance has passed the full set of lookups.
 */
public final class FragmentProjectInfoBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to
     * CoordinatorLayout; bind casts the view it receives to that type before storing it here.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public view field holds the child that bind found for the matching id. bind throws
     * before construction when any lookup returns null, so none of these fields is null on a built
     * binding. Being final, each keeps pointing at the same view object for the binding's
     * lifetime.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatImageView basicInfoArrow;

    @NonNull
    public final LinearLayout projectExtContainerLL;

    @NonNull
    public final AppCompatTextView projectInfoAboutTV;

    @NonNull
    public final AppCompatTextView projectInfoAddMemberTV;

    @NonNull
    public final AppCompatTextView projectInfoAdministrationTV;

    @NonNull
    public final AppCompatTextView projectInfoAdvancedSettingsTV;

    @NonNull
    public final AvatarView projectInfoAvatarAV;

    @NonNull
    public final CollapsingToolbarLayout projectInfoCTL;

    @NonNull
    public final LinearLayout projectInfoDescriptionContainerLL;

    @NonNull
    public final SwitchCompat projectInfoEnableNotificationsSW;

    @NonNull
    public final AppCompatTextView projectInfoGeneralSettingsTV;

    @NonNull
    public final AppCompatTextView projectInfoLeaveTV;

    @NonNull
    public final AppCompatTextView projectInfoListsTV;

    @NonNull
    public final LinearLayout projectInfoNotificationsContLL;

    @NonNull
    public final LinearLayout projectInfoParentContainerLL;

    @NonNull
    public final AppCompatImageView projectInfoParentIconIV;

    @NonNull
    public final AppCompatTextView projectInfoParentNameTV;

    @NonNull
    public final FrameLayout projectInfoProjectProgressContainerFL;

    @NonNull
    public final LinearLayout projectInfoProjectProgressLL;

    @NonNull
    public final AppCompatTextView projectInfoReportTV;

    @NonNull
    public final FrameLayout projectInfoSharedContentFL;

    @NonNull
    public final LinearLayout projectInfoShortNameContainerLL;

    @NonNull
    public final LinearLayout projectInfoShortNameLinkContainerLL;

    @NonNull
    public final AppCompatTextView projectInfoShortNameLinkTV;

    @NonNull
    public final AppCompatTextView projectInfoShortNameTV;

    @NonNull
    public final LinearLayout projectInfoShortcutContainerLL;

    @NonNull
    public final AppCompatTextView projectInfoSubtitleTV;

    @NonNull
    public final AppCompatTextView projectInfoTagsTV;

    @NonNull
    public final AppCompatTextView projectInfoTitleTV;

    /**
     * Stores each argument unchanged. The parameter order must match the argument order in bind's
     * single constructor call: many parameters share a type, such as AppCompatTextView and
     * LinearLayout, so a swap would compile but wire fields to the wrong views.
     */
    private FragmentProjectInfoBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView basicInfoArrow,
            @NonNull LinearLayout projectExtContainerLL,
            @NonNull AppCompatTextView projectInfoAboutTV,
            @NonNull AppCompatTextView projectInfoAddMemberTV,
            @NonNull AppCompatTextView projectInfoAdministrationTV,
            @NonNull AppCompatTextView projectInfoAdvancedSettingsTV,
            @NonNull AvatarView projectInfoAvatarAV,
            @NonNull CollapsingToolbarLayout projectInfoCTL,
            @NonNull LinearLayout projectInfoDescriptionContainerLL,
            @NonNull SwitchCompat projectInfoEnableNotificationsSW,
            @NonNull AppCompatTextView projectInfoGeneralSettingsTV,
            @NonNull AppCompatTextView projectInfoLeaveTV,
            @NonNull AppCompatTextView projectInfoListsTV,
            @NonNull LinearLayout projectInfoNotificationsContLL,
            @NonNull LinearLayout projectInfoParentContainerLL,
            @NonNull AppCompatImageView projectInfoParentIconIV,
            @NonNull AppCompatTextView projectInfoParentNameTV,
            @NonNull FrameLayout projectInfoProjectProgressContainerFL,
            @NonNull LinearLayout projectInfoProjectProgressLL,
            @NonNull AppCompatTextView projectInfoReportTV,
            @NonNull FrameLayout projectInfoSharedContentFL,
            @NonNull LinearLayout projectInfoShortNameContainerLL,
            @NonNull LinearLayout projectInfoShortNameLinkContainerLL,
            @NonNull AppCompatTextView projectInfoShortNameLinkTV,
            @NonNull AppCompatTextView projectInfoShortNameTV,
            @NonNull LinearLayout projectInfoShortcutContainerLL,
            @NonNull AppCompatTextView projectInfoSubtitleTV,
            @NonNull AppCompatTextView projectInfoTagsTV,
            @NonNull AppCompatTextView projectInfoTitleTV) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.basicInfoArrow = basicInfoArrow;
        this.projectExtContainerLL = projectExtContainerLL;
        this.projectInfoAboutTV = projectInfoAboutTV;
        this.projectInfoAddMemberTV = projectInfoAddMemberTV;
        this.projectInfoAdministrationTV = projectInfoAdministrationTV;
        this.projectInfoAdvancedSettingsTV = projectInfoAdvancedSettingsTV;
        this.projectInfoAvatarAV = projectInfoAvatarAV;
        this.projectInfoCTL = projectInfoCTL;
        this.projectInfoDescriptionContainerLL = projectInfoDescriptionContainerLL;
        this.projectInfoEnableNotificationsSW = projectInfoEnableNotificationsSW;
        this.projectInfoGeneralSettingsTV = projectInfoGeneralSettingsTV;
        this.projectInfoLeaveTV = projectInfoLeaveTV;
        this.projectInfoListsTV = projectInfoListsTV;
        this.projectInfoNotificationsContLL = projectInfoNotificationsContLL;
        this.projectInfoParentContainerLL = projectInfoParentContainerLL;
        this.projectInfoParentIconIV = projectInfoParentIconIV;
        this.projectInfoParentNameTV = projectInfoParentNameTV;
        this.projectInfoProjectProgressContainerFL = projectInfoProjectProgressContainerFL;
        this.projectInfoProjectProgressLL = projectInfoProjectProgressLL;
        this.projectInfoReportTV = projectInfoReportTV;
        this.projectInfoSharedContentFL = projectInfoSharedContentFL;
        this.projectInfoShortNameContainerLL = projectInfoShortNameContainerLL;
        this.projectInfoShortNameLinkContainerLL = projectInfoShortNameLinkContainerLL;
        this.projectInfoShortNameLinkTV = projectInfoShortNameLinkTV;
        this.projectInfoShortNameTV = projectInfoShortNameTV;
        this.projectInfoShortcutContainerLL = projectInfoShortcutContainerLL;
        this.projectInfoSubtitleTV = projectInfoSubtitleTV;
        this.projectInfoTagsTV = projectInfoTagsTV;
        this.projectInfoTitleTV = projectInfoTitleTV;
    }

    /**
     * Returns the same CoordinatorLayout that bind received, which is the view to hand to whatever
     * hosts this layout; repeated calls return that same object.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and without attaching, so the root's layout params are not
     * generated from any container; use the three-argument overload when a parent should supply
     * them.
     */
    @NonNull
    public static FragmentProjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced directly;
     * with false, parent may be null and is only passed to the inflater.
     */
    @NonNull
    public static FragmentProjectInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true, so parent
        // only supplies layout params here. Attaching through the inflater would make it return
        // parent instead of the layout root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_project_info, parent, false);
        if (attachToParent) {
            // Adds the root at the end of parent's children, using the layout params generated for
            // it during inflation.
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Takes a root built by any means, not only by inflate. It must be a CoordinatorLayout and
     * contain every id looked up below; otherwise the call throws instead of returning a partial
     * binding.
     */
    @NonNull
    public static FragmentProjectInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // The labeled block gives failures a single exit: a break jumps past the return to the
        // code after the block, with id still holding the failed lookup, and later lookups never
        // run. For example, if projectInfoAvatarAV and projectInfoTagsTV were both absent, the
        // break at the avatar lookup fires first, and only the avatar id is named.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById returns a generic type, so its result is cast to AppBarLayout on
            // assignment. A view of another class under this id throws ClassCastException here
            // rather than producing the missing-view message, and the same holds for every lookup
            // below.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.basicInfoArrow;
            AppCompatImageView basicInfoArrow = ViewBindings.findChildViewById(rootView, id);
            if (basicInfoArrow == null) {
                break missingId;
            }

            id = R.id.projectExtContainerLL;
            LinearLayout projectExtContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectExtContainerLL == null) {
                break missingId;
            }

            id = R.id.projectInfoAboutTV;
            AppCompatTextView projectInfoAboutTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoAboutTV == null) {
                break missingId;
            }

            id = R.id.projectInfoAddMemberTV;
            AppCompatTextView projectInfoAddMemberTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoAddMemberTV == null) {
                break missingId;
            }

            id = R.id.projectInfoAdministrationTV;
            AppCompatTextView projectInfoAdministrationTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoAdministrationTV == null) {
                break missingId;
            }

            id = R.id.projectInfoAdvancedSettingsTV;
            AppCompatTextView projectInfoAdvancedSettingsTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoAdvancedSettingsTV == null) {
                break missingId;
            }

            id = R.id.projectInfoAvatarAV;
            AvatarView projectInfoAvatarAV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoAvatarAV == null) {
                break missingId;
            }

            id = R.id.projectInfoCTL;
            CollapsingToolbarLayout projectInfoCTL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoCTL == null) {
                break missingId;
            }

            id = R.id.projectInfoDescriptionContainerLL;
            LinearLayout projectInfoDescriptionContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoDescriptionContainerLL == null) {
                break missingId;
            }

            id = R.id.projectInfoEnableNotificationsSW;
            SwitchCompat projectInfoEnableNotificationsSW = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoEnableNotificationsSW == null) {
                break missingId;
            }

            id = R.id.projectInfoGeneralSettingsTV;
            AppCompatTextView projectInfoGeneralSettingsTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoGeneralSettingsTV == null) {
                break missingId;
            }

            id = R.id.projectInfoLeaveTV;
            AppCompatTextView projectInfoLeaveTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoLeaveTV == null) {
                break missingId;
            }

            id = R.id.projectInfoListsTV;
            AppCompatTextView projectInfoListsTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoListsTV == null) {
                break missingId;
            }

            id = R.id.projectInfoNotificationsContLL;
            LinearLayout projectInfoNotificationsContLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoNotificationsContLL == null) {
                break missingId;
            }

            id = R.id.projectInfoParentContainerLL;
            LinearLayout projectInfoParentContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoParentContainerLL == null) {
                break missingId;
            }

            id = R.id.projectInfoParentIconIV;
            AppCompatImageView projectInfoParentIconIV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoParentIconIV == null) {
                break missingId;
            }

            id = R.id.projectInfoParentNameTV;
            AppCompatTextView projectInfoParentNameTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoParentNameTV == null) {
                break missingId;
            }

            id = R.id.projectInfoProjectProgressContainerFL;
            FrameLayout projectInfoProjectProgressContainerFL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoProjectProgressContainerFL == null) {
                break missingId;
            }

            id = R.id.projectInfoProjectProgressLL;
            LinearLayout projectInfoProjectProgressLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoProjectProgressLL == null) {
                break missingId;
            }

            id = R.id.projectInfoReportTV;
            AppCompatTextView projectInfoReportTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoReportTV == null) {
                break missingId;
            }

            id = R.id.projectInfoSharedContentFL;
            FrameLayout projectInfoSharedContentFL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoSharedContentFL == null) {
                break missingId;
            }

            id = R.id.projectInfoShortNameContainerLL;
            LinearLayout projectInfoShortNameContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoShortNameContainerLL == null) {
                break missingId;
            }

            id = R.id.projectInfoShortNameLinkContainerLL;
            LinearLayout projectInfoShortNameLinkContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoShortNameLinkContainerLL == null) {
                break missingId;
            }

            id = R.id.projectInfoShortNameLinkTV;
            AppCompatTextView projectInfoShortNameLinkTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoShortNameLinkTV == null) {
                break missingId;
            }

            id = R.id.projectInfoShortNameTV;
            AppCompatTextView projectInfoShortNameTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoShortNameTV == null) {
                break missingId;
            }

            id = R.id.projectInfoShortcutContainerLL;
            LinearLayout projectInfoShortcutContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoShortcutContainerLL == null) {
                break missingId;
            }

            id = R.id.projectInfoSubtitleTV;
            AppCompatTextView projectInfoSubtitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoSubtitleTV == null) {
                break missingId;
            }

            id = R.id.projectInfoTagsTV;
            AppCompatTextView projectInfoTagsTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoTagsTV == null) {
                break missingId;
            }

            // This is the last required lookup. Passing it means all thirty children were found
            // and the block ends in the return below, so the code after the block runs only after
            // a break.
            id = R.id.projectInfoTitleTV;
            AppCompatTextView projectInfoTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectInfoTitleTV == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout happens only after all child lookups succeed. A root
            // of another type with every id present fails with ClassCastException, while a root
            // missing an id fails first with the missing-view exception.
            return new FragmentProjectInfoBinding((CoordinatorLayout) rootView, appBarLayout,
                    basicInfoArrow, projectExtContainerLL, projectInfoAboutTV, projectInfoAddMemberTV,
                    projectInfoAdministrationTV, projectInfoAdvancedSettingsTV, projectInfoAvatarAV,
                    projectInfoCTL, projectInfoDescriptionContainerLL, projectInfoEnableNotificationsSW,
                    projectInfoGeneralSettingsTV, projectInfoLeaveTV, projectInfoListsTV,
                    projectInfoNotificationsContLL, projectInfoParentContainerLL, projectInfoParentIconIV,
                    projectInfoParentNameTV, projectInfoProjectProgressContainerFL,
                    projectInfoProjectProgressLL, projectInfoReportTV, projectInfoSharedContentFL,
                    projectInfoShortNameContainerLL, projectInfoShortNameLinkContainerLL,
                    projectInfoShortNameLinkTV, projectInfoShortNameTV, projectInfoShortcutContainerLL,
                    projectInfoSubtitleTV, projectInfoTagsTV, projectInfoTitleTV);
        }
        // Converts the numeric id left by the failing lookup into its resource name in
        // package:type/entry form; for example, a break at the projectInfoCTL lookup gives a name
        // ending in id/projectInfoCTL.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException reports the null lookup, and nothing in bind returns null
        // instead, so a caller that wants to recover must catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
