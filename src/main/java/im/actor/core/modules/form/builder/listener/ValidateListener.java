package im.actor.core.modules.form.builder.listener;

import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Checks an element's new value (e.g. against its validation URL); a failed promise rejects it.
 */
public interface ValidateListener {
    Promise<Void> onValidate(BaseFormElement<?> formElement, int position);
}
