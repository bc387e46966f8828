/*
 * Collects configuration values through chained setters, each returning the same builder, and
 * build turns them into a Configuration. build copies the endpoint and gateway lists into new
 * arrays, so endpoints added afterwards do not change a configuration already built. It refuses to
 * build when no endpoint was added.
 */
package im.actor.core;

import im.actor.core.providers.CallsProvider;
import im.actor.core.providers.NotificationProvider;
import im.actor.core.providers.PhoneBookProvider;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Builds a Configuration. At least one endpoint is needed.
 */
public class ConfigurationBuilder {

    /**
     * Order of adding is kept, and Configuration hands the endpoints back in this order.
     */
    private final ArrayList<String> endpoints = new ArrayList<>();
    private final ArrayList<String> gateways = new ArrayList<>();
    private PhoneBookProvider phoneBookProvider;
    private NotificationProvider notificationProvider;
    private CallsProvider callsProvider;
    /**
     * Used when setDeviceTitle is never called.
     */
    private String deviceTitle = "Android";
    /**
     * The JVM's default time zone id, taken when the builder is created.
     */
    private String timeZone = TimeZone.getDefault().getID();
    private Integer ssoBotId;
    /**
     * Empty by default, which Messenger treats as the app's own messenger. Any other value
     * prefixes every stored name through Configuration.storageName.
     */
    private String storageName = "";

    /**
     * Adds a server endpoint, as "tcp://host:port".
     */
    public ConfigurationBuilder addEndpoint(String url) {
        // Not validated here, and duplicates are kept.
        endpoints.add(url);
        return this;
    }

    public ConfigurationBuilder addGateway(String url) {
        gateways.add(url);
        return this;
    }

    public ConfigurationBuilder setPhoneBookProvider(PhoneBookProvider phoneBookProvider) {
        this.phoneBookProvider = phoneBookProvider;
        return this;
    }

    public ConfigurationBuilder setNotificationProvider(NotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
        return this;
    }

    public ConfigurationBuilder setCallsProvider(CallsProvider callsProvider) {
        this.callsProvider = callsProvider;
        return this;
    }

    public ConfigurationBuilder setDeviceTitle(String deviceTitle) {
        this.deviceTitle = deviceTitle;
        return this;
    }

    public ConfigurationBuilder setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public ConfigurationBuilder setSsoBotId(Integer ssoBotId) {
        this.ssoBotId = ssoBotId;
        return this;
    }

    /**
     * Keeps this messenger's data apart from another's in the same process (a second account).
     */
    public ConfigurationBuilder setStorageName(String storageName) {
        this.storageName = storageName;
        return this;
    }

    public Configuration build() {
        // Throws a RuntimeException rather than building a configuration with nothing to connect
        // to.
        if (endpoints.isEmpty()) {
            throw new RuntimeException("No endpoints set");
        }
        return new Configuration(endpoints.toArray(new String[0]), gateways.toArray(new String[0]),
                phoneBookProvider, notificationProvider, callsProvider, deviceTitle, timeZone, ssoBotId,
                storageName);
    }
}
