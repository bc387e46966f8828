package im.actor.core.viewmodel.generics;

import im.actor.core.viewmodel.UserPhone;

import java.util.ArrayList;

/**
 * The phones of a user, as UserVM.getPhones holds them.
 */
public class ArrayListUserPhone extends ArrayList<UserPhone> {
}
