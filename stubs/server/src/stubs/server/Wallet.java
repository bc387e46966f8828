/*
 * Registers the wallet's request handlers on the Server and keeps accounts, transactions,
 * vouchers, identity steps and brand enrolments in maps. A transfer or bank cash-out is recorded
 * in done under the key "uid:rid", so a repeated rid returns the first reference without moving
 * money again. A charge only creates a pending deposit; pay(), called from the payment page,
 * completes it. The identity step advances from PERSONAL_INFO to REGISTER_SERIAL_CARD, and
 * uploaded() then sets it to ACCEPT or REJECT. Completed charges, transfers and cash-outs push
 * UpdateWalletChanged to the users involved through changed().
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.actor.core.api.ApiPair;
import im.actor.core.api.ApiVoucherItem;
import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.ApiWalletBrandItem;
import im.actor.core.api.ApiWalletTenant;
import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.api.ApiWalletTransactionInfo;
import im.actor.core.api.rpc.*;
import im.actor.core.api.updates.UpdateAccountNumberChanged;
import im.actor.core.api.updates.UpdateWalletChanged;
import im.actor.core.network.RpcException;

/**
 * Stand-in for the messaging server's wallet: accounts and balances in memory, charges completed on
 * the payment page that {@link Web} serves, transfers to users, to a bank and by QR code,
 * vouchers, transaction history, and an identity check that passes or fails on what the user
 * submits (a valid national code, a card serial, then a picture and a video).
 */
class Wallet {

    static final String TENANT = "brightline";
    static final String TENANT_NAME = "Brightline Wallet";
    static final String DEFAULT_CURRENCY = "IRR";

    // Transaction type and state codes the app's wallet screens read
    static final String DEPOSIT = "DPS", WITHDRAW = "WTD", CASH_OUT = "CWT";
    static final String DONE = "DON", PENDING = "UPD", CANCELED = "CNL";

    static class Account {
        String number, currency, status = "ACTIVE", description = "", type = "PERSONAL";
        int owner;
        long thirdId, balance;
    }

    static class Tx {
        long id, date, amount, balance;
        Account account;
        String desc, reference, typeCode, stateCode, voucherReference = "", voucherName = "", iban = "";
        int person;
        String otherAccount = "";
    }

    /** A QR reference: a user's own code (FIX_USER) or a voucher (VOUCHER). */
    static class Voucher {
        String reference, type, name, description, currency, statusType = "ACTIVE";
        Account account;
        Long maximumUsage, fromDate, toDate, sumAmountTarget, maxAmount, minAmount;
        List<Long> amounts = new ArrayList<>();
        long createDate, paid, count;
    }

    static class Identity {
        String firstName = "", lastName = "", nationalCode = "", shebaCode = "", cardNumber = "";
        String step = "", orderId = "";
    }

    private final Server server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Tx> txs = new ArrayList<>();
    private final Map<String, Voucher> vouchers = new HashMap<>();
    private final Map<Integer, Identity> identities = new HashMap<>();
    private final Map<String, Long> done = new HashMap<>();
    private final Map<Integer, Map<String, String>> brands = new HashMap<>();
    private long nextId = 1;

    Wallet(Server s) {
        server = s;
        s.web.wallet = this;
        s.on(RequestGetWalletTenants.HEADER, RequestGetWalletTenants::fromBytes, (ses, r) ->
                new ResponseGetWalletTenants(Collections.singletonList(new ApiWalletTenant(TENANT, TENANT_NAME))));
        s.on(RequestLoadWalletAccounts.HEADER, RequestLoadWalletAccounts::fromBytes, (ses, r) ->
                new ResponseLoadWalletAccounts(apiAccounts(ses.uid)));
        s.on(RequestWalletUserInfo.HEADER, RequestWalletUserInfo::fromBytes, (ses, r) -> {
            Identity i = identity(ses.uid);
            return new ResponseWalletUserInfo(i.firstName, i.lastName, i.nationalCode, i.shebaCode, i.cardNumber,
                    i.step.equals("ACQUIRER_STATUS_ACCEPT") ? 2 : i.nationalCode.isEmpty() ? 0 : 1);
        });
        s.on(RequestSetWalletUserInfo.HEADER, RequestSetWalletUserInfo::fromBytes, (ses, r) -> {
            // The app sends only the fields it changes (the national code from the identity
            // sheet, the sheba from its own dialog); an empty field keeps what is stored.
            if (!empty(r.getNationalCode()) && !validNationalCode(r.getNationalCode())) {
                throw Server.badRequest("INVALID_NATIONAL_CODE");
            }
            Identity i = identity(ses.uid);
            i.firstName = empty(r.getFirstName()) ? i.firstName : r.getFirstName();
            i.lastName = empty(r.getLastName()) ? i.lastName : r.getLastName();
            i.nationalCode = empty(r.getNationalCode()) ? i.nationalCode : r.getNationalCode();
            i.shebaCode = empty(r.getShebaCode()) ? i.shebaCode : r.getShebaCode();
            i.cardNumber = empty(r.getCardNumber()) ? i.cardNumber : r.getCardNumber();
            if (i.step.isEmpty()) {
                i.step = "ACQUIRER_STATUS_REGISTER";
            }
            return new ResponseSetWalletUserInfo(i.firstName, i.lastName);
        });
        s.on(RequestWalletStartAuthentication.HEADER, RequestWalletStartAuthentication::fromBytes, (ses, r) -> {
            Identity i = identity(ses.uid);
            boolean ok = validNationalCode(r.getNationalCode()) && r.getBirthDate() != null && !r.getBirthDate().isEmpty()
                    && (i.nationalCode.isEmpty() || i.nationalCode.equals(r.getNationalCode()));
            if (ok) {
                i.nationalCode = r.getNationalCode();
                i.step = "ACQUIRER_STATUS_PERSONAL_INFO";
            }
            return new ResponseWalletStartAuthentication(ok);
        });
        s.on(RequestCheckPersonalInfo.HEADER, RequestCheckPersonalInfo::fromBytes, (ses, r) -> {
            Identity i = identity(ses.uid);
            String serial = r.getSerialNumber() == null ? "" : r.getSerialNumber().trim();
            boolean ok = i.step.equals("ACQUIRER_STATUS_PERSONAL_INFO") && serial.matches("[A-Za-z0-9]{6,}");
            if (ok) {
                i.step = "ACQUIRER_STATUS_REGISTER_SERIAL_CARD";
                i.orderId = "kyc" + ses.uid + "_" + nextId++;
            }
            return new ResponseCheckPersonalInfo(ok, ok ? server.web.base() + "/kyc" : "", i.orderId, uploadHeaders(ses));
        });
        s.on(RequestCheckAuthentication.HEADER, RequestCheckAuthentication::fromBytes, (ses, r) -> {
            Identity i = identity(ses.uid);
            boolean upload = i.step.equals("ACQUIRER_STATUS_REGISTER_SERIAL_CARD");
            return new ResponseCheckAuthentication(i.step.equals("ACQUIRER_STATUS_ACCEPT"), i.firstName, i.lastName, 0, 0,
                    i.step, upload ? server.web.base() + "/kyc" : "", i.orderId, upload ? uploadHeaders(ses) : new ArrayList<>());
        });

        s.on(RequestWalletCharge.HEADER, RequestWalletCharge::fromBytes, (ses, r) -> {
            Account a = own(ses.uid, r.getUsername());
            long amount = amount(r.getAmount());
            Tx t = tx(a, amount, DEPOSIT, PENDING, r.getCallbackUrl(), 0);
            return new ResponseWalletCharge(server.web.base() + "/pay/" + t.reference);
        });
        s.on(RequestWalletTransferByUser.HEADER, RequestWalletTransferByUser::fromBytes, (ses, r) -> {
            Account from = own(ses.uid, r.getUsername());
            int to = r.getToUserPeer().getUid();
            server.accounts.user(to);
            return new ResponseWalletTransferByUser(transfer(ses.uid, r.getRid(), from, personal(to, from.currency),
                    amount(r.getAmount()), r.getDesc(), null));
        });
        s.on(RequestWalletTransferByQRCode.HEADER, RequestWalletTransferByQRCode::fromBytes, (ses, r) -> {
            Account from = own(ses.uid, r.getUsername());
            Voucher v = voucher(r.getToQRCode());
            long amount = amount(r.getAmount());
            if ("VOUCHER".equals(v.type)) {
                checkVoucherPayment(v, amount);
            }
            return new ResponseWalletTransferByQRCode(transfer(ses.uid, r.getRid(), from, v.account, amount, r.getDesc(), v));
        });
        s.on(RequestWalletTransferToBank.HEADER, RequestWalletTransferToBank::fromBytes, (ses, r) -> {
            Identity i = identity(ses.uid);
            if (i.shebaCode.isEmpty()) {
                throw Server.badRequest("SHEBA_NOT_REGISTERED");
            }
            Account from = own(ses.uid, r.getAccountNumber());
            String key = ses.uid + ":" + r.getRid();
            if (!done.containsKey(key)) {
                long amount = amount(r.getAmount());
                debit(from, amount);
                Tx t = tx(from, -amount, CASH_OUT, DONE, r.getDesc(), 0);
                t.iban = i.shebaCode;
                done.put(key, t.id);
                changed(ses.uid);
            }
            return new ResponseWalletTransferToBank(byId(done.get(key)).reference);
        });
        s.on(RequestWalletQRCode.HEADER, RequestWalletQRCode::fromBytes, (ses, r) -> {
            Account a = personal(ses.uid, r.getCurrencyCode());
            for (Voucher v : vouchers.values()) {
                if ("FIX_USER".equals(v.type) && v.account == a) {
                    return new ResponseWalletQRCode(v.reference);
                }
            }
            Voucher v = newVoucher("FIX_USER", a);
            v.name = server.accounts.name(ses.uid);
            return new ResponseWalletQRCode(v.reference);
        });
        s.on(RequestUserInfoByQRCode.HEADER, RequestUserInfoByQRCode::fromBytes, (ses, r) ->
                new ResponseUserInfoByQRCode(server.accounts.name(voucher(r.getQrCode()).account.owner)));
        s.on(RequestGetInfoByQrCode.HEADER, RequestGetInfoByQrCode::fromBytes, (ses, r) -> {
            Voucher v = voucher(r.getReference());
            return new ResponseGetInfoByQrCode(v.name, v.description, v.account.number, v.currency, v.account.number, TENANT,
                    v.maximumUsage, v.fromDate, v.toDate, v.amounts, v.maxAmount, v.minAmount, v.sumAmountTarget,
                    v.statusType, v.createDate, v.reference, v.type);
        });

        s.on(RequestCreateVoucher.HEADER, RequestCreateVoucher::fromBytes, (ses, r) -> {
            Account a = own(ses.uid, r.getAccountNumber());
            Voucher v = newVoucher("VOUCHER", a);
            v.name = r.getName();
            v.description = r.getDescription();
            v.maximumUsage = r.getMaximumUsage();
            // a voucher made with no start date is valid from its making
            v.fromDate = r.getFromEffectiveDate() != null ? r.getFromEffectiveDate() : v.createDate;
            v.toDate = r.getToEffectiveDate();
            v.sumAmountTarget = r.getSumAmountTarget();
            if (r.getAmounts() != null) {
                v.amounts = r.getAmounts();
            }
            v.maxAmount = r.getMaxAmount();
            v.minAmount = r.getMinAmount();
            if (r.getCurrencyCode() != null) {
                v.currency = r.getCurrencyCode();
            }
            return new ResponseCreateVoucher(v.reference);
        });
        s.on(RequestChangeVoucherStatus.HEADER, RequestChangeVoucherStatus::fromBytes, (ses, r) -> {
            Voucher v = voucher(r.getReference());
            if (v.account.owner != ses.uid) {
                throw Server.error("FORBIDDEN", 403);
            }
            v.statusType = r.getStatusType();
            return new ResponseChangeVoucherStatus();
        });
        s.on(RequestVouchers.HEADER, RequestVouchers::fromBytes, (ses, r) -> {
            List<ApiVoucherItem> list = new ArrayList<>();
            for (Voucher v : vouchers.values()) {
                if (!"VOUCHER".equals(v.type) || v.account.owner != ses.uid
                        || (r.getAccountNumber() != null && !r.getAccountNumber().equals(v.account.number))
                        || (r.getReference() != null && !r.getReference().equals(v.reference))
                        || (r.getName() != null && !v.name.contains(r.getName()))
                        || (r.getFromCreateDate() != null && v.createDate < r.getFromCreateDate())
                        || (r.getToCreateDate() != null && v.createDate > r.getToCreateDate())) {
                    continue;
                }
                list.add(new ApiVoucherItem(v.name, v.description, v.reference, v.statusType, v.createDate, v.paid,
                        v.count, v.maximumUsage, v.sumAmountTarget));
            }
            list.sort((a, b) -> Long.compare(b.getCreateDate(), a.getCreateDate()));
            return new ResponseVouchers(page(list, r.getOffset(), r.getLimit()), list.size());
        });
        s.on(RequestGetVoucher.HEADER, RequestGetVoucher::fromBytes, (ses, r) -> {
            Voucher v = voucher(r.getReference());
            return new ResponseGetVoucher(v.name, v.description, v.account.number, v.currency, v.account.number, TENANT,
                    v.maximumUsage, v.count, v.fromDate, v.toDate, v.amounts, v.maxAmount, v.minAmount,
                    v.sumAmountTarget, v.statusType, v.createDate, v.reference, v.paid, v.account.owner);
        });

        s.on(RequestWalletTransactions.HEADER, RequestWalletTransactions::fromBytes, (ses, r) -> {
            List<ApiWalletTransaction> list = new ArrayList<>();
            for (Tx t : txs) {
                if (t.account.owner == ses.uid && (r.getAccountNumber() == null || t.account.number.equals(r.getAccountNumber()))) {
                    list.add(api(t));
                }
            }
            if (r.getDesc()) {
                Collections.reverse(list);
            }
            return new ResponseWalletTransactions(page(list, r.getSkip(), r.getCount()), list.size());
        });
        s.on(RequestWalletTransactionsEx.HEADER, RequestWalletTransactionsEx::fromBytes, (ses, r) -> {
            List<ApiWalletTransaction> list = new ArrayList<>();
            for (Tx t : txs) {
                if (t.account.owner != ses.uid
                        || (r.getAccountNumber() != null && !t.account.number.equals(r.getAccountNumber()))
                        || (r.getFromDate() != null && t.date < r.getFromDate())
                        || (r.getToDate() != null && t.date > r.getToDate())
                        || (r.getVoucherReference() != null && !r.getVoucherReference().isEmpty()
                        && !r.getVoucherReference().equals(t.voucherReference))
                        || (r.getTransactionTypes() != null && !r.getTransactionTypes().isEmpty()
                        && !r.getTransactionTypes().contains(t.typeCode))
                        || (Boolean.FALSE.equals(r.includeDone()) && t.stateCode.equals(DONE))
                        || (Boolean.FALSE.equals(r.includePending()) && t.stateCode.equals(PENDING))
                        || (Boolean.FALSE.equals(r.includeCanceled()) && t.stateCode.equals(CANCELED))) {
                    continue;
                }
                list.add(api(t));
            }
            if (!r.ascending()) {
                Collections.reverse(list);
            }
            return new ResponseWalletTransactionsEx(page(list, r.getOffset(), r.getLimit()), list.size());
        });
        s.on(RequestGetWalletTransaction.HEADER, RequestGetWalletTransaction::fromBytes, (ses, r) ->
                new ResponseGetWalletTransaction(api(mine(ses.uid, r.getId()))));
        s.on(RequestGetWalletTransactionInfo.HEADER, RequestGetWalletTransactionInfo::fromBytes, (ses, r) -> {
            Tx t = mine(ses.uid, r.getId());
            boolean in = t.amount > 0;
            String me = t.account.number, other = t.otherAccount;
            String meName = server.accounts.name(t.account.owner), otherName = t.person != 0 ? server.accounts.name(t.person) : "";
            return new ResponseGetWalletTransactionInfo(new ApiWalletTransactionInfo(t.id, me, t.account.currency, t.date,
                    t.desc, String.valueOf(t.amount), String.valueOf(t.balance), t.typeCode, t.stateCode, t.date, t.date,
                    t.account.currency, state(t), t.typeCode, otherName, 0, "", 0, "", "", t.voucherReference,
                    t.voucherName, t.iban, t.iban.isEmpty() ? "" : meName, in ? other : me,
                    String.valueOf(in ? t.person : t.account.owner), in ? otherName : meName, in ? me : other,
                    String.valueOf(in ? t.account.owner : t.person), in ? meName : otherName, t.typeCode, t.desc, "", "",
                    t.reference));
        });

        s.on(RequestCreateThirdAccount.HEADER, RequestCreateThirdAccount::fromBytes, (ses, r) -> {
            Groups.Group g = server.groups.group((int) r.getThirdId());
            if (!server.groups.isAdmin(g, ses.uid)) {
                throw Server.error("FORBIDDEN", 403);
            }
            String currency = r.getCurrency() != null ? r.getCurrency() : DEFAULT_CURRENCY;
            long price = server.extras.accountPrice(g.type);
            if (price > 0) {
                Account from = personal(ses.uid, currency);
                debit(from, price);
                tx(from, -price, WITHDRAW, DONE, "Account of " + g.title, 0);
            }
            Account a = newAccount(ses.uid, currency);
            a.thirdId = r.getThirdId();
            a.type = "THIRD";
            a.description = r.getDescription() != null ? r.getDescription() : r.getThirdName();
            changed(ses.uid);
            server.push(g.members.keySet(), new UpdateAccountNumberChanged(g.id, a.number));
            return new ResponseCreateThirdAccount(a.number, "acc" + a.number, String.valueOf(System.currentTimeMillis()));
        });
        s.on(RequestGetThirdAccounts.HEADER, RequestGetThirdAccounts::fromBytes, (ses, r) -> {
            List<ApiWalletAccount> list = new ArrayList<>();
            for (Account a : accounts.values()) {
                if (a.thirdId == r.getThirdId() && !a.status.equals("CLOSED")) {
                    list.add(api(a));
                }
            }
            return new ResponseGetThirdAccounts(list, list.size());
        });
        s.on(RequestCloseAccount.HEADER, RequestCloseAccount::fromBytes, (ses, r) -> {
            for (Account a : accounts.values()) {
                if (a.thirdId == r.getThirdId() && a.owner == ses.uid) {
                    a.status = "CLOSED";
                }
            }
            changed(ses.uid);
            Groups.Group g = server.groups.find((int) r.getThirdId());
            if (g != null) {
                server.push(g.members.keySet(), new UpdateAccountNumberChanged(g.id, null));
            }
            return new ResponseCloseAccount();
        });
        s.on(RequestChangeAccountDescription.HEADER, RequestChangeAccountDescription::fromBytes, (ses, r) -> {
            own(ses.uid, r.getAccountNumber()).description = r.getDescription();
            changed(ses.uid);
            return new ResponseChangeAccountDescription();
        });

        s.on(RequestGetWalletRelationshipBrand.HEADER, RequestGetWalletRelationshipBrand::fromBytes, (ses, r) -> {
            List<ApiWalletBrandItem> list = new ArrayList<>();
            for (Map.Entry<String, String> e : brands(ses.uid).entrySet()) {
                if (e.getValue() == null) {
                    list.add(new ApiWalletBrandItem(e.getKey(), e.getKey()));
                }
            }
            return new ResponseGetWalletRelationshipBrand(list);
        });
        s.on(RequestEnrollOtherWalletToBrand.HEADER, RequestEnrollOtherWalletToBrand::fromBytes, (ses, r) -> {
            String ref = "enr" + nextId++;
            brands(ses.uid).put(r.getBrandCode(), ref);
            return new ResponseEnrollOtherWalletToBrand(ref);
        });
        s.on(RequestVerifyEnrollOtherWalletToBrand.HEADER, RequestVerifyEnrollOtherWalletToBrand::fromBytes, (ses, r) -> {
            if (r.getPassword() == null || !r.getPassword().equals(r.getConfirmPassword())) {
                throw Server.badRequest("PASSWORD_MISMATCH");
            }
            for (Map.Entry<String, String> e : brands(ses.uid).entrySet()) {
                if (r.getReference().equals(e.getValue())) {
                    e.setValue(null);
                    return new ResponseVerifyEnrollOtherWalletToBrand();
                }
            }
            throw Server.badRequest("REFERENCE_NOT_FOUND");
        });
        s.on(RequestRemoveOtherWalletFromBrand.HEADER, RequestRemoveOtherWalletFromBrand::fromBytes, (ses, r) ->
                new ResponseRemoveOtherWalletFromBrand(brands(ses.uid).remove(r.getBrandCode()) != null));
    }

    // Payment page (Web): completes a pending charge
    synchronized boolean pay(String reference) {
        for (Tx t : txs) {
            if (t.reference.equals(reference) && t.stateCode.equals(PENDING)) {
                t.stateCode = DONE;
                t.account.balance += t.amount;
                t.balance = t.account.balance;
                t.date = System.currentTimeMillis();
                changed(t.account.owner);
                return true;
            }
        }
        return false;
    }

    /** Identity upload (Web): a picture and a video for the order decide the check. */
    void uploaded(String orderId, boolean image, boolean video) {
        for (Identity i : identities.values()) {
            if (orderId != null && orderId.equals(i.orderId) && i.step.equals("ACQUIRER_STATUS_REGISTER_SERIAL_CARD")) {
                i.step = image && video ? "ACQUIRER_STATUS_ACCEPT" : "ACQUIRER_STATUS_REJECT";
            }
        }
    }

    Tx pending(String reference) {
        for (Tx t : txs) {
            if (t.reference.equals(reference)) {
                return t;
            }
        }
        return null;
    }

    // Helpers

    private String transfer(int uid, long rid, Account from, Account to, long amount, String desc, Voucher v) throws RpcException {
        String key = uid + ":" + rid;
        if (!done.containsKey(key)) {
            if (from == to) {
                throw Server.badRequest("SAME_ACCOUNT");
            }
            if (!from.currency.equals(to.currency)) {
                throw Server.badRequest("CURRENCY_MISMATCH");
            }
            debit(from, amount);
            to.balance += amount;
            Tx out = tx(from, -amount, WITHDRAW, DONE, desc, to.owner);
            Tx in = tx(to, amount, DEPOSIT, DONE, desc, from.owner);
            out.otherAccount = to.number;
            in.otherAccount = from.number;
            in.reference = out.reference;
            if (v != null && "VOUCHER".equals(v.type)) {
                out.voucherReference = in.voucherReference = v.reference;
                out.voucherName = in.voucherName = v.name;
                v.paid += amount;
                v.count++;
                if ((v.maximumUsage != null && v.count >= v.maximumUsage)
                        || (v.sumAmountTarget != null && v.sumAmountTarget > 0 && v.paid >= v.sumAmountTarget)) {
                    v.statusType = "DONE";
                }
            }
            done.put(key, out.id);
            changed(from.owner);
            changed(to.owner);
        }
        return byId(done.get(key)).reference;
    }

    private void checkVoucherPayment(Voucher v, long amount) throws RpcException {
        long now = System.currentTimeMillis();
        if (!"ACTIVE".equals(v.statusType) || (v.fromDate != null && now < v.fromDate) || (v.toDate != null && now > v.toDate)) {
            throw Server.badRequest("VOUCHER_NOT_ACTIVE");
        }
        if ((!v.amounts.isEmpty() && !v.amounts.contains(amount))
                || (v.minAmount != null && amount < v.minAmount) || (v.maxAmount != null && v.maxAmount > 0 && amount > v.maxAmount)) {
            throw Server.badRequest("INVALID_AMOUNT");
        }
    }

    private void debit(Account a, long amount) throws RpcException {
        if (!a.status.equals("ACTIVE")) {
            throw Server.badRequest("ACCOUNT_NOT_ACTIVE");
        }
        if (a.balance < amount) {
            throw Server.badRequest("NOT_ENOUGH_BALANCE");
        }
        a.balance -= amount;
    }

    private Tx tx(Account a, long amount, String type, String state, String desc, int person) {
        Tx t = new Tx();
        t.id = nextId++;
        t.account = a;
        t.amount = amount;
        t.balance = a.balance;
        t.typeCode = type;
        t.stateCode = state;
        t.desc = desc != null ? desc : "";
        t.person = person;
        t.date = System.currentTimeMillis();
        t.reference = String.valueOf(100000000L + t.id);
        txs.add(t);
        return t;
    }

    private Tx byId(long id) {
        for (Tx t : txs) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private Tx mine(int uid, long id) throws RpcException {
        Tx t = byId(id);
        if (t == null || t.account.owner != uid) {
            throw Server.error("TRANSACTION_NOT_FOUND", 404);
        }
        return t;
    }

    private Voucher newVoucher(String type, Account a) {
        Voucher v = new Voucher();
        v.type = type;
        v.account = a;
        v.currency = a.currency;
        v.name = "";
        v.description = "";
        v.createDate = System.currentTimeMillis();
        v.reference = String.valueOf(500000000L + nextId++);
        vouchers.put(v.reference, v);
        return v;
    }

    private Voucher voucher(String reference) throws RpcException {
        Voucher v = reference != null ? vouchers.get(reference.trim()) : null;
        if (v == null) {
            throw Server.error("QR_CODE_NOT_FOUND", 404);
        }
        return v;
    }

    private Identity identity(int uid) {
        return identities.computeIfAbsent(uid, k -> new Identity());
    }

    private Map<String, String> brands(int uid) {
        return brands.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private List<ApiPair> uploadHeaders(Server.Session ses) {
        return new ArrayList<>(Collections.singletonList(new ApiPair("Authorization", "Bearer " + ses.token)));
    }

    /** The user's personal account in this currency, opened on first use. */
    Account personal(int uid, String currency) {
        String c = currency == null || currency.isEmpty() ? DEFAULT_CURRENCY : currency;
        for (Account a : accounts.values()) {
            if (a.owner == uid && a.thirdId == 0 && a.currency.equals(c)) {
                return a;
            }
        }
        return newAccount(uid, c);
    }

    private Account newAccount(int uid, String currency) {
        Account a = new Account();
        a.owner = uid;
        a.currency = currency;
        a.number = String.valueOf(6000000000L + accounts.size() + 1);
        accounts.put(a.number, a);
        return a;
    }

    /** An account of the user, by number (the account's username is its number). */
    private Account own(int uid, String number) throws RpcException {
        Account a = number == null || number.isEmpty() ? personal(uid, DEFAULT_CURRENCY) : accounts.get(number);
        if (a == null || a.owner != uid) {
            throw Server.error("ACCOUNT_NOT_FOUND", 404);
        }
        return a;
    }

    private List<ApiWalletAccount> apiAccounts(int uid) {
        personal(uid, DEFAULT_CURRENCY);
        List<ApiWalletAccount> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.owner == uid && a.thirdId == 0) {
                list.add(api(a));
            }
        }
        return list;
    }

    private ApiWalletAccount api(Account a) {
        return new ApiWalletAccount(TENANT_NAME, TENANT, a.number, a.number, a.currency, a.status,
                String.valueOf(a.balance), a.description, a.type, false);
    }

    private ApiWalletTransaction api(Tx t) {
        return new ApiWalletTransaction(t.id, t.account.number, t.account.currency, t.date, t.desc,
                String.valueOf(Math.abs(t.amount)), String.valueOf(t.balance), t.reference, t.typeCode, t.stateCode,
                t.date, t.stateCode.equals(DONE) ? t.date : null, server.accounts.name(t.account.owner), t.account.currency,
                state(t), t.typeCode, t.person != 0 ? server.accounts.name(t.person) : "", t.account.owner, t.person);
    }

    private static String state(Tx t) {
        return t.stateCode.equals(DONE) ? "DONE" : t.stateCode.equals(PENDING) ? "PENDING" : "CANCELED";
    }

    private void changed(int uid) {
        server.push(uid, new UpdateWalletChanged(apiAccounts(uid)));
    }

    private static long amount(String s) throws RpcException {
        try {
            long v = Long.parseLong(s.trim());
            if (v > 0) {
                return v;
            }
        } catch (RuntimeException ignored) {
        }
        throw Server.badRequest("INVALID_AMOUNT");
    }

    private static <T> List<T> page(List<T> list, long offset, long limit) {
        int from = (int) Math.min(Math.max(offset, 0), list.size());
        int to = limit <= 0 ? list.size() : (int) Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Iranian national code: ten digits whose last is the check digit of the first nine. */
    static boolean validNationalCode(String code) {
        if (code == null || !code.matches("\\d{10}") || code.chars().distinct().count() == 1) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (code.charAt(i) - '0') * (10 - i);
        }
        int r = sum % 11, check = code.charAt(9) - '0';
        return r < 2 ? check == r : check == 11 - r;
    }
}
