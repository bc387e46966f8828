package im.actor.core.modules.workgroup.util;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.finance.entity.Currency;

/**
 * Display texts of workgroup (and chat) transactions, through the finance formatter.
 */
public class Formatter {

    /**
     * The amount, in tomans when includeUnit.
     */
    public static String amount(double value, boolean includeUnit) {
        return im.actor.core.modules.finance.util.Formatter.INSTANCE.amount(value, Currency.IRT, includeUnit);
    }

    /**
     * The amount in a finance group's currency.
     */
    public static String amount(double value, Currency currency) {
        return im.actor.core.modules.finance.util.Formatter.INSTANCE.amount(value, currency, true);
    }

    /**
     * Green for type 0 (in), red otherwise.
     */
    public static int getTransactionColor(int type) {
        return im.actor.core.modules.finance.util.Formatter.INSTANCE.getTransactionColor(TransactionContent.Type.parse(type));
    }
}
