/*
 * Mirrors one stored User as a set of observable values, one per displayed field, each named
 * "user.<uid>.<field>". The constructor fills every value from the user, and updateValues
 * recomputes the same fields from a newer User and pushes them through change. Derived values
 * (complete name, surname, phone list, verified flag) come from the static helpers below, which
 * both paths share so the first and later values agree.
 */
package im.actor.core.viewmodel;

import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.User;
import im.actor.core.viewmodel.generics.ArrayListUserPhone;
import im.actor.runtime.mvvm.BaseValueModel;
import im.actor.runtime.mvvm.ValueModel;

/**
 * View model of a user: each field a value the screens bind to, kept in line with the stored
 * User.
 */
public class UserVM extends BaseValueModel<User> {

    private final int id;
    private final boolean isBot;
    private final ValueModel<String> name;
    private final ValueModel<String> completeName;
    private final ValueModel<String> surname;
    private final ValueModel<String> nick;
    private final ValueModel<String> about;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<ArrayListUserPhone> phones;
    private final ValueModel<Boolean> isBlocked;
    private final ValueModel<Boolean> isContact;
    private final ValueModel<ApiMapValue> ext;
    private final ValueModel<Boolean> isDeleted;
    // the verified badge: ext "verified" = "true", as for groups
    private final ValueModel<Boolean> needShowVerify;

    public UserVM(User user) {
        super(user);
        // id and isBot are read once here, and updateValues does not touch them.
        id = user.getUid();
        isBot = user.isBot();
        name = new ValueModel<>("user." + id + ".name", user.getName());
        completeName = new ValueModel<>("user." + id + ".complete_name", completeName(user));
        surname = new ValueModel<>("user." + id + ".surname", surname(user));
        nick = new ValueModel<>("user." + id + ".nick", user.getNick());
        about = new ValueModel<>("user." + id + ".about", user.getAbout());
        avatar = new ValueModel<>("user." + id + ".avatar", user.getAvatar());
        phones = new ValueModel<>("user." + id + ".phones", phones(user));
        isBlocked = new ValueModel<>("user." + id + ".blocked", user.isBlocked());
        isContact = new ValueModel<>("user." + id + ".contact", user.isContact());
        ext = new ValueModel<>("user." + id + ".ext", user.getExt());
        // Starts false, and no code in this class changes it.
        isDeleted = new ValueModel<>("user." + id + ".deleted", false);
        needShowVerify = new ValueModel<>("user." + id + ".verified", verified(user));
    }

    @Override
    protected void updateValues(User user) {
        name.change(user.getName());
        completeName.change(completeName(user));
        surname.change(surname(user));
        nick.change(user.getNick());
        about.change(user.getAbout());
        avatar.change(user.getAvatar());
        phones.change(phones(user));
        isBlocked.change(user.isBlocked());
        isContact.change(user.isContact());
        ext.change(user.getExt());
        needShowVerify.change(verified(user));
    }

    private static boolean verified(User user) {
        // Only this exact string gives true; any other value, or no entry at all, gives false.
        return "true".equals(GroupVM.extString(user.getExt(), GroupVM.EXT_VERIFIED));
    }

    /**
     * The name with the nick after it, when the user has one.
     */
    private static String completeName(User user) {
        // A null nick and an empty nick both fall through to the bare name; for example, name "Ann
        // Lee" with nick "ann" gives "Ann Lee (@ann)".
        if (user.getNick() != null && !user.getNick().isEmpty()) {
            return user.getName() + " (@" + user.getNick() + ")";
        }
        return user.getName();
    }

    /**
     * The last word of the name; empty for a one-word name.
     */
    private static String surname(User user) {
        // A null name is treated as empty, and trimming keeps a trailing space from producing an
        // empty surname.
        String n = user.getName() != null ? user.getName().trim() : "";
        int i = n.lastIndexOf(' ');
        // For example, "Ann Mary Lee" has its last space at index 8, giving "Lee", while "Ann" has
        // no space (-1), giving "".
        return i > 0 ? n.substring(i + 1) : "";
    }

    private static ArrayListUserPhone phones(User user) {
        // Builds a fresh list on every call, which stays empty when the user has no phones.
        ArrayListUserPhone res = new ArrayListUserPhone();
        if (user.getPhones() != null) {
            for (Long p : user.getPhones()) {
                // Every number gets the same fixed title.
                res.add(new UserPhone(p, "Mobile phone"));
            }
        }
        return res;
    }

    public int getId() {
        return id;
    }

    public boolean isBot() {
        return isBot;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<String> getCompleteName() {
        return completeName;
    }

    public ValueModel<String> getSurname() {
        return surname;
    }

    public ValueModel<String> getNick() {
        return nick;
    }

    public ValueModel<String> getAbout() {
        return about;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<ArrayListUserPhone> getPhones() {
        return phones;
    }

    public ValueModel<Boolean> getIsBlocked() {
        return isBlocked;
    }

    public ValueModel<Boolean> isContact() {
        return isContact;
    }

    public ValueModel<ApiMapValue> getExt() {
        return ext;
    }

    /**
     * Whether the account was deleted (the server keeps no deleted accounts: never).
     */
    public ValueModel<Boolean> getNeedShowVerify() {
        // Holds true only when the user's ext has "verified" set to "true", and updateValues
        // refreshes it.
        return needShowVerify;
    }

    public ValueModel<Boolean> getIsDeleted() {
        return isDeleted;
    }
}
