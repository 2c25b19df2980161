/*
 * Holds one interview module row: its display text, tab name, key, and an update flag that
 * controls the row's badge.
 */
package galverel.gurukulagri;

class Interview_List {
   String text,tabname,key,update;


    public Interview_List(String text,String tabname, String key,String update) {
        this.text = text;
        this.tabname=tabname;
        this.key=key;
        this.update=update;
    }

    public String getText() {
        return text;
    }
    public String getTabname() {
        return tabname;
    }
    public String getKey() {return key; }
    public String getUpdate() {return update; }
}
