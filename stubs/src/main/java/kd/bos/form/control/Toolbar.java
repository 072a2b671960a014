package kd.bos.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;

/**
 * Stand-in for the kd.bos platform: a toolbar whose items may upload files.
 */
public class Toolbar extends Control {
    private final List<UploadListener> uploadListeners = new ArrayList<>();

    public void addUploadListener(UploadListener listener) {
        uploadListeners.add(listener);
    }

    /** Host side: the user uploads a file through an item; it goes to the temp cache first. */
    public void upload(String itemKey, String name, byte[] data) {
        Map<String, Object> file = new HashMap<>();
        file.put("url", CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(name, data));
        file.put("name", name);
        UploadEvent evt = new UploadEvent(this, new Object[]{file}, itemKey);
        uploadListeners.forEach(l -> l.afterUpload(evt));
    }
}
