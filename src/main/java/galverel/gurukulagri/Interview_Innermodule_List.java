/*
 * Row model for an inner module, holding its name, a key, and pdf, video and ccfile strings, plus
 * an open flag that starts false. Only ccfile and that flag change after construction.
 */
package galverel.gurukulagri;

import java.io.File;

public class Interview_Innermodule_List {
    String innermodule, pdf, ccfile, video, key;
    File file;
    boolean isOpen = false;

    /**
     * Arguments come in the order name, key, pdf, video, ccfile rather than field order, so
     * callers must pass the key second.
     */
    public Interview_Innermodule_List(String innermodule, String key, String pdf, String video, String ccfile) {
        this.innermodule = innermodule;
        this.pdf = pdf;
        this.ccfile = ccfile;
        this.video = video;
        this.key = key;
    }


    public String getInnermodule() {
        return innermodule;
    }

    public File getFile() {
        return file;
    }


    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public  String getKey() {
        return key;
    }

    public String getPdf() {
        return pdf;
    }

    public String getVideo() {
        return video;
    }

    public String getCcfile() {
        return ccfile;
    }

    public void setCcfile(String ccfile) {
        this.ccfile = ccfile;
    }
}
