package kd.bos.form.control.model;

/**
 * Stand-in for the kd.bos platform: change tracking modes of the document editor.
 */
public enum WebOfficeTrackingType {
    NO_TRACE, TRACKING_EDIT, TRACKING_CURRENT_EDIT
}
