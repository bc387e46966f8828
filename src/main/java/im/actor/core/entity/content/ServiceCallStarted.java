/*
 * Wraps a remote content container as service content, adding no fields or behaviour.
 */
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceCallStarted extends ServiceContent {
    public ServiceCallStarted(ContentRemoteContainer contentContainer) {
        super(contentContainer);
    }


}
