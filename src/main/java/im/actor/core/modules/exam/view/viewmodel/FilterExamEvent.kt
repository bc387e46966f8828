/*
 * Holds one exam filter choice: filter type, optional status, peer and mine flag.
 */
package im.actor.core.modules.exam.view.viewmodel

import im.actor.core.entity.Peer

data class FilterExamEvent(var filterType: ExamFilter = ExamFilter.ALL, var statusExam: ExamStatus? = null, val peer: Peer, val isMine: Boolean)
