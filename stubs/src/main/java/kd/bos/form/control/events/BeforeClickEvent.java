package kd.bos.form.control.events;

import java.util.EventObject;

/**
 * Stand-in for the kd.bos platform: fired before a click acts; a plug-in may cancel it.
 */
public class BeforeClickEvent extends EventObject {
    private boolean cancel;

    public BeforeClickEvent(Object source) {
        super(source);
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
