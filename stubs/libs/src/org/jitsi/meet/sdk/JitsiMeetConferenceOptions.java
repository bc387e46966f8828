// Stand-in for the Jitsi Meet SDK (not served here): what conference to join and how; Parcelable so it travels in an Intent.
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

public class JitsiMeetConferenceOptions implements Parcelable {
    private URL serverURL;
    private String room, token;
    private Boolean audioMuted, videoMuted;
    private JitsiMeetUserInfo userInfo;
    private Bundle featureFlags = new Bundle();

    private JitsiMeetConferenceOptions() { }

    public URL getServerURL() { return serverURL; }
    public String getRoom() { return room; }
    public String getToken() { return token; }
    public Boolean getAudioMuted() { return audioMuted; }
    public Boolean getVideoMuted() { return videoMuted; }
    public JitsiMeetUserInfo getUserInfo() { return userInfo; }
    public Bundle getFeatureFlags() { return featureFlags; }

    /** These options with the unset ones taken from defaults (feature flags: these win). */
    JitsiMeetConferenceOptions withDefaults(JitsiMeetConferenceOptions defaults) {
        if (defaults == null) return this;
        JitsiMeetConferenceOptions o = new JitsiMeetConferenceOptions();
        o.serverURL = serverURL != null ? serverURL : defaults.serverURL;
        o.room = room != null ? room : defaults.room;
        o.token = token != null ? token : defaults.token;
        o.audioMuted = audioMuted != null ? audioMuted : defaults.audioMuted;
        o.videoMuted = videoMuted != null ? videoMuted : defaults.videoMuted;
        o.userInfo = userInfo != null ? userInfo : defaults.userInfo;
        o.featureFlags = new Bundle(defaults.featureFlags);
        o.featureFlags.putAll(featureFlags);
        return o;
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions o = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL url) { o.serverURL = url; return this; }
        public Builder setRoom(String room) { o.room = room; return this; }
        public Builder setToken(String token) { o.token = token; return this; }
        public Builder setAudioMuted(boolean muted) { o.audioMuted = muted; return this; }
        public Builder setVideoMuted(boolean muted) { o.videoMuted = muted; return this; }
        public Builder setUserInfo(JitsiMeetUserInfo userInfo) { o.userInfo = userInfo; return this; }
        /**
         * Only boolean flags can be set here; the SDK's Builder also takes int and String flag
         * values.
         */
        public Builder setFeatureFlag(String flag, boolean value) { o.featureFlags.putBoolean(flag, value); return this; }
        /**
         * Hands back the builder's own object, so setters called after build change options
         * already built; the SDK's build copies the fields into a new object.
         */
        public JitsiMeetConferenceOptions build() { return o; }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverURL == null ? null : serverURL.toString());
        dest.writeString(room);
        dest.writeString(token);
        dest.writeValue(audioMuted);
        dest.writeValue(videoMuted);
        dest.writeInt(userInfo == null ? 0 : 1);
        if (userInfo != null) {
            dest.writeString(userInfo.getDisplayName());
            dest.writeString(userInfo.getAvatar() == null ? null : userInfo.getAvatar().toString());
        }
        dest.writeBundle(featureFlags);
    }

    public static final Creator<JitsiMeetConferenceOptions> CREATOR = new Creator<JitsiMeetConferenceOptions>() {
        @Override
        public JitsiMeetConferenceOptions createFromParcel(Parcel in) {
            JitsiMeetConferenceOptions o = new JitsiMeetConferenceOptions();
            o.serverURL = url(in.readString());
            o.room = in.readString();
            o.token = in.readString();
            o.audioMuted = (Boolean) in.readValue(Boolean.class.getClassLoader());
            o.videoMuted = (Boolean) in.readValue(Boolean.class.getClassLoader());
            if (in.readInt() == 1) {
                o.userInfo = new JitsiMeetUserInfo();
                o.userInfo.setDisplayName(in.readString());
                o.userInfo.setAvatar(url(in.readString()));
            }
            o.featureFlags = in.readBundle(JitsiMeetConferenceOptions.class.getClassLoader());
            return o;
        }

        @Override
        public JitsiMeetConferenceOptions[] newArray(int size) { return new JitsiMeetConferenceOptions[size]; }
    };

    private static URL url(String s) {
        try {
            return s == null ? null : new URL(s);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
