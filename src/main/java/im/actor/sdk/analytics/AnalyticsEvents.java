/*
 * Turns user actions across the app into Firebase Analytics events. Each action becomes a Bundle
 * of string or integer parameters, and one private sender hands it to Firebase and catches any
 * Exception. The nested classes group these calls by screen or feature and hold no state of their
 * own; a few of them first check the brand and send nothing when it is not official. Separately, a
 * readable text journal of events and of the installation token is kept in private
 * SharedPreferences, newest entry first, and mirrored in the static currentEvents string. None of
 * the public methods needs another to have been called first.
 */
package im.actor.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.runtime.Log;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

public class AnalyticsEvents {

    /**
     * Journal text last read or written by logEvent or saveFcmToken. Each of them reloads it from
     * storage before prepending, so the stored value is what counts, and a change made only to
     * this field is replaced by the next write.
     */
    public static String currentEvents = "";

    /**
     * Logs one event through the FirebaseAnalytics instance for the app context. Any Exception
     * from the lookup or the logging is printed and dropped, so callers never see an analytics
     * failure. Every event in this class reaches Firebase only through this method.
     */
    private static void sendEvent(String eventName, Bundle bundle) {
        try {
            FirebaseAnalytics.getInstance(AndroidContext.getContext()).logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a readable line for an event to the local journal rather than sending it. The stored
     * text is reloaded, the new line goes in front, the line is also written to the runtime log,
     * and the result is saved back under the same key.
     */
    private static void logEvent(String eventName, Bundle bundle) {
        SharedPreferences sharedPreferences = AndroidContext.getContext().getSharedPreferences("local_analytics_events", Context.MODE_PRIVATE);

        String currentEvent = "";
        currentEvents = sharedPreferences.getString("current_session_analytics_events", "");

        // A null bundle still produces a line, marked as having no params; a parameter whose value
        // is null is printed as NULL.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                currentEvent = "Event: " + eventName + " ---- " + "params: " + key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL");
            }
        } else {
            currentEvent = "Event: " + eventName + " ---- " + "with NO params!";
        }

        // Newest entry first: with stored text "\nA\n" and a new line B, the result is
        // "\nB\n\nA\n", so entries are separated by a blank line.
        currentEvents = "\n" + currentEvent + "\n" + currentEvents;

        Log.i("AnalyticsEvents", currentEvent);

        // Writes to the same preferences file and key read above, so the next call to either
        // journal method picks up this entry.
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString("current_session_analytics_events", currentEvents);

        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Called from Root.appRunCounter with the Firebase installation token. The value is stored
     * exactly as given, behind a fixed label, in front of earlier journal entries, using the same
     * reload, prepend and save steps as logEvent.
     */
    public static void saveFcmToken(String fcmToken) {
        String currentEvent = "fcm token : " + fcmToken;
        SharedPreferences sharedPreferences = AndroidContext.getContext().getSharedPreferences("local_analytics_events", Context.MODE_PRIVATE);
        currentEvents = sharedPreferences.getString("current_session_analytics_events", "");
        currentEvents = "\n" + currentEvent + "\n" + currentEvents;

        // the token itself is kept out of the log
        Log.i("AnalyticsEvents", "fcm token saved");

        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString("current_session_analytics_events", currentEvents);

        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * The ref parameter is always the literal none, so this event carries no data that differs
     * between calls.
     */
    public static void logDownloadFrom() {
        Bundle bundle = new Bundle();
        bundle.putString("ref", "none");
        sendEvent("download_from", bundle);
    }

    /**
     * The item string is used as the parameter key, the parameter value and the event-name prefix.
     * For example, item "chat" sends event "chat_opened" with chat=chat.
     */
    public static void logOpen(String item) {
        Bundle bundle = new Bundle();
        bundle.putString(item, item);
        sendEvent(item + "_opened", bundle);
    }

    // ----------------------------------------------------------------------------

    public static class Call {
        /**
         * Sends one call_started event whose call_from value combines the kind of peer and the
         * kind of media. A private peer with isVideo true gives private_video_call, and any other
         * peer type, not only groups, is reported as a group call. isVideo is unboxed here, so it
         * must not be null.
         */
        public static void callStarted(Peer peer, Boolean isVideo) {
            if (peer.getPeerType() == PeerType.PRIVATE) {
                if (isVideo) {
                    privateVideoCallStarted();
                } else {
                    privateVoiceCallStarted();
                }
            } else {
                if (isVideo) {
                    groupVideoCallStarted();
                } else {
                    groupVoiceCallStarted();
                }
            }
        }

        /**
         * The four senders below share one event name and differ only in call_from, so reports are
         * split by that parameter.
         */
        private static void privateVoiceCallStarted() {
            Bundle bundle = new Bundle();
            bundle.putString("call_from", "private_voice_call");
            sendEvent("call_started", bundle);
        }

        private static void privateVideoCallStarted() {
            Bundle bundle = new Bundle();
            bundle.putString("call_from", "private_video_call");
            sendEvent("call_started", bundle);
        }

        private static void groupVoiceCallStarted() {
            Bundle bundle = new Bundle();
            bundle.putString("call_from", "group_voice_call");
            sendEvent("call_started", bundle);
        }

        private static void groupVideoCallStarted() {
            Bundle bundle = new Bundle();
            bundle.putString("call_from", "group_video_call");
            sendEvent("call_started", bundle);
        }
    }

    // ----------------------------------------------------------------------------

    public static class Profile {
        /**
         * The user id goes in as an int parameter rather than text, unlike most values in this
         * class.
         */
        public static void profileOpened(int uid) {
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            sendEvent("profile_info", bundle);
        }
    }

    public static class Group {
        /**
         * Marked deprecated. Unlike groupInfoOpened, it sends the numeric group id rather than the
         * group type.
         */
        @Deprecated
        public static void groupOpened(int gid) {
            Bundle bundle = new Bundle();
            bundle.putInt("gid", gid);
            sendEvent("group_info", bundle);
        }

        /**
         * type.toString() runs before sendEvent's try block, so a null type throws to the caller
         * instead of being caught.
         */
        public static void groupInfoOpened(GroupType type) {
            Bundle bundle = new Bundle();
            bundle.putString("group_type", type.toString());
            sendEvent("group_info_opened", bundle);
        }
    }

    public static class Chat {
        /**
         * Marked deprecated. It builds the same peer parameters as messageSent, but under
         * conversation_open and without a message type.
         */
        @Deprecated
        public static void conversationOpened(Peer peer) {
            Bundle bundle = new Bundle();
            bundle.putInt("peer_id", peer.getPeerId());
            bundle.putString("peer_type", String.valueOf(peer.getPeerType()));

            // For group peers, the group type is looked up in the messenger's group store by peer
            // id and added as group_type; other peer types get no group_type. This lookup runs
            // outside sendEvent's try, so any exception it raises reaches the caller.
            if (peer.getPeerType() == PeerType.GROUP) {
                String type = String.valueOf(ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType());
                bundle.putString("group_type", type);
            }
            sendEvent("conversation_open", bundle);
        }

        public static void messageSent(Peer peer, String messageType) {
            Bundle bundle = new Bundle();

            bundle.putInt("peer_id", peer.getPeerId());
            bundle.putString("peer_type", String.valueOf(peer.getPeerType()));

            if (peer.getPeerType() == PeerType.GROUP) {
                String type = String.valueOf(ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType());
                bundle.putString("group_type", type);
            }

            // The caller's label is sent unchanged; nothing here checks it against a set of
            // values.
            bundle.putString("message_type", messageType);

            sendEvent("message_sent", bundle);

        }
    }

    public static class Subsystems {

        /**
         * String.valueOf turns a null type into the text null instead of throwing, and the value
         * keeps the case of the type's string form.
         */
        public static void createSubsystem(GroupType type) {
            Bundle bundle = new Bundle();
            bundle.putString("subsystem_type", String.valueOf(type));
            sendEvent("subsystem_create", bundle);
        }

        public static void deleteSubsystem(GroupType type) {
            Bundle bundle = new Bundle();
            bundle.putString("subsystem_type", String.valueOf(type));
            sendEvent("subsystem_delete", bundle);
        }

        public static void openSubsystem(GroupType type) {
            Bundle bundle = new Bundle();
            bundle.putString("subsystem_type", String.valueOf(type));
            sendEvent("subsystem_open", bundle);
        }

        /**
         * Unlike the three events above, the two fab-click events lowercase the type, so the same
         * type can appear in different case across the subsystem_ events.
         */
        public static void rootFabClickOnCreateSubsystem(GroupType type) {
            Bundle bundle = new Bundle();
            bundle.putString("subsystem_type", String.valueOf(type).toLowerCase());
            sendEvent("subsystem_root_fab_click", bundle);
        }

        public static void networkFabClickOnCreateSubsystem(GroupType type) {
            Bundle bundle = new Bundle();
            bundle.putString("subsystem_type", String.valueOf(type).toLowerCase());
            sendEvent("subsystem_network_fab_click", bundle);
        }
    }

    public static class Auth {

        /**
         * The country string is sent exactly as given, with no normalising.
         */
        public static void countryPicked(String country) {
            Bundle bundle = new Bundle();
            bundle.putString("country", country);
            sendEvent("country_picked", bundle);
        }

        /**
         * Only the event name is sent. The bundle stays empty and the typed phone number is not
         * put into it, so the number is not part of the event.
         */
        public static void phoneTyped(String phone) {
            Bundle bundle = new Bundle();
            sendEvent("phone_typed", bundle);
        }

        /**
         * The count is sent as text, so 3 arrives as the string "3" rather than as a numeric
         * parameter.
         */
        public static void resendSms(int count) {
            Bundle bundle = new Bundle();
            bundle.putString("resend_count", String.valueOf(count));
            sendEvent("auth_resend_sms", bundle);
        }

        /**
         * As with phoneTyped, the entered code is not added to the bundle; only the event name is
         * sent.
         */
        public static void codeTyped(String code) {
            Bundle bundle = new Bundle();
            sendEvent("code_typed", bundle);
        }

        /**
         * Neither name argument is put into the bundle; the event carries no parameters.
         */
        public static void nameTyped(String fname, String sname) {
            Bundle bundle = new Bundle();
            sendEvent("name_typed", bundle);
        }

    }

    /**
     * Every method in this class and the next five returns before building a bundle unless
     * Brand.INSTANCE reports an official build. Builds where isOfficial is false send none of
     * these events.
     */
    public static class RequestChanelIntroForm {

        /**
         * The showcase and dialog variants send the same event name and differ only in the
         * open_from value, showcase or dialog.
         */
        public static void openRequestChanelIntroFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "showcase");
            sendEvent("request_chanel_intro_opened", bundle);
        }

        public static void openRequestChanelIntroFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "dialog");
            sendEvent("request_chanel_intro_opened", bundle);
        }
    }

    /**
     * This class uses the same brand gate and open_from split as the class above; only the event
     * name differs.
     */
    public static class BalonextGroup {

        public static void openBalonextFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "showcase");
            sendEvent("balonext_opened", bundle);
        }

        public static void openBalonextFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "dialog");
            sendEvent("balonext_opened", bundle);
        }
    }

    public static class UserChannel {
        public static void openUserChannelFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "showcase");
            sendEvent("user_channel_opened", bundle);
        }

        public static void openUserChannelFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "dialog");
            sendEvent("user_channel_opened", bundle);
        }
    }

    /**
     * The same pattern again: the brand check first, then one event name with open_from set by the
     * entry point.
     */
    public static class BalohelpChannel {
        public static void openBalohelpFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "showcase");
            sendEvent("balohelp_opened", bundle);
        }

        public static void openBalohelpFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "dialog");
            sendEvent("balohelp_opened", bundle);
        }
    }

    public static class BalonewsChannel {
        public static void openBalonewsFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "showcase");
            sendEvent("balonews_opened", bundle);
        }

        public static void openBalonewsFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "dialog");
            sendEvent("balonews_opened", bundle);
        }
    }

    /**
     * This is the last brand-gated class. Like the others, it sends nothing at all in non-official
     * builds.
     */
    public static class BalonetSurvey {
        public static void openBalonetSurveyFromShowcase() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "showcase");
            sendEvent("balonet_survey_opened", bundle);
        }

        public static void openBalonetSurveyFromDialogs() {
            if (!Brand.INSTANCE.isOfficial()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("open_from", "dialog");
            sendEvent("balonet_survey_opened", bundle);
        }
    }

    /**
     * Each network-tab event carries one parameter whose key and value are the same fixed string,
     * so the event name alone tells the clicks apart.
     */
    public static class Network {
        public static void networkTabCalendarClick() {
            Bundle bundle = new Bundle();
            bundle.putString("calendar_clicked", "calendar_clicked");
            sendEvent("network_tab_calendar_clicked", bundle);
        }

        public static void networkTabPerformanceClick() {
            Bundle bundle = new Bundle();
            bundle.putString("performance_clicked", "performance_clicked");
            sendEvent("network_tab_performance_clicked", bundle);
        }

        public static void networkTabMailBoxClick() {
            Bundle bundle = new Bundle();
            bundle.putString("mailbox_clicked", "mailbox_clicked");
            sendEvent("network_tab_mailbox_clicked", bundle);
        }
    }

    /**
     * The three entry points are sent as three distinct event names rather than as one event with
     * a source parameter. Unlike the showcase and dialog classes above, there is no brand check.
     */
    public static class Balome {
        public static void openBalomeFromNav() {
            Bundle bundle = new Bundle();
            bundle.putString("nav_assistant", "nav_assistant");
            sendEvent("nav_assistant_opened", bundle);
        }

        public static void openBalomeFromDialogs() {
            Bundle bundle = new Bundle();
            bundle.putString("dialog_assistant", "dialog_assistant");
            sendEvent("dialog_assistant_opened", bundle);
        }

        public static void openBalomeShowcase() {
            Bundle bundle = new Bundle();
            bundle.putString("showcase_assistant", "showcase_assistant");
            sendEvent("showcase_assistant_opened", bundle);
        }
    }

    public static class Root {
        /**
         * Sends the run count as text on every call. Only when runCount is exactly 1 does it also
         * request the Firebase installation token and add it to the journal.
         */
        public static void appRunCounter(int runCount) {
            Bundle bundle = new Bundle();
            bundle.putString("open_count", String.valueOf(runCount));
            sendEvent("app_open_counter", bundle);

            if (runCount == 1) {
                // getToken(false) lets Firebase return a cached token instead of forcing a
                // refresh. The listener may run after this method has already returned.
                FirebaseInstallations.getInstance()
                        .getToken(false)
                        .addOnCompleteListener((Task<InstallationTokenResult> task) -> {
                            // A failed fetch leaves the journal unchanged and nothing retries it;
                            // only another call with runCount 1 asks again.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            saveFcmToken(task.getResult().getToken());
                        });
            }
        }

        /**
         * The four tab events follow the network-tab pattern: one fixed key=value parameter and a
         * tab-specific event name.
         */
        public static void homeTabOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("home_tab", "home_tab");
            sendEvent("home_tab_opened", bundle);
        }

        public static void workspaceTabOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("workspace_tab", "workspace_tab");
            sendEvent("workspace_tab_opened", bundle);
        }

        public static void showcaseTabOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("showcase_tab", "showcase_tab");
            sendEvent("showcase_tab_opened", bundle);
        }

        public static void contactsTabOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("contacts_tab", "contacts_tab");
            sendEvent("contacts_tab_opened", bundle);
        }
    }

    public static class Help {

        /**
         * Marked deprecated. It sends group type and item as two separate parameters, while
         * helpOpenSubsystemItems joins them into one.
         */
        @Deprecated
        public static void helpOpenItem(String groupType, String helpItem) {
            Bundle bundle = new Bundle();
            bundle.putString("group_type", groupType);
            bundle.putString("item", helpItem);
            sendEvent("help_open_item", bundle);
        }

        public static void helpOpenSubsystemFromList(String groupType) {
            Bundle bundle = new Bundle();
            bundle.putString("group_type", groupType);
            sendEvent("help_list_open_subsystem", bundle);
        }

        public static void helpOpenSubsystemItems(String groupType, String item) {
            Bundle bundle = new Bundle();
            // The two strings are joined with an underscore, so "a" and "b" become "a_b"; a null
            // part appears as the text null.
            bundle.putString("group_item", groupType + "_" + item);
            sendEvent("help_open_subsystem_item", bundle);
        }

        public static void subsystemOpenHelp(String groupType) {
            Bundle bundle = new Bundle();
            // groupType is lowercased while the bundle is being built, so a null argument throws
            // to the caller rather than inside sendEvent's try.
            bundle.putString("group_type", groupType.toLowerCase());
            sendEvent("subsystem_open_help", bundle);
        }

        public static void helpSliderItemNext(String item) {
            Bundle bundle = new Bundle();
            bundle.putString("item", item);
            sendEvent("slider_item_next", bundle);
        }

        public static void helpSliderPass(String doneOrDismiss) {
            Bundle bundle = new Bundle();
            // The caller's string is sent unchanged, with no check of its value.
            bundle.putString("pass_condition", doneOrDismiss);
            sendEvent("slider_item_pass", bundle);
        }
    }

    public static class AppOtherButtons {

        public static void updateApplication(String marketName) {
            Bundle bundle = new Bundle();
            // The market name is sent as brand_store exactly as passed.
            bundle.putString("brand_store", marketName);
            sendEvent("btn_update_app", bundle);
        }

        public static void inviteFriendsSent() {
            Bundle bundle = new Bundle();
            bundle.putString("invite_friends", "invite_friends");
            sendEvent("btn_invite_friends_send", bundle);
        }

        /**
         * The boolean becomes the text true or false. The three contacts events all use this same
         * has_contact parameter.
         */
        public static void contactsInviteFriend(boolean hasContact) {
            Bundle bundle = new Bundle();
            bundle.putString("has_contact", String.valueOf(hasContact));
            sendEvent("contacts_invite_friends_button", bundle);
        }

        public static void contactsAddContact(boolean hasContact) {
            Bundle bundle = new Bundle();
            bundle.putString("has_contact", String.valueOf(hasContact));
            sendEvent("contact_add_contact_button", bundle);
        }

        public static void contactsShare(boolean hasContact) {
            Bundle bundle = new Bundle();
            bundle.putString("has_contact", String.valueOf(hasContact));
            sendEvent("contact_share_button", bundle);
        }

        public static void clearCache() {
            Bundle bundle = new Bundle();
            bundle.putString("clear_cache", "clear_cache");
            sendEvent("btn_clear_cache", bundle);
        }

        public static void fabClicked(String atPartOfPage) {
            Bundle bundle = new Bundle();
            // The caller's description of where the fab sits becomes click_from unchanged, so one
            // event name covers every fab.
            bundle.putString("click_from", atPartOfPage);
            sendEvent("btn_fab", bundle);
        }

        public static void globalSearchClicked() {
            Bundle bundle = new Bundle();
            bundle.putString("global_search", "global_search");
            sendEvent("btn_global_search", bundle);
        }

        //NIGHT MODE
        public static void navNightModeClicked(boolean isActivated) {
            Bundle bundle = new Bundle();
            // true sends activated and false sends deactivated, both under one event name.
            bundle.putString("status", isActivated ? "activated" : "deactivated");
            sendEvent("nav_night_mode_clicked", bundle);
        }


        public static void blockUser() {
            Bundle bundle = new Bundle();
            bundle.putString("block_user", "block_user");
            sendEvent("profile_block_user", bundle);
        }
    }

    // QR code save types: pdf, image, clipboard
    public static class Wallet {
        /**
         * Every section opening shares the event wallet_items_open and is told apart only by
         * section_opened, so a new section needs a new value rather than a new event.
         */
        public static void walletManagementOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletChargeOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_charge");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletAuthenticationOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_authentication");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletPayByScanOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_paybyscan");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletReceiveOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_receive");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletWithdrawOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_withdraw");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletTransferOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_transfer");
            sendEvent("wallet_items_open", bundle);
        }

        public static void walletQrCodeOpen() {
            Bundle bundle = new Bundle();
            bundle.putString("section_opened", "management_qrcode");
            sendEvent("wallet_items_open", bundle);
        }

        /**
         * Saving uses its own event, separate from wallet_items_open, so saving a QR code is never
         * counted as opening a section.
         */
        public static void walletQrCodeCopyToClipBoard() {
            Bundle bundle = new Bundle();
            bundle.putString("save_type", "clipboard");
            sendEvent("wallet_qrcode_save", bundle);
        }

        public static void walletQrCodeSaveAsImage() {
            Bundle bundle = new Bundle();
            bundle.putString("save_type", "image");
            sendEvent("wallet_qrcode_save", bundle);
        }

        public static void walletQrCodeSaveAsPdf() {
            Bundle bundle = new Bundle();
            bundle.putString("save_type", "pdf");
            sendEvent("wallet_qrcode_save", bundle);
        }

        /**
         * Finished operations go to a third event, wallet_operation_done. An opened section and a
         * finished operation of the same kind, such as transfer, therefore appear as different
         * events.
         */
        public static void walletOpCharge() {
            Bundle bundle = new Bundle();
            bundle.putString("operation", "charge");
            sendEvent("wallet_operation_done", bundle);
        }

        public static void walletOpPayByScan() {
            Bundle bundle = new Bundle();
            bundle.putString("operation", "pay_by_scan");
            sendEvent("wallet_operation_done", bundle);
        }

        public static void walletOpTransfer() {
            Bundle bundle = new Bundle();
            bundle.putString("operation", "transfer");
            sendEvent("wallet_operation_done", bundle);
        }

        public static void walletOpWithDraw() {
            Bundle bundle = new Bundle();
            bundle.putString("operation", "withdraw");
            sendEvent("wallet_operation_done", bundle);
        }
    }

    public static class Setting {
        public static void settingSecurity() {
            Bundle bundle = new Bundle();
            bundle.putString("setting_security", "setting_security");
            sendEvent("setting_security_clicked", bundle);
        }

        /**
         * The parameter is a fixed string, so the event name alone records the deletion.
         */
        public static void settingSecurityDeleteAccount() {
            Bundle bundle = new Bundle();
            bundle.putString("account_deleted", "account_deleted");
            sendEvent("setting_security_delete_account", bundle);
        }

        public static void securityTerminateSessions(boolean isSingle) {
            Bundle bundle = new Bundle();
            // true sends single and false sends all, under one event name for both.
            bundle.putString("single_or_all", isSingle ? "single" : "all");
            sendEvent("security_terminate_sessions", bundle);
        }
    }
}
