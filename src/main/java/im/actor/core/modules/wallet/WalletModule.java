/*
 * Exposes the wallet server calls as promise-returning methods. Each method builds one RPC request
 * object from its arguments, hands it to the inherited api call, and returns that promise. Where
 * callers need only one field, the response is mapped down to it, such as a payment URL, a
 * reference string or an account list. Calls whose response is not needed are mapped to a Void
 * promise. The class holds no fields of its own, so methods share no state here. Amounts arrive as
 * long and are sent as decimal strings.
 */
package im.actor.core.modules.wallet;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.ApiWalletTenant;
import im.actor.core.api.rpc.RequestChangeAccountDescription;
import im.actor.core.api.rpc.RequestChangeVoucherStatus;
import im.actor.core.api.rpc.RequestCheckAuthentication;
import im.actor.core.api.rpc.RequestCheckPersonalInfo;
import im.actor.core.api.rpc.RequestCloseAccount;
import im.actor.core.api.rpc.RequestCreateThirdAccount;
import im.actor.core.api.rpc.RequestCreateVoucher;
import im.actor.core.api.rpc.RequestEnrollOtherWalletToBrand;
import im.actor.core.api.rpc.RequestGetInfoByQrCode;
import im.actor.core.api.rpc.RequestGetThirdAccounts;
import im.actor.core.api.rpc.RequestGetVoucher;
import im.actor.core.api.rpc.RequestGetWalletRelationshipBrand;
import im.actor.core.api.rpc.RequestGetWalletTenants;
import im.actor.core.api.rpc.RequestGetWalletTransaction;
import im.actor.core.api.rpc.RequestLoadWalletAccounts;
import im.actor.core.api.rpc.RequestRemoveOtherWalletFromBrand;
import im.actor.core.api.rpc.RequestSetWalletUserInfo;
import im.actor.core.api.rpc.RequestUserInfoByQRCode;
import im.actor.core.api.rpc.RequestVerifyEnrollOtherWalletToBrand;
import im.actor.core.api.rpc.RequestVouchers;
import im.actor.core.api.rpc.RequestWalletCharge;
import im.actor.core.api.rpc.RequestWalletQRCode;
import im.actor.core.api.rpc.RequestWalletStartAuthentication;
import im.actor.core.api.rpc.RequestWalletTransactions;
import im.actor.core.api.rpc.RequestWalletTransactionsEx;
import im.actor.core.api.rpc.RequestWalletTransferByQRCode;
import im.actor.core.api.rpc.RequestWalletTransferByUser;
import im.actor.core.api.rpc.RequestWalletTransferToBank;
import im.actor.core.api.rpc.RequestWalletUserInfo;
import im.actor.core.api.rpc.ResponseCheckAuthentication;
import im.actor.core.api.rpc.ResponseCheckPersonalInfo;
import im.actor.core.api.rpc.ResponseCreateThirdAccount;
import im.actor.core.api.rpc.ResponseCreateVoucher;
import im.actor.core.api.rpc.ResponseEnrollOtherWalletToBrand;
import im.actor.core.api.rpc.ResponseGetInfoByQrCode;
import im.actor.core.api.rpc.ResponseGetThirdAccounts;
import im.actor.core.api.rpc.ResponseGetVoucher;
import im.actor.core.api.rpc.ResponseGetWalletRelationshipBrand;
import im.actor.core.api.rpc.ResponseGetWalletTenants;
import im.actor.core.api.rpc.ResponseGetWalletTransaction;
import im.actor.core.api.rpc.ResponseLoadWalletAccounts;
import im.actor.core.api.rpc.ResponseSetWalletUserInfo;
import im.actor.core.api.rpc.ResponseUserInfoByQRCode;
import im.actor.core.api.rpc.ResponseVouchers;
import im.actor.core.api.rpc.ResponseWalletCharge;
import im.actor.core.api.rpc.ResponseWalletQRCode;
import im.actor.core.api.rpc.ResponseWalletStartAuthentication;
import im.actor.core.api.rpc.ResponseWalletTransactions;
import im.actor.core.api.rpc.ResponseWalletTransactionsEx;
import im.actor.core.api.rpc.ResponseWalletTransferByQRCode;
import im.actor.core.api.rpc.ResponseWalletTransferByUser;
import im.actor.core.api.rpc.ResponseWalletTransferToBank;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.Modules;
import im.actor.runtime.promise.Promise;

import java.util.List;

public class WalletModule extends AbsModule {

    public WalletModule(Modules modules) {
        super(modules);
    }

    /**
     * Left empty, so starting the module does no work; every server call happens only when one of
     * the methods below is invoked.
     */
    @Override
    public void run() {

    }

    /**
     * Returns the whole response unmapped, leaving the caller to read whichever user info fields
     * it needs.
     */
    public Promise<ResponseWalletUserInfo> getWalletUserInfo() {
        return api(new RequestWalletUserInfo());
    }

    /**
     * The five strings go into the request in the same order they arrive. Nothing is checked here,
     * so null or empty values are sent as given.
     */
    public Promise<ResponseSetWalletUserInfo> setWalletUserInfo(String firstName,
                                                                String lastName,
                                                                String nationalCode,
                                                                String shebaCode, String cardNumber) {
        return api(new RequestSetWalletUserInfo(firstName, lastName, nationalCode, shebaCode, cardNumber));
    }

    public Promise<List<ApiWalletAccount>> getWalletAccounts() {
        // Only the account list from the response reaches the caller; the rest of
        // ResponseLoadWalletAccounts is dropped by the map.
        return api(new RequestLoadWalletAccounts()).map(ResponseLoadWalletAccounts::getAccounts);
    }

    /**
     * The amount is turned into its decimal text before sending, for example 25000 becomes
     * "25000". A negative value is not rejected here and would be sent as "-25000". The promise
     * resolves to the payment URL taken from the response.
     */
    public Promise<String> newWalletCharge(String tenantCode,
                                           String accountNumber,
                                           long amount,
                                           String description) {
        return api(new RequestWalletCharge(tenantCode,
                accountNumber,
                String.valueOf(amount),
                description)).map(ResponseWalletCharge::getPaymentUrl);
    }

    public Promise<List<ApiWalletTenant>> getWalletTenants() {
        return api(new RequestGetWalletTenants()).map(ResponseGetWalletTenants::getTenants);
    }

    /**
     * Resolves to just the QR code string that the server returns for the given currency code.
     */
    public Promise<String> getWalletQRCode(String currencyCode) {
        return api(new RequestWalletQRCode(currencyCode)).map(ResponseWalletQRCode::getQrCode);
    }

    /**
     * Of the response, only the full name is passed on, so the promise yields a single string.
     */
    public Promise<String> getUserInfoByQRCode(String qrCode) {
        return api(new RequestUserInfoByQRCode(qrCode)).map(ResponseUserInfoByQRCode::getFullName);
    }

    /**
     * The amount is converted to a string as in newWalletCharge. The clientReference long is
     * forwarded unchanged. The result is only the reference string from the response.
     */
    public Promise<String> transferByQRCode(String tenantCode,
                                            String accountNumber,
                                            long amount,
                                            String QRCode,
                                            String description,
                                            long clientReference) {
        return api(new RequestWalletTransferByQRCode(tenantCode,
                accountNumber,
                String.valueOf(amount),
                QRCode,
                description,
                clientReference)
        ).map(ResponseWalletTransferByQRCode::getReference);
    }

    /**
     * Arguments reach the request in signature order: tenant, account, amount as text, peer,
     * description, currency code, client reference. Unlike transferByQRCode, this call also
     * carries a currency code. Only the reference from the response is returned.
     */
    public Promise<String> transferByUser(String tenantCode,
                                          String accountNumber,
                                          long amount,
                                          ApiUserOutPeer outPeer, String description, String currencyCode, long clientRef) {
        return api(new RequestWalletTransferByUser(tenantCode,
                accountNumber,
                String.valueOf(amount),
                outPeer,
                description, currencyCode, clientRef))
                .map(ResponseWalletTransferByUser::getReference);
    }

    /**
     * Looks up one transaction by its numeric id and returns the full response.
     */
    public Promise<ResponseGetWalletTransaction> getWalletTransaction(long id) {
        return api(new RequestGetWalletTransaction(id));
    }

    @Deprecated
    public Promise<ResponseWalletTransactions> getWalletTransactions(long skip,
                                                                     long count,
                                                                     String accountNumber,
                                                                     boolean desc,
                                                                     Boolean isIncoming,
                                                                     Boolean isWithdraw,
                                                                     Boolean isVoucher,
                                                                     Long fromDate,
                                                                     Long toDate,
                                                                     String voucherName,
                                                                     List<String> types) {
        // Only skip, count, accountNumber and desc are placed in the request. The other seven
        // arguments are accepted but never read. getWalletTransactionsEx is the variant that
        // forwards them.
        return api(new RequestWalletTransactions(skip, count, accountNumber, desc));
    }

    /**
     * All eleven arguments are forwarded in order. The boxed Boolean and Long filters and the list
     * may be null, and no unboxing happens here, so nulls reach the request as they are.
     */
    public Promise<ResponseWalletTransactionsEx> getWalletTransactionsEx(long skip,
                                                                         long count,
                                                                         String accountNumber,
                                                                         boolean desc,
                                                                         Boolean isIncoming,
                                                                         Boolean isOutgoing,
                                                                         Boolean isVoucher,
                                                                         Long fromDate,
                                                                         Long toDate,
                                                                         String voucherName,
                                                                         List<String> types) {
        return api(new RequestWalletTransactionsEx(skip,
                count,
                accountNumber,
                desc,
                isIncoming,
                isOutgoing,
                isVoucher,
                fromDate,
                toDate,
                voucherName,
                types));
    }

    /**
     * Needs no tenant or account number, only the IBAN, the amount (sent as decimal text) and the
     * client reference. It resolves to the transfer reference.
     */
    public Promise<String> transferToBank(String iban, long amount, String description, long clientReference) {
        return api(new RequestWalletTransferToBank(iban,
                String.valueOf(amount),
                description,
                clientReference)).map(ResponseWalletTransferToBank::getReference);
    }

    /**
     * Both values are sent as plain strings; the birth date is not parsed or checked in this
     * method.
     */
    public Promise<ResponseWalletStartAuthentication> startAuthentication(String nationalCardSerial, String birthDate) {
        return api(new RequestWalletStartAuthentication(nationalCardSerial, birthDate));
    }

    /**
     * Sends the OTP string as given and returns the full response for the caller to inspect.
     */
    public Promise<ResponseCheckPersonalInfo> checkPersonalInfo(String otp) {
        return api(new RequestCheckPersonalInfo(otp));
    }

    /**
     * Takes no arguments; the caller reads the outcome from the returned response.
     */
    public Promise<ResponseCheckAuthentication> checkAuthentication() {
        return api(new RequestCheckAuthentication());
    }

    /**
     * Unlike the transfer methods, the voucher amounts stay numeric: boxed Longs and a List of
     * Long are passed unchanged, and any of them may be null. The promise resolves only to the
     * created voucher's reference.
     */
    public Promise<String> createVoucher(String name, String desc, Long count, Long fromDate,
                                         Long toDate, Long sumAmount, List<Long> amounts, String currencyCode, Long maxAmount, Long minAmount, String from) {
        return api(new RequestCreateVoucher(name,
                desc,
                count,
                fromDate,
                toDate,
                sumAmount,
                amounts, currencyCode, maxAmount, minAmount, from))
                .map(ResponseCreateVoucher::getReference);
    }

    public Promise<Void> changeVoucherStatus(String voucherName, String statusName) {
        // Mapping to null discards the server response, so the Void promise carries only success
        // or failure.
        return api(new RequestChangeVoucherStatus(voucherName, statusName)).map(status -> null);
    }

    /**
     * Skip and limit page through the vouchers. The name, status, date range and account number
     * are forwarded unchanged and may be null where boxed.
     */
    public Promise<ResponseVouchers> getVouchers(long skip, long limit, String name, String status, Long fromDate, Long toDate, String accountNumber) {
        return api(new RequestVouchers(skip, limit, name, status, fromDate, toDate, accountNumber));
    }

    public Promise<ResponseGetVoucher> getVoucher(String voucher) {
        return api(new RequestGetVoucher(voucher));
    }

    /**
     * Returns the whole response, unlike getUserInfoByQRCode, which keeps only the full name.
     */
    public Promise<ResponseGetInfoByQrCode> getInfoByQrCode(String qrCode) {
        return api(new RequestGetInfoByQrCode(qrCode));
    }

    public Promise<ResponseGetWalletRelationshipBrand> getWalletRelationshipBrand() {
        return api(new RequestGetWalletRelationshipBrand());
    }

    public Promise<String> enrollOtherWalletToBrand(String tenantCode, String brandCode) {
        // Resolves to the reference string taken from the enrolment response.
        return api(new RequestEnrollOtherWalletToBrand(tenantCode, brandCode)).map(ResponseEnrollOtherWalletToBrand::getReference);
    }

    public Promise<Void> verifyEnrollOtherWalletToBrand(String reference, String otpCode, String newPassword, String confirmPassword) {
        // Both password fields are sent as given; this method does not compare newPassword with
        // confirmPassword. The response is discarded, as in changeVoucherStatus.
        return api(new RequestVerifyEnrollOtherWalletToBrand(reference, otpCode, newPassword, confirmPassword)).map(brand -> null);
    }

    public Promise<Void> removeOtherWalletFromBrand(String tenantCode) {
        // Identifies the wallet only by tenant code and yields a Void promise, ignoring the
        // response body.
        return api(new RequestRemoveOtherWalletFromBrand(tenantCode)).map(brand -> null);
    }

    public Promise<ResponseCreateThirdAccount> createThirdAccount(Long thirdId,
                                                                  String name,
                                                                  String currencyCode,
                                                                  String description) {
        // The boxed thirdId may be null and is passed through as is. The full creation response is
        // returned.
        return api(new RequestCreateThirdAccount(thirdId, name, currencyCode, description));
    }

    public Promise<List<ApiWalletAccount>> getThirdAccounts(Long thirdId) {
        // Maps the response down to its account list, the same element type that getWalletAccounts
        // returns.
        return api(new RequestGetThirdAccounts(thirdId)).map(ResponseGetThirdAccounts::getAccounts);
    }

    public Promise<Void> changeAccountDescription(String accountNumber, String description) {
        // The response is dropped and the promise completes with null on success.
        return api(new RequestChangeAccountDescription(accountNumber, description)).map(description1 -> null);
    }

    public Promise<Void> closeAccount(Long thirdId) {
        // Identified by thirdId alone. Like the other Void calls, the response content is
        // discarded by the map.
        return api(new RequestCloseAccount(thirdId)).map(account -> null);
    }
}
