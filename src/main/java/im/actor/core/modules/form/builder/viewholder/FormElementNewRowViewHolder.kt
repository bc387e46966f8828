package im.actor.core.modules.form.builder.viewholder

import android.view.View

/**
 * The designer's "add a field" row; FormAdapterDraggable wires its clicks.
 */
class FormElementNewRowViewHolder(v: View) : BaseViewHolder(v, null)
