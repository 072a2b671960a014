package kd.bos.form.control.model;

/**
 * Stand-in for the kd.bos platform: a bookmark and its text.
 */
public class WebOfficeMark {
    private final String key;
    private final String value;

    public WebOfficeMark(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
