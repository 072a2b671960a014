package kd.bos.cache;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.url.UrlService;

/**
 * Stand-in for the kd.bos platform: files uploaded from the browser, by url; every url holds "tempfile".
 * A stream that was closed can no longer be read, as with the platform's own.
 */
public class TempFileCache {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Keeps the bytes and gives their url, as a browser upload does. */
    public String saveAsUrl(String name, byte[] data) {
        String url = UrlService.getDomainContextUrl() + "/tempfile/download.do?id=" + UUID.randomUUID();
        files.put(url, data);
        return url;
    }

    public InputStream getInputStream(String url) {
        byte[] data = files.get(url);
        return data == null ? null : new BufferedInputStream(new ByteArrayInputStream(data));
    }

    public void remove(String url) {
        files.remove(url);
    }
}
