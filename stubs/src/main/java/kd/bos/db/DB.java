package kd.bos.db;

import kd.bos.orm.ORM;

/**
 * Stand-in for the kd.bos platform: ids from the store's one sequence.
 */
public class DB {

    public static long[] genLongIds(String tableName, int count) {
        return ORM.create().genLongIds(tableName, count);
    }
}
