package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

/**
 * Stand-in for the kd.bos platform: an attachment panel at design time.
 */
public class AttachmentPanelAp extends ControlAp {

    public AttachmentPanelAp(String key) {
        super(key);
    }
}
