package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kd.bos platform: the header, an entry or a sub-entry at design time; its id is its key.
 */
public class Entity {
    private final String key;
    private final List<EntityItem> items = new ArrayList<>();

    public Entity(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public List<EntityItem> getItems() {
        return items;
    }
}
