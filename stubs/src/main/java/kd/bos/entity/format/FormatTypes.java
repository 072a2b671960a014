package kd.bos.entity.format;

/**
 * Stand-in for the kd.bos platform: kinds of format.
 */
public enum FormatTypes {
    Currency
}
