package kd.bos.form.control.model;

/**
 * Stand-in for the kd.bos platform: kinds of new document.
 */
public enum WebOfficeFileType {
    word
}
