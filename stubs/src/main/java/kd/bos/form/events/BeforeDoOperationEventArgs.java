package kd.bos.form.events;

import java.util.EventObject;

/**
 * Stand-in for the kd.bos platform: fired before an operation runs; its source is the FormOperate.
 */
public class BeforeDoOperationEventArgs extends EventObject {

    public BeforeDoOperationEventArgs(Object source) {
        super(source);
    }
}
