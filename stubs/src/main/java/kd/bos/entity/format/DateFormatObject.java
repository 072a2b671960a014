package kd.bos.entity.format;

/**
 * Stand-in for the kd.bos platform: a date format pattern.
 */
public class DateFormatObject {
    private final String pattern;

    public DateFormatObject(String pattern) {
        this.pattern = pattern;
    }
}
