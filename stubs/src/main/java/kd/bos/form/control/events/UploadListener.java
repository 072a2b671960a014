package kd.bos.form.control.events;

/**
 * Stand-in for the kd.bos platform: told when a file has been uploaded.
 */
public interface UploadListener {

    default void afterUpload(UploadEvent evt) {
    }
}
