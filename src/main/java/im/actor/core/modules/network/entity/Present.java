package im.actor.core.modules.network.entity;

import im.actor.core.modules.network.view.entity.PresentVM;

/**
 * The JSON data of a present message ("present"): its end, null while it runs. The start is the
 * message's date.
 */
public class Present {

    public static final String DATA_TYPE = "present";

    public Long end_date;

    public Present(Long end_date) {
        this.end_date = end_date;
    }

    public static Present create(PresentVM vm) {
        return new Present(vm.end_date);
    }
}
