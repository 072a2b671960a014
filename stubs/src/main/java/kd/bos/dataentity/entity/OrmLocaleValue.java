package kd.bos.dataentity.entity;

/**
 * Stand-in for the kd.bos platform: the stored value of a multi-language text field.
 */
public class OrmLocaleValue extends LocaleString {

    public OrmLocaleValue(String value) {
        super(value);
    }

    public boolean isEmpty() {
        return getLocaleValue() == null || getLocaleValue().isEmpty();
    }
}
