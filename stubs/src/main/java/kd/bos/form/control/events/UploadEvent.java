package kd.bos.form.control.events;

import java.util.EventObject;

/**
 * Stand-in for the kd.bos platform: uploaded files as [{url, name}] and the key that asked.
 */
public class UploadEvent extends EventObject {
    private final Object[] urls;
    private final String callbackKey;

    public UploadEvent(Object source, Object[] urls, String callbackKey) {
        super(source);
        this.urls = urls;
        this.callbackKey = callbackKey;
    }

    public Object[] getUrls() {
        return urls;
    }

    public String getCallbackKey() {
        return callbackKey;
    }
}
