/*
 * Checks that a RequestAddUserRole keeps its group peer, user peer and three optional flags
 * through toByteArray and fromBytes.
 */
package im.actor.core.api;

import org.junit.Test;

import im.actor.core.api.rpc.RequestAddUserRole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BserRoundTripTest {

    @Test
    public void requestKeepsItsFieldsThroughBser() throws Exception {
        // The negative and Long.MAX_VALUE hashes test sign and full 64-bit range, and the null
        // guest flag must stay null rather than become false.
        RequestAddUserRole sent = new RequestAddUserRole(new ApiGroupOutPeer(42, -7L),
                new ApiUserOutPeer(1001, Long.MAX_VALUE), true, null, false);

        RequestAddUserRole got = RequestAddUserRole.fromBytes(sent.toByteArray());

        assertEquals(42, got.getGroupPeer().getGroupId());
        assertEquals(-7L, got.getGroupPeer().getAccessHash());
        assertEquals(1001, got.getUserPeer().getUid());
        assertEquals(Long.MAX_VALUE, got.getUserPeer().getAccessHash());
        assertEquals(Boolean.TRUE, got.isAdmin());
        assertNull(got.isGuest());
        assertEquals(Boolean.FALSE, got.isModerator());
    }
}
