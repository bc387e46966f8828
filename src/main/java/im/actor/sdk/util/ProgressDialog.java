package im.actor.sdk.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.sdk.R;

/**
 * A modal progress dialog: a spinning or a filling bar with a line of text. Cancelling it (Back,
 * or a touch outside when cancelable) calls the cancel listener. After complete() it either
 * closes, or shows its complete button when one was asked for.
 */
public class ProgressDialog extends AlertDialog {

    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button completeButton;
    private boolean showCompleteButton = false;

    public ProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        this(context, false, cancelListener);
    }

    public ProgressDialog(Context context, boolean indeterminate, DialogInterface.OnCancelListener cancelListener) {
        this(context, 0, cancelListener != null, indeterminate, cancelListener);
    }

    public ProgressDialog(Context context, int title, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, title, cancelable, true, cancelListener);
    }

    private ProgressDialog(Context context, int title, boolean cancelable, boolean indeterminate,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Screen.dp(24);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = indeterminate ? new ProgressBar(context)
                : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(indeterminate);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                indeterminate ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, Screen.dp(12), 0, 0);
        if (title != 0) {
            messageView.setText(title);
        }
        layout.addView(messageView);
        completeButton = new Button(context);
        completeButton.setText(R.string.dialog_ok);
        completeButton.setVisibility(View.GONE);
        completeButton.setOnClickListener(v -> dismiss());
        layout.addView(completeButton);
        setView(layout);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Progress in percent.
     */
    public void setProgress(int percent) {
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        if (!isShowing()) {
            show();
        }
    }

    public void setProgress(int max, int current, String text) {
        progressBar.setIndeterminate(false);
        progressBar.setMax(Math.max(max, 1));
        progressBar.setProgress(current);
        messageView.setText(text);
        if (!isShowing()) {
            show();
        }
    }

    public void setShowCompleteButton(boolean showCompleteButton) {
        this.showCompleteButton = showCompleteButton;
    }

    public void setCompleteButtonListener(View.OnClickListener listener) {
        completeButton.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }

    public void complete() {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progressBar.getMax());
        if (showCompleteButton) {
            completeButton.setVisibility(View.VISIBLE);
            setCancelable(true);
        } else {
            dismiss();
        }
    }
}
