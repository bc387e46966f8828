/*
 * Converts between strings and GZIP bytes. compress encodes the text as UTF-8 and deflates it in
 * memory; decompressBytes inflates a whole GZIP stream into a byte array; decompress decodes that
 * result as UTF-8. I/O errors are rethrown as unchecked exceptions.
 */
package im.actor.runtime.android;

import im.actor.runtime.ZipRuntime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression.
 */
public class AndroidZipProvider implements ZipRuntime {

    @Override
    public byte[] compress(String stringBody) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream writes its trailer, so out is read only after the try block has
        // ended.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(stringBody.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    @Override
    public String decompress(byte[] bodyBytes) {
        return new String(decompressBytes(bodyBytes), StandardCharsets.UTF_8);
    }

    @Override
    public byte[] decompressBytes(byte[] bodyBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input that is not GZIP, such as an empty array, throws from the constructor and surfaces
        // as a RuntimeException.
        try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(bodyBytes))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = zip.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
