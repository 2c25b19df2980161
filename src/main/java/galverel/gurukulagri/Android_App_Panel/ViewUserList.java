/*
 * A plain record of one user row, built by ViewUser from the JSON reply and shown by
 * ViewUserRecyclerView. Every field is a package-private String with no setters. The adapter
 * assigns print and status directly when an admin toggles them, so the object also holds the row's
 * current local state.
 */
package galverel.gurukulagri.Android_App_Panel;

public class ViewUserList {
    String username;
    String email;
    String print;
    String status;
    String date;
    String expirydate;
    String update_detail;
    String phone;
    String password;
    String videoview;
    String pdfview;

    /**
     * Arguments come in a different order from the fields, so callers must pass username,
     * videoview, pdfview, phone, password, status, update_detail, date, expirydate, email, print.
     */
    public ViewUserList(String username, String videoview, String pdfview, String phone, String password, String status, String update_detail, String date, String expirydate, String email, String print) {
        this.username = username;
        this.email = email;
        this.print = print;
        this.status = status;
        this.date = date;
        this.expirydate = expirydate;
        this.update_detail = update_detail;
        this.phone = phone;
        this.password = password;
        this.videoview = videoview;
        this.pdfview = pdfview;
    }


    public String getUsername() {
        return username;
    }


    public String getVideoview() {
        return videoview;
    }


    public String getPdfview() {
        return pdfview;
    }


    public String getPhone() {
        return phone;
    }


    public String getPassword() {
        return password;
    }


    public String getStatus() {
        return status;
    }


    public String getUpdate_detail() {
        return update_detail;
    }


    public String getDate() {
        return date;
    }


    public String getExpirydate() {
        return expirydate;
    }


    public String getEmail() {
        return email;
    }


    public String getPrint() {
        return print;
    }

}
