/*
 * Binds the fragment_editor_menu layout, rooted in a ScrollView, to an object whose final fields
 * reference its named descendants. These include ColorPaletteView, HorizontalScrollView,
 * AppCompatImageView, LinearLayout and TextView children. Callers get an instance from an inflate
 * overload, which inflates and then delegates to bind, or by passing an existing root straight to
 * bind. bind resolves the ids one after another and constructs the object only if none was
 * missing. Otherwise it throws with the resource name of the first absent id. Nothing is
 * reassigned after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.editor.widget.ColorPaletteView;

/**
 * Final and holding only final fields, so an instance is a fixed snapshot of the views found at
 * bind time; if views are later removed from or replaced in the tree, these references are not
 * updated.
 */
public final class FragmentEditorMenuBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field name is the camel-case form of the snake_case id that bind looks up, so this one
   * comes from R.id.cpv_font_text_color; the error message from bind shows the resource name, not
   * the field name.
   */
  @NonNull
  public final ColorPaletteView cpvFontTextColor;

  @NonNull
  public final ColorPaletteView cpvHighlightColor;

  @NonNull
  public final HorizontalScrollView hsvActionBar;

  @NonNull
  public final AppCompatImageView ivActionBlockquote;

  @NonNull
  public final AppCompatImageView ivActionBold;

  @NonNull
  public final AppCompatImageView ivActionCodeBlock;

  @NonNull
  public final AppCompatImageView ivActionIndent;

  @NonNull
  public final AppCompatImageView ivActionInsertBullets;

  @NonNull
  public final AppCompatImageView ivActionInsertImage;

  @NonNull
  public final AppCompatImageView ivActionInsertLink;

  @NonNull
  public final AppCompatImageView ivActionInsertNumbers;

  @NonNull
  public final AppCompatImageView ivActionItalic;

  @NonNull
  public final AppCompatImageView ivActionJustifyCenter;

  @NonNull
  public final AppCompatImageView ivActionJustifyFull;

  @NonNull
  public final AppCompatImageView ivActionJustifyLeft;

  @NonNull
  public final AppCompatImageView ivActionJustifyRight;

  @NonNull
  public final AppCompatImageView ivActionLine;

  @NonNull
  public final AppCompatImageView ivActionOutdent;

  @NonNull
  public final AppCompatImageView ivActionStrikethrough;

  @NonNull
  public final AppCompatImageView ivActionSubscript;

  @NonNull
  public final AppCompatImageView ivActionSuperscript;

  @NonNull
  public final AppCompatImageView ivActionTable;

  @NonNull
  public final AppCompatImageView ivActionUnderline;

  @NonNull
  public final LinearLayout llFontSize;

  @NonNull
  public final LinearLayout llH1;

  @NonNull
  public final LinearLayout llH2;

  @NonNull
  public final LinearLayout llH3;

  @NonNull
  public final LinearLayout llH4;

  @NonNull
  public final LinearLayout llH5;

  @NonNull
  public final LinearLayout llH6;

  @NonNull
  public final LinearLayout llLineHeight;

  @NonNull
  public final LinearLayout llNormal;

  /**
   * Unlike its neighbours, this field comes from R.id.textView, which is already in camel case, so
   * the field and resource names match.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvFontSpacing;

  /**
   * Only bind calls this, after confirming that each argument is non-null. The parameter order
   * must match the argument list in bind's return statement, since many parameters share a type
   * and a swap would compile but bind the wrong view.
   */
  private FragmentEditorMenuBinding(@NonNull ScrollView rootView,
      @NonNull ColorPaletteView cpvFontTextColor, @NonNull ColorPaletteView cpvHighlightColor,
      @NonNull HorizontalScrollView hsvActionBar, @NonNull AppCompatImageView ivActionBlockquote,
      @NonNull AppCompatImageView ivActionBold, @NonNull AppCompatImageView ivActionCodeBlock,
      @NonNull AppCompatImageView ivActionIndent, @NonNull AppCompatImageView ivActionInsertBullets,
      @NonNull AppCompatImageView ivActionInsertImage,
      @NonNull AppCompatImageView ivActionInsertLink,
      @NonNull AppCompatImageView ivActionInsertNumbers, @NonNull AppCompatImageView ivActionItalic,
      @NonNull AppCompatImageView ivActionJustifyCenter,
      @NonNull AppCompatImageView ivActionJustifyFull,
      @NonNull AppCompatImageView ivActionJustifyLeft,
      @NonNull AppCompatImageView ivActionJustifyRight, @NonNull AppCompatImageView ivActionLine,
      @NonNull AppCompatImageView ivActionOutdent,
      @NonNull AppCompatImageView ivActionStrikethrough,
      @NonNull AppCompatImageView ivActionSubscript,
      @NonNull AppCompatImageView ivActionSuperscript, @NonNull AppCompatImageView ivActionTable,
      @NonNull AppCompatImageView ivActionUnderline, @NonNull LinearLayout llFontSize,
      @NonNull LinearLayout llH1, @NonNull LinearLayout llH2, @NonNull LinearLayout llH3,
      @NonNull LinearLayout llH4, @NonNull LinearLayout llH5, @NonNull LinearLayout llH6,
      @NonNull LinearLayout llLineHeight, @NonNull LinearLayout llNormal, @NonNull TextView textView,
      @NonNull TextView tvFontSize, @NonNull TextView tvFontSpacing) {
    this.rootView = rootView;
    this.cpvFontTextColor = cpvFontTextColor;
    this.cpvHighlightColor = cpvHighlightColor;
    this.hsvActionBar = hsvActionBar;
    this.ivActionBlockquote = ivActionBlockquote;
    this.ivActionBold = ivActionBold;
    this.ivActionCodeBlock = ivActionCodeBlock;
    this.ivActionIndent = ivActionIndent;
    this.ivActionInsertBullets = ivActionInsertBullets;
    this.ivActionInsertImage = ivActionInsertImage;
    this.ivActionInsertLink = ivActionInsertLink;
    this.ivActionInsertNumbers = ivActionInsertNumbers;
    this.ivActionItalic = ivActionItalic;
    this.ivActionJustifyCenter = ivActionJustifyCenter;
    this.ivActionJustifyFull = ivActionJustifyFull;
    this.ivActionJustifyLeft = ivActionJustifyLeft;
    this.ivActionJustifyRight = ivActionJustifyRight;
    this.ivActionLine = ivActionLine;
    this.ivActionOutdent = ivActionOutdent;
    this.ivActionStrikethrough = ivActionStrikethrough;
    this.ivActionSubscript = ivActionSubscript;
    this.ivActionSuperscript = ivActionSuperscript;
    this.ivActionTable = ivActionTable;
    this.ivActionUnderline = ivActionUnderline;
    this.llFontSize = llFontSize;
    this.llH1 = llH1;
    this.llH2 = llH2;
    this.llH3 = llH3;
    this.llH4 = llH4;
    this.llH5 = llH5;
    this.llH6 = llH6;
    this.llLineHeight = llLineHeight;
    this.llNormal = llNormal;
    this.textView = textView;
    this.tvFontSize = tvFontSize;
    this.tvFontSpacing = tvFontSpacing;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower ScrollView return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached, so layout parameters
   * declared on it are not turned into a parent-specific LayoutParams.
   */
  @NonNull
  public static FragmentEditorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced directly in
   * parent.addView.
   */
  @NonNull
  public static FragmentEditorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; with attachment it would return parent instead of the
    // new root, and bind would look in and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_editor_menu, parent, false);
    // Attaching by hand keeps the variable root on the ScrollView that bind expects, whichever way
    // the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree was just inflated from this layout, so bind fails here only if the resolved layout
    // resource lacks one of the required ids.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView through ViewBindings.findChildViewById; rootView must
   * itself be this layout's ScrollView root, or the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentEditorMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both
      // iv_action_bold and tv_font_size were absent, the bold id is named, because its step comes
      // first and the break skips every later step.
      id = R.id.cpv_font_text_color;
      // findChildViewById is generic, so the result is checked against the declared type only when
      // it is assigned: an id that resolved to a view of another class throws ClassCastException
      // here instead of breaking out of the block.
      ColorPaletteView cpvFontTextColor = ViewBindings.findChildViewById(rootView, id);
      if (cpvFontTextColor == null) {
        break missingId;
      }

      id = R.id.cpv_highlight_color;
      ColorPaletteView cpvHighlightColor = ViewBindings.findChildViewById(rootView, id);
      if (cpvHighlightColor == null) {
        break missingId;
      }

      id = R.id.hsv_action_bar;
      HorizontalScrollView hsvActionBar = ViewBindings.findChildViewById(rootView, id);
      if (hsvActionBar == null) {
        break missingId;
      }

      id = R.id.iv_action_blockquote;
      AppCompatImageView ivActionBlockquote = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBlockquote == null) {
        break missingId;
      }

      id = R.id.iv_action_bold;
      AppCompatImageView ivActionBold = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBold == null) {
        break missingId;
      }

      id = R.id.iv_action_code_block;
      AppCompatImageView ivActionCodeBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivActionCodeBlock == null) {
        break missingId;
      }

      id = R.id.iv_action_indent;
      AppCompatImageView ivActionIndent = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIndent == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_bullets;
      AppCompatImageView ivActionInsertBullets = ViewBindings.findChildViewById(rootView, id);
      if (ivActionInsertBullets == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_image;
      AppCompatImageView ivActionInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivActionInsertImage == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_link;
      AppCompatImageView ivActionInsertLink = ViewBindings.findChildViewById(rootView, id);
      if (ivActionInsertLink == null) {
        break missingId;
      }

      id = R.id.iv_action_insert_numbers;
      AppCompatImageView ivActionInsertNumbers = ViewBindings.findChildViewById(rootView, id);
      if (ivActionInsertNumbers == null) {
        break missingId;
      }

      id = R.id.iv_action_italic;
      AppCompatImageView ivActionItalic = ViewBindings.findChildViewById(rootView, id);
      if (ivActionItalic == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_center;
      AppCompatImageView ivActionJustifyCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivActionJustifyCenter == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_full;
      AppCompatImageView ivActionJustifyFull = ViewBindings.findChildViewById(rootView, id);
      if (ivActionJustifyFull == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_left;
      AppCompatImageView ivActionJustifyLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivActionJustifyLeft == null) {
        break missingId;
      }

      id = R.id.iv_action_justify_right;
      AppCompatImageView ivActionJustifyRight = ViewBindings.findChildViewById(rootView, id);
      if (ivActionJustifyRight == null) {
        break missingId;
      }

      id = R.id.iv_action_line;
      AppCompatImageView ivActionLine = ViewBindings.findChildViewById(rootView, id);
      if (ivActionLine == null) {
        break missingId;
      }

      id = R.id.iv_action_outdent;
      AppCompatImageView ivActionOutdent = ViewBindings.findChildViewById(rootView, id);
      if (ivActionOutdent == null) {
        break missingId;
      }

      id = R.id.iv_action_strikethrough;
      AppCompatImageView ivActionStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (ivActionStrikethrough == null) {
        break missingId;
      }

      id = R.id.iv_action_subscript;
      AppCompatImageView ivActionSubscript = ViewBindings.findChildViewById(rootView, id);
      if (ivActionSubscript == null) {
        break missingId;
      }

      id = R.id.iv_action_superscript;
      AppCompatImageView ivActionSuperscript = ViewBindings.findChildViewById(rootView, id);
      if (ivActionSuperscript == null) {
        break missingId;
      }

      id = R.id.iv_action_table;
      AppCompatImageView ivActionTable = ViewBindings.findChildViewById(rootView, id);
      if (ivActionTable == null) {
        break missingId;
      }

      id = R.id.iv_action_underline;
      AppCompatImageView ivActionUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivActionUnderline == null) {
        break missingId;
      }

      id = R.id.ll_font_size;
      LinearLayout llFontSize = ViewBindings.findChildViewById(rootView, id);
      if (llFontSize == null) {
        break missingId;
      }

      // The H1 to H6 entries are separate ids with separate fields; adding or removing one means
      // editing the field list, the constructor, this lookup sequence and the constructor call
      // together.
      id = R.id.ll_h1;
      LinearLayout llH1 = ViewBindings.findChildViewById(rootView, id);
      if (llH1 == null) {
        break missingId;
      }

      id = R.id.ll_h2;
      LinearLayout llH2 = ViewBindings.findChildViewById(rootView, id);
      if (llH2 == null) {
        break missingId;
      }

      id = R.id.ll_h3;
      LinearLayout llH3 = ViewBindings.findChildViewById(rootView, id);
      if (llH3 == null) {
        break missingId;
      }

      id = R.id.ll_h4;
      LinearLayout llH4 = ViewBindings.findChildViewById(rootView, id);
      if (llH4 == null) {
        break missingId;
      }

      id = R.id.ll_h5;
      LinearLayout llH5 = ViewBindings.findChildViewById(rootView, id);
      if (llH5 == null) {
        break missingId;
      }

      id = R.id.ll_h6;
      LinearLayout llH6 = ViewBindings.findChildViewById(rootView, id);
      if (llH6 == null) {
        break missingId;
      }

      id = R.id.ll_line_height;
      LinearLayout llLineHeight = ViewBindings.findChildViewById(rootView, id);
      if (llLineHeight == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      // Final lookup; falling through past it means every local declared in the block is non-null.
      id = R.id.tv_font_spacing;
      TextView tvFontSpacing = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSpacing == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a missing id is reported ahead of a
      // wrong root type.
      return new FragmentEditorMenuBinding((ScrollView) rootView, cpvFontTextColor, cpvHighlightColor,
          hsvActionBar, ivActionBlockquote, ivActionBold, ivActionCodeBlock, ivActionIndent,
          ivActionInsertBullets, ivActionInsertImage, ivActionInsertLink, ivActionInsertNumbers,
          ivActionItalic, ivActionJustifyCenter, ivActionJustifyFull, ivActionJustifyLeft,
          ivActionJustifyRight, ivActionLine, ivActionOutdent, ivActionStrikethrough,
          ivActionSubscript, ivActionSuperscript, ivActionTable, ivActionUnderline, llFontSize,
          llH1, llH2, llH3, llH4, llH5, llH6, llLineHeight, llNormal, textView, tvFontSize,
          tvFontSpacing);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName expands it into package:type/entry form, ending in id/ll_h3 if that view
    // were the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name replaces a null return, so the @NonNull
    // contract of bind and inflate holds for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
