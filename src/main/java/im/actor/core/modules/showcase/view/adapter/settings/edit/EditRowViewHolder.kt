package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.View
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.sdk.R

/** A row of the showcase editor, dragged by its showcaseEditRowHandle. */
abstract class EditRowViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.showcaseEditRowHandle, false)
