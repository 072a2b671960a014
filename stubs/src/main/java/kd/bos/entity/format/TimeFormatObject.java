package kd.bos.entity.format;

/**
 * Stand-in for the kd.bos platform: time format settings (no currency format reads them).
 */
public class TimeFormatObject {
}
