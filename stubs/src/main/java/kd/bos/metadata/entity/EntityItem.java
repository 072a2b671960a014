package kd.bos.metadata.entity;

/**
 * Stand-in for the kd.bos platform: a field at design time.
 */
public class EntityItem {
    private final String key;

    public EntityItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
