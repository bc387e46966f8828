/*
 * Renders one single-line text form element and keeps its input state in sync as the holder is
 * reused for different elements. Each bind shows exactly one of two fields. The auto-complete
 * field is used when the element has an auto-complete URL and the holder was built with the
 * auto-complete flag set; otherwise the plain field is used, and it may format its value through
 * an input mask. The constructor wires several things once: "next" key focus movement, the
 * caller's text listener (attached to both fields), and a password toggle that switches both
 * fields between hidden and visible text. bind then detaches the previous mask watcher, fills the
 * chosen field, shows or hides the helper hint, and resets password mode from the element's
 * hide-char flag.
 */
package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine;
import im.actor.core.modules.form.util.MaskUtils;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;

public class FormElementTextSingleLineViewHolder extends BaseTextViewHolder {
    private final TextInputEditText mEditTextValue;
    private final TextInputLayout textInputLayout;
    private final AppCompatImageView passwordToggle;
    /**
     * Set only when the constructor receives a non-null listener, so getListener returns null
     * otherwise.
     */
    private FormItemEditTextListener mFormCustomEditTextListener;
    /**
     * Holds the mask watcher added by the latest masked bind so the next bind can detach it. It
     * stays null until the first masked element is bound.
     */
    private MaskedTextChangedListener maskedListener;

    public FormElementTextSingleLineViewHolder(View mView, final FormItemEditTextListener mFormCustomEditTextListener, ValidateListener validateListener, boolean needExecuteAutoCompleteRequest) {
        super(mView, validateListener, needExecuteAutoCompleteRequest);
        textInputLayout = mView.findViewById(R.id.formElementTitle);
        textInputLayout.setTypeface(Fonts.bold());

        mEditTextValue = mView.findViewById(R.id.formElementValue);

        setMAutoCompleteText((AutoCompleteTextView) mView.findViewById(R.id.formElementValueAutoACT));
        setMAutoCompleteInputLayout((TextInputLayout) mView.findViewById(R.id.formElementAutoTitle));

        //prevent multi lines
        mEditTextValue.setMaxLines(1);
        // move focus to the next field on the "next" IME action
        TextView.OnEditorActionListener textViewOnEditorActionListener = (textView, actionId, event) -> {
            // Only IME_ACTION_NEXT is handled; every other action returns false so the field's
            // default handling runs.
            if ((actionId == EditorInfo.IME_ACTION_NEXT)) {
                View nextView = textView.focusSearch(View.FOCUS_DOWN);
                if (nextView != null) {
                    // Returns false when focus moved, letting default handling continue. Returns
                    // true, consuming the action, only when the next view refused focus.
                    return !nextView.requestFocus(View.FOCUS_DOWN);
                }
            }
            return false;
        };
        // This same listener instance is reused for the auto-complete field, so both fields move
        // focus the same way.
        mEditTextValue.setOnEditorActionListener(textViewOnEditorActionListener);

        // set auto complete text font
        getMAutoCompleteText().setTypeface(Fonts.bold());

        // auto complete text field editor action listener
        getMAutoCompleteText().setOnEditorActionListener(textViewOnEditorActionListener);

        // add edittext textchanged listener
        if (mFormCustomEditTextListener != null) {
            // The one watcher instance is attached to both fields, so it sees edits in whichever
            // field the current bind makes visible.
            this.mFormCustomEditTextListener = mFormCustomEditTextListener;
            mEditTextValue.addTextChangedListener(this.mFormCustomEditTextListener);

            // add auto complete textwatcher
            getMAutoCompleteText().addTextChangedListener(this.mFormCustomEditTextListener);
        }

        passwordToggle = mView.findViewById(R.id.formElementPasswordToggle);
        passwordToggle.setOnClickListener(view -> {
            // If either field currently hides text, both fields switch to plain text. Otherwise,
            // if either uses single-line display, both switch to hidden text. With neither
            // transformation on either field, a click does nothing.
            if ((mEditTextValue.getTransformationMethod() != null
                    && mEditTextValue.getTransformationMethod() instanceof PasswordTransformationMethod)
                    || (getMAutoCompleteText().getTransformationMethod() != null
                    && getMAutoCompleteText().getTransformationMethod() instanceof PasswordTransformationMethod)
            ) {

                // The input type is set before the transformation method, so the explicit
                // transformation set next is the one that stays in effect.
                mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT);
                mEditTextValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                // Puts the cursor after the last character so typing continues at the end after
                // the display mode changes.
                mEditTextValue.setSelection(mEditTextValue.getText().length());

                // set auto complete text value
                getMAutoCompleteText().setInputType(InputType.TYPE_CLASS_TEXT);
                getMAutoCompleteText().setTransformationMethod(SingleLineTransformationMethod.getInstance());
                getMAutoCompleteText().setSelection(getMAutoCompleteText().getText().length());

                // The open-eye icon marks the state where text is visible; the crossed-out eye
                // marks hidden text.
                passwordToggle.setImageDrawable(
                        AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_eye));
            } else if ((mEditTextValue.getTransformationMethod() != null
                    && mEditTextValue.getTransformationMethod() instanceof SingleLineTransformationMethod)

                    || (getMAutoCompleteText().getTransformationMethod() != null
                    && getMAutoCompleteText().getTransformationMethod() instanceof SingleLineTransformationMethod)
            ) {

                // Combining TYPE_CLASS_TEXT with the password variation keeps plain-text input
                // while the keyboard treats the field as a password.
                mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setImageDrawable(
                        AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_eye_off));
                mEditTextValue.setSelection(mEditTextValue.getText().length());

                // set auto complete text view
                getMAutoCompleteText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                getMAutoCompleteText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                getMAutoCompleteText().setSelection(getMAutoCompleteText().getText().length());

                passwordToggle.setImageDrawable(
                        AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_eye_off));
            }
        });

        // set focusable in touch mode false after a short delay
        passwordToggle.postDelayed(() -> passwordToggle.setFocusableInTouchMode(false), 200);
    }

    /**
     * Returns the listener given to the constructor, or null if none was given.
     */
    @Override
    public FormItemEditTextListener getListener() {
        return mFormCustomEditTextListener;
    }

    @Override
    public void bind(int adapterPosition, BaseFormElement baseFormElement, Context context, boolean isEnabled) {

        // The branch below reads getBaseElementText and getNeedExecuteAutoCompleteRequest from the
        // base class, after super.bind has run.
        super.bind(adapterPosition, baseFormElement, context, isEnabled);
        // Detaches the mask watcher from the element previously bound to this reused holder, so
        // its mask cannot reformat the new value. On the first bind the field is still null.
        mEditTextValue.removeTextChangedListener(maskedListener);
        // The cast throws ClassCastException if this holder is bound to any other element type.
        FormElementTextSingleLine formElementTextSingleLine = (FormElementTextSingleLine) baseFormElement;

        // if auto complete url is null, use the default text field, otherwise
        // show auto complete text for api call and auto complete data
        if (getBaseElementText().getAutoCompleteUrl() != null && getNeedExecuteAutoCompleteRequest()) {
            // hide default text field
            textInputLayout.setVisibility(View.GONE);
            // visible auto complete text field
            getMAutoCompleteInputLayout().setVisibility(View.VISIBLE);
            getMAutoCompleteText().setVisibility(View.VISIBLE);
            getMAutoCompleteInputLayout().setHint(baseFormElement.getTitle());
            getMAutoCompleteText().setText(baseFormElement.getValue());
            // Removing before adding keeps repeated binds from stacking duplicate copies of the
            // same watcher on the field.
            getMAutoCompleteText().removeTextChangedListener(getTextWatcher());
            getMAutoCompleteText().addTextChangedListener(getTextWatcher());
            // show key board
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(getMAutoCompleteText(), true));
        } else {
            //gone auto complete edit text view
            getMAutoCompleteText().setVisibility(View.GONE);
            getMAutoCompleteInputLayout().setVisibility(View.GONE);
            //visible default editttext
            textInputLayout.setVisibility(View.VISIBLE);
            // The element title becomes the floating hint of the visible plain field.
            textInputLayout.setHint(baseFormElement.getTitle());

            // show key board
            itemView.setOnClickListener(v -> KeyboardHelper.Companion.setImeVisibility(mEditTextValue, true));

            // is mask
            if (StringUtil.isEmptyBlankOrNull(formElementTextSingleLine.getMask())) {
                // Without a mask the raw stored value is shown as-is.
                mEditTextValue.setText(baseFormElement.getValue());
            } else {
                // A fresh mask watcher is built on every masked bind from the element's mask,
                // converted by MaskUtils into the format the watcher expects.
                maskedListener = new MaskedTextChangedListener(MaskUtils.INSTANCE.convertToLocalMaskFormat(formElementTextSingleLine.getMask()), false, mEditTextValue, null, null);
                mEditTextValue.addTextChangedListener(maskedListener);

                // The value goes through the mask watcher rather than straight into the field, so
                // it appears already formatted by the mask.
                maskedListener.setText(baseFormElement.getValue(), false);
            }
        }


        // show hint if present
        if (StringUtil.isNullOrEmpty(baseFormElement.getHint())) {
            // The hint row is hidden when the element's hint is null or empty.
            getHint().setVisibility(View.GONE);
        } else {
            getHint().setVisibility(View.VISIBLE);
            getHint().setText(baseFormElement.getHint());
            ExtensionsKt.makeTextViewShowMoreBottomSheet(getHint(), 2); // make textview show more ( bottom sheet )
        }

        // if need hide character
        if (formElementTextSingleLine.getIsHideChar()) {
            // show password toggle
            passwordToggle.setVisibility(View.VISIBLE);
            // change default password inputType
            mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Every bind resets the plain field's mode from the element, discarding any state the
            // toggle left from a previously bound element. Only the plain field is changed here,
            // not the auto-complete field.
            mEditTextValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // hide password toggle
            passwordToggle.setVisibility(View.GONE);
            // change inputType to plain text
            mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT);
            // Single-line display here is also what lets the toggle's second branch recognise the
            // visible state.
            mEditTextValue.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        }
    }
}
