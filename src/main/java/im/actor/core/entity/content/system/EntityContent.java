package im.actor.core.entity.content.system;

import java.util.HashMap;

/**
 * A JSON record of a subsystem (task, transaction, form...) carried in a message. diff lists the
 * fields that changed from model to this one, for the activity stream.
 */
public interface EntityContent<T> {

    String getDataType();

    String getRawJson();

    HashMap<String, Object> diff(T model);
}
