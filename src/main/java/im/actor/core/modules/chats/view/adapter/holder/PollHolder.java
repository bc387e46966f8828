/*
 * Renders a poll message as a chat bubble and turns taps on its option rows into vote reactions
 * whose codes are single letters, with option index 0 as "A", 1 as "B" and so on. bindData drives
 * each bind: it reads PollContent and the message's reactions, then picks one of three views per
 * option (a pending checkbox row, a tap-to-vote circle row, or a result row with count, percentage
 * and bar) and shows or hides the voters row and the view-votes and submit buttons. Two static
 * collections keyed by message rid are shared by every holder instance: the multi-select polls
 * submitted in this process and the pending multi-select choices. Because of this, selections
 * survive holder recycling until Submit. Letter codes A–O count as votes; any other reaction code
 * is treated as an emoji and shown in the reaction bar instead.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Peer;
import im.actor.core.entity.Reaction;
import im.actor.core.entity.content.PollContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.MessagesReactionAdapter;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.poll.PollVoterRow;
import im.actor.sdk.controllers.activity.poll.PollVotersFragment;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Poll message bubble with per-option check-circle selection,
 * percentage vote bars, and reactions integration.
 *
 * Voting model: isMultipleChoice() from PollContent.
 * - Single-select (isMultipleChoice=false): tap option → vote immediately.
 * - Multi-select (isMultipleChoice=true): toggle checkboxes freely; tap "Submit Vote" to
 *   apply all selected options at once. After submission the poll locks.
 */
public class PollHolder extends MessageHolder {

    // Polls where the user has already voted or submitted — persists for the app session only
    private static final java.util.Set<Long> submittedPolls = new java.util.HashSet<Long>();
    // Temporary selections for multi-select polls (before Submit is tapped)
    // Key: message rid, Value: set of option codes (e.g. {"B", "O"})
    private static final java.util.Map<Long, java.util.Set<String>> pendingMultiSelectVotes = new java.util.HashMap<>();

    private final TextView time;
    private final AppCompatImageView stateIcon;
    /**
     * The bubble background; it receives bubble taps and long taps, is recolored by
     * setBubbleThemeColor and is highlighted by setMessageSelectedAsRef.
     */
    private final ViewGroup messageBubble;
    protected ViewGroup mainContainer;
    private final RecyclerView reactionRV;
    private final TextView viewCountTV;
    // Reply quote + forward
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    // Poll content
    private final TextView pollQuestion;
    private final TextView pollDescription;
    /**
     * Emptied and refilled on every bind and on every multi-select toggle; its children are
     * LinearLayout rows created in this class, one per option in index order.
     */
    private final LinearLayout pollOptionsContainer;
    private final TextView viewVotesBtn;
    /**
     * Visible only for open multi-select polls that have neither a submission nor a server vote
     * from the current user; see setupSubmitVoteButton.
     */
    private final TextView submitVoteBtn;
    // Quiz-specific views
    private final View quizHelpIcon;
    private final ViewGroup quizExplanationContainer;
    private final TextView quizExplanationText;
    private final View quizExplanationCloseBtn;
    // Who-voted avatar row
    private final FlexboxLayout voterAvatarsContainer;
    protected final FlexboxLayout badgeContainer;

    public PollHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, itemView, true);

        // Every child view is resolved once here, so each bind only updates existing views instead
        // of searching the tree again.
        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        time = itemView.findViewById(R.id.time);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        mainContainer = itemView.findViewById(R.id.mainContainer);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        pollQuestion = itemView.findViewById(R.id.poll_question);
        pollDescription = itemView.findViewById(R.id.poll_description);
        pollOptionsContainer = itemView.findViewById(R.id.poll_options_container);
        viewVotesBtn = itemView.findViewById(R.id.viewVotesBtn);
        submitVoteBtn = itemView.findViewById(R.id.submitVoteBtn);
        quizHelpIcon = itemView.findViewById(R.id.quizHelpIcon);
        quizExplanationContainer = itemView.findViewById(R.id.quizExplanationContainer);
        quizExplanationText = itemView.findViewById(R.id.quizExplanationText);
        quizExplanationCloseBtn = itemView.findViewById(R.id.quizExplanationCloseBtn);
        voterAvatarsContainer = itemView.findViewById(R.id.voterAvatarsContainer);

        // A tap on the poll (outside its option rows) opens the message menu, as for the row itself.
        messageBubble.setOnClickListener(v -> commonClick(container));
        // A long press on the bubble goes through the same commonLongClick path as the row, with
        // the bubble as the anchor view.
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        // Each cast selects a different listener overload, registering this holder for plain taps,
        // avatar taps, the forward shortcut, plain long presses and avatar long presses.
        container.setOnClickListener((View.OnClickListener) this);
        container.setOnClickListener((BubbleContainer.OnAvatarClickListener) this);
        container.setOnClickListener((BubbleContainer.OnForwardShortcutClickListener) this);
        container.setOnLongClickListener((View.OnLongClickListener) this);
        container.setOnLongClickListener((BubbleContainer.OnAvatarLongClickListener) this);

        // Called last, after every field above has been assigned.
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final ChatItemModel.MessageModel message, long readDate, long receiveDate,
                             boolean isUpdated, View messageBadge) {
        // The cast assumes this holder is bound only to messages whose content is a PollContent.
        PollContent content = (PollContent) message.getContent();

        // Clean up submission state when the user retracts their vote
        if (content.isMultipleChoice() && !hasUserVotedOnPoll(message) && isPollSubmitted(message)) {
            // Both entries are removed together, so a later vote on this poll starts from an empty
            // selection instead of the old ticks. Example: a user submits B and C, then retracts
            // them elsewhere; on the next bind there is no server vote but the rid is still marked
            // submitted, so the rid leaves both maps and the options return to checkboxes.
            submittedPolls.remove(message.getRid());
            pendingMultiSelectVotes.remove(message.getRid());
        }

        // State icon + time
        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        // Shows only emoji reactions; vote letters are kept out of the reaction bar and appear as
        // option results instead.
        setupPollReactionBar(message);
        // Colors the bubble and the fixed text views for the current message color; the option
        // rows are created further down and pick their own colors.
        setBubbleThemeColor();

        // Question and description
        pollQuestion.setText(content.getQuestion());

        // The description row is hidden both for a null value and for an empty string.
        String desc = content.getDescription();
        if (desc != null && !desc.isEmpty()) {
            pollDescription.setText(desc);
            pollDescription.setVisibility(View.VISIBLE);
        } else {
            pollDescription.setVisibility(View.GONE);
        }

        // Quiz-specific: help icon + explanation popup
        setupQuizExplanation(content);

        // Who-voted avatar row
        setupVoterAvatars(content, message);

        // Poll options
        pollOptionsContainer.removeAllViews();
        // The holder is reused across messages, so the old rows are cleared first; rows are then
        // added in index order, which ties row i to the code getReactionCode(i).
        ArrayList<String> options = content.getOptions();
        for (int i = 0; i < options.size(); i++) {
            View optionView = createPollOptionView(options.get(i), i, message);
            pollOptionsContainer.addView(optionView);
        }

        // Reply + forward shortcut
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());

        // "View Votes" button
        setupViewVotesButton(content, message);

        // "Submit Vote" button for multi-select
        setupSubmitVoteButton(content, message);

        // Badge at bottom
        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Creates the appropriate view for a poll option based on:
     * - isMultipleChoice: single-select (tap-to-vote) vs multi-select (checkbox toggle)
     * - quiz state: correct/wrong colors after votes
     * - closed state: after poll closed only results are shown
     */
    private View createPollOptionView(String optionText, int index, ChatItemModel.MessageModel message) {
        // Branch order matters: the pending-checkbox case is tested first because
        // hasUserVotedOnPoll also counts pending ticks and would otherwise send an open
        // multi-select poll with a ticked box into the result view. Example: open multi-select
        // poll, B ticked, nothing submitted, no server votes, so every option becomes a checkbox
        // row.
        String code = getReactionCode(index);
        boolean userVoted = hasUserVotedOnPoll(message);
        boolean isClosed = isPollClosed(message);
        PollContent content = (PollContent) message.getContent();
        boolean isMultiSelect = content.isMultipleChoice();

        if (isMultiSelect && !isClosed && !hasUserApiVotes(message) && !isPollSubmitted(message)) {
            // Multi-select, not yet submitted: clicked indicates pending state
            boolean isPending = hasPendingVote(message, code);
            return createMultiSelectOptionView(optionText, code, message, isPending);
        } else if (userVoted || isClosed) {
            // User has voted OR poll is closed: show percentage result bar (unified for
            // single-select, multi-select after submit, and closed polls)
            return createVotedOptionView(optionText, index, message, code);
        } else {
            // Unvoted single-select: tap to select immediately
            return createUnvotedOptionView(optionText, code, message);
        }
    }

    /** Unvoted multi-select option: checkbox toggleable before Submit. */
    private View createMultiSelectOptionView(String optionText, String code,
                                             ChatItemModel.MessageModel message,
                                             boolean isChecked) {
        int primaryColor = ActorStyle.getPrimaryColor(context);
        boolean isColorDark = ActorStyle.isColorDark(getMessageColor());
        // On a dark bubble the text and the unticked outline turn white so they stay visible; on a
        // light bubble the outline uses the primary color.
        int textColor = isColorDark ? 0xFFFFFFFF : 0xFF000000;
        int checkboxBorderColor = isColorDark ? 0xFFFFFFFF : primaryColor;

        LinearLayout row = new LinearLayout(itemView.getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp2x(12), dp2x(10), dp2x(12), dp2x(10));
        row.setGravity(Gravity.CENTER_VERTICAL);

        // The 20dp square and the rounded 3dp corners distinguish this checkbox from the round
        // indicator of single-select rows.
        int checkBoxSize = dp2x(20);

        // Checkbox indicator: filled when pending, outlined empty otherwise
        TextView checkIndicator = new TextView(itemView.getContext());
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(checkBoxSize, checkBoxSize);
        circleParams.setMargins(dp2x(10), 0, 0, 0);
        checkIndicator.setLayoutParams(circleParams);
        checkIndicator.setTextSize(10);
        checkIndicator.setGravity(Gravity.CENTER);

        android.graphics.drawable.GradientDrawable cd = new android.graphics.drawable.GradientDrawable();
        cd.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        cd.setCornerRadius(dp2x(3));
        // A ticked box is filled with the primary color and carries a white check mark; an
        // unticked box is transparent with a 2dp border.
        if (isChecked) {
            cd.setColor(primaryColor);
            checkIndicator.setText("✓");
            checkIndicator.setTextColor(0xFFFFFFFF);
            checkIndicator.setTypeface(Fonts.regular());
        } else {
            cd.setColor(Color.TRANSPARENT);
            cd.setStroke(dp2x(2), checkboxBorderColor);
        }
        checkIndicator.setBackground(cd);
        row.addView(checkIndicator);

        TextView textView = new TextView(itemView.getContext());
        textView.setText(optionText);
        textView.setTextSize(14);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        textView.setPadding(dp2x(10), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(textColor);
        textView.setTypeface(Fonts.regular());
        row.addView(textView);

        // A tap only edits the shared pending set and redraws the option rows; nothing goes to the
        // server until Submit. Tapping B twice leaves the set as it was. This row is discarded by
        // the redraw and replaced by a fresh one.
        row.setOnClickListener(v -> {
            togglePendingVote(message, code);
            refreshMultiSelectOptions((PollContent) message.getContent(), message);
        });

        return row;
    }

    /** Unvoted single-select option: immediate vote on tap. */
    private View createUnvotedOptionView(String optionText, String code,
                                        ChatItemModel.MessageModel message) {
        // Uses the same dark-bubble rule as the checkbox rows, giving white text and outline on
        // dark bubbles.
        int primaryColor = ActorStyle.getPrimaryColor(context);
        boolean isColorDark = ActorStyle.isColorDark(getMessageColor());
        int textColor = isColorDark ? 0xFFFFFFFF : 0xFF000000;
        int outlineColor = isColorDark ? 0xFFFFFFFF : primaryColor;

        LinearLayout row = new LinearLayout(itemView.getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp2x(12), dp2x(10), dp2x(12), dp2x(10));
        row.setGravity(Gravity.CENTER_VERTICAL);

        int circleSize = dp2x(20);

        // Outlined circle (no checkmark — not yet voted)
        TextView circleIcon = new TextView(itemView.getContext());
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(circleSize, circleSize);
        circleParams.setMargins(dp2x(10), 0, 0, 0);
        circleIcon.setLayoutParams(circleParams);
        circleIcon.setTextSize(10);
        circleIcon.setGravity(Gravity.CENTER);

        android.graphics.drawable.GradientDrawable cd = new android.graphics.drawable.GradientDrawable();
        // An oval outline with no fill marks an option that can be voted for with a single tap.
        cd.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        cd.setColor(Color.TRANSPARENT);
        cd.setStroke(dp2x(2), outlineColor);
        circleIcon.setBackground(cd);
        row.addView(circleIcon);

        TextView textView = new TextView(itemView.getContext());
        textView.setText(optionText);
        textView.setTextSize(14);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        textView.setPadding(dp2x(10), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(textColor);
        textView.setTypeface(Fonts.regular());
        row.addView(textView);

        // Immediate vote for single-select
        row.setOnClickListener(v -> ActorSDKMessenger.messenger()
                .addReaction(getPeer(), message.getRid(), code)
                .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                    // Both results are ignored and the row is not changed here; it turns into a
                    // result row only on a later bind that sees the user's reaction.
                    @Override public void onError(Exception e) {}
                    @Override public void onResult(im.actor.runtime.actors.messages.Void res) {}
                }));

        return row;
    }

    /**
     * Percentage result bar for already-voted options.
     * Layout: row 1 = option text + count + percentage; row 2 = progress bar + response icon.
     * For quiz: selected wrong option gets a cross icon.
     */
    private View createVotedOptionView(String optionText, int index,
                                       ChatItemModel.MessageModel message,
                                       String code) {
        // isSelected tells whether the current user's uid is among the voters for this option's
        // code.
        boolean isSelected = message.hasReaction(message, code, ActorSDKMessenger.myUid());
        int count = getReactionCount(message, code);
        int totalVotes = getTotalVotes(message);
        // Integer division over all vote reactions, not over voters, so in a multi-select poll one
        // person can add to several options. Example: A has 2 votes and B has 1, total 3, giving
        // 66 and 33, with the remainder truncated. With no votes the result is 0 instead of a
        // division by zero.
        int percentage = totalVotes > 0 ? (count * 100 / totalVotes) : 0;

        PollContent content = (PollContent) message.getContent();
        boolean isQuiz = content.isQuiz();
        Integer correctId = content.getCorrectOptionId();
        // correctId is checked for null before it is unboxed in the comparison, so a quiz without
        // a correct option id marks no option as correct.
        boolean isCorrectOption = isQuiz && correctId != null && correctId == index;

        int primaryColor = ActorStyle.getPrimaryColor(context);
        boolean isColorDark = ActorStyle.isColorDark(getMessageColor());
        // On a dark bubble the option and count texts use grey_dash; on a light bubble they are
        // black.
        int textColor = isColorDark ? ContextCompat.getColor(context, R.color.grey_dash) : 0xFF000000;

        // Outer container
        LinearLayout outer = new LinearLayout(itemView.getContext());
        outer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        outer.setOrientation(LinearLayout.VERTICAL);
        outer.setPadding(dp2x(12), dp2x(6), dp2x(12), dp2x(6));

        // --- Row 1: [text] [count] [%] ---
        LinearLayout infoRow = new LinearLayout(itemView.getContext());
        infoRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView optionLabel = new TextView(itemView.getContext());
        optionLabel.setText(optionText);
        optionLabel.setTextSize(14);
        optionLabel.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        optionLabel.setPadding(dp2x(8), 0, dp2x(4), 0);
        optionLabel.setGravity(Gravity.CENTER_VERTICAL);
        optionLabel.setTextColor(textColor);
        optionLabel.setTypeface(Fonts.regular());
        infoRow.addView(optionLabel);

        // Count
        TextView countLabel = new TextView(itemView.getContext());
        countLabel.setText(LayoutUtil.formatNumber(count));
        countLabel.setTextSize(12);
        countLabel.setTypeface(Fonts.regular());
        countLabel.setGravity(Gravity.CENTER_VERTICAL);
        countLabel.setTextColor(textColor);
        // The weight of 1 lets the count take the leftover width, which pushes the percentage
        // label to the right edge.
        countLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        infoRow.addView(countLabel);

        // Percentage (primary color)
        TextView pctLabel = new TextView(itemView.getContext());
        // The percent sign comes before the number, for example "%66".
        pctLabel.setText("%" + LayoutUtil.formatNumber(percentage));
        pctLabel.setTextSize(13);
        pctLabel.setTypeface(Fonts.regular());
        pctLabel.setGravity(Gravity.CENTER_VERTICAL);
        pctLabel.setTextColor(isColorDark ? 0xFFFFFFFF : primaryColor);
        pctLabel.setPadding(0, 0, dp2x(6), 0);
        infoRow.addView(pctLabel);

        outer.addView(infoRow);

        // --- Row 2: [progress bar] [response icon] ---
        LinearLayout barRow = new LinearLayout(itemView.getContext());
        barRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        barRow.setOrientation(LinearLayout.HORIZONTAL);
        barRow.setGravity(Gravity.CENTER_VERTICAL);

        // Horizontal progress bar
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar takes the remaining row width through its weight and is 6dp tall.
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
                0, dp2x(6), 1);
        pbParams.leftMargin = dp2x(4);
        progressBar.setLayoutParams(pbParams);
        // The maximum is 100, so the integer percentage maps directly onto the bar's progress.
        progressBar.setMax(100);
        progressBar.setProgress(percentage);
        progressBar.getProgressDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        barRow.addView(progressBar);

        // Response icon (checkmark or cross)
        ImageView responseIcon = new ImageView(itemView.getContext());
        int iconSize = dp2x(18);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The setMargins call on the next line sets all four margins, the top one included, to
        // 4dp.
        iconParams.topMargin = dp2x(4);
        iconParams.setMargins(dp2x(4), dp2x(4), dp2x(4), dp2x(4));
        responseIcon.setLayoutParams(iconParams);

        // In a quiz with a known answer, the correct option gets a green check whether or not
        // anyone chose it, and the user's own wrong choice gets a red cross.
        if (isQuiz && correctId != null) {
            if (isCorrectOption) {
                // Correct answer: always show green checkmark
                responseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poll_check));
                responseIcon.setColorFilter(ContextCompat.getColor(context, R.color.material_primary_green), android.graphics.PorterDuff.Mode.SRC_IN);
            } else if (isSelected) {
                // User's wrong answer: red cross
                responseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross));
                responseIcon.setColorFilter(ContextCompat.getColor(context, R.color.material_red_primary), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                // Non-selected, non-correct: show checkmark with INVISIBLE to reserve space
                responseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poll_check));
                responseIcon.setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
                responseIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // Non-quiz: show checkmark for selected option, INVISIBLE otherwise
            responseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poll_check));
            // In a non-quiz poll, or a quiz without a correct id, the check appears only on
            // options the current user voted for.
            responseIcon.setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
            responseIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        barRow.addView(responseIcon);

        outer.addView(barRow);

        return outer;
    }

    /** Returns true when the message's "poll_closed" ext flag is set. */
    private boolean isPollClosed(ChatItemModel.MessageModel message) {
        // Only an ApiBoolValue holding true closes the poll; a missing key or a value of another
        // type reads as open.
        ApiRawValue extValue = GlobalUtils.getExtValue(message.getExt(), "poll_closed");
        return extValue instanceof ApiBoolValue && ((ApiBoolValue) extValue).value();
    }

    /** Returns true when the current user's uid has any vote (including non-API-tracked votes). */
    private boolean hasUserVotedOnPoll(ChatItemModel.MessageModel message) {
        // 1. API votes (single-select backend, or multi-select after submit)
        if (message.getReactions() != null) {
            // Emoji reactions are skipped, so reacting to the poll with an emoji is never taken as
            // a vote.
            for (Reaction reaction : message.getReactions()) {
                if (!isPollVoteCode(reaction.getCode())) continue;
                if (reaction.getUsers().contains(ActorSDKMessenger.myUid())) {
                    return true;
                }
            }
        }
        // 2. Pending multi-select selections (before submit)
        PollContent content = (PollContent) message.getContent();
        // Pending ticks count only while the poll is unsubmitted. The lookup uses get instead of
        // getPendingVotes, so this check does not add an empty entry to the shared map.
        if (content.isMultipleChoice() && !isPollSubmitted(message)) {
            java.util.Set<String> pending = pendingMultiSelectVotes.get(message.getRid());
            if (pending != null && !pending.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Strict check: user has proper API vote (for multi-select submitted state). */
    private boolean hasUserApiVotes(ChatItemModel.MessageModel message) {
        // This is the same loop as the first half of hasUserVotedOnPoll, without the pending
        // ticks, so only votes already present in the message's reactions count.
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                if (!isPollVoteCode(reaction.getCode())) continue;
                if (reaction.getUsers().contains(ActorSDKMessenger.myUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * "View Votes" button — visible when showWhoVoted is true and user has voted (or poll is closed).
     */
    private void setupViewVotesButton(PollContent content, ChatItemModel.MessageModel message) {
        boolean userVoted = hasUserVotedOnPoll(message);
        boolean isClosed = isPollClosed(message);
        boolean showVoteButton;
        // Multi-select: with no server vote and no submission the button appears only on a closed
        // poll; once either holds, it appears, even while the submitted votes have not yet come
        // back. Single-select: it appears after a vote or on a closed poll.
        if (content.isMultipleChoice()) {
            // Multi-select: only show after API vote (submitted state)
            showVoteButton = !hasUserApiVotes(message) && !isPollSubmitted(message)
                    ? isClosed   // not submitted yet: only show if closed
                    : true;      // already submitted: show
        } else {
            // Single-select: show after vote OR if closed
            showVoteButton = userVoted || isClosed;
        }

        // When showWhoVoted is off the button stays hidden whatever the vote state.
        if (content.isShowWhoVoted() && showVoteButton) {
            // The label counts people, not votes: a user who chose both A and C counts once.
            int totalVoters = getTotalUniqueVoters(message);
            int labelResId = content.isQuiz() ? R.string.poll_view_answers : R.string.poll_view_votes;

            viewVotesBtn.setText(context.getString(labelResId, LayoutUtil.formatNumber(totalVoters)));
            viewVotesBtn.setTextColor(ActorStyle.getPrimaryColor(context));
            viewVotesBtn.setVisibility(View.VISIBLE);
            // The voter rows are built when the button is tapped, from the message captured at
            // bind time.
            viewVotesBtn.setOnClickListener(v -> {
                ArrayList<PollVoterRow> rows = buildVoterRows(content, message);
                // The sheet is shown through the messages fragment's child fragment manager, under
                // a fixed tag.
                PollVotersFragment.create(content.getQuestion(), message.getRid(), getPeer(), rows)
                        .show(adapter.getMessagesFragment().getChildFragmentManager(), "PollVotersFragment");
            });
        } else {
            viewVotesBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds section-grouped voter rows for PollVotersFragment.
     * Layout per option: header (text + %) → sub-row per voter.
     */
    private ArrayList<PollVoterRow> buildVoterRows(PollContent content, ChatItemModel.MessageModel message) {
        // Each reaction whose first character maps to an option gives one header row with the
        // option text and its percentage, followed by one row per voter uid. The rows follow the
        // order of message.getReactions(), not the option order.
        ArrayList<PollVoterRow> rows = new ArrayList<>();
        int totalVotes = getTotalVotes(message);

        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                // Parse option index from reaction code (A→0, B→1, etc.)
                int optionIndex = reaction.getCode().charAt(0) - 'A';
                if (optionIndex >= 0 && optionIndex < content.getOptions().size()) {
                    String text = content.getOptions().get(optionIndex);
                    // This uses the same vote-based denominator as the result bars, so header
                    // percentages match the bars.
                    int percentage = totalVotes > 0 ? (reaction.getUsers().size() * 100) / totalVotes : 0;

                    // Section header
                    rows.add(new PollVoterRow(true, 0, text, percentage));

                    // Voter sub-rows
                    for (Integer voterUid : reaction.getUsers()) {
                        rows.add(new PollVoterRow(false, voterUid, text, 0));
                    }
                }
            }
        }
        return rows;
    }

    /**
     * Sets up the horizontal row of small avatar circles showing who voted.
     */
    private void setupVoterAvatars(PollContent content, ChatItemModel.MessageModel message) {
        // Cleared first because a recycled holder may still hold another message's avatars.
        voterAvatarsContainer.removeAllViews();

        boolean userVoted = hasUserVotedOnPoll(message);
        boolean isClosed = isPollClosed(message);
        boolean showRow;
        // Visibility follows the same rule as the view-votes button, so the avatar row and the
        // button appear together.
        if (content.isMultipleChoice()) {
            showRow = !hasUserApiVotes(message) && !isPollSubmitted(message)
                    ? isClosed
                    : true;
        } else {
            showRow = userVoted || isClosed;
        }

        if (!content.isShowWhoVoted() || !showRow) {
            voterAvatarsContainer.setVisibility(View.GONE);
            return;
        }

        // Collect all unique voter uids
        java.util.Set<Integer> voters = new java.util.HashSet<>();
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                if (!isPollVoteCode(reaction.getCode())) continue;
                voters.addAll(reaction.getUsers());
            }
        }

        if (voters.isEmpty()) {
            voterAvatarsContainer.setVisibility(View.GONE);
            return;
        }

        voterAvatarsContainer.setVisibility(View.VISIBLE);
        int avatarSize = dp2x(24);
        int maxVisible = estimateMaxAvatars();
        // Example: 20 distinct voters and room for 17 gives 17 avatars and a "+3" label. With 17
        // voters or fewer, remaining is zero or negative and no label is added.
        int remaining = voters.size() - maxVisible;

        int count = 0;
        for (Integer uid : voters) {
            if (count >= maxVisible) break;
            AvatarView avatarView = new AvatarView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(avatarSize, avatarSize);
            params.setMargins(0, 0, dp2x(2), 0);
            avatarView.setLayoutParams(params);
            avatarView.init(avatarSize, 18);
            // Each avatar is bound to the user view model looked up by uid.
            UserVM user = ActorSDKMessenger.users().get(uid.intValue());
            avatarView.bind(user);

            voterAvatarsContainer.addView(avatarView);
            count++;
        }

        // "+N" overflow label
        if (remaining > 0) {
            TextView overflowView = new TextView(context);
            overflowView.setText("+" + LayoutUtil.formatNumber(remaining));
            overflowView.setTextSize(10);
            overflowView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(avatarSize, avatarSize);
            params.setMargins(0, 0, dp2x(2), 0);
            overflowView.setLayoutParams(params);
            voterAvatarsContainer.addView(overflowView);
        }
    }

    /** Estimates how many avatar bubbles can fit; at least 3. */
    private int estimateMaxAvatars() {
        // Takes the full screen width minus 80dp and divides it by one 24dp avatar plus its 2dp
        // gap. Example at density 2 on a screen 1080px wide: 1080 − 32 − 128 = 920, and 920 / 52 =
        // 17. Very narrow screens still get 3.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int availableWidth = screenWidth - dp2x(16) - dp2x(64); // rough paddings
        int avatarSize = dp2x(24);
        int avatarGap = dp2x(2);
        int maxCount = availableWidth / (avatarSize + avatarGap);
        return Math.max(3, maxCount);
    }

    /** Returns whether the user submitted a multi-select poll this session. */
    private boolean isPollSubmitted(ChatItemModel.MessageModel message) {
        // The static set lives only as long as the process, so after a restart a submitted poll is
        // recognized only through the user's reactions.
        return submittedPolls.contains(message.getRid());
    }

    /** Pending multi-select selections for this message (not yet submitted). */
    private Set<String> getPendingVotes(ChatItemModel.MessageModel message) {
        // Creates and stores an empty set on first access, so callers can change the returned set
        // directly and every holder sees the change. Even read-only callers such as hasPendingVote
        // therefore leave an entry for the rid.
        Set<String> votes = pendingMultiSelectVotes.get(message.getRid());
        if (votes == null) {
            votes = new HashSet<>();
            pendingMultiSelectVotes.put(message.getRid(), votes);
        }
        return votes;
    }

    private boolean hasPendingVote(ChatItemModel.MessageModel message, String code) {
        return getPendingVotes(message).contains(code);
    }

    /**
     * Reactions bar — shows per-message emoji reactions separately from the poll options.
     * Filters out poll vote codes (single letter A–O) so they don't appear as emoji bubbles.
     */
    private void setupPollReactionBar(ChatItemModel.MessageModel message) {
        List<Reaction> emojiReactions = new ArrayList<>();
        if (message.getReactions() != null) {
            for (Reaction r : message.getReactions()) {
                String code = r.getCode();
                // Exclude single letters A–O which are poll vote codes
                if (code.length() == 1 && code.charAt(0) >= 'A' && code.charAt(0) <= 'O') {
                    continue;
                }
                emojiReactions.add(r);
            }
        }
        if (!emojiReactions.isEmpty()) {
            // Sorted by user count, highest first. Collections.sort is stable, so ties keep their
            // original order. Example: counts 1, 5, 3 become 5, 3, 1.
            Collections.sort(emojiReactions,
                    (r1, r2) -> Integer.compare(r2.getUsers().size(), r1.getUsers().size()));
            // A new wrapping row layout manager and a new adapter are set on every bind, so
            // nothing from a previous message carries over.
            FlexboxLayoutManager reactionLayoutManager = new FlexboxLayoutManager(context);
            reactionLayoutManager.setFlexDirection(FlexDirection.ROW);
            reactionLayoutManager.setFlexWrap(FlexWrap.WRAP);
            reactionLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            reactionRV.setLayoutManager(reactionLayoutManager);
            // Forcing left-to-right makes the reaction chips start at the left edge in
            // right-to-left locales as well.
            reactionRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            MessagesReactionAdapter reactionAdapter = new MessagesReactionAdapter(
                    emojiReactions, currentMessage.getSenderId(),
                    this, code -> {
                // Uses currentMessage rather than the bound message, so a tap applies to whatever
                // message the holder shows when it is tapped.
                addReaction(currentMessage, code);
                return null;
            });
            reactionRV.setAdapter(reactionAdapter);
            reactionRV.setVisibility(View.VISIBLE);
        } else {
            reactionRV.setVisibility(View.GONE);
        }
    }

    /**
     * "Submit Vote" button for multi-select polls.
     * Visible when user hasn't voted yet (and poll is not closed).
     * Submits all pending selections when tapped.
     */
    private void setupSubmitVoteButton(PollContent content, ChatItemModel.MessageModel message) {
        boolean isClosed = isPollClosed(message);
        boolean alreadySubmitted = isPollSubmitted(message);

        // Hidden for single-select, submitted, closed and already-voted polls. In every other case
        // the button is shown, disabled and at half opacity until at least one option is ticked.
        if (!content.isMultipleChoice() || alreadySubmitted || isClosed || hasUserApiVotes(message)) {
            submitVoteBtn.setVisibility(View.GONE);
            return;
        }

        Set<String> pending = getPendingVotes(message);
        boolean noSelection = pending.isEmpty();

        submitVoteBtn.setVisibility(View.VISIBLE);
        submitVoteBtn.setText(context.getString(R.string.poll_submit_vote));
        submitVoteBtn.setEnabled(!noSelection);
        submitVoteBtn.setAlpha(noSelection ? 0.5f : 1.0f);

        // Background: primary color rounded
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        bg.setCornerRadius(dp2x(8));
        bg.setColor(ActorStyle.getPrimaryColor(context));
        submitVoteBtn.setBackground(bg);

        // Each pending code is sent as its own addReaction. The poll is marked submitted at once,
        // without waiting for the server, and a failed request restores the pending selections.
        // The option rows are not rebuilt here; they change only on the next bind.
        submitVoteBtn.setOnClickListener(v -> {
            // The set is fetched again at tap time, which returns whatever set is currently stored
            // for this rid.
            Set<String> toSubmit = getPendingVotes(message);
            if (toSubmit.isEmpty()) return;
            for (String code : toSubmit) {
                ActorSDKMessenger.messenger().addReaction(getPeer(), message.getRid(), code)
                        .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                            @Override public void onError(Exception e) {
                                submittedPolls.remove(message.getRid());
                                // The same Set object that was removed below is put back, so a
                                // failure restores exactly the submitted ticks; if several
                                // requests fail, each puts back that same set.
                                pendingMultiSelectVotes.put(message.getRid(), toSubmit);
                                // The holder may have been recycled to another message before the
                                // callback runs; the rid check stops the restore from redrawing
                                // another message's rows.
                                if (currentMessage != null && currentMessage.getRid() == message.getRid()) {
                                    refreshMultiSelectOptions(content, message);
                                    setupSubmitVoteButton(content, message);
                                }
                            }
                            @Override public void onResult(im.actor.runtime.actors.messages.Void res) {}
                        });
            }
            // These lines run right after the requests are started and before any callback, so the
            // poll counts as submitted at once.
            submittedPolls.add(message.getRid());
            pendingMultiSelectVotes.remove(message.getRid());
            submitVoteBtn.setVisibility(View.GONE);
        });
    }

    /**
     * Quiz-specific setup: help icon + collapsible explanation popup.
     * Shown only when isQuiz && explanation is present.
     */
    private void setupQuizExplanation(PollContent content) {
        // The help icon appears only for a quiz with a non-null, non-empty explanation.
        String explanation = content.getExplanation();
        boolean showHelp = content.isQuiz() && explanation != null && !explanation.isEmpty();

        quizHelpIcon.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        // The explanation box starts hidden on every bind, so a recycled holder never opens
        // showing another message's explanation.
        quizExplanationContainer.setVisibility(View.GONE);

        if (showHelp) {
            quizExplanationText.setText(explanation);
            quizHelpIcon.setOnClickListener(v -> quizExplanationContainer.setVisibility(View.VISIBLE));
            quizExplanationCloseBtn.setOnClickListener(v -> quizExplanationContainer.setVisibility(View.GONE));
        }
    }

    /** Returns total unique voters across all options. */
    private int getTotalUniqueVoters(ChatItemModel.MessageModel message) {
        // Example: user 7 voting for A and C and user 9 voting for C gives 2, while getTotalVotes
        // gives 3 for the same reactions.
        java.util.Set<Integer> voters = new java.util.HashSet<>();
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                if (!isPollVoteCode(reaction.getCode())) continue;
                voters.addAll(reaction.getUsers());
            }
        }
        return voters.size();
    }

    /** Returns total votes across all options. */
    private int getTotalVotes(ChatItemModel.MessageModel message) {
        // Counts each option and user pair once and ignores emoji reactions; this sum is the
        // denominator of every percentage.
        int total = 0;
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                if (isPollVoteCode(reaction.getCode())) {
                    total += reaction.getUsers().size();
                }
            }
        }
        return total;
    }

    /** Returns true for poll vote reaction codes (single letters A–O); false for emoji reactions. */
    private static boolean isPollVoteCode(String code) {
        // Accepts exactly one character from 'A' to 'O', which are the codes for option indices 0
        // to 14.
        return code.length() == 1 && code.charAt(0) >= 'A' && code.charAt(0) <= 'O';
    }

    /** Toggles pending checkbox for a multi-select option. */
    private void togglePendingVote(ChatItemModel.MessageModel message, String code) {
        // Flips membership of the code: a present code is removed and an absent one is added. The
        // change lands in the shared static map because getPendingVotes returns the stored set.
        Set<String> pending = getPendingVotes(message);
        if (pending.contains(code)) {
            pending.remove(code);
        } else {
            pending.add(code);
        }
    }

    /** Refreshes option click-targets for multi-select after a toggle. */
    private void refreshMultiSelectOptions(PollContent content, ChatItemModel.MessageModel message) {
        // Rebuilds every row as a checkbox row from the pending set without rerunning bindData, so
        // the voter avatars and the view-votes button stay as they were.
        pollOptionsContainer.removeAllViews();
        ArrayList<String> options = content.getOptions();
        for (int i = 0; i < options.size(); i++) {
            String code = getReactionCode(i);
            boolean pending = hasPendingVote(message, code);
            pollOptionsContainer.addView(createMultiSelectOptionView(options.get(i), code, message, pending));
        }
        // Also refresh submit button
        Set<String> pending = getPendingVotes(message);
        submitVoteBtn.setEnabled(!pending.isEmpty());
        submitVoteBtn.setAlpha(pending.isEmpty() ? 0.5f : 1.0f);
    }

    /** Converts option index (0,1,2,...) to reaction code ("A","B","C",...) */
    private String getReactionCode(int index) {
        // Index 0 gives "A", 2 gives "C" and 14 gives "O".
        char c = (char) ('A' + index);
        return String.valueOf(c);
    }

    /** Returns the count for a specific reaction code */
    private int getReactionCount(ChatItemModel.MessageModel message, String code) {
        // Returns the user count of the first reaction whose code equals this one, or 0 when there
        // is none or the list is null.
        if (message.getReactions() != null) {
            for (Reaction reaction : message.getReactions()) {
                if (reaction.getCode().equals(code)) {
                    return reaction.getUsers().size();
                }
            }
        }
        return 0;
    }

    /** Toggles a vote reaction (add/remove) */
    private void togglePollVote(ChatItemModel.MessageModel message, String code) {
        // Removes the user's reaction for the code when it is present and adds it otherwise. Both
        // request results are ignored, so the display changes only on the next bind.
        if (message.hasReaction(message, code, ActorSDKMessenger.myUid())) {
            ActorSDKMessenger.messenger().removeReaction(getPeer(), message.getRid(), code)
                    .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                        @Override public void onError(Exception e) {}
                        @Override public void onResult(im.actor.runtime.actors.messages.Void res) {}
                    });
        } else {
            ActorSDKMessenger.messenger().addReaction(getPeer(), message.getRid(), code)
                    .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                        @Override public void onError(Exception e) {}
                        @Override public void onResult(im.actor.runtime.actors.messages.Void res) {}
                    });
        }
    }

    private int dp2x(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1dp at density 1.5 is 1.5 + 0.5,
        // which gives 2, and 3dp at density 1.5 is 4.5 + 0.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setMessageSelectedAsRef() {
        // Highlights the bubble view, not the whole row, when the message is selected as a
        // reference.
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Clearing the highlight is done by repainting the normal bubble and text colors.
        setBubbleThemeColor();
    }

    /**
     * Single source of truth for all text colors. Call this on every messageColor / theme change.
     */
    private void setBubbleThemeColor() {
        int bg = getMessageColor();
        setBubbleInNoCaption(messageBubble, bg);

        int primaryColor = ActorStyle.getPrimaryColor(context);
        int darkGreyColor = ActorStyle.getDarkGreyColor(context);
        int greyColor = ContextCompat.getColor(context, R.color.light_grey_dash);

        // On a dark bubble the question turns white and secondary texts dark grey. On a light
        // bubble the question is black, secondary texts are light grey and the quote sender uses
        // the primary color.
        if (ActorStyle.isColorDark(bg)) {
            pollQuestion.setTextColor(Color.WHITE);
            pollDescription.setTextColor(darkGreyColor);
            quizExplanationText.setTextColor(darkGreyColor);
            time.setTextColor(darkGreyColor);
            viewCountTV.setTextColor(darkGreyColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(darkGreyColor));
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(darkGreyColor);
            // Update dynamic option text children
            for (int i = 0; i < pollOptionsContainer.getChildCount(); i++) {
                View v = pollOptionsContainer.getChildAt(i);
                if (v instanceof LinearLayout) {
                    LinearLayout row = (LinearLayout) v;
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View cv = row.getChildAt(j);
                        if (cv instanceof TextView) {
                            ((TextView) cv).setTextColor(
                                    ContextCompat.getColor(context, R.color.grey_dash));
                        }
                    }
                }
            }
        } else {
            pollQuestion.setTextColor(Color.BLACK);
            pollDescription.setTextColor(greyColor);
            quizExplanationText.setTextColor(greyColor);
            time.setTextColor(greyColor);
            viewCountTV.setTextColor(greyColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(greyColor));
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(greyColor);
            // On a light bubble the same loop sets those direct TextView children to black.
            for (int i = 0; i < pollOptionsContainer.getChildCount(); i++) {
                View v = pollOptionsContainer.getChildAt(i);
                if (v instanceof LinearLayout) {
                    LinearLayout row = (LinearLayout) v;
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View cv = row.getChildAt(j);
                        if (cv instanceof TextView) {
                            ((TextView) cv).setTextColor(Color.BLACK);
                        }
                    }
                }
            }
        }
    }

}
