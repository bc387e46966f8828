// Stand-in for the Jitsi Meet SDK's conference screen (a host: no conference engine here): it "joins" the options' room,
// shows who and where, and ends the conference when the user hangs up or goes back.
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class JitsiMeetActivity extends AppCompatActivity {
    private JitsiMeetConferenceOptions options;
    private boolean joined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JitsiMeetConferenceOptions extra = getIntent().getParcelableExtra("JitsiMeetConferenceOptions");
        options = extra == null ? JitsiMeet.getDefaultConferenceOptions() : extra.withDefaults(JitsiMeet.getDefaultConferenceOptions());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        String room = options == null ? null : options.getRoom();
        String name = options == null || options.getUserInfo() == null ? null : options.getUserInfo().getDisplayName();
        title.setText((room == null ? "" : room) + (name == null ? "" : "\n" + name));
        Button hangUp = new Button(this);
        hangUp.setText("Hang up");
        hangUp.setOnClickListener(v -> leave());
        root.addView(title);
        root.addView(hangUp);
        setContentView(root);

        // Joining happens after onCreate, as the SDK reports it asynchronously.
        root.post(() -> {
            if (isFinishing() || room == null) return;
            onConferenceWillJoin(eventData());
            joined = true;
            onConferenceJoined(eventData());
        });
    }

    /** Leaves the room: the conference ends and the screen closes. */
    public void leave() {
        if (joined) {
            joined = false;
            onConferenceTerminated(eventData());
        }
        finish();
    }

    @Override
    public void onBackPressed() { leave(); }

    private HashMap<String, Object> eventData() {
        HashMap<String, Object> data = new HashMap<>();
        String server = options.getServerURL() == null ? "" : options.getServerURL().toString();
        data.put("url", server.endsWith("/") ? server + options.getRoom() : server + "/" + options.getRoom());
        return data;
    }

    protected void onConferenceWillJoin(HashMap<String, Object> extraData) { }

    protected void onConferenceJoined(HashMap<String, Object> extraData) { }

    protected void onConferenceTerminated(HashMap<String, Object> extraData) { }

    protected void onParticipantLeft(HashMap<String, Object> extraData) { }
}
