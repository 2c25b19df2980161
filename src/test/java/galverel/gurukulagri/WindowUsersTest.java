/*
 * Robolectric tests of the admin's Window software panel. fill walks the add-user screen, and the
 * tests follow each request through to the backend's user list, read by windowUser, and to
 * realtime database values. One test adds two users, trips the form's checks, lists and searches
 * the users and toggles print and status; the other sends an update and waits for its request in
 * the backend log. Names and links carry nanoTime so each run's records are told apart from
 * earlier ones.
 */
package galverel.gurukulagri;

import static galverel.gurukulagri.Screens.databaseValue;
import static galverel.gurukulagri.Screens.next;
import static galverel.gurukulagri.Screens.row;
import static galverel.gurukulagri.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import galverel.gurukulagri.Window_Softwere_Panel.AddUserWindow;
import galverel.gurukulagri.Window_Softwere_Panel.WidnowSoftwerePanel;
import galverel.gurukulagri.Window_Softwere_Panel.WindowSendUpdates;
import galverel.gurukulagri.Window_Softwere_Panel.WindowViewUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WindowUsersTest {
    /**
     * JSON array of window users, one object per user, which windowUser searches by username.
     */
    static final String WINDOW_USERS = "https://site.example/Android/androidjson.php";

    static WidnowSoftwerePanel windowPanel() throws Exception {
        return Screens.fromAdmin(R.id.windowSofwere, WidnowSoftwerePanel.class);
    }

    static JSONObject windowUser(String username) throws Exception {
        JSONArray users = new JSONArray(Backend.get(WINDOW_USERS));
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) {
                return users.getJSONObject(i);
            }
        }
        // Giving null while the user is not there yet lets idleUntil poll until the add reaches
        // the server.
        return null;
    }

    /**
     * Opens the add screen and types all six fields with values built from username; the print
     * option is left unset and nothing is submitted, so callers can try the checks.
     */
    static AddUserWindow fill(WidnowSoftwerePanel panel, String username, String phone) {
        panel.findViewById(R.id.window_adduser_btn).performClick();
        AddUserWindow add = next(panel, AddUserWindow.class);
        type(add, R.id.window_username, username);
        type(add, R.id.window_name, "Name " + username);
        type(add, R.id.window_password, "pw" + username);
        type(add, R.id.window_phone, phone);
        type(add, R.id.window_email, username + "@mail.example");
        type(add, R.id.window_expirydate, "30-06-2028");
        return add;
    }

    @Test
    public void addListSearchAndToggleWindowUsers() throws Exception {
        WidnowSoftwerePanel panel = windowPanel();
        String stamp = String.valueOf(System.nanoTime() % 1_000_000_000L);
        String first = "kiran" + stamp, second = "sunil" + stamp;
        AddUserWindow add = fill(panel, first, "81" + stamp);
        add.findViewById(R.id.window_add_user_btn).performClick();
        // The print option is checked first: every field is filled, yet the add is refused until a
        // print button is chosen.
        assertTrue(ShadowToast.showedToast("Please select print option"));
        add.findViewById(R.id.print_activate_btn).performClick();
        // With print chosen, an empty email now trips the all-fields check.
        type(add, R.id.window_email, "");
        add.findViewById(R.id.window_add_user_btn).performClick();
        assertTrue(ShadowToast.showedToast("All Fields Required !"));
        type(add, R.id.window_email, first + "@mail.example");
        add.findViewById(R.id.window_add_user_btn).performClick();
        assertFalse("the screen waits for the server", add.isFinishing());
        // The screen closes only once the server answers, and the success toast comes with it.
        Backend.idleUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("User added sucessfully"));
        add = fill(panel, second, "82" + stamp);
        add.findViewById(R.id.print_deactivate_btn).performClick();
        add.findViewById(R.id.window_add_user_btn).performClick();
        Backend.idleUntil(() -> windowUser(first) != null && windowUser(second) != null);
        assertEquals("true", windowUser(first).getString("print"));
        assertEquals("false", windowUser(second).getString("print"));
        assertEquals("82" + stamp, windowUser(second).getString("phone"));
        // Three y's still print the full year, because SimpleDateFormat shortens the year only for
        // exactly two; the add stores this day as the user's date.
        String today = new SimpleDateFormat("dd-MM-yyy", Locale.getDefault()).format(new Date());
        // The user's date and expiry are also written under window_users in the realtime database,
        // read back through databaseValue.
        String users = "https://your-project-id.firebaseio.com/window_users/";
        assertEquals(today, databaseValue(users + second + "/date"));
        assertEquals("30-06-2028", databaseValue(users + second + "/expirydate"));

        panel.findViewById(R.id.window_viewuser_btn).performClick();
        WindowViewUser view = next(panel, WindowViewUser.class);
        RecyclerView list = view.findViewById(R.id.window_viewuser_recyclerview);
        Backend.idleUntil(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // In the full list the second row's serial number is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.window_sno_txt).getVisibility());
        // Searching by the second user's phone, unique through the stamp, leaves one row, and that
        // row shows its serial number.
        type(view, R.id.window_search, "82" + stamp);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.window_sno_txt).getVisibility());
        // The name cell joins username, date and expiry on three lines.
        assertEquals(second + "\ndate = " + today + "\nEx = 30-06-2028",
                ((TextView) row.findViewById(R.id.window_username)).getText().toString());
        TextView print = row.findViewById(R.id.window_print);
        // A user added with print off shows Deactivate; clicking it turns print on, and the toast
        // appears only once the server answers.
        assertEquals("Deactivate", print.getText().toString());
        print.performClick();
        assertFalse("the toast waits for the server", ShadowToast.showedToast("Print option Activated"));
        Backend.idleUntilToast("Print option Activated");
        assertEquals("true", windowUser(second).getString("print"));
        // Status and print are separate: deactivating leaves print true, and turning print off
        // again leaves status at deactivate.
        row.findViewById(R.id.window_ac_dec_btn).performClick();
        Backend.idleUntil(() -> windowUser(second).getString("status").equals("deactivate"));
        assertEquals("true", windowUser(second).getString("print"));
        print.performClick();
        Backend.idleUntil(() -> windowUser(second).getString("print").equals("false"));
        assertEquals("deactivate", windowUser(second).getString("status"));
    }

    @Test
    public void sendAWindowUpdate() throws Exception {
        WidnowSoftwerePanel panel = windowPanel();
        panel.findViewById(R.id.window_send_updates).performClick();
        WindowSendUpdates send = next(panel, WindowSendUpdates.class);
        type(send, R.id.window_update_name, "Version 2.1");
        send.findViewById(R.id.window_send_update_btn).performClick();
        // A name alone is refused; both the name and the link are needed.
        assertTrue(ShadowToast.showedToast("All fields required!"));
        // nanoTime makes the link unique, so the awaited log line can only come from this run.
        String link = "https://site.example/setup-" + System.nanoTime() + ".exe";
        type(send, R.id.window_update_link, link);
        send.findViewById(R.id.window_send_update_btn).performClick();
        assertFalse("the screen waits for the server", send.isFinishing() || ShadowToast.showedToast("Update sent"));
        Backend.idleUntil(send::isFinishing);
        assertTrue(ShadowToast.showedToast("Update sent"));
        // The server receives the update as name and url fields.
        Backend.idleUntil(() -> Backend.log().contains(
                "POST app-server.example/Android/setupdate.php {name=Version 2.1, url=" + link + "}"));
    }
}
