package kd.bos.bill;

/**
 * Stand-in for the kd.bos platform: the status a form opens in.
 */
public enum OperationStatus {
    EDIT
}
