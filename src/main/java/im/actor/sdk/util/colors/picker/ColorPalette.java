/*
 * Shows a row of clickable colour circles and tracks which one is selected. setColors rebuilds one
 * child view per colour, whether the colours come from code or from the ColorPalette_colors array
 * attribute read in the constructor. It then calls paint, which gives each child an oval
 * background and outlines those equal to the selected colour. A tap on a circle stores its colour
 * through setSelectedColor, which repaints, and then tells the listener. The colors array and the
 * container's children are kept in step by index, which paint depends on.
 */
package im.actor.sdk.util.colors.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.databinding.ViewColorPaletteBinding;
import im.actor.sdk.util.Screen;

/**
 * A row of colour circles (R.styleable.ColorPalette_colors, or setColors); a tap selects one,
 * outlines it and reports it.
 */
public class ColorPalette extends FrameLayout {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final ViewColorPaletteBinding binding;
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPalette(Context context) {
        this(context, null);
    }

    public ColorPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewColorPaletteBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPalette);
        // A resource id of 0 means the attribute is absent, so no circles are built until
        // setColors is called.
        int colorsRes = a.getResourceId(R.styleable.ColorPalette_colors, 0);
        a.recycle();
        if (colorsRes != 0) {
            setColors(getResources().getIntArray(colorsRes));
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        LinearLayout container = binding.llColorContainer;
        container.removeAllViews();
        int size = Screen.dp(36);
        for (int color : colors) {
            View circle = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(Screen.dp(6), Screen.dp(6), Screen.dp(6), Screen.dp(6));
            // The repaint happens before the listener is told, so the outline already marks the
            // new colour when the listener runs.
            circle.setOnClickListener(v -> {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            });
            container.addView(circle, params);
        }
        paint();
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        paint();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private void paint() {
        for (int i = 0; i < colors.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[i]);
            // Matches by value, not by position: every copy of the selected colour is outlined,
            // and a selected colour not in the array outlines none.
            if (colors[i] == selectedColor) {
                circle.setStroke(Screen.dp(3), ActorStyle.getTextPrimaryColor(getContext()));
            }
            // Child i is the circle that setColors built for colors[i].
            binding.llColorContainer.getChildAt(i).setBackground(circle);
        }
    }
}
