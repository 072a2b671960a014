package kd.bos.metadata.form;

/**
 * Stand-in for the kd.bos platform: a control at design time.
 */
public class ControlAp {
    private final String key;

    public ControlAp(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
