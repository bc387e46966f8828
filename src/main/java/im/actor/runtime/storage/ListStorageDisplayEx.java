/*
 * Extends list storage with paged loads around, before or after a given order value, each capped
 * by limit. The backward and forward variants also accept a query string.
 */
package im.actor.runtime.storage;

import java.util.List;

public interface ListStorageDisplayEx extends ListStorage {

    public List<ListEngineRecord> loadCenter(Long order, int limit);

    public List<ListEngineRecord> loadBackward(String query, Long order, int limit);

    public List<ListEngineRecord> loadForward(String query, Long order, int limit);

    public List<ListEngineRecord> loadBackward(Long order, int limit);

    public List<ListEngineRecord> loadForward(Long order, int limit);
}
