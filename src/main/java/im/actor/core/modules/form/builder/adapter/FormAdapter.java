/*
 * Drives a RecyclerView-based form: it holds a list of form elements and maps each element's type
 * to a layout and a matching view holder. On bind it picks a background colour from the element's
 * admin and read-only flags, hides or shows the row, and enables or disables its child views
 * before handing the element to the holder. Holders that receive the adapter as a ReloadListener
 * call back into updateValue, which writes the value into the element, refreshes that row and
 * forwards the change to the value-changed listener. Peer, fragment, pick listener and the
 * read-only flag are shared state read on every create or bind.
 */
package im.actor.core.modules.form.builder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.OnFormElementValueChangedListener;
import im.actor.core.modules.form.builder.listener.PickListener;
import im.actor.core.modules.form.builder.listener.ReloadListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementPickerMulti;
import im.actor.core.modules.form.builder.model.FormElementPickerSingle;
import im.actor.core.modules.form.builder.viewholder.BaseViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementBarcodeViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementComputationViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementFileViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementHeaderViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementIdentifierViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementLocationViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementNoteViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPhotoHelpViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPhotoViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCascadeComboBoxViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerCountryDivisionViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerDateViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerMultiViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerSingleViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementPickerTimeViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementSwitchViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextEmailViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextMultiLineViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextNumberViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextPasswordViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextPhoneViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementTextSingleLineViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementUserExtViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementUserViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementVideoHelpViewHolder;
import im.actor.core.modules.form.builder.viewholder.FormElementVideoViewHolder;
import im.actor.core.modules.form.util.Formatter;
import im.actor.core.util.JavaUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the shown view holders receive the adapter itself (or a FormItemEditTextListener wrapping
 * it), so only those can push edits back through updateValue.
 */
public class FormAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ReloadListener {

    private Context mContext;
    /**
     * Rows are bound by index into this list, so its order is the on-screen order and positions
     * returned by the lookup methods index into it.
     */
    private List<BaseFormElement> mDataset;
    private OnFormElementValueChangedListener mListener;
    /**
     * Together with isEdit, decides whether admin-only elements are shown; on its own, lets admins
     * interact with elements marked read-only for non-admins.
     */
    private boolean isAdmin;
    /**
     * Form-wide read-only mode, applied after each bind by restyling the whole row; separate from
     * each element's own read-only flag.
     */
    private boolean isReadOnly;
    private boolean isEdit;
    private PickListener pickListener;
    private ValidateListener validateListener;
    /**
     * Passed unchanged into every text-input holder; the adapter itself never reads it.
     */
    private boolean needExecuteAutoCompleteRequest;

    /**
     * Handed to the time-picker, table and cascade-combo holders only when they are created, so it
     * must be set before those rows are first laid out or they keep the earlier value.
     */
    private BaseFragment fragment;

    /**
     * Given to every holder on each bind, so changing it takes effect on the next rebind.
     */
    private Peer peer;

    /**
     * Starts with an empty list; rows appear only after addElements or addElement. The pick
     * listener, peer and fragment are set separately and may still be null when the first holders
     * are created.
     */
    public FormAdapter(Context context, boolean isAdmin, boolean isEdit, OnFormElementValueChangedListener listener, ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        this.mContext = context;
        this.isAdmin = isAdmin;
        this.isEdit = isEdit;
        mListener = listener;
        mDataset = new ArrayList<>();
        this.validateListener = validateListener;
        this.needExecuteAutoCompleteRequest = needExecuteAutoCompleteRequest;
    }

    public void setPickListener(@Nullable PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    /**
     * Notifies the whole dataset because the read-only theme is applied only inside
     * onBindViewHolder, so every visible row must be rebound to pick up the change.
     */
    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        notifyDataSetChanged();
    }

    public boolean getReadOnly() {
        return isReadOnly;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later addElement calls and value
     * updates change the caller's list too, and outside edits to it show up on the next refresh.
     */
    public void addElements(@NonNull List<BaseFormElement> formObjects) {
        mDataset = formObjects;
        notifyDataSetChanged();
    }

    public void addElement(@NonNull BaseFormElement formObject) {
        mDataset.add(formObject);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index; rebinds every row, not just the changed
     * one.
     */
    public void setValueAtIndex(int index, @NonNull String value) {
        BaseFormElement element = mDataset.get(index);
        element.setValue(value);
        notifyDataSetChanged();
    }

    /**
     * Only the first element whose tag matches is updated; the full refresh still runs when no tag
     * matches.
     */
    public void setValueAtTag(String tag, @NonNull String value) {
        for (int i = 0; i < mDataset.size(); i++) {
            BaseFormElement element = mDataset.get(i);
            if (JavaUtil.equalsE(element.getTag(), tag)) {
                mDataset.get(i).setValue(value);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public BaseFormElement getValueAtIndex(int index) {
        return mDataset.get(index);
    }

    /**
     * Returns null when no element has the tag; callers must check before use.
     */
    public BaseFormElement getValueAtTag(@NonNull String tag) {
        for (int i = 0; i < mDataset.size(); i++) {
            if (JavaUtil.equalsE(mDataset.get(i).getTag(), tag)) {
                return mDataset.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first matching index, or -1 when the tag is absent; updateValue and updateTitle
     * rely on this -1 to skip unknown tags.
     */
    public int getPositionAtTag(@NonNull String tag) {
        for (int i = 0; i < mDataset.size(); i++) {
            if (JavaUtil.equalsE(mDataset.get(i).getTag(), tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same linear search as getPositionAtTag but over element codes; -1 means not found.
     */
    public int getPositionAtCode(@NonNull String code){
        for (int i = 0; i < mDataset.size(); i++) {
            if (JavaUtil.equalsE(mDataset.get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live backing list, so callers that change it must notify the adapter themselves.
     */
    public List<BaseFormElement> getDataset() {
        return mDataset;
    }

    public OnFormElementValueChangedListener getValueChangeListener() {
        return mListener;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The element type doubles as the RecyclerView view type, so holders are only reused between
     * rows of the same element type.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        BaseViewHolder vh;
        View v;
        // Each element type maps to one layout and holder; several types share a layout (text
        // inputs share form_element, picker, multi-picker and switch share form_element_picker)
        // and differ only in holder. Any type not listed falls through to the single-line text
        // holder.
        switch (viewType) {
            case BaseFormElement.TYPE_HEADER:
                v = inflater.inflate(R.layout.form_element_header, parent, false);
                vh = new FormElementHeaderViewHolder(v);
                break;

            case BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE:
                v = inflater.inflate(R.layout.form_element, parent, false);
                // Each text holder gets its own FormItemEditTextListener wrapping this adapter;
                // onBindViewHolder updates that listener's position so edits land on the row
                // currently bound.
                vh = new FormElementTextMultiLineViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
                break;

            case BaseFormElement.TYPE_EDITTEXT_NUMBER:
                v = inflater.inflate(R.layout.form_element, parent, false);
                vh = new FormElementTextNumberViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
                break;

            case BaseFormElement.TYPE_EDITTEXT_EMAIL:
                v = inflater.inflate(R.layout.form_element, parent, false);
                vh = new FormElementTextEmailViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
                break;

            case BaseFormElement.TYPE_EDITTEXT_PHONE:
                v = inflater.inflate(R.layout.form_element, parent, false);
                vh = new FormElementTextPhoneViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
                break;

            case BaseFormElement.TYPE_EDITTEXT_PASSWORD:
                v = inflater.inflate(R.layout.form_element, parent, false);
                vh = new FormElementTextPasswordViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
                break;

            case BaseFormElement.TYPE_PICKER_TIME:
                v = inflater.inflate(R.layout.form_element_date_time, parent, false);
                vh = new FormElementPickerTimeViewHolder(v, this, validateListener);
                ((FormElementPickerTimeViewHolder) vh).setFragment(fragment);
                break;

            case BaseFormElement.TYPE_PICKER_DATE:
                v = inflater.inflate(R.layout.form_element_date_time, parent, false);
                vh = new FormElementPickerDateViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_PICKER_SINGLE:
                v = inflater.inflate(R.layout.form_element_picker, parent, false);
                vh = new FormElementPickerSingleViewHolder(v, this, validateListener);
                break;

            case BaseFormElement.TYPE_PICKER_MULTI:
                v = inflater.inflate(R.layout.form_element_picker, parent, false);
                vh = new FormElementPickerMultiViewHolder(v, this, validateListener);
                break;

            case BaseFormElement.TYPE_SWITCH:
                v = inflater.inflate(R.layout.form_element_picker, parent, false);
                vh = new FormElementSwitchViewHolder(v, this, validateListener);
                break;

            case BaseFormElement.TYPE_LOCATION:
                v = inflater.inflate(R.layout.form_element_location, parent, false);
                vh = new FormElementLocationViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_FILE:
                v = inflater.inflate(R.layout.form_element_file, parent, false);
                vh = new FormElementFileViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_VIDEO:
                v = inflater.inflate(R.layout.form_element_photo, parent, false);
                vh = new FormElementVideoViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_PHOTO:
                v = inflater.inflate(R.layout.form_element_photo, parent, false);
                vh = new FormElementPhotoViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_BARCODE:
                v = inflater.inflate(R.layout.form_element_date_time, parent, false);
                vh = new FormElementBarcodeViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_COMPUTATION:
                v = inflater.inflate(R.layout.form_element_computation, parent, false);
                // Computation, user-ext, note, header, identifier and help holders get no
                // listeners, so they cannot report value changes back to the adapter.
                vh = new FormElementComputationViewHolder(v);
                break;
            case BaseFormElement.TYPE_TABLE:
                v = inflater.inflate(R.layout.form_element_table, parent, false);
                vh = new FormElementTableViewHolder(v, this, pickListener, validateListener);
                ((FormElementTableViewHolder)vh).fragment = fragment;
                break;

            case BaseFormElement.TYPE_USER:
                v = inflater.inflate(R.layout.form_element_user, parent, false);
                vh = new FormElementUserViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_USER_EXT:
                v = inflater.inflate(R.layout.form_element_user_data, parent, false);
                vh = new FormElementUserExtViewHolder(v);
                break;

            case BaseFormElement.TYPE_NOTE:
                v = inflater.inflate(R.layout.form_element_note, parent, false);
                vh = new FormElementNoteViewHolder(v);
                break;

            case BaseFormElement.TYPE_COUNTRY_DIVISIONS:
                v = inflater.inflate(R.layout.form_element_country_division, parent, false);
                vh = new FormElementPickerCountryDivisionViewHolder(v, pickListener, this, validateListener);
                break;

            case BaseFormElement.TYPE_CASCADE_COMBO_BOX:
                v = inflater.inflate(R.layout.form_element_cascade_combo_box, parent, false);
                vh = new FormElementPickerCascadeComboBoxViewHolder(v, pickListener, this, validateListener);
                ((FormElementPickerCascadeComboBoxViewHolder) vh).setFragment(fragment);
                break;

            case BaseFormElement.TYPE_HELP_PHOTO:
                v = inflater.inflate(R.layout.form_element_photo_help, parent, false);
                // The false argument is passed to the help holders' constructors; these holders
                // are also excluded from the layout reset in onBindViewHolder.
                vh = new FormElementPhotoHelpViewHolder(v, false);
                break;

            case BaseFormElement.TYPE_HELP_VIDEO:
                v = inflater.inflate(R.layout.form_element_video_help, parent, false);
                vh = new FormElementVideoHelpViewHolder(v, false);
                break;

            case BaseFormElement.TYPE_IDENTIFIER:
                v = inflater.inflate(R.layout.form_element_identifier, parent, false);
                vh = new FormElementIdentifierViewHolder(v);
                break;

            default:
                v = inflater.inflate(R.layout.form_element, parent, false);
                vh = new FormElementTextSingleLineViewHolder(v, new FormItemEditTextListener(this), validateListener, needExecuteAutoCompleteRequest);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Set before bind so the holder sees the current peer.
        holder.setPeer(peer);
        // Holders are recycled across positions, so the edit listener must be retargeted to the
        // holder's current position before any text change can fire.
        if (holder.getListener() != null)
            holder.getListener().updatePosition(holder.getAbsoluteAdapterPosition());
        final BaseFormElement element = mDataset.get(position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The cast holds because RecyclerView always gives its item views
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lp;

        boolean visible = false;

        // Background colour follows a fixed priority: read-only-for-non-admins first, then
        // admin-only, then plain read-only, else transparent. For example, an element that is both
        // admin-only and read-only gets the admin colour.
        boolean readOnly = element.readOnlyForNonAdmins();

        if (readOnly) {
            holder.itemView.setBackgroundColor(Formatter.getReadOnlyForNonAdminsColor(mContext));
        } else if (element.forAdmin()) {
            holder.itemView.setBackgroundColor(Formatter.getForAdminColor(mContext));
        } else if(element.isReadOnly()){
            holder.itemView.setBackgroundColor(Formatter.getReadOnlyColor(mContext));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // A row is shown when an admin is editing, when the element is not admin-only, or when it
        // is read-only for non-admins; otherwise it falls to the hidden branch below. For example,
        // a non-admin viewing an admin-only element that is not read-only for non-admins gets a
        // collapsed row.
        if ((isAdmin && isEdit) || !(element.forAdmin()) || element.readOnlyForNonAdmins()) {
            if (element.isGone()) {
                // Zero width, height and margin plus GONE collapse the row fully; the else branch
                // below restores the size because a recycled holder may carry these zeroed params.
                layoutParams.width = 0;
                layoutParams.height = 0;
                layoutParams.bottomMargin = 0;
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setVisibility(View.GONE);
                visible = false;
            } else {
                // help holders keep their own layout and state
                if (!(holder instanceof FormElementPhotoHelpViewHolder) && !(holder instanceof FormElementVideoHelpViewHolder)) {
                    // Sizes are reset on every bind because this holder may have been collapsed
                    // while bound to a hidden element.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.bottomMargin = Screen.dp(16);

                    holder.itemView.setLayoutParams(layoutParams);
                    holder.itemView.setVisibility(View.VISIBLE);

                    // The enabled flag is true only for an element not marked read-only, and only
                    // when the user is an admin or the element is not read-only for non-admins.
                    // For example, a non-admin on a read-only-for-non-admins element gets false,
                    // while an admin on the same element gets true unless it is also plain
                    // read-only.
                    if(isAdmin || !readOnly)
                        visible = !element.isReadOnly();
                    else
                        visible = false;
                    // Applied to the whole subtree so a disabled row blocks touches and is dimmed
                    // even when the holder's own bind leaves views enabled.
                    enableOrDisableViewAndChildren(holder.itemView, visible);
                }
            }
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setVisibility(View.GONE);
            visible = false;
        }


        // The holder receives the same enabled flag computed above; for collapsed rows and help
        // holders it stays false.
        holder.bind(position, element, mContext, visible);
        // Runs after bind so the read-only theme overrides whatever styling the holder applied.
        if(holder.itemView instanceof ViewGroup && isReadOnly){
            ExtensionsKt.readOnlyTheme((ViewGroup) holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release per-row state before RecyclerView reuses it for another element.
        holder.unbind();
    }

    /**
     * Disabling installs a touch listener that consumes every event, which blocks input even on
     * views that ignore the clickable and focusable flags. Enabling removes it and restores full
     * alpha, so a recycled row never stays locked.
     */
    private void enableOrDisableViewAndChildren(View view, boolean enabled) {
        List<View> viewList = getAllChildren(view);

        for (View currentView : viewList) {
            currentView.setOnTouchListener(enabled ? null : (view1, motionEvent) -> true);
            currentView.setAlpha(enabled ? 1.0f : 0.8f);

            currentView.setFocusable(enabled);
            currentView.setClickable(enabled);
            currentView.setFocusableInTouchMode(enabled);
        }
    }

    /**
     * Walks the view tree recursively. A view that is not a ViewGroup yields a one-element list,
     * and a ViewGroup with no children yields an empty list.
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup viewGroup = (ViewGroup) v;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }

    @Override
    public void updateValue(String updatedTag, String updatedValue) {
        int idx = getPositionAtTag(updatedTag);

        if (idx != -1) {
            mDataset.get(idx).setValue(updatedValue);
            // Multi-pickers keep a separate selected-options state derived from the value string,
            // so it must be recomputed after the value changes.
            if (mDataset.get(idx).getType() == BaseFormElement.TYPE_PICKER_MULTI) {
                ((FormElementPickerMulti) mDataset.get(idx)).updateOptionsSelected();

            }
            notifyItemChanged(idx);
            // Computation and identifier rows are refreshed but do not notify the listener.
            if (mListener != null && mDataset.get(idx).getType() != BaseFormElement.TYPE_COMPUTATION &&
                    mDataset.get(idx).getType() != BaseFormElement.TYPE_IDENTIFIER)
                mListener.onValueChanged(mDataset.get(idx));
        }
    }

    /**
     * Refreshes only the matching row; an unknown tag is ignored.
     */
    public void updateTitle(String updatedTag, String updatedTitle) {
        int idx = getPositionAtTag(updatedTag);

        if (idx != -1) {
            mDataset.get(idx).setTitle(updatedTitle);
            notifyItemChanged(idx);
        }
    }

    /**
     * A position of -1, as returned by the lookup methods, is skipped. Types other than the two
     * pickers keep their options, but the row is still refreshed.
     */
    public void updateOptions(int position, List<String> updatedOptions) {
        if (position != -1) {
            BaseFormElement oldElement = mDataset.get(position);
            switch (oldElement.getType()) {
                case BaseFormElement.TYPE_PICKER_SINGLE:
                    ((FormElementPickerSingle) oldElement).setOptions(updatedOptions);
                    break;
                case BaseFormElement.TYPE_PICKER_MULTI:
                    // The multi-picker recomputes its selection after the option list changes, so
                    // the selected state matches the new options.
                    FormElementPickerMulti elementMulti = ((FormElementPickerMulti) oldElement);
                    elementMulti.setOptions(updatedOptions);
                    elementMulti.updateOptionsSelected();
                    break;
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Finds the element by equals(), writes it back at the same index, and refreshes that row;
     * onBindViewHolder then collapses it through isGone.
     */
    public void hideElement(BaseFormElement baseFormElement) {
        int index = mDataset.indexOf(baseFormElement);
        baseFormElement.setIsGone(true);
        mDataset.set(index, baseFormElement);
        notifyItemChanged(index);
    }

    /**
     * Reverse of hideElement: clears the gone flag so the next bind restores full width and
     * wrap-content height.
     */
    public void showElement(BaseFormElement baseFormElement) {
        int index = mDataset.indexOf(baseFormElement);
        baseFormElement.setIsGone(false);
        mDataset.set(index, baseFormElement);
        notifyItemChanged(index);
    }

    /**
     * Does nothing when the element is not in the list; otherwise stores the message on the
     * element and rebinds its row so the holder can show it.
     */
    public void setErrorMsg(BaseFormElement baseFormElement, String msg) {
        int index = mDataset.indexOf(baseFormElement);
        if (index != -1) {
            baseFormElement.setErrorMsg(msg);
            mDataset.set(index, baseFormElement);
            notifyItemChanged(index);
        }
    }

    /**
     * Affects only holders created after this call, since onCreateViewHolder copies the reference
     * at creation time.
     */
    public void setFragment(BaseFragment fragment){
        this.fragment = fragment;
    }
}
