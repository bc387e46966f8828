// Stand-in for IndefinitePagerIndicator (not served here): dots for the pages of a RecyclerView, at most five shown,
// the centred page's dot larger and darker, edge dots smaller when more pages lie beyond.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class IndefinitePagerIndicator extends View {
    private static final int MAX_DOTS = 5;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG), selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius, selectedRadius, spacing;
    private RecyclerView recyclerView;
    private int selected;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            selected = centeredPosition();
            invalidate();
        }
    };

    public IndefinitePagerIndicator(Context context) { this(context, null); }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot sizes, spacing and colours are fixed here and attrs is not read, while the library
        // takes dot count, radii, spacing and colours from XML attributes.
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3f * density;
        selectedRadius = 4.5f * density;
        spacing = 12f * density;
        dotPaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(Color.DKGRAY);
    }

    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = rv;
        selected = 0;
        if (rv != null) rv.addOnScrollListener(scrollListener);
        invalidate();
    }

    /** Adapter position of the child nearest the RecyclerView's centre. */
    private int centeredPosition() {
        float center = recyclerView.getWidth() / 2f, best = Float.MAX_VALUE;
        int position = selected;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float d = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            int p = recyclerView.getChildAdapterPosition(child);
            if (d < best && p != RecyclerView.NO_POSITION) { best = d; position = p; }
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (spacing * (MAX_DOTS - 1) + 2 * selectedRadius) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * selectedRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int n = adapter == null ? 0 : adapter.getItemCount();
        if (n == 0) return;
        int sel = Math.max(0, Math.min(selected, n - 1)), visible = Math.min(n, MAX_DOTS);
        int first = Math.max(0, Math.min(sel - visible / 2, n - visible));
        float x = getWidth() / 2f - spacing * (visible - 1) / 2f, cy = getHeight() / 2f;
        for (int k = 0; k < visible; k++, x += spacing) {
            int pos = first + k;
            boolean edge = (k == 0 && first > 0) || (k == visible - 1 && first + visible < n);
            if (pos == sel) canvas.drawCircle(x, cy, selectedRadius, selectedPaint);
            else canvas.drawCircle(x, cy, edge ? dotRadius * 0.6f : dotRadius, dotPaint);
        }
    }
}
