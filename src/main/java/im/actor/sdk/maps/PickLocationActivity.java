/*
 * Lets the user pick a point and returns it to the caller as "latitude" and "longitude" double
 * extras with RESULT_OK. With the "current" extra no map is shown: it checks or requests fine
 * location permission, asks the fused location provider for one high-accuracy fix and finishes
 * with it, or shows an error toast and finishes without a result. Otherwise it builds a
 * full-screen MapView with a centred pin and a Done button that returns the camera target, and it
 * forwards the activity's lifecycle calls to that map view.
 */
package im.actor.sdk.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.Screen;

/**
 * A point picked on a map (Intents.pickLocation). The map opens at the given "latitude" /
 * "longitude" and returns its centre as the same extras; with "current" the device's location is
 * returned at once.
 */
public class PickLocationActivity extends BaseActivity {

    private MapView mapView;
    private GoogleMap map;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts; a denied request finishes without a result, so the caller gets
     * RESULT_CANCELED.
     */
    private final ActivityResultLauncher<String> permission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) pickCurrent();
                else finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("current", false)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) pickCurrent();
            else permission.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            // Returning here leaves mapView null, which is why onResume, onPause and onDestroy
            // check it.
            return;
        }
        FrameLayout root = new FrameLayout(this);
        mapView = new MapView(this);
        // The saved state is handed to the MapView so it can restore itself.
        mapView.onCreate(savedInstanceState);
        root.addView(mapView);
        ImageView pin = new ImageView(this);
        pin.setImageResource(R.drawable.picker_map_marker);
        // The pin stays fixed at the centre of the frame, so the point under it is the camera
        // target that Done returns.
        root.addView(pin, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button done = new Button(this);
        done.setText(R.string.done);
        done.setOnClickListener(v -> {
            // map stays null until getMapAsync delivers it, so taps before that do nothing.
            if (map != null) {
                LatLng target = map.getCameraPosition().target;
                finishWith(target.latitude, target.longitude);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = Screen.dp(24);
        root.addView(done, params);
        setContentView(root);
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            if (intent.hasExtra("latitude")) {
                // Zoom level 16; only "latitude" is checked, so a missing "longitude" reads as 0.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)), 16));
            }
        });
    }

    /**
     * Both callers reach this only once fine location permission is granted.
     */
    @SuppressLint("MissingPermission")
    private void pickCurrent() {
        LocationServices.getFusedLocationProviderClient(this)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnCompleteListener(task -> {
                    // A successful task can still carry a null location, and that case is treated
                    // like a failure.
                    if (task.isSuccessful() && task.getResult() != null) {
                        finishWith(task.getResult().getLatitude(), task.getResult().getLongitude());
                    } else {
                        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void finishWith(double latitude, double longitude) {
        setResult(RESULT_OK, new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the map before super, the reverse of resume, which forwards
        // after super.
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }
}
