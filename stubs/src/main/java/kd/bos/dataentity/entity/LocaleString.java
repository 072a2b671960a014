package kd.bos.dataentity.entity;

/**
 * Stand-in for the kd.bos platform: a text in the user's language.
 */
public class LocaleString {
    private final String value;

    public LocaleString(String value) {
        this.value = value;
    }

    public String getLocaleValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
