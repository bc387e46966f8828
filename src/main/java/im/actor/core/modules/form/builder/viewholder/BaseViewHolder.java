package im.actor.core.modules.form.builder.viewholder;

import android.content.Context;
import android.view.View;

import com.woxthebox.draglistview.DragItemAdapter;

import im.actor.core.entity.Peer;
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener;
import im.actor.core.modules.form.builder.listener.ValidateListener;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;

/**
 * Row of a form element, in a filled form (FormAdapter) or in the designer's drag list
 * (FormAdapterDraggable, dragged by formEditRowHandle).
 */
public class BaseViewHolder extends DragItemAdapter.ViewHolder {

    private final ValidateListener validateListener;
    private int boundPosition;
    protected Peer peer;

    public BaseViewHolder(View itemView, ValidateListener validateListener) {
        super(itemView, R.id.formEditRowHandle, false);
        this.validateListener = validateListener;
        // The designer's handle, edit button and check box show only where FormAdapterDraggable
        // turns them on.
        for (int id : new int[]{R.id.formEditRowHandle, R.id.formElementEditBT, R.id.formElementSelectItemCB}) {
            View view = itemView.findViewById(id);
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public void setPeer(Peer peer) {
        this.peer = peer;
    }

    public Peer getPeer() {
        return peer;
    }

    /**
     * The text watcher of text rows, null for the others.
     */
    public FormItemEditTextListener getListener() {
        return null;
    }

    /**
     * Shows the element; isEnable says whether it may be changed here.
     */
    public void bind(int position, BaseFormElement formElement, Context context, boolean isEnable) {
        this.boundPosition = position;
        View required = itemView.findViewById(R.id.formElementReq);
        if (required != null && formElement != null) {
            required.setVisibility(formElement.isRequired() ? View.VISIBLE : View.GONE);
        }
    }

    public void unbind() {
    }

    /**
     * Asks the form's validate listener about the element's new value; without one it is fine.
     */
    protected Promise<Void> onValidate(BaseFormElement formElement) {
        if (validateListener == null || formElement == null) return Promise.success(null);
        return validateListener.onValidate(formElement, boundPosition);
    }
}
