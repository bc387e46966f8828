/*
 * Shows one location on a Google map with a marker. The user can switch the map type from the
 * options menu or pass the point to another app as a geo URI. create stores the coordinates in the
 * fragment arguments, and onCreateView reads them back into fields before the map loads. The async
 * map callback draws the point and stores the map in mapController, which the menu handler needs
 * before it can change the map type.
 */
package im.actor.sdk.maps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.LayoutUtil;

public class MapFragment extends BaseFragment {

    private double latitude, longitude;
    private GoogleMap mapController;

    /**
     * Takes longitude before latitude. Both are saved in the arguments bundle so they survive
     * fragment re-creation, and onCreateView reads them back by the same keys.
     */
    public static MapFragment create(double longitude, double latitude) {
        MapFragment fragment = new MapFragment();
        Bundle b = new Bundle();
        b.putDouble("longitude", longitude);
        b.putDouble("latitude", latitude);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setTitle(R.string.map_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup vg, Bundle saveInstance) {
        setHasOptionsMenu(true);
        longitude = getArguments().getDouble("longitude");
        latitude = getArguments().getDouble("latitude");

        // The MapView is built in code, not inflated. view.onCreate(null) must run before
        // getMapAsync, and view.onResume is called only once the map is ready.
        final MapView view = new MapView(getActivity());
        view.onCreate(null);
        // Runs when the map is ready; until then mapController stays null and map-type menu items
        // are ignored. The marker is placed at (latitude, longitude) and the camera jumps to zoom
        // level 16 with no animation.
        view.getMapAsync(mapController -> {
            if(LayoutUtil.inNightMode(requireContext()))
                mapController.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle_night));
            this.mapController = mapController;
            mapController.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude)).title(""));
            mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            latitude, longitude),
                    16));
            view.onResume();
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // Latitude 35.7 and longitude 51.4 give "geo:35.7,51.4?q=35.7,51.4", where the q part
            // repeats the point.
            String uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
            return true;
        }
        // Map-type choices are applied only after the map has loaded, and even then the method
        // still returns the superclass result below.
        if (mapController != null) {
            if (item.getItemId() == R.id.roadmap) {
                mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            } else if (item.getItemId() == R.id.satellite) {
                mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            } else if (item.getItemId() == R.id.hybrid) {
                mapController.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
