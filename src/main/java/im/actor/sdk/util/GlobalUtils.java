/*
 * Static helpers shared across the SDK: peer checks, lookup in server extension maps, connection
 * and developer status, the report flow, fixed account, MIME and notification strings, and a
 * battery-optimization check. reportBottomSheetDialog shows five report reasons in a ContextMenu
 * and passes the chosen one to report. report serializes the choice to JSON and sends it as a
 * message to the brand's report bot.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.Zip;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.R;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.report.Report;
import im.actor.sdk.util.report.ReportContainer;
import im.actor.sdk.util.report.ReportSubject;
import im.actor.sdk.util.report.ReportType;

public class GlobalUtils {

    /**
     * True only for a private peer whose id is 1; any other peer type always gives false.
     */
    public static boolean isBalome(Peer peer) {
        boolean result;
        if (peer.getPeerType() == PeerType.PRIVATE) {
            result = isBalome(peer.getPeerId());
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isBalome(int peerId) {
        return peerId == 1;
    }

    /**
     * Returns the value of the first item whose key equals key, or null when values is null or no
     * item matches. key must not be null, since equals is called on it.
     */
    public static ApiRawValue getExtValue(ApiMapValue values, String key) {
        if (values != null) {
            for (ApiMapValueItem item : values.getItems()) {
                if (key.equals(item.getKey())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Checks whether the current user id appears in the build-time DEVELOPERS list.
     */
    public static boolean isDeveloper() {
        int myId = ActorSDKMessenger.myUid();
        return ArrayUtils.contains(BuildConfig.DEVELOPERS, myId);
    }

    /**
     * A null state value counts as not connecting.
     */
    public static boolean isConnecting() {
        Boolean value = ActorSDKMessenger.messenger().getGlobalState().getIsConnecting().get();
        return value != null && value;
    }

    /**
     * Does nothing when the brand disables reporting. Otherwise the Report is wrapped in a
     * ReportContainer labelled "report", turned into JSON with Gson and sent as a JSON message to
     * the user whose id is the brand's report bot id. The success toast is shown once sendJson
     * returns.
     */
    public static void report(Context context, Long messageRid, int bottomSheetType, ReportSubject subject, ReportType reportType, String descriptionOrEmpty) {
        if (!Brand.INSTANCE.isReportEnabled()) {
            return;
        }
        Report report = new Report(reportType, bottomSheetType, subject, messageRid, descriptionOrEmpty);
        String reportString = new Gson().toJson(new ReportContainer("report", report));

        final AbsContent json = AbsContent.fromMessage(Zip.createApiJsonMessage(reportString));
        ActorSDKMessenger
                .messenger()
                .getModuleContext()
                .getMessagesModule()
                .sendJson(Peer.user(Brand.INSTANCE.getReportBotId()), json, null, null, null, null, true, null, null);

        Toast.makeText(context, context.getString(R.string.report_toast_success), Toast.LENGTH_SHORT).show();
    }

    public static void reportBottomSheetDialog(Context context, Long messageRid, int bottomSheetItem, ReportType reportType) {
        ContextMenu contextMenu = new ContextMenu(context);
        contextMenu.addItem(R.string.report_menu_spam);
        contextMenu.addItem(R.string.report_menu_violence);
        contextMenu.addItem(R.string.report_menu_child_abuse);
        contextMenu.addItem(R.string.report_menu_obscene);
        contextMenu.addItem(R.string.report_menu_other);

        // The row id is matched against 0 to 4, the positions of the five items in the order added
        // above. Every choice closes the sheet first.
        contextMenu.showBottomSheet((adapterView, view, position, id) -> {
            contextMenu.btmSheetDlg.dismiss();
            switch ((int) id) {
                case 0:
                    report(context, messageRid, bottomSheetItem, ReportSubject.SPAM, reportType, "");
                    break;
                case 1:
                    report(context, messageRid, bottomSheetItem, ReportSubject.VIOLENCE, reportType, "");
                    break;
                case 2:
                    report(context, messageRid, bottomSheetItem, ReportSubject.CHILD_ABUSE, reportType, "");
                    break;
                case 3:
                    report(context, messageRid, bottomSheetItem, ReportSubject.OBSCENE, reportType, "");
                    break;
                // The other-reason row opens a second dialog for a typed description. The text is
                // read when Send is tapped and passed to report, while Cancel only closes the
                // dialog.
                case 4:
                    final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    builder.setTitle(context.getString(R.string.report_menu_other));
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
                    builder.setView(dialogView);
                    AlertDialog dialog = builder.create();

                    dialogView.findViewById(R.id.reportSendBT).setOnClickListener(v -> {
                        // dialog.findViewById works here because the dialog has already been
                        // shown, and its view set, by the time Send can be tapped.
                        EditText editText = dialog.findViewById(R.id.reportDescET);
                        report(context, messageRid, bottomSheetItem, ReportSubject.OTHERS, reportType, editText.getText().toString());
                        dialog.dismiss();
                    });
                    dialogView.findViewById(R.id.reportCancelBT).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                    break;
            }
        });
    }

    public static String getContactsAccountType() {
        return "link.zamin.balonet.messenger.1" + ("prod".equals("dev") ? ".dev" : "");
    }

    public static String getContactsMimeType() {
        return "vnd.android.cursor.item/link.zamin.balonet.messenger.1" + ("prod".equals("dev") ? ".dev" : "");
    }

    /**
     * Same string as the contacts account type; the calendar MIME type below likewise matches the
     * contacts MIME type.
     */
    public static String getCalendarAccountType() {
        return "link.zamin.balonet.messenger.1" + ("prod".equals("dev") ? ".dev" : "");
    }

    public static String getCalendarMimeType() {
        return "vnd.android.cursor.item/link.zamin.balonet.messenger.1" + ("prod".equals("dev") ? ".dev" : "");
    }

    /**
     * Fixed intent strings for the notification reply extra and for the reply and seen actions.
     */
    public static String getAndroidNotificationExtraReply() {
        return "link.zamin.balonet.notifications.extra.REPLY";
    }

    public static String getAndroidNotificationActionReply() {
        return "link.zamin.balonet.notifications.action.REPLY";
    }

    public static String getAndroidNotificationActionSeen() {
        return "link.zamin.balonet.notifications.action.SEEN";
    }

    /**
     * True when the system still applies battery optimizations to this app, that is, when the
     * package is not on the ignore list.
     */
    public static boolean isBatteryOptimizationEnabled(Context application) {
        String packageName = application.getPackageName();
        PowerManager pm = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        return !pm.isIgnoringBatteryOptimizations(packageName);
    }
}
