// Stand-in for waitingdots (0.2.0 not served): a text view whose dots ".", "..", "..." cycle while it is shown.
package pl.tajchert.waitingdots;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DotsTextView extends AppCompatTextView {
    private int step;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % 4;
            setText("...".substring(0, step));
            if (isShown()) postDelayed(this, 400);
        }
    };

    public DotsTextView(Context context) { super(context); }

    public DotsTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (tick == null) return;  // called while the view is being built
        removeCallbacks(tick);
        if (isShown()) postDelayed(tick, 400);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
