/*
 * Holds every account, phone, session token and pending sign-in in memory maps, and registers its
 * request handlers on the Server in the constructor; the other parts then call byToken, user,
 * introduce, api and apis. A sign-in starts with a random transaction hash mapped to the phone,
 * and a successful validation or sign-up removes that hash and issues a new token. Name, nick,
 * about and avatar edits go through changed, which pushes UpdateUser to every account, built for
 * each viewer's own local name and contact and block flags.
 */
package stubs.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.actor.core.api.ApiAvatar;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiParameter;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.*;
import im.actor.core.api.updates.UpdateContactsChanged;
import im.actor.core.api.updates.UpdateUser;
import im.actor.core.network.RpcException;

/**
 * Stand-in for the messaging server's accounts: the sign-in (any phone number and any code sign
 * in; a phone not seen before becomes a new user with the name given at sign-up), sessions by
 * token, profiles, contacts, blocked users and the search of peers.
 */
class Accounts {

    static class User {
        int id;
        long hash, phone;
        String name, nick = "", about = "";
        ApiAvatar avatar;
        final Set<Integer> contacts = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        final Map<Integer, String> localNames = new HashMap<>();
        final Map<String, String> parameters = new LinkedHashMap<>();
    }

    private final Server server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Long, Integer> phones = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Long> started = new HashMap<>();
    private final Set<Long> introduced = new HashSet<>();
    private int nextUid = 1000;

    /** The console bot's id (the app's Brand.consoleBotId). */
    static final int CONSOLE_BOT = 1796970588;
    /** The report bot's id (the app's Brand.reportBotId). */
    static final int REPORT_BOT = 1;

    Accounts(Server s) {
        server = s;
        // The console bot: an account a group can add; the app adds meeting guests once it is in.
        // The report bot: the app sends the messages and groups a member reports to it.
        for (int id : new int[]{CONSOLE_BOT, REPORT_BOT}) {
            User bot = new User();
            bot.id = id;
            bot.hash = random.nextLong();
            bot.name = id == CONSOLE_BOT ? "Console" : "Reports";
            users.put(bot.id, bot);
        }
        // No SMS is sent here: any phone opens a transaction, and the second response value is
        // true only when the phone already has an account.
        s.onOpen(RequestStartPhoneAuth.HEADER, RequestStartPhoneAuth::fromBytes, (ses, r) -> {
            String hash = Long.toHexString(random.nextLong());
            started.put(hash, r.getPhoneNumber());
            return new ResponseStartPhoneAuth(hash, phones.containsKey(r.getPhoneNumber()));
        });
        // No call is placed: this handler only checks that the transaction hash is still pending,
        // and throws PHONE_CODE_EXPIRED if it is not.
        s.onOpen(RequestSendCodeByPhoneCall.HEADER, RequestSendCodeByPhoneCall::fromBytes, (ses, r) -> {
            phone(r.getTransactionHash());
            return new ResponseVoid();
        });
        s.onOpen(RequestValidateCode.HEADER, RequestValidateCode::fromBytes, (ses, r) -> {
            Integer uid = phones.get(phone(r.getTransactionHash()));
            if (uid == null) {
                throw Server.badRequest("PHONE_NUMBER_UNOCCUPIED");
            }
            started.remove(r.getTransactionHash());
            return signIn(ses, users.get(uid));
        });
        s.onOpen(RequestSignUp.HEADER, RequestSignUp::fromBytes, (ses, r) -> {
            long phone = phone(r.getTransactionHash());
            if (r.getName() == null || r.getName().trim().isEmpty()) {
                throw Server.badRequest("NAME_INVALID");
            }
            User u = phones.containsKey(phone) ? users.get(phones.get(phone)) : create(phone, r.getName().trim());
            started.remove(r.getTransactionHash());
            return signIn(ses, u);
        });
        s.on(RequestGetAuth.HEADER, RequestGetAuth::fromBytes, (ses, r) -> new ResponseAuth(api(ses.uid, ses.uid), ses.token));
        s.on(RequestSignOut.HEADER, RequestSignOut::fromBytes, (ses, r) -> {
            tokens.remove(ses.token);
            return new ResponseVoid();
        });
        s.on(RequestGetAuthSessions.HEADER, RequestGetAuthSessions::fromBytes, (ses, r) ->
                new ResponseGetAuthSessions((int) tokens.values().stream().filter(v -> v == ses.uid).count()));
        s.on(RequestTerminateAllSessions.HEADER, RequestTerminateAllSessions::fromBytes, (ses, r) -> {
            tokens.entrySet().removeIf(e -> e.getValue() == ses.uid && !e.getKey().equals(ses.token));
            return new ResponseVoid();
        });
        // No code is sent, and RequestDeleteAccount below never asks for one.
        s.on(RequestDeleteAccountSendCode.HEADER, RequestDeleteAccountSendCode::fromBytes, (ses, r) ->
                new ResponseDeleteAccountSendCode(false));
        s.on(RequestDeleteAccount.HEADER, RequestDeleteAccount::fromBytes, (ses, r) -> {
            User u = user(ses.uid);
            phones.remove(u.phone);
            tokens.values().removeIf(v -> v == u.id);
            u.name = "Deleted account";
            u.phone = 0;
            changed(u);
            return new ResponseVoid();
        });

        s.on(RequestGetParameters.HEADER, RequestGetParameters::fromBytes, (ses, r) -> {
            List<ApiParameter> list = new ArrayList<>();
            for (Map.Entry<String, String> e : user(ses.uid).parameters.entrySet()) {
                list.add(new ApiParameter(e.getKey(), e.getValue()));
            }
            return new ResponseGetParameters(list);
        });
        s.on(RequestEditParameter.HEADER, RequestEditParameter::fromBytes, (ses, r) -> {
            if (r.getValue() == null) {
                user(ses.uid).parameters.remove(r.getKey());
            } else {
                user(ses.uid).parameters.put(r.getKey(), r.getValue());
            }
            return seq(ses);
        });
        s.on(RequestEditName.HEADER, RequestEditName::fromBytes, (ses, r) -> {
            user(ses.uid).name = r.getName();
            return changed(user(ses.uid));
        });
        s.on(RequestEditNickName.HEADER, RequestEditNickName::fromBytes, (ses, r) -> {
            String nick = r.getNickname() == null ? "" : r.getNickname();
            for (User u : users.values()) {
                if (u.id != ses.uid && !nick.isEmpty() && nick.equalsIgnoreCase(u.nick)) {
                    throw Server.badRequest("NICKNAME_BUSY");
                }
            }
            user(ses.uid).nick = nick;
            return changed(user(ses.uid));
        });
        s.on(RequestEditAbout.HEADER, RequestEditAbout::fromBytes, (ses, r) -> {
            user(ses.uid).about = r.getAbout();
            return changed(user(ses.uid));
        });
        s.on(RequestEditAvatar.HEADER, RequestEditAvatar::fromBytes, (ses, r) -> {
            User u = user(ses.uid);
            u.avatar = server.files.avatar(r.getFileLocation());
            changed(u);
            return new ResponseEditAvatar(u.avatar, server.seq(ses.uid));
        });
        s.on(RequestRemoveAvatar.HEADER, RequestRemoveAvatar::fromBytes, (ses, r) -> {
            user(ses.uid).avatar = null;
            return changed(user(ses.uid));
        });
        s.on(RequestEditUserLocalName.HEADER, RequestEditUserLocalName::fromBytes, (ses, r) -> {
            User u = user(r.getUid());
            if (r.getName() == null || r.getName().isEmpty()) {
                u.localNames.remove(ses.uid);
            } else {
                u.localNames.put(ses.uid, r.getName());
            }
            server.push(ses.uid, new UpdateUser(api(u.id, ses.uid)));
            return seq(ses);
        });

        s.on(RequestGetContacts.HEADER, RequestGetContacts::fromBytes, (ses, r) ->
                new ResponseGetContacts(apis(user(ses.uid).contacts, ses.uid)));
        s.on(RequestAddContact.HEADER, RequestAddContact::fromBytes, (ses, r) -> {
            user(r.getUid());
            User me = user(ses.uid);
            if (r.getUid() != ses.uid && me.contacts.add(r.getUid())) {
                server.push(ses.uid, new UpdateUser(api(r.getUid(), ses.uid)));
                server.push(ses.uid, new UpdateContactsChanged(new ArrayList<>(me.contacts)));
            }
            return seq(ses);
        });
        s.on(RequestRemoveContact.HEADER, RequestRemoveContact::fromBytes, (ses, r) -> {
            User me = user(ses.uid);
            if (me.contacts.remove(r.getUid())) {
                server.push(ses.uid, new UpdateUser(api(r.getUid(), ses.uid)));
                server.push(ses.uid, new UpdateContactsChanged(new ArrayList<>(me.contacts)));
            }
            return seq(ses);
        });
        s.on(RequestBlockUser.HEADER, RequestBlockUser::fromBytes, (ses, r) -> block(ses, r.getPeer().getUid(), true));
        s.on(RequestUnblockUser.HEADER, RequestUnblockUser::fromBytes, (ses, r) -> block(ses, r.getPeer().getUid(), false));
        s.on(RequestLoadBlockedUsers.HEADER, RequestLoadBlockedUsers::fromBytes, (ses, r) -> {
            List<ApiUserOutPeer> list = new ArrayList<>();
            for (int uid : user(ses.uid).blocked) {
                list.add(new ApiUserOutPeer(uid, user(uid).hash));
            }
            return new ResponseLoadBlockedUsers(list);
        });

        s.on(RequestSearchPeer.HEADER, RequestSearchPeer::fromBytes, (ses, r) -> {
            String q = r.getQuery() == null ? "" : r.getQuery().trim().toLowerCase();
            List<ApiUser> found = new ArrayList<>();
            for (User u : users.values()) {
                if (!q.isEmpty() && u.id != ses.uid && u.phone != 0 && (u.name.toLowerCase().contains(q)
                        || u.nick.toLowerCase().contains(q) || String.valueOf(u.phone).equals(q.replaceAll("[^0-9]", "")))) {
                    found.add(api(u.id, ses.uid));
                }
            }
            return new ResponseSearchPeer(found, server.groups.search(q, ses.uid));
        });
        s.on(RequestGetReferencedEntitites.HEADER, RequestGetReferencedEntitites::fromBytes, (ses, r) -> {
            List<ApiUser> us = new ArrayList<>();
            for (ApiUserOutPeer p : r.getUsers()) {
                us.add(api(p.getUid(), ses.uid));
            }
            List<ApiGroup> gs = new ArrayList<>();
            for (ApiGroupOutPeer p : r.getGroups()) {
                gs.add(server.groups.api(p.getGroupId(), ses.uid));
            }
            return new ResponseGetReferencedEntitites(us, gs, null);
        });
    }

    private long phone(String transactionHash) throws RpcException {
        Long phone = started.get(transactionHash);
        if (phone == null) {
            throw Server.badRequest("PHONE_CODE_EXPIRED");
        }
        return phone;
    }

    private User create(long phone, String name) {
        User u = new User();
        u.id = ++nextUid;
        u.hash = random.nextLong();
        u.phone = phone;
        u.name = name;
        users.put(u.id, u);
        phones.put(phone, u.id);
        return u;
    }

    private ResponseAuth signIn(Server.Session ses, User u) throws RpcException {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.id);
        ses.signIn(u.id, token);
        return new ResponseAuth(api(u.id, u.id), token);
    }

    private ResponseSeq block(Server.Session ses, int uid, boolean block) throws RpcException {
        user(uid);
        boolean changed = block ? user(ses.uid).blocked.add(uid) : user(ses.uid).blocked.remove(uid);
        if (changed) {
            server.push(ses.uid, new UpdateUser(api(uid, ses.uid)));
        }
        return seq(ses);
    }

    /** Tells everyone about a changed profile (each sees it with their own contact and block flags). */
    private ResponseSeq changed(User u) throws RpcException {
        for (User viewer : users.values()) {
            server.push(viewer.id, new UpdateUser(api(u.id, viewer.id)));
        }
        return new ResponseSeq(server.seq(u.id), new byte[0]);
    }

    private ResponseSeq seq(Server.Session ses) {
        return new ResponseSeq(server.seq(ses.uid), new byte[0]);
    }

    // Used by the other parts

    int byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? 0 : uid;
    }

    User user(int uid) throws RpcException {
        User u = users.get(uid);
        if (u == null) {
            throw Server.badRequest("USER_NOT_FOUND");
        }
        return u;
    }

    /** Sends a user's profile to a viewer once, before the first update that names that user. */
    void introduce(int viewer, int uid) {
        if (viewer != uid && users.containsKey(uid) && introduced.add(((long) viewer << 32) | uid)) {
            server.push(viewer, new UpdateUser(api(users.get(uid), viewer)));
        }
    }

    List<Integer> all() {
        return new ArrayList<>(users.keySet());
    }

    boolean exists(int uid) {
        return users.containsKey(uid);
    }

    String name(int uid) {
        User u = users.get(uid);
        return u == null ? "" : u.name;
    }

    boolean isBlocked(int by, int uid) {
        User u = users.get(by);
        return u != null && u.blocked.contains(uid);
    }

    ApiUser api(int uid, int viewer) throws RpcException {
        return api(user(uid), viewer);
    }

    private ApiUser api(User u, int viewer) {
        int uid = u.id;
        User v = users.get(viewer);
        List<Long> phones = new ArrayList<>();
        if (u.phone != 0) {
            phones.add(u.phone);
        }
        return new ApiUser(u.id, u.hash, u.localNames.getOrDefault(viewer, u.name), u.nick, u.about, u.avatar, phones,
                null, false, v != null && v.blocked.contains(uid), v != null && v.contacts.contains(uid));
    }

    List<ApiUser> apis(Collection<Integer> uids, int viewer) throws RpcException {
        List<ApiUser> list = new ArrayList<>();
        for (int uid : new LinkedHashSet<>(uids)) {
            list.add(api(uid, viewer));
        }
        return list;
    }
}
