package kd.bos.entity.property;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: a date-time field (no DateProp).
 */
public class DateTimeProp extends DynamicProperty {

    public DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
