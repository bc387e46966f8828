package im.actor.core.modules.form.builder.model;

/**
 * id: 12. A location "lat,lng"; with "current" in ext only the current location may be taken.
 */
public class FormElementLocation extends BaseFormElement<FormElementLocation> {

    public static FormElementLocation createInstance() {
        return new FormElementLocation().setType(TYPE_LOCATION);
    }

    public boolean isOnlyCurrentLocation() {
        return "true".equals(getExt("current"));
    }
}
