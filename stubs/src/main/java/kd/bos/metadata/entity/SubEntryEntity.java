package kd.bos.metadata.entity;

/**
 * Stand-in for the kd.bos platform: a sub-entry at design time.
 */
public class SubEntryEntity extends Entity {
    private final String parentEntryId;

    public SubEntryEntity(String key, String parentEntryId) {
        super(key);
        this.parentEntryId = parentEntryId;
    }

    public String getParentEntryId() {
        return parentEntryId;
    }
}
