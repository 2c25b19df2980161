/*
 * Robolectric checks of the two entry screens: the admin panel opens on its login form with the
 * choose layout gone, and the student start puts an Ibps_Afo_Main fragment first.
 */
package galverel.gurukulagri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartsTest {
    @Test
    public void adminPanelShowsTheLoginForm() {
        AdminPanel panel = Robolectric.buildActivity(AdminPanel.class).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.admin_login_layout).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.choose_layout).getVisibility());
    }

    @Test
    public void studentStartShowsTheModuleList() throws Exception {
        StudentTest.addUpdate("Start_Intro", "https://site.example/start.pdf", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragments can arrive after the start's background load, so the test waits until the
        // manager holds one before it checks the first.
        Backend.idleUntil(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof Ibps_Afo_Main);
    }
}
