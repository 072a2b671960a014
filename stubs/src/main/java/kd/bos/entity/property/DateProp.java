package kd.bos.entity.property;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * Stand-in for the kd.bos platform: a date field.
 */
public class DateProp extends DynamicProperty {

    public DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
