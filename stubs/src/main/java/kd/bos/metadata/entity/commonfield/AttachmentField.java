package kd.bos.metadata.entity.commonfield;

import kd.bos.metadata.entity.EntityItem;

/**
 * Stand-in for the kd.bos platform: an attachment field at design time.
 */
public class AttachmentField extends EntityItem {

    public AttachmentField(String key) {
        super(key);
    }
}
