package kd.bos.form;

/**
 * Stand-in for the kd.bos platform: how a form is shown.
 */
public enum ShowType {
    Modal
}
