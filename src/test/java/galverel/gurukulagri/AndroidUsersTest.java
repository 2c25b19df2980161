/*
 * Exercises the Android-app admin panel end to end through Robolectric against a running backend.
 * It adds users, rejects duplicates, lists and searches them, toggles print and status, changes
 * expiry date and password, switches print for everyone, sends a notification and a content
 * update, and checks a failed login. Each check reads the backend's JSON or page text after
 * waiting on the main looper, because Volley answers arrive there. Names and phones carry a time
 * stamp so that repeated runs do not collide with users left by earlier ones.
 */
package galverel.gurukulagri;

import static galverel.gurukulagri.Screens.next;
import static galverel.gurukulagri.Screens.row;
import static galverel.gurukulagri.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import galverel.gurukulagri.Android_App_Panel.AddUser;
import galverel.gurukulagri.Android_App_Panel.AndroidAppPanel;
import galverel.gurukulagri.Android_App_Panel.SendNotification;
import galverel.gurukulagri.Android_App_Panel.SendUpdates;
import galverel.gurukulagri.Android_App_Panel.ViewUser;
import galverel.gurukulagri.Android_App_Panel.DeleteUpdate.SendNotifications;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidUsersTest {
    /**
     * A JSON object whose users member maps each username to that user's fields.
     */
    static final String USERS = "https://backend.example/api/user.json";

    /**
     * Every test here except the login test starts from a logged-in AdminPanel and its Android app
     * button.
     */
    static AndroidAppPanel androidPanel() throws Exception {
        return Screens.fromAdmin(R.id.androidApp, AndroidAppPanel.class);
    }

    static JSONObject user(String username) throws Exception {
        // Fetches afresh on each call, so polling conditions see the backend's latest state.
        return Backend.getJson(USERS).getJSONObject("users").getJSONObject(username);
    }

    static void addUser(AndroidAppPanel panel, String username, String phone) throws Exception {
        panel.findViewById(R.id.aduser_btn).performClick();
        AddUser add = next(panel, AddUser.class);
        type(add, R.id.setUsername, username);
        type(add, R.id.setName, "Name " + username);
        type(add, R.id.setPassword, "pw");
        type(add, R.id.setPhone, phone);
        type(add, R.id.setEmail, username + "@mail.example");
        type(add, R.id.setExpiry_date, "31-12-2027");
        // Chooses print deactivate before sending; the add test then finds that value stored.
        add.findViewById(R.id.android_print_deactivate_btn).performClick();
        add.findViewById(R.id.send_user_btn).performClick();
        // Waiting on isFinishing until AddUser closes itself after the send makes the new user
        // readable afterwards.
        Backend.idleUntil(add::isFinishing);
    }

    @Test
    public void loginWithAWrongPairKeepsTheForm() throws Exception {
        AdminPanel panel = Robolectric.buildActivity(AdminPanel.class).setup().get();
        type(panel, R.id.admin_username, "admin");
        type(panel, R.id.admin_password, "wrong");
        panel.findViewById(R.id.admin_login_btn).performClick();
        // A wrong pair is answered with a toast and leaves the login form shown and the choices
        // hidden.
        Backend.idleUntilToast("Wrong username or password");
        assertEquals(View.VISIBLE, panel.findViewById(R.id.admin_login_layout).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.choose_layout).getVisibility());
    }

    @Test
    public void addListSearchToggleAndUpdateUsers() throws Exception {
        AndroidAppPanel panel = androidPanel();
        // Up to nine digits from the clock: a stamp of 123456789 gives user asha123456789 with
        // phone 91123456789, distinct from earlier runs.
        String stamp = String.valueOf(System.nanoTime() % 1_000_000_000L);
        String first = "asha" + stamp, second = "ravi" + stamp;
        addUser(panel, first, "91" + stamp);
        addUser(panel, second, "92" + stamp);
        JSONObject added = user(first);
        assertEquals("91" + stamp, added.getString("phone"));
        assertEquals("deactivate", added.getString("print"));
        // status is not set on the form, yet the stored user is active.
        assertEquals("activate", added.getString("status"));

        panel.findViewById(R.id.aduser_btn).performClick();
        AddUser again = next(panel, AddUser.class);
        type(again, R.id.setUsername, first);
        again.findViewById(R.id.send_user_btn).performClick();
        // Sending an existing username again, with the other fields empty, is refused with a
        // toast.
        Backend.idleUntilToast("User Already Exists");

        panel.findViewById(R.id.viewusers_btn).performClick();
        ViewUser view = next(panel, ViewUser.class);
        RecyclerView list = view.findViewById(R.id.viewuser_recyclerview);
        // Waits for at least two rows, because the backend may also hold users from other tests.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.admin_sno_txt).getVisibility());
        // The sno text shows on the first row only.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.admin_sno_txt).getVisibility());
        type(view, R.id.android_search, "92" + stamp);
        // Searching the second user's phone leaves one row, which is then the first row and so
        // shows sno.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.admin_sno_txt).getVisibility());
        // The username cell starts with the username and a line break.
        assertTrue(((TextView) row.findViewById(R.id.admin_username)).getText().toString().startsWith(second + "\n"));

        row.findViewById(R.id.admin_print).performClick();
        // Tapping print on a row flips that user from deactivate to activate; tapping the status
        // button then flips activate to deactivate.
        Backend.idleUntil(() -> user(second).getString("print").equals("activate"));
        row.findViewById(R.id.admin_ac_dec_btn).performClick();
        Backend.idleUntil(() -> user(second).getString("status").equals("deactivate"));
        // Typing the search again rebuilds the rows, so the button text reflects the new status.
        type(view, R.id.android_search, "92" + stamp);
        row = row(list, 0);
        assertEquals("deactivate", ((TextView) row.findViewById(R.id.admin_ac_dec_btn)).getText().toString());
        row.findViewById(R.id.admin_ac_dec_btn).performClick();
        // A second tap flips status back to activate.
        Backend.idleUntil(() -> user(second).getString("status").equals("activate"));

        // Tapping the username opens a dialog whose new_expiry_date box takes the new date.
        row.findViewById(R.id.admin_username).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_expiry_date)).setText("01-01-2030");
        ShadowDialog.getLatestDialog().findViewById(R.id.update_expiry_btn).performClick();
        Backend.idleUntil(() -> user(second).getString("expirydate").equals("01-01-2030"));
        // Tapping the password opens a dialog with the same ids, whose box here holds the new
        // password; sending it empty is refused.
        row.findViewById(R.id.admin_password).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_expiry_btn).performClick();
        assertTrue(ShadowToast.showedToast("Empty Password"));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_expiry_date)).setText("newpass");
        ShadowDialog.getLatestDialog().findViewById(R.id.update_expiry_btn).performClick();
        Backend.idleUntil(() -> user(second).getString("password").equals("newpass"));
        // Only the edited user's password changes.
        assertEquals("pw", user(first).getString("password"));
    }

    @Test
    public void printForAllUsers() throws Exception {
        AndroidAppPanel panel = androidPanel();
        String stamp = String.valueOf(System.nanoTime() % 1_000_000_000L);
        addUser(panel, "meena" + stamp, "93" + stamp);
        // Activating print for all leaves no user with print deactivate in the users JSON;
        // deactivating leaves none activated.
        panel.findViewById(R.id.activate_all_print_btn).performClick();
        Backend.idleUntilToast("All users print activated");
        assertTrue(Backend.get(USERS).contains("\"print\":\"activate\""));
        assertTrue(!Backend.get(USERS).contains("\"print\":\"deactivate\""));
        panel.findViewById(R.id.deactivate_all_print_btn).performClick();
        Backend.idleUntilToast("All users print deactivated");
        assertTrue(!Backend.get(USERS).contains("\"print\":\"activate\""));
    }

    @Test
    public void sendANotificationAndSeeItsPage() throws Exception {
        AndroidAppPanel panel = androidPanel();
        panel.findViewById(R.id.send_noti_btn).performClick();
        SendNotification send = next(panel, SendNotification.class);
        // Sending with no text is refused with a toast.
        send.findViewById(R.id.send_noti_btn).performClick();
        assertTrue(ShadowToast.showedToast("Empty Body"));
        String text = "Exam on Monday " + System.nanoTime();
        type(send, R.id.noti_txt, text);
        send.findViewById(R.id.send_noti_btn).performClick();
        Backend.idleUntilToast("Notification Sent");
        // Sending the same text twice is refused.
        send.findViewById(R.id.send_noti_btn).performClick();
        assertTrue(ShadowToast.showedToast("Already sent this notification"));

        panel.findViewById(R.id.send_noti).performClick();
        SendNotifications page = next(panel, SendNotifications.class);
        // The notifications page is a web view; the test fetches the URL it loaded and finds the
        // text as a list item.
        String url = shadowOf((WebView) page.findViewById(R.id.send_noti_webview)).getLastLoadedUrl();
        assertTrue(Backend.get(url).contains("<li>" + text + "</li>"));
    }

    @Test
    public void sendAContentUpdate() throws Exception {
        AndroidAppPanel panel = androidPanel();
        panel.findViewById(R.id.send_updates).performClick();
        SendUpdates send = next(panel, SendUpdates.class);
        String name = "Horti" + System.nanoTime() % 100000 + "_Fruits";
        type(send, R.id.update_name, name);
        type(send, R.id.pdf_link, "https://site.example/fruits.pdf");
        send.findViewById(R.id.send_update_btn).performClick();
        // With the video and captions links missing, the form is refused.
        assertTrue(ShadowToast.showedToast("All Fields are required !"));
        type(send, R.id.video_link, "https://site.example/fruits.mp4");
        type(send, R.id.cc_file, "https://site.example/fruits.txt");
        send.findViewById(R.id.send_update_btn).performClick();
        Backend.idleUntilToast("Update Sent Sucessfully");
        // The update is appended to the main JSON file as one object with an empty type field.
        assertTrue(Backend.get("https://content.example/app/mainjsonfile.json").contains(
                "{\"name\":\"" + name + "\",\"type\":\"\",\"pdf\":\"https://site.example/fruits.pdf\",\"video\":\"https://site.example/fruits.mp4\",\"ccfile\":\"https://site.example/fruits.txt\"}"));
    }
}
