package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the kd.bos platform: the attachment file service, files by path in memory.
 */
public class FileService {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Stores the item's bytes at its path; an existing path is replaced, or numbered when asked. */
    public String upload(FileItem item) {
        String path = item.getPath();
        int dot = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length();
        for (int n = 1; item.isCreateNewFileWhenExists() && files.containsKey(path); n++) {
            path = item.getPath().substring(0, dot) + "(" + n + ")" + item.getPath().substring(dot);
        }
        try (InputStream in = item.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            files.put(path, out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    public InputStream getInputStream(String path) {
        byte[] data = files.get(path);
        return data == null ? null : new ByteArrayInputStream(data);
    }

    public boolean exists(String path) {
        return files.containsKey(path);
    }

    public void delete(String path) {
        files.remove(path);
    }

    public FileService getFileServiceExt() {
        return this;
    }

    /** The stored path: the decoded "path" parameter of a download url, or the path itself. */
    public String getRealPath(String url) {
        int at = url == null ? -1 : url.indexOf("path=");
        if (at < 0) {
            return url;
        }
        String path = url.substring(at + 5);
        try {
            return URLDecoder.decode(path.contains("&") ? path.substring(0, path.indexOf('&')) : path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
