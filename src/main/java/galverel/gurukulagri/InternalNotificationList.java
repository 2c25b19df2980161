/*
 * Holds one notification's text, fixed at construction and read through getNoti_text.
 */
package galverel.gurukulagri;

class InternalNotificationList {
    String noti_text;

    public InternalNotificationList(String noti_text) {
        this.noti_text = noti_text;
    }

    public String getNoti_text() {
        return noti_text;
    }
}
