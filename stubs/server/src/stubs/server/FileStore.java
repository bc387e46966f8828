package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import im.actor.core.api.ApiAvatar;
import im.actor.core.api.ApiAvatarImage;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiUploadResult;
import im.actor.core.api.rpc.*;
import im.actor.core.network.RpcException;

/**
 * Stand-in for the messaging server's file store: uploads in parts, committed into a file with an
 * id and access hash; downloads by parts (RequestGetFilePart) or whole through the URLs that
 * RequestGetFileUrls hands out (served by {@link Web}); the server's own files (stickers) are kept
 * the same way.
 */
class FileStore {

    static class StoredFile {
        long hash;
        String name;
        byte[] data;
    }

    private final Server server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private final Map<Long, StoredFile> files = new HashMap<>();

    FileStore(Server s) {
        server = s;
        s.on(RequestUploadPart.HEADER, RequestUploadPart::fromBytes, (ses, r) -> {
            uploads.computeIfAbsent(ses.uid + ":" + r.getUploadId(), k -> new TreeMap<>()).put(r.getPartIndex(), r.getData());
            return new ResponseVoid();
        });
        s.on(RequestCommitUpload.HEADER, RequestCommitUpload::fromBytes, (ses, r) -> {
            TreeMap<Integer, byte[]> parts = uploads.remove(ses.uid + ":" + r.getUploadId());
            if (parts == null) {
                parts = new TreeMap<>();
            }
            if (parts.size() != r.getPartsCount() || (!parts.isEmpty() && parts.lastKey() != r.getPartsCount() - 1)) {
                throw Server.badRequest("FILE_PARTS_MISSING");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) {
                out.write(part);
            }
            return new ResponseCommitUpload(new ApiUploadResult(put(r.getFileName(), out.toByteArray()), out.size()));
        });
        s.on(RequestGetFilePart.HEADER, RequestGetFilePart::fromBytes, (ses, r) -> {
            StoredFile f = file(r.getFileLocation());
            int from = Math.min(Math.max(r.getOffset(), 0), f.data.length);
            int to = r.getLimit() > 0 ? Math.min(f.data.length, from + r.getLimit()) : f.data.length;
            byte[] part = new byte[to - from];
            System.arraycopy(f.data, from, part, 0, part.length);
            return new ResponseFilePart(part, f.data.length);
        });
        s.on(RequestGetFileUrls.HEADER, RequestGetFileUrls::fromBytes, (ses, r) -> {
            List<String> urls = new ArrayList<>();
            for (ApiFileLocation l : r.getFiles()) {
                file(l);
                urls.add(server.web.base() + "/files/" + l.getFileId() + "/" + l.getAccessHash());
            }
            return new ResponseGetFileUrls(urls);
        });
    }

    /** Keeps a file under a new id and access hash. */
    ApiFileLocation put(String name, byte[] data) {
        StoredFile f = new StoredFile();
        f.hash = random.nextLong();
        f.name = name;
        f.data = data;
        long id = files.size() + 1;
        files.put(id, f);
        return new ApiFileLocation(id, f.hash);
    }

    private StoredFile file(ApiFileLocation l) throws RpcException {
        StoredFile f = l == null ? null : files.get(l.getFileId());
        if (f == null || f.hash != l.getAccessHash()) {
            throw Server.badRequest("FILE_NOT_FOUND");
        }
        return f;
    }

    /** The bytes of a file, or null for a wrong id or access hash. */
    byte[] data(long id, long hash) {
        StoredFile f = files.get(id);
        return f != null && f.hash == hash ? f.data : null;
    }

    /** An avatar made of an uploaded picture (the same file at every size). */
    ApiAvatar avatar(ApiFileLocation l) throws RpcException {
        StoredFile f = file(l);
        int w = 0, h = 0;
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(f.data));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (Exception ignored) {
        }
        ApiAvatarImage image = new ApiAvatarImage(l, w, h, f.data.length);
        return new ApiAvatar(image, image, image);
    }
}
