/*
 * Callback told about an element whose value has just changed.
 */
package im.actor.core.modules.form.builder.listener;

import im.actor.core.modules.form.builder.model.BaseFormElement;

public interface OnFormElementValueChangedListener {
    void onValueChanged(BaseFormElement<?> formElement);
}
