/*
 * Keeps collections, sticker packs, the brand configuration, meets, push tokens and notification
 * pauses in memory. The constructor loads the collections and stickers from disk, skipping a
 * missing file, and turns a JSON error in a present file into an IOException. It reads the brand
 * file only when server.brandConfig is set. edit and brandConfig push their change to every
 * account. Meets are keyed by conversation: the first start creates one and tells the other
 * members, and later calls join, reject or end it.
 */
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.api.ApiImageLocation;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiStickerCollection;
import im.actor.core.api.ApiStickerDescriptor;
import im.actor.core.api.rpc.*;
import im.actor.core.api.updates.*;
import im.actor.core.network.RpcException;
import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * Stand-in for the rest of the messaging server: collections (country divisions, calendar
 * occasions, the Islamic calendar offset, ads; seeded from stubs/server/data/collections.json or
 * the file the setting server.collections names, and editable through {@link Web}), sticker packs
 * (from stubs/server/data/stickers.json, their pictures in stickers/; every user owns the default
 * ones, the others are loaded by id and access hash), the brand configuration, meet calls with
 * their updates (a 1:1 call also found by its id), and push registration.
 */
class Extras {

    static class Meet {
        String id, data;
        int starter;
        final List<Integer> joined = new ArrayList<>();
    }

    private final Server server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, TreeMap<Integer, ApiCollectionData>> collections = new HashMap<>();
    private final Map<Integer, ApiStickerCollection> stickers = new TreeMap<>();
    private final Map<Messages.Conv, Meet> meets = new HashMap<>();
    private final Map<Integer, List<String>> pushTokens = new HashMap<>();
    private final Map<Integer, Long> paused = new HashMap<>();
    private String brandConfig;

    Extras(Server s) throws IOException {
        server = s;
        s.web.extras = this;
        load(Paths.get(System.getProperty("server.collections", System.getProperty("server.data", "stubs/server/data")
                + "/collections.json")));
        loadStickers(Paths.get(System.getProperty("server.data", "stubs/server/data"), "stickers.json"));
        String configFile = System.getProperty("server.brandConfig");
        brandConfig = configFile != null ? new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)
                : defaultBrandConfig();

        s.on(RequestLoadCollectionData.HEADER, RequestLoadCollectionData::fromBytes, (ses, r) -> {
            List<ApiCollectionData> page = new ArrayList<>();
            for (ApiCollectionData d : collection(r.getType()).tailMap(r.getFromId(), false).values()) {
                if (r.getLimit() > 0 && page.size() >= r.getLimit()) {
                    break;
                }
                page.add(d);
            }
            return new ResponseLoadCollectionData(page, null);
        });
        s.on(RequestCollectionDataCount.HEADER, RequestCollectionDataCount::fromBytes, (ses, r) ->
                new ResponseInt(collection(r.getType()).size()));
        s.on(RequestLoadOwnStickers.HEADER, RequestLoadOwnStickers::fromBytes, (ses, r) -> {
            List<ApiStickerCollection> own = new ArrayList<>();
            for (ApiStickerCollection c : stickers.values()) {
                if (c.isDefault()) {
                    own.add(c);
                }
            }
            return new ResponseLoadOwnStickers(own);
        });
        s.on(RequestLoadStickerCollection.HEADER, RequestLoadStickerCollection::fromBytes, (ses, r) -> {
            ApiStickerCollection c = stickers.get(r.getId());
            if (c == null || c.getAccessHash() != r.getAccessHash()) {
                throw Server.badRequest("STICKER_COLLECTION_NOT_FOUND");
            }
            return new ResponseLoadStickerCollection(c);
        });
        s.on(RequestGetBrandConfigs.HEADER, RequestGetBrandConfigs::fromBytes, (ses, r) -> new ResponseGetBrandConfigs(brandConfig));

        s.on(RequestStartMeet.HEADER, RequestStartMeet::fromBytes, (ses, r) -> {
            Messages.Conv c = server.messages.conv(ses.uid, r.getPeer());
            Meet m = meets.get(c);
            if (m == null) {
                m = new Meet();
                m.starter = ses.uid;
                m.id = (c.groupId != 0 ? "g" + c.groupId : "p" + c.a + "_" + c.b) + "_" + System.currentTimeMillis();
                m.joined.add(ses.uid);
                JSONObject json = new JSONObject();
                json.put("meet_id", m.id);
                json.put("token", Long.toHexString(random.nextLong()));
                json.put("avatar_url", "");
                json.put("is_audio_muted", Boolean.TRUE.equals(r.isAudioMuted()));
                json.put("is_video_off", !Boolean.FALSE.equals(r.isVideoOff()));
                m.data = json.toString();
                meets.put(c, m);
                for (int uid : server.messages.members(c)) {
                    if (uid != ses.uid) {
                        server.push(uid, new UpdateMeetStarted(server.messages.peer(c, uid), m.data));
                    }
                }
                if (c.groupId != 0) {
                    server.groups.meet(c.groupId, m.data);
                }
            }
            return new ResponseStartMeet(m.data);
        });
        s.on(RequestJoinedMeet.HEADER, RequestJoinedMeet::fromBytes, (ses, r) -> {
            Messages.Conv c = server.messages.conv(ses.uid, r.getPeer());
            Meet m = meet(c);
            if (!m.joined.contains(ses.uid)) {
                m.joined.add(ses.uid);
            }
            others(c, ses.uid, uid -> new UpdateMeetJoined(server.messages.peer(c, uid), m.id));
            return new ResponseJoinedMeet(m.data);
        });
        s.on(RequestRejectMeet.HEADER, RequestRejectMeet::fromBytes, (ses, r) -> {
            Messages.Conv c = server.messages.conv(ses.uid, r.getPeer());
            Meet m = meet(c);
            if (c.groupId == 0) {
                end(c);
                others(c, ses.uid, uid -> new UpdateMeetRejected(server.messages.peer(c, uid), m.id));
            }
            return new ResponseVoid();
        });
        s.on(RequestEndMeet.HEADER, RequestEndMeet::fromBytes, (ses, r) -> {
            Messages.Conv c = server.messages.conv(ses.uid, r.getPeer());
            Meet m = meets.get(c);
            if (m != null) {
                m.joined.remove((Integer) ses.uid);
                if (c.groupId == 0 || m.joined.isEmpty() || m.starter == ses.uid) {
                    end(c);
                    others(c, ses.uid, uid -> new UpdateMeetEnded(server.messages.peer(c, uid), m.id));
                }
            }
            return new ResponseEndMeet();
        });
        // A running 1:1 call of the user by its id, the date its meet id ends with (a call push names it).
        s.on(RequestGetCall.HEADER, RequestGetCall::fromBytes, (ses, r) -> {
            for (Map.Entry<Messages.Conv, Meet> e : meets.entrySet()) {
                if (e.getKey().groupId == 0 && e.getValue().id.endsWith("_" + r.getCallId())
                        && server.messages.members(e.getKey()).contains(ses.uid)) {
                    return new ResponseGetCall(server.messages.peer(e.getKey(), ses.uid), e.getValue().data);
                }
            }
            throw Server.badRequest("CALL_NOT_FOUND");
        });

        // Tokens are only stored, and nothing in this class sends a push to them.
        s.on(RequestRegisterGooglePush.HEADER, RequestRegisterGooglePush::fromBytes, (ses, r) -> {
            List<String> list = pushTokens.computeIfAbsent(ses.uid, k -> new ArrayList<>());
            if (!list.contains(r.getToken())) {
                list.add(r.getToken());
            }
            return new ResponseVoid();
        });
        s.on(RequestUnregisterGooglePush.HEADER, RequestUnregisterGooglePush::fromBytes, (ses, r) -> {
            pushTokens.getOrDefault(ses.uid, new ArrayList<>()).remove(r.getToken());
            return new ResponseVoid();
        });
        // The pause's end time is stored, and nothing in this class reads it.
        s.on(RequestPauseNotifications.HEADER, RequestPauseNotifications::fromBytes, (ses, r) -> {
            paused.put(ses.uid, System.currentTimeMillis() + r.getTimeout() * 1000L);
            return new ResponseVoid();
        });
        s.on(RequestRestoreNotifications.HEADER, RequestRestoreNotifications::fromBytes, (ses, r) -> {
            paused.remove(ses.uid);
            return new ResponseVoid();
        });
    }

    private interface UpdateFor {
        im.actor.core.network.parser.Update make(int uid);
    }

    private void others(Messages.Conv c, int except, UpdateFor f) {
        for (int uid : server.messages.members(c)) {
            if (uid != except) {
                server.push(uid, f.make(uid));
            }
        }
    }

    private Meet meet(Messages.Conv c) throws RpcException {
        Meet m = meets.get(c);
        if (m == null) {
            throw Server.badRequest("MEET_NOT_FOUND");
        }
        return m;
    }

    private void end(Messages.Conv c) {
        meets.remove(c);
        if (c.groupId != 0) {
            server.groups.meet(c.groupId, null);
        }
    }

    private TreeMap<Integer, ApiCollectionData> collection(int type) {
        return collections.computeIfAbsent(type, k -> new TreeMap<>());
    }

    /** Adds, replaces (value given) or removes (no value) one collection item, telling every user. */
    void edit(int type, int id, String value, Integer parentId, Integer itemType) {
        TreeMap<Integer, ApiCollectionData> c = collection(type);
        boolean existed = c.containsKey(id);
        im.actor.core.network.parser.Update u;
        if (value == null) {
            c.remove(id);
            u = new UpdateCollectionDataDeleted(type, id);
        } else {
            c.put(id, new ApiCollectionData(id, value, parentId, itemType));
            u = existed ? new UpdateCollectionDataUpdated(type, id, value, parentId, itemType)
                    : new UpdateCollectionDataAdded(type, id, value, parentId, itemType);
        }
        if (value != null || existed) {
            server.push(server.accounts.all(), u);
        }
    }

    /** Replaces the brand configuration (JSON) and tells every user. */
    void brandConfig(String json) {
        brandConfig = json;
        server.push(server.accounts.all(), new UpdateBrandConfigsChanged(json));
    }

    /** The brand's price of a group wallet account for this group type (account_price, e.g. "Education"). */
    long accountPrice(im.actor.core.api.ApiGroupType type) {
        try {
            String name = type.name().charAt(0) + type.name().substring(1).toLowerCase();
            JSONObject prices = new JSONObject(brandConfig).optJSONObject("account_price");
            return prices != null ? prices.optLong(name, 0) : 0;
        } catch (JSONException e) {
            return 0;
        }
    }

    /** {"type": [{"id": 1, "value": "...", "parentId": 0, "type": 1}, ...], ...} */
    private void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            for (String type : json.keySet()) {
                JSONArray items = json.getJSONArray(type);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.getJSONObject(i);
                    collection(Integer.parseInt(type)).put(o.getInt("id"), new ApiCollectionData(o.getInt("id"),
                            o.getString("value"), o.has("parentId") ? o.getInt("parentId") : null,
                            o.has("type") ? o.getInt("type") : null));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** [{"id", "accessHash", "name", "default", "stickers": [{"id", "emoji", "image": a PNG in stickers/}, ...]}, ...] */
    private void loadStickers(Path file) throws IOException {
        if (!Files.exists(file)) {
            return;
        }
        try {
            JSONArray packs = new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            for (int i = 0; i < packs.length(); i++) {
                JSONObject p = packs.getJSONObject(i);
                JSONArray items = p.getJSONArray("stickers");
                List<ApiStickerDescriptor> list = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    JSONObject o = items.getJSONObject(j);
                    byte[] png = Files.readAllBytes(file.resolveSibling("stickers").resolve(o.getString("image")));
                    BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
                    ApiImageLocation image = new ApiImageLocation(server.files.put(o.getString("image"), png),
                            img.getWidth(), img.getHeight(), png.length);
                    list.add(new ApiStickerDescriptor(o.getInt("id"), o.getString("emoji"), image, image, null));
                }
                stickers.put(p.getInt("id"), new ApiStickerCollection(p.getInt("id"), p.getLong("accessHash"),
                        p.getString("name"), p.getBoolean("default"), list));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private String defaultBrandConfig() throws IOException {
        try {
            return brandJson().toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject brandJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("authentication_type", 0);
        json.put("authentication_price", 0);
        json.put("min_join_group_price", 0);
        json.put("max_join_group_price", 0);
        json.put("min_voucher_amount", 1000);
        json.put("max_voucher_amount", 1000000000L);
        json.put("qr_reference", "");
        json.put("account_price", new JSONObject().put("Education", 0));
        json.put("max_file_size", 100L * 1024 * 1024);
        json.put("default_font", "");
        json.put("sso_url", server.web.base() + "/sso");
        json.put("console_base_url", server.web.base());
        json.put("meet_base_url", System.getProperty("server.meetBaseUrl", server.web.base() + "/meet/"));
        return json;
    }
}
