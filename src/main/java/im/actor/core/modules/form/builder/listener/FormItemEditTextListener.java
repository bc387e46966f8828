package im.actor.core.modules.form.builder.listener;

import android.text.Editable;
import android.text.TextWatcher;

import im.actor.core.modules.form.builder.adapter.FormAdapter;
import im.actor.core.modules.form.builder.model.BaseFormElement;

/**
 * Text watcher of a text row: writes typed text into the element at the row's position (without a
 * rebind, so the cursor stays) and tells the adapter's value listener.
 */
public class FormItemEditTextListener implements TextWatcher {

    private final FormAdapter formAdapter;
    private int position;

    public FormItemEditTextListener(FormAdapter formAdapter) {
        this.formAdapter = formAdapter;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (position < 0 || position >= formAdapter.getItemCount()) return;
        BaseFormElement<?> element = formAdapter.getValueAtIndex(position);
        String newValue = s.toString();
        if (!element.getValue().equals(newValue)) {
            element.setValue(newValue);
            if (formAdapter.getValueChangeListener() != null) {
                formAdapter.getValueChangeListener().onValueChanged(element);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
