package im.actor.core.modules.showcase.view.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the showcase as its viewers see it (banner, slider or list). */
abstract class ViewRowViewHolder(view: View) : RecyclerView.ViewHolder(view)
