/*
 * Central styling helper for the SDK. Colors are resolved from attributes of the given Context's
 * theme, and MaterialColors returns 0 when an attribute cannot be resolved. The class also builds
 * tinted or recolored drawables from resources, derives darker or re-alpha'd colors, reads text
 * sizes from the current font-scale style, and converts between theme names, the Theme enum and
 * its numeric codes. Nearly every member is static and takes a Context; an instance holds only the
 * default background and avatar placeholder arrays. The strings returned by getColorName are the
 * same ones Theme.fromValue(String) accepts, so the two lists must be changed together.
 */
package im.actor.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.color.MaterialColors;

public class ActorStyle {

    /**
     * Drawable resource ids offered as default backgrounds; it starts with one pattern and can be
     * replaced only through setDefaultBackgrouds.
     */
    private int[] defaultBackgrouds = new int[]{
            R.drawable.bg_default_pattern
    };
    /**
     * Fully opaque ARGB colors (alpha byte 0xFF) for avatar placeholders; the field is final, but
     * the getter hands out this same array, so a caller that writes into it changes this
     * instance's colors.
     */
    private final int[] defaultAvatarPlaceholders = new int[]{
            0xFF509DBB, 0xFF52B3CD, 0xFF7E6EEB, 0xFFDE5447, 0xFFEE7E37, 0xFFED608B, 0xFF6AC53C
    };

    /**
     * Compares the exact ARGB value against each material primary color resource in turn, and the
     * first match wins. A color that differs from every resource by even one channel, or a value
     * taken from a different theme shade, yields "not_set", which Theme.fromValue(String) maps to
     * NOT_SET.
     */
    public static String getColorName(Context context, int value){
        if (ContextCompat.getColor(context, R.color.material_red_primary) == value)return "red";
        if (ContextCompat.getColor(context, R.color.material_pink_primary) == value)return "pink";
        if (ContextCompat.getColor(context, R.color.material_purple_primary) == value)return "purple";
        if (ContextCompat.getColor(context, R.color.material_deep_purple_primary) == value)return "deep_purple";
        if (ContextCompat.getColor(context, R.color.material_indigo_primary) == value)return "indigo";
        if (ContextCompat.getColor(context, R.color.material_blue_primary) == value)return "blue";
        if (ContextCompat.getColor(context, R.color.material_green_primary) == value)return "green";
        if (ContextCompat.getColor(context, R.color.material_cyan_primary) == value)return "cyan";
        if (ContextCompat.getColor(context, R.color.material_teal_primary) == value)return "teal";
        if (ContextCompat.getColor(context, R.color.material_orange_primary) == value)return "orange";
        if (ContextCompat.getColor(context, R.color.material_blue_grey_primary) == value)return "blue_grey";
        if (ContextCompat.getColor(context, R.color.material_brown_primary) == value)return "brown";
        return "not_set";
    }
    public ActorStyle() {
    }

    /**
     * A fixed ARGB constant that does not depend on the theme or any Context.
     */
    @Deprecated
    public int getConvLikeColor() {
        return 0xFFE2264D;
    }

    public int[] getDefaultBackgrouds() {
        return defaultBackgrouds;
    }

    /**
     * Ignores an empty array, so the getter never returns one. A null argument throws
     * NullPointerException on the length check.
     */
    public void setDefaultBackgrouds(int[] defaultBackgrouds) {
        if (defaultBackgrouds.length > 0)
            this.defaultBackgrouds = defaultBackgrouds;
    }

    public int[] getDefaultAvatarPlaceholders() {
        return defaultAvatarPlaceholders;
    }

    /**
     * Like the other attribute lookups below, this returns 0 (transparent) when the Context's
     * theme does not define the attribute.
     */
    public static int getMessageColorMine(Context context) {
        return MaterialColors.getColor(context, R.attr.colorMessageMine, 0);
    }

    public static int getMessageColorOthers(Context context) {
        return MaterialColors.getColor(context, R.attr.colorMessageOthers, 0);
    }

    public static int getBackgroundColor(Context context) {
        return MaterialColors.getColor(context, android.R.attr.colorBackground, 0);
    }

    public static int getPrimaryColor(Context context) {
        return MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, 0);
    }

    public static int getPrimaryVariantColor(Context context) {
        return MaterialColors.getColor(context, com.google.android.material.R.attr.colorPrimaryVariant, 0);
    }

    public static int getOnPrimaryColor(Context context) {
        return MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnPrimary, 0);
    }

    public static int getAccentColor(Context context) {
        return MaterialColors.getColor(context, androidx.appcompat.R.attr.colorAccent, 0);
    }

    /**
     * Uses the global Android context instead of a caller's Context, so the color comes from
     * application resources and not from an activity theme.
     */
    public static int getRedColor() {
        return ContextCompat.getColor(im.actor.runtime.android.AndroidContext.getContext(), R.color.material_red_primary);
    }

    public static int getErrorColor(Context context) {
        return MaterialColors.getColor(context, androidx.appcompat.R.attr.colorError, 0);
    }

    public static int getOnErrorColor(Context context) {
        return MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnError, 0);
    }

    public static int getTextPrimaryColor(Context context) {
        return MaterialColors.getColor(context, android.R.attr.textColor, 0);
    }

    public static int getTextSecondaryColor(Context context) {
        return MaterialColors.getColor(context, android.R.attr.textColorSecondary, 0);
    }

    public static int getIconColor(Context context) {
        return MaterialColors.getColor(context, R.attr.iconColor, 0);
    }

    public static int getDarkGreyColor(Context context) {
        return MaterialColors.getColor(context, R.attr.darkGreyColor, 0);
    }

    public static int getLightGreyColor(Context context) {
        return MaterialColors.getColor(context, R.attr.lightGreyColor, 0);
    }

    public static int getBlueGreyColor(Context context) {
        return MaterialColors.getColor(context, R.attr.blueGreyColor, 0);
    }

    public static int getBackgroundVariantColor(Context context) {
        return MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurfaceVariant, 0);
    }

    /**
     * Scales each RGB channel of the theme primary to 95%. For example, 0xFF509DBB gives r 80→76,
     * g 157→149 and b 187→178, and the alpha is kept.
     */
    public int getPressedPrimaryColor(Context context) {
        return getDarkenArgb(getPrimaryColor(context), 0.95);
    }

    public static int getDividerColor(Context context) {
        return MaterialColors.getColor(context, android.R.attr.listDivider, 0);
    }

    public static int getOutlineColor(Context context) {
        return MaterialColors.getColor(context, com.google.android.material.R.attr.colorOutline, 0);
    }

    /**
     * mutate() gives the wrapped drawable its own state, so the tint is not shared with other
     * drawables loaded from the same resource. Returns null when the resource cannot be loaded,
     * and callers must handle that.
     */
    public static Drawable tintDrawable(int drawableId, int color, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if(drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrappedDrawable.mutate(), color);
            return wrappedDrawable;
        }
        return null;
    }

    /**
     * Here color is a color resource id, not an ARGB value; it is resolved before tinting.
     */
    public static Drawable tintDrawableColorRes(int drawableId, int color, Context context) {
        return tintDrawable(drawableId, ContextCompat.getColor(context, color), context);
    }

    public Drawable tintTabIcon(int drawableId, Context context) {
        return tintDrawable(drawableId, getTextPrimaryColor(context), context);
    }

    public Drawable tintIconGrey(int drawableId, Context context) {
        return tintDrawable(drawableId, getDarkGreyColor(context), context);
    }

    /**
     * getColorWithFallback keeps any nonzero color, so the darkened value is used only when color
     * is 0.
     */
    public int getPressedColor(int color) {
        return getColorWithFallback(color, getDarkenArgb(color, 0.95));
    }

    /**
     * The cast requires the resource to be a shape (GradientDrawable); any other drawable type
     * throws ClassCastException. The same holds for the other shape builders below.
     */
    public static Drawable getPrimaryCircle8dp(Context context) {
        GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_circle_8dp);
        int color = getPrimaryColor(context);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getPrimaryCircle12dp(Context context) {
        GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_circle_12dp);
        int color = getPrimaryColor(context);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getRectangle2dp(Context context, int color) {
        GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.btn_bg);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getPrimaryRectangle18dp(Context context) {
        GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_rectangle_18dp);
        int color = getPrimaryColor(context);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Multiplies r, g and b by dif and rounds, keeping alpha. With dif between 0 and 1 each
     * channel stays within 0–255, and 0.95 darkens by 5%.
     */
    public static int getDarkenArgb(int color, double dif) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        r = (int) Math.round(r * (dif));
        g = (int) Math.round(g * (dif));
        b = (int) Math.round(b * (dif));

        return Color.argb(a, r, g, b);
    }

    /**
     * Keeps the RGB channels and replaces the alpha with toAlpha, which should be 0–255. For
     * example, 0xFF509DBB with 0x80 gives 0x80509DBB.
     */
    public static int getChangedAlphaColor(int color, int toAlpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(toAlpha, r, g, b);
    }

    /**
     * Builds the same 12dp primary-colored circle as getPrimaryCircle12dp.
     */
    public static Drawable getBubbleForDarkMode(Context context) {
        GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_circle_12dp);
        int color = getPrimaryColor(context);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Loads the rounded drawer-header shape and fills it with the theme primary.
     */
    public static Drawable getNavigationShape(Context context) {
        GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.round_corner_drawer_header_bg);
        int color = getPrimaryColor(context);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getOutboundCustomBubble(Context context, int color) {
        // mutate() gives this bubble its own state, so the fill and stroke set below stay on this
        // instance. The 1 pixel stroke is the fill color darkened by 5% through manipulateColor.
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bubble_shape_outbound, null).mutate();
        drawable.setColor(color);
        drawable.setStroke(1, ActorStyle.manipulateColor(color, 0.95f));
        return drawable;
    }

    public static Drawable getInboundCustomBubble(Context context, int color) {
        // Same fill and darker 1 pixel stroke as the outbound bubble, but on the inbound shape and
        // without mutate().
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bubble_shape_inbound, null);
        drawable.setColor(color);
        drawable.setStroke(1, ActorStyle.manipulateColor(color, 0.95f));
        return drawable;
    }

    /**
     * Round bubble filled with the color and, unlike the other bubbles, given no stroke.
     */
    public static Drawable getCustomBubbleForNoCaption(Context context, int color) {
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bubble_shape_round, null);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Reads the size string from the FontStyle attributes of
     * ActorSDKApplication.currentFontScaleStyle. The TypedArray is recycled once the string is
     * copied out. The "sp" suffix is stripped before parsing, so "10sp" becomes 10.0f. A missing
     * attribute (null string) throws NullPointerException, and any other unit throws
     * NumberFormatException. The size getters below work the same way.
     */
    public static float getTextSizeNano(Context context) {
        String retVal;
        TypedArray typedArray = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);

        retVal = typedArray.getString(R.styleable.FontStyle_text_size_nano);
        typedArray.recycle();
        return Float.parseFloat(retVal.replace("sp", ""));
    }

    /**
     * Uses relative luminance from 0 (black) to 1 (white), so pure black counts as dark and white
     * does not. Mid-grey 0xFF808080 has luminance of about 0.22 and also counts as dark.
     */
    public static boolean isColorDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Same lookup and parsing as getTextSizeNano, for the ultralight size.
     */
    public static float getTextSizeUltralight(Context context) {
        String retVal;
        TypedArray typedArray = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        retVal = typedArray.getString(R.styleable.FontStyle_text_size_ultralight);
        typedArray.recycle();
        return Float.parseFloat(retVal.replace("sp", ""));
    }

    /**
     * Same lookup and parsing as getTextSizeNano, for the light size.
     */
    public static float getTextSizeLight(Context context) {
        String retVal;
        TypedArray typedArray = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        retVal = typedArray.getString(R.styleable.FontStyle_text_size_light);
        typedArray.recycle();
        return Float.parseFloat(retVal.replace("sp", ""));
    }

    /**
     * Same lookup and parsing as getTextSizeNano, for the regular size.
     */
    public static float getTextSizeRegular(Context context) {
        String retVal;
        TypedArray typedArray = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        retVal = typedArray.getString(R.styleable.FontStyle_text_size_regular);
        typedArray.recycle();
        return Float.parseFloat(retVal.replace("sp", ""));
    }

    /**
     * Same lookup and parsing as getTextSizeNano, for the medium size.
     */
    public static float getTextSizeMedium(Context context) {
        String retVal;
        TypedArray typedArray = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        retVal = typedArray.getString(R.styleable.FontStyle_text_size_medium);
        typedArray.recycle();
        return Float.parseFloat(retVal.replace("sp", ""));
    }

    /**
     * Same lookup and parsing as getTextSizeNano, for the bold size.
     */
    public static float getTextSizeBold(Context context) {
        String retVal;
        TypedArray typedArray = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        retVal = typedArray.getString(R.styleable.FontStyle_text_size_bold);
        typedArray.recycle();
        return Float.parseFloat(retVal.replace("sp", ""));
    }

    /**
     * Like getDarkenArgb, but clamps each channel at 255, so a factor above 1 lightens without
     * overflowing. For example, 0xFFDE5447 at 0.95 gives r 222→211, g 84→80 and b 71→67.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    /**
     * Treats 0 (fully transparent black, which is also the lookup default above) as "no color" and
     * uses the fallback.
     */
    private int getColorWithFallback(int color, int fallbackColor) {
        if (color != 0) {
            return color;
        }
        return fallbackColor;
    }

    /**
     * Each constant carries a fixed numeric code whose order differs from the declaration order
     * (BLUE_GREY is 4, NOT_SET is 9). Stored or compared values must use getValue(), not
     * ordinal().
     */
    public enum Theme {
        RED(1), PINK(2), PURPLE(3), BLUE_GREY(4), BLUE(5), GREEN(6), TEAL(7), ORANGE(8), NOT_SET(9), DEEP_PURPLE(10),
        INDIGO(11), CYAN(12), BROWN(13);

        final int value;

        Theme(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Accepts the names produced by getColorName. Any unknown string falls back to NOT_SET,
         * and a null string throws NullPointerException, as does any switch on a String.
         */
        public static Theme fromValue(String value) {
            switch (value) {
                case "red":
                    return RED;
                case "pink":
                    return PINK;
                case "purple":
                    return PURPLE;
                case "deep_purple":
                    return DEEP_PURPLE;
                case "indigo":
                    return INDIGO;
                case "blue":
                    return BLUE;
                case "green":
                    return GREEN;
                case "cyan":
                    return CYAN;
                case "teal":
                    return TEAL;
                case "orange":
                    return ORANGE;
                case "brown":
                    return BROWN;
                case "blue_grey":
                    return BLUE_GREY;
                case "not_set":
                    return NOT_SET;
                default:
                    return NOT_SET;
            }
        }

        /**
         * The inverse of the constructor codes; any value outside 1–13, including 0 and negatives,
         * maps to NOT_SET.
         */
        public static Theme fromValue(int value) {
            switch (value) {
                case 1:
                    return RED;
                case 2:
                    return PINK;
                case 3:
                    return PURPLE;
                case 4:
                    return BLUE_GREY;
                case 5:
                    return BLUE;
                case 6:
                    return GREEN;
                case 7:
                    return TEAL;
                case 8:
                    return ORANGE;
                case 9:
                    return NOT_SET;
                case 10:
                    return DEEP_PURPLE;
                case 11:
                    return INDIGO;
                case 12:
                    return CYAN;
                case 13:
                    return BROWN;
                default:
                    return NOT_SET;
            }
        }
    }
}
