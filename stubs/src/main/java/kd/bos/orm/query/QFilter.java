package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the kd.bos platform: an equality filter compared as text (a basedata by its id).
 * and/or add to the filter itself and are evaluated left to right.
 */
public class QFilter {
    private final String property;
    private final Object value;
    private final List<Object[]> nested = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nested.add(new Object[]{Boolean.TRUE, filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        nested.add(new Object[]{Boolean.FALSE, filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject obj) {
        String actual = text(obj.get(property));
        boolean result = actual == null ? value == null : actual.equals(text(value));
        for (Object[] next : nested) {
            boolean other = ((QFilter) next[1]).test(obj);
            result = (Boolean) next[0] ? result && other : result || other;
        }
        return result;
    }

    private static String text(Object v) {
        return v instanceof DynamicObject ? text(((DynamicObject) v).getPkValue()) : v == null ? null : v.toString();
    }
}
