package im.actor.core;

import im.actor.core.providers.CallsProvider;
import im.actor.core.providers.NotificationProvider;
import im.actor.core.providers.PhoneBookProvider;

/**
 * What a Messenger is built with: the server endpoints it connects to, the platform providers and
 * the device's settings. Made by ConfigurationBuilder.
 */
public class Configuration {

    private final String[] endpoints;
    private final String[] gateways;
    private final PhoneBookProvider phoneBookProvider;
    private final NotificationProvider notificationProvider;
    private final CallsProvider callsProvider;
    private final String deviceTitle;
    private final String timeZone;
    private final Integer ssoBotId;
    private final String storageName;

    Configuration(String[] endpoints, String[] gateways, PhoneBookProvider phoneBookProvider,
                  NotificationProvider notificationProvider, CallsProvider callsProvider,
                  String deviceTitle, String timeZone, Integer ssoBotId, String storageName) {
        this.endpoints = endpoints;
        this.gateways = gateways;
        this.phoneBookProvider = phoneBookProvider;
        this.notificationProvider = notificationProvider;
        this.callsProvider = callsProvider;
        this.deviceTitle = deviceTitle;
        this.timeZone = timeZone;
        this.ssoBotId = ssoBotId;
        this.storageName = storageName;
    }

    /**
     * Server endpoints as "tcp://host:port", tried in order.
     */
    public String[] getEndpoints() {
        return endpoints;
    }

    /**
     * HTTP addresses the app probes to tell a server outage from a lost connection.
     */
    public String[] getGateways() {
        return gateways;
    }

    public PhoneBookProvider getPhoneBookProvider() {
        return phoneBookProvider;
    }

    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public CallsProvider getCallsProvider() {
        return callsProvider;
    }

    public String getDeviceTitle() {
        return deviceTitle;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * The bot whose "auth" messages carry sign-in codes for other services; null when none.
     */
    public Integer getSsoBotId() {
        return ssoBotId;
    }

    /**
     * Name of a stored list, key-value or preference of this messenger: storageName + name
     * (storageName is empty for the app's one messenger).
     */
    public String storageName(String name) {
        return storageName + name;
    }
}
