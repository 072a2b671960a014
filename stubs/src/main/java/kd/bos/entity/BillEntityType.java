package kd.bos.entity;

/**
 * Stand-in for the kd.bos platform: the header type of a bill.
 */
public class BillEntityType extends MainEntityType {

    public BillEntityType(String name) {
        super(name);
    }
}
