// Stand-in for the Jitsi Meet SDK (not served here): who joins a conference (name and avatar).
package org.jitsi.meet.sdk;

import java.net.URL;

public class JitsiMeetUserInfo {
    private String displayName;
    private URL avatar;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public URL getAvatar() { return avatar; }
    public void setAvatar(URL avatar) { this.avatar = avatar; }
}
