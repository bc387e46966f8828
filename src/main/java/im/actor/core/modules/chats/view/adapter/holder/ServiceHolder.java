/*
 * Renders a service message in one of two layouts. When the message's preprocessed data carries a
 * non-empty list of acts, each act becomes an inflated row in the activities container. A row
 * shows the old value struck through, the new value and a localized "changed field" label, with
 * colours derived from the bubble colour. Otherwise the default layout shows one formatted service
 * text. The group type is resolved once from the peer at construction and reused on every bind.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.project.util.Formatter;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedServiceData;
import im.actor.sdk.controllers.conversation.messages.entity.Act;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.ArrayList;

public class ServiceHolder extends MessageHolder {

    private final TextView messageText;
    private final LinearLayout activities;
    private final TextView time;
    private final LinearLayout defaultLayout;
    private final LinearLayout activityLayout;
    private final Peer peer;
    /**
     * Resolved once per holder: the peer's group type for group peers, and OTHER for any other
     * peer type. It is passed to the formatter in the default text path.
     */
    private final GroupType groupType;
    private final FlexboxLayout badgeContainer;

    public ServiceHolder(MessagesAdapter messagesAdapter, View itemView, Peer peer) {
        super(messagesAdapter, itemView, false);
        this.peer = peer;
        // The result of get is dereferenced directly, so for a group peer the group must already
        // be obtainable when the holder is built.
        this.groupType = peer.getPeerType() == PeerType.GROUP
                ? ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType()
                : GroupType.OTHER;
        this.time = itemView.findViewById(R.id.time);
        this.defaultLayout = itemView.findViewById(R.id.default_lyt);
        this.activityLayout = itemView.findViewById(R.id.activity_lyt);
        this.messageText = itemView.findViewById(R.id.serviceMessage);
        this.activities = itemView.findViewById(R.id.activities);
        this.badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel currentMessage, long readDate, long receiveDate,
                            boolean messageForwardEnable, View messageBadge) {
        PreprocessedServiceData preprocessedServiceData;
        // instanceof is false for null, so missing preprocessed data and data of another type both
        // end up as null and take the default text path.
        if (currentMessage.getPreprocessedData() instanceof PreprocessedServiceData) {
            preprocessedServiceData = (PreprocessedServiceData) currentMessage.getPreprocessedData();
        } else {
            preprocessedServiceData = null;
        }

        // The activity layout is used only for a non-null, non-empty act list. An empty list falls
        // back to the plain service text, just like missing data.
        if (preprocessedServiceData != null && preprocessedServiceData.getActs() != null &&
                !preprocessedServiceData.getActs().isEmpty()) {
            // Both layouts get their visibility on every bind because a reused holder may
            // previously have shown the other layout.
            defaultLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.VISIBLE);

            bindActivities(preprocessedServiceData.getActs(), currentMessage.getSenderId());

            setTimeAndReactionsAndEditedLabel(time, null, null, null);

            addBadge(badgeContainer, messageBadge, true);
        } else {
            // The full-size bubble is applied only in the default path; the activity path colours
            // activityLayout itself inside bindActivities.
            container.makeFullSizeBubble();

            defaultLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);

            // The formatter builds the text from the sender id, the content and the group type.
            // The language marker is added next, and emoji are then replaced at the text view's
            // font metrics. The cast requires the content to be a ServiceContent whenever no acts
            // are present; other content throws ClassCastException.
            messageText.setText(Smiles.replaceSmile(LayoutUtil.addLangMarker(
                    ActorSDKMessenger.messenger()
                            .getFormatter()
                            .formatFullServiceMessage(
                                    currentMessage.getSenderId(),
                                    (ServiceContent) currentMessage.getContent(),
                                    groupType)),
                    messageText.getPaint().getFontMetricsInt()));
        }
    }

    /**
     * Builds one row per act in list order. Only the first row shows the header with the act title
     * and the sender's performer name, and every row except the last shows a dashed separator
     * line.
     */
    private void bindActivities(ArrayList<Act> acts, int senderID) {
        // Rows from a previous bind are removed first; without this, a reused holder would append
        // new rows below the old ones.
        activities.removeAllViews();

        int messageColor = getMessageColor();
        // The bubble colour is read once and used to tint the whole activity layout and, further
        // down, to pick each row's text colours.
        setBubble(activityLayout, messageColor);

        for (Act act : acts) {
            // With a null parent the row's root layout_ attributes are not resolved at inflation;
            // addView below supplies the container's default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_service_activity, null);

            // indexOf compares with equals and returns the first match, so an act equal to an
            // earlier one is treated as being at that earlier position.
            if (acts.indexOf(act) == 0) {
                view.findViewById(R.id.serviceHolderTitleCL).setVisibility(View.VISIBLE);

                AppCompatTextView titleTV = view.findViewById(R.id.serviceHolderTitleTV);
                titleTV.setText(act.title);
                titleTV.setTypeface(Fonts.bold());

                AppCompatTextView changedByTV = view.findViewById(R.id.serviceHolderChangedByTV);
                // The "changed by" name comes from the message's sender id, not from anything
                // inside the act.
                changedByTV.setText(ActorSDKMessenger.messenger().getFormatter().formatPerformerName(senderID));
                changedByTV.setTypeface(Fonts.bold());
            } else {
                view.findViewById(R.id.serviceHolderTitleCL).setVisibility(View.GONE);
            }

            LinearLayout beforeLayout = view.findViewById(R.id.before_lyt);
            LinearLayout afterLayout = view.findViewById(R.id.after_lyt);

            TextView beforeView = view.findViewById(R.id.before);
            TextView afterView = view.findViewById(R.id.after);

            if (act.before != null && !act.before.trim().isEmpty()) {
                SpannableString beforeString;
                beforeString = new SpannableString(Smiles.replaceSmile(act.before,
                        beforeView.getPaint().getFontMetricsInt()));
                beforeString.setSpan(new StrikethroughSpan(), 0, beforeString.length(), 0);
                beforeView.setText(beforeString);
            } else {
                beforeView.setText("");
            }

            // The new value is set as given and emoji are replaced inside the view afterwards. A
            // null value shows as empty text.
            afterView.setText(act.after);
            ExtensionsKt.replaceSmiles(afterView);

            AppCompatTextView typeTV = view.findViewById(R.id.serviceHolderTypeTV);
            typeTV.setTypeface(Fonts.bold());

            // Each known type fills the project_change_brackets format with its field name. A type
            // not listed here leaves the label at its layout default, and a null type throws
            // NullPointerException because it is a switch on a String. Some cases also rewrite or
            // hide the before/after views set above.
            switch (act.type) {
                case "members":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_assignee)));
                    break;
                case "supervisor_members":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_supervisor)));
                    break;
                case "due_date":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_due_date)));
                    break;
                case "supervision_date":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_supervision_date)));
                    break;
                case "start_date":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_start_date)));
                    break;
                case "tags":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_tag)));
                    break;
                case "weight":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_weight)));
                    break;
                case "estimated_time":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_estimated_time)));
                    break;
                case "spent_time":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_spent_time)));
                    break;
                case "related_task_id":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_related_task)));
                    break;
                case "checklist":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_checklist)));
                    break;
                // The generic before/after text set above is replaced. "0" means not accepted, and
                // any other value, including null, shows as accepted; the old value is struck
                // through as in the generic path.
                case "accepted":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_conformation)));

                    SpannableString beforeAccepted;
                    if ("0".equals(act.before)) {
                        beforeAccepted = new SpannableString(context.getString(R.string.project_task_not_accepted));
                    } else {
                        beforeAccepted = new SpannableString(context.getString(R.string.project_task_accepted));
                    }
                    beforeAccepted.setSpan(new StrikethroughSpan(), 0, beforeAccepted.length(), 0);
                    beforeView.setText(beforeAccepted);

                    if ("0".equals(act.after)) {
                        afterView.setText(R.string.project_task_not_accepted);
                    } else {
                        afterView.setText(R.string.project_task_accepted);
                    }
                    break;
                case "status":
                    // Both values must parse as integers: a null or non-numeric value throws
                    // NumberFormatException, which aborts the whole bind. The parsed codes are
                    // shown as task status titles, replacing the raw text set earlier.
                    TaskStatus beforeStatus = TaskStatus.parse(Integer.parseInt(act.before));
                    TaskStatus afterStatus = TaskStatus.parse(Integer.parseInt(act.after));

                    SpannableString beforeText = new SpannableString(Formatter.INSTANCE.getTaskStatusTitle(beforeStatus));
                    beforeText.setSpan(new StrikethroughSpan(), 0, beforeText.length(), 0);
                    beforeView.setText(beforeText);
                    afterView.setText(Formatter.INSTANCE.getTaskStatusTitle(afterStatus));

                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_status)));
                    break;
                case "budget":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_budget)));
                    break;
                case "title":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.title)));
                    break;
                case "desc":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_desc)));
                    break;
                case "time_relationship_duration":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_relationship_time_duration)));
                    break;
                case "time_relationship_type":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_relationship_time_type)));
                    break;
                case "time_relationship_estimate":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_relationship_time_estimate)));
                    break;
                case "relationship_type":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_relationship_type)));
                    break;

                // For custom_fields, delete_task and sort_key, both value rows are hidden and only
                // the label is shown.
                case "custom_fields":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_settings_avd_custom)));
                    break;
                case "progress":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_task_progress)));
                    break;
                case "delete_task":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_act_delete_task)));
                    break;
                case "sort_key":
                    beforeLayout.setVisibility(View.GONE);
                    afterLayout.setVisibility(View.GONE);
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_act_sort)));
                    break;
                case "list":
                    typeTV.setText(context.getString(R.string.project_change_brackets,
                            context.getString(R.string.project_act_list)));
                    break;
            }

            // Only the last row hides its separator. For example, with three acts the rows at
            // index 0 and 1 show it and the row at index 2 does not.
            int dashLineVisibility = acts.indexOf(act) == acts.size() - 1 ? View.GONE : View.VISIBLE;
            view.findViewById(R.id.serviceHolderDashLine).setVisibility(dashLineVisibility);

            int whiteAlpha70 = ContextCompat.getColor(context, R.color.white_70_alpha);
            int greyDarker = ActorStyle.getDarkGreyColor(context);

            // Text on a dark bubble is white and text on a light bubble is black.
            int primaryTextColor = Color.WHITE;
            if (!ActorStyle.isColorDark(messageColor)) {
                //  LIGHT
                primaryTextColor = Color.BLACK;
            }

            // The shared time view is recoloured on every iteration; each pass uses the same
            // bubble colour, so the final colour is the same as after the first pass.
            if (ActorStyle.isColorDark(messageColor)) {
                time.setTextColor(whiteAlpha70);
            } else {
                time.setTextColor(greyDarker);
            }

            view.findViewById(R.id.serviceHolderDivider).setBackgroundColor(primaryTextColor);

            AppCompatTextView typeHintTV = view.findViewById(R.id.serviceHolderTypeHintTV);

            // On a bubble whose colour is exactly the green resource, green labels would not stand
            // out, so they switch to the primary text colour. On any other bubble they are green.
            int subColorQA = ContextCompat.getColor(context, R.color.material_primary_green);
            if (messageColor == subColorQA) {
                typeTV.setTextColor(primaryTextColor);
                typeHintTV.setTextColor(primaryTextColor);
            } else {
                typeTV.setTextColor(subColorQA);
                typeHintTV.setTextColor(subColorQA);
            }

            activities.addView(view);
        }
    }

    /**
     * Both reference-selection hooks are left empty, so service messages show no highlight when
     * chosen as a reference.
     */
    @Override
    public void removeMessageSelectedAsRef() {

    }

    @Override
    public void setMessageSelectedAsRef() {

    }
}
