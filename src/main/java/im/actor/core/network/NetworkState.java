package im.actor.core.network;

/**
 * Kind of the device's current network.
 */
public enum NetworkState {
    NO_CONNECTION, WI_FI, MOBILE;

    // set by ConnectionLiveData when the check was forced
    public boolean isForce;
}
