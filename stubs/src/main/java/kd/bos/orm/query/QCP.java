package kd.bos.orm.query;

/**
 * Stand-in for the kd.bos platform: compare operators.
 */
public class QCP {
    public static final String equals = "=";
}
