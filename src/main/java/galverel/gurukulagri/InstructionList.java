/*
 * Pairs a display file name with its File location, one entry per row in InstructionRecyclerView.
 */
package galverel.gurukulagri;

import java.io.File;

public class InstructionList {
    String filename;
    File path;
    public InstructionList(String filename, File path) {
        this.filename = filename;
        this.path=path;
    }

    public String getFilename() {
        return filename;
    }

    public File getPath() {
        return path;
    }
}
