package kd.bos.fileservice;

import java.io.InputStream;

/**
 * Stand-in for the kd.bos platform: a file to upload to a path.
 */
public class FileItem {
    private final String name;
    private final String path;
    private final InputStream in;
    private boolean createNewFileWhenExists;

    public FileItem(String name, String path, InputStream in) {
        this.name = name;
        this.path = path;
        this.in = in;
    }

    public void setCreateNewFileWhenExists(boolean createNewFileWhenExists) {
        this.createNewFileWhenExists = createNewFileWhenExists;
    }

    String getPath() {
        return path;
    }

    InputStream getInputStream() {
        return in;
    }

    boolean isCreateNewFileWhenExists() {
        return createNewFileWhenExists;
    }
}
