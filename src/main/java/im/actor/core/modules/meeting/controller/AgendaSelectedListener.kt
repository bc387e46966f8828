package im.actor.core.modules.meeting.controller

import android.view.View
import android.widget.AdapterView

import im.actor.core.modules.meeting.storage.AgendaModel

internal class AgendaSelectedListener(private val fragment: MeetingEditDecisionFragment,
                                      private val agendas: List<AgendaModel>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(fragment) {
            // Position 0 is the "no agenda" entry, agendas start at position 1
            model.agendaId = if (position == 0) null else agendas[position - 1].randomId
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
