package im.actor.core.modules.finance.storage

import im.actor.core.entity.content.system.AdminSourceContent

/**
 * A money source with its balance: the sum of its IN transactions less its OUT ones
 * (SourceDao.getAllWithBalanceLive).
 */
class SourceWithBalanceModel(peerId: Int, randomId: Long, type: AdminSourceContent.Type, title: String,
                             icon: Int?, cardNum: String, accountNum: String, sortKey: Long, pending: Boolean,
                             val balance: Double) :
    SourceModel(peerId, randomId, type, title, icon, cardNum, accountNum, sortKey, pending)
