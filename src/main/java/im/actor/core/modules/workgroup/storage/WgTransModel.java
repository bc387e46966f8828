/*
 * Plain holder for one transaction row as SQLiteWorkgroup reads and writes it. id is the RANDOM_ID
 * key, type is stored as its numeric value, ddate is the date getTransactions sorts by, and amount
 * is a double kept in a REAL column.
 */
package im.actor.core.modules.workgroup.storage;

import im.actor.core.entity.content.system.TransactionContent;

/**
 * A money transaction sent in a workgroup (TransactionContent): ddate is the transaction's own
 * date, date the message's.
 */
public class WgTransModel {

    public long id;
    public int senderId;
    public TransactionContent.Type type;
    public double amount;
    public String title;
    public int catId;
    public int sourceId;
    public long ddate;
    public long date;

    public WgTransModel(long id, int senderId, TransactionContent.Type type, double amount, String title,
                        int catId, int sourceId, long ddate, long date) {
        this.id = id;
        this.senderId = senderId;
        this.type = type;
        this.amount = amount;
        this.title = title;
        this.catId = catId;
        this.sourceId = sourceId;
        this.ddate = ddate;
        this.date = date;
    }
}
