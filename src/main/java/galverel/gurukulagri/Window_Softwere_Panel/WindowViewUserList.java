/*
 * Holds one window-software user's eight text fields, which are set once in the constructor and
 * read back through getters for WindowViewUser's rows and phone search.
 */
package galverel.gurukulagri.Window_Softwere_Panel;

public class WindowViewUserList {
    String username;
    String password;
    String phone;
    String email;
    String printoption;
    String status;
    /**
     * date and expirydate come from the database rather than the JSON array, and may hold the text
     * "null" when the user has no entry there.
     */
    String date;
    String expirydate;

    public WindowViewUserList(String username, String password, String phone, String email, String printoption, String status, String date, String expirydate) {
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.email = email;
        this.printoption = printoption;
        this.status = status;
        this.date = date;
        this.expirydate = expirydate;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPrintoption() {
        return printoption;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getExpirydate() {
        return expirydate;
    }
}
