/*
 * Holds typed references to the views of the fr_settings_chat layout: checkboxes with their
 * LinearLayout containers, title and hint text views, two dividers, and a ScrollView root.
 * Instances come only from bind, either called directly on an already inflated root or through the
 * inflate overloads, which inflate the layout and then call bind. bind looks up every required id
 * beneath the root in a fixed order and throws on the first one it cannot find, so a constructed
 * binding never holds a null view. The root is exposed both by getRoot and by the scrollContainer
 * field, which reference the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FrSettingsChatBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as scrollContainer
   * because bind passes the one cast root for both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field holds the descendant found under the id of the same name, and
   * snake_case ids map to camelCase fields (settings_send_by_enter_title becomes
   * settingsSendByEnterTitle); all are final and set only by the constructor.
   */
  @NonNull
  public final CheckBox animationAutoDownload;

  @NonNull
  public final LinearLayout animationAutoDownloadCont;

  @NonNull
  public final CheckBox animationAutoPlay;

  @NonNull
  public final LinearLayout animationAutoPlayCont;

  @NonNull
  public final CheckBox audioAutoDownload;

  @NonNull
  public final LinearLayout audioAutoDownloadCont;

  /**
   * dividerBot and dividerTop are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View dividerBot;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final CheckBox imageAutoDownload;

  @NonNull
  public final LinearLayout imageAutoDownloadCont;

  /**
   * Not looked up by id: bind fills it with the root itself, so any change made through it also
   * shows through rootView and getRoot.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final CheckBox sendByEnter;

  @NonNull
  public final LinearLayout sendByEnterCont;

  @NonNull
  public final TextView settingsAnimationAutoPlayHint;

  @NonNull
  public final TextView settingsAnimationAutoPlayTitle;

  @NonNull
  public final TextView settingsAnimationDownloadTitle;

  @NonNull
  public final TextView settingsAudioDownloadTitle;

  @NonNull
  public final CheckBox settingsFileAutoDownloadCB;

  @NonNull
  public final LinearLayout settingsFileAutoDownloadLL;

  @NonNull
  public final TextView settingsImageDownloadTitle;

  @NonNull
  public final TextView settingsSendByEnterTitle;

  @NonNull
  public final TextView settingsSetByEnterHint;

  @NonNull
  public final CheckBox settingsVideoAutoDownloadCB;

  @NonNull
  public final LinearLayout settingsVideoAutoDownloadLL;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments as given and
   * checks none of them, relying on bind to have rejected any null lookup first.
   */
  private FrSettingsChatBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox animationAutoDownload, @NonNull LinearLayout animationAutoDownloadCont,
      @NonNull CheckBox animationAutoPlay, @NonNull LinearLayout animationAutoPlayCont,
      @NonNull CheckBox audioAutoDownload, @NonNull LinearLayout audioAutoDownloadCont,
      @NonNull View dividerBot, @NonNull View dividerTop, @NonNull CheckBox imageAutoDownload,
      @NonNull LinearLayout imageAutoDownloadCont, @NonNull ScrollView scrollContainer,
      @NonNull CheckBox sendByEnter, @NonNull LinearLayout sendByEnterCont,
      @NonNull TextView settingsAnimationAutoPlayHint,
      @NonNull TextView settingsAnimationAutoPlayTitle,
      @NonNull TextView settingsAnimationDownloadTitle, @NonNull TextView settingsAudioDownloadTitle,
      @NonNull CheckBox settingsFileAutoDownloadCB, @NonNull LinearLayout settingsFileAutoDownloadLL,
      @NonNull TextView settingsImageDownloadTitle, @NonNull TextView settingsSendByEnterTitle,
      @NonNull TextView settingsSetByEnterHint, @NonNull CheckBox settingsVideoAutoDownloadCB,
      @NonNull LinearLayout settingsVideoAutoDownloadLL) {
    this.rootView = rootView;
    this.animationAutoDownload = animationAutoDownload;
    this.animationAutoDownloadCont = animationAutoDownloadCont;
    this.animationAutoPlay = animationAutoPlay;
    this.animationAutoPlayCont = animationAutoPlayCont;
    this.audioAutoDownload = audioAutoDownload;
    this.audioAutoDownloadCont = audioAutoDownloadCont;
    this.dividerBot = dividerBot;
    this.dividerTop = dividerTop;
    this.imageAutoDownload = imageAutoDownload;
    this.imageAutoDownloadCont = imageAutoDownloadCont;
    this.scrollContainer = scrollContainer;
    this.sendByEnter = sendByEnter;
    this.sendByEnterCont = sendByEnterCont;
    this.settingsAnimationAutoPlayHint = settingsAnimationAutoPlayHint;
    this.settingsAnimationAutoPlayTitle = settingsAnimationAutoPlayTitle;
    this.settingsAnimationDownloadTitle = settingsAnimationDownloadTitle;
    this.settingsAudioDownloadTitle = settingsAudioDownloadTitle;
    this.settingsFileAutoDownloadCB = settingsFileAutoDownloadCB;
    this.settingsFileAutoDownloadLL = settingsFileAutoDownloadLL;
    this.settingsImageDownloadTitle = settingsImageDownloadTitle;
    this.settingsSendByEnterTitle = settingsSendByEnterTitle;
    this.settingsSetByEnterHint = settingsSetByEnterHint;
    this.settingsVideoAutoDownloadCB = settingsVideoAutoDownloadCB;
    this.settingsVideoAutoDownloadLL = settingsVideoAutoDownloadLL;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent; the three-argument form is needed when the parent is known.
   */
  @NonNull
  public static FrSettingsChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fr_settings_chat and binds it; attachToParent set to true requires a non-null parent,
   * since the root is then added with parent.addView.
   */
  @NonNull
  public static FrSettingsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachment stays false so that inflate returns the layout root rather than the parent, and
    // the step below does the attaching.
    View root = inflater.inflate(R.layout.fr_settings_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing id throws only once the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * Resolves every required descendant of rootView in a fixed order, the alphabetical order of the
   * field names, and returns a binding holding them all, or throws NullPointerException naming the
   * first absent id. rootView must be this layout's ScrollView root; any other type fails the cast
   * with ClassCastException, but only after the ten lookups before it succeed.
   */
  @NonNull
  public static FrSettingsChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below; a full pass returns from inside the block.
    missingId: {
      // id is assigned before each lookup and never reset, so after a break it still holds the id
      // whose lookup returned null.
      id = R.id.animationAutoDownload;
      // The result type is taken from the variable, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than returning null.
      CheckBox animationAutoDownload = ViewBindings.findChildViewById(rootView, id);
      if (animationAutoDownload == null) {
        break missingId;
      }

      id = R.id.animationAutoDownloadCont;
      LinearLayout animationAutoDownloadCont = ViewBindings.findChildViewById(rootView, id);
      if (animationAutoDownloadCont == null) {
        break missingId;
      }

      id = R.id.animationAutoPlay;
      CheckBox animationAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (animationAutoPlay == null) {
        break missingId;
      }

      id = R.id.animationAutoPlayCont;
      LinearLayout animationAutoPlayCont = ViewBindings.findChildViewById(rootView, id);
      if (animationAutoPlayCont == null) {
        break missingId;
      }

      id = R.id.audioAutoDownload;
      CheckBox audioAutoDownload = ViewBindings.findChildViewById(rootView, id);
      if (audioAutoDownload == null) {
        break missingId;
      }

      id = R.id.audioAutoDownloadCont;
      LinearLayout audioAutoDownloadCont = ViewBindings.findChildViewById(rootView, id);
      if (audioAutoDownloadCont == null) {
        break missingId;
      }

      id = R.id.dividerBot;
      View dividerBot = ViewBindings.findChildViewById(rootView, id);
      if (dividerBot == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.imageAutoDownload;
      CheckBox imageAutoDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageAutoDownload == null) {
        break missingId;
      }

      id = R.id.imageAutoDownloadCont;
      LinearLayout imageAutoDownloadCont = ViewBindings.findChildViewById(rootView, id);
      if (imageAutoDownloadCont == null) {
        break missingId;
      }

      // The root is this field, so it is cast rather than searched for; id is not updated here
      // because a cast cannot yield null.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.sendByEnter;
      CheckBox sendByEnter = ViewBindings.findChildViewById(rootView, id);
      if (sendByEnter == null) {
        break missingId;
      }

      id = R.id.sendByEnterCont;
      LinearLayout sendByEnterCont = ViewBindings.findChildViewById(rootView, id);
      if (sendByEnterCont == null) {
        break missingId;
      }

      id = R.id.settings_animation_auto_play_hint;
      TextView settingsAnimationAutoPlayHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnimationAutoPlayHint == null) {
        break missingId;
      }

      id = R.id.settings_animation_auto_play_title;
      TextView settingsAnimationAutoPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnimationAutoPlayTitle == null) {
        break missingId;
      }

      id = R.id.settings_animation_download_title;
      TextView settingsAnimationDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnimationDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settings_audio_download_title;
      TextView settingsAudioDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsAudioDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settingsFileAutoDownloadCB;
      CheckBox settingsFileAutoDownloadCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFileAutoDownloadCB == null) {
        break missingId;
      }

      id = R.id.settingsFileAutoDownloadLL;
      LinearLayout settingsFileAutoDownloadLL = ViewBindings.findChildViewById(rootView, id);
      if (settingsFileAutoDownloadLL == null) {
        break missingId;
      }

      id = R.id.settings_image_download_title;
      TextView settingsImageDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageDownloadTitle == null) {
        break missingId;
      }

      id = R.id.settings_send_by_enter_title;
      TextView settingsSendByEnterTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendByEnterTitle == null) {
        break missingId;
      }

      id = R.id.settings_set_by_enter_hint;
      TextView settingsSetByEnterHint = ViewBindings.findChildViewById(rootView, id);
      if (settingsSetByEnterHint == null) {
        break missingId;
      }

      id = R.id.settingsVideoAutoDownloadCB;
      CheckBox settingsVideoAutoDownloadCB = ViewBindings.findChildViewById(rootView, id);
      if (settingsVideoAutoDownloadCB == null) {
        break missingId;
      }

      id = R.id.settingsVideoAutoDownloadLL;
      LinearLayout settingsVideoAutoDownloadLL = ViewBindings.findChildViewById(rootView, id);
      if (settingsVideoAutoDownloadLL == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field while the earlier cast goes to
      // scrollContainer, so both fields reference one object.
      return new FrSettingsChatBinding((ScrollView) rootView, animationAutoDownload,
          animationAutoDownloadCont, animationAutoPlay, animationAutoPlayCont, audioAutoDownload,
          audioAutoDownloadCont, dividerBot, dividerTop, imageAutoDownload, imageAutoDownloadCont,
          scrollContainer, sendByEnter, sendByEnterCont, settingsAnimationAutoPlayHint,
          settingsAnimationAutoPlayTitle, settingsAnimationDownloadTitle,
          settingsAudioDownloadTitle, settingsFileAutoDownloadCB, settingsFileAutoDownloadLL,
          settingsImageDownloadTitle, settingsSendByEnterTitle, settingsSetByEnterHint,
          settingsVideoAutoDownloadCB, settingsVideoAutoDownloadLL);
    }
    // Turns the numeric id back into its full resource name, in the form package:id/entry; for
    // example, a layout lacking sendByEnter but holding every view looked up before it gives a
    // message ending in :id/sendByEnter.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported: with both dividerTop and sendByEnter
    // absent, the message names dividerTop.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
