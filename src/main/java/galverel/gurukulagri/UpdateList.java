/*
 * Holds one update entry: its URL, name, key, per-user update flag and type. Note that the
 * constructor takes the name second and the key third, an order that differs from the field
 * declaration.
 */
package galverel.gurukulagri;

class UpdateList {
    String Update_url, check_userupdate, type,key,update_name;

    public UpdateList(String Update_url,String update_name, String key,String check_userupdate, String type) {
        this.Update_url = Update_url;
        this.check_userupdate=check_userupdate;
        this.type=type;
        this.key=key;
        this.update_name=update_name;

    }


    public String getUpdate_url() {
        return Update_url;
    }
    public String getUpdate_name() {
        return update_name;
    }
    public String getKey() {return key; }
    public String getCheck_userupdate() {
        return check_userupdate;
    }
    public String getType() {
        return type;
    }

}
