/*
 * Menu screen with three buttons, each starting one activity: adding a window user, viewing users,
 * or sending an update. It shares no data with those screens and passes no extras in their
 * Intents.
 */
package galverel.gurukulagri.Window_Softwere_Panel;

import galverel.gurukulagri.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.firebase.database.DatabaseReference;

public class WidnowSoftwerePanel extends AppCompatActivity {

    Button window_send_updates,window_adduser_btn,window_viewuser_btn;
    DatabaseReference databaseReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widnow_softwere_panel);

        window_send_updates=findViewById(R.id.window_send_updates);
        window_adduser_btn=findViewById(R.id.window_adduser_btn);
        window_viewuser_btn = findViewById(R.id.window_viewuser_btn);

        window_adduser_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The panel is not finished, so when AddUserWindow closes after a successful add,
                // this menu shows again.
                startActivity(new Intent(WidnowSoftwerePanel.this, AddUserWindow.class));
            }
        });

        window_viewuser_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the user list screen, whose rows are shown with the window-user adapter.
                startActivity(new Intent(WidnowSoftwerePanel.this, WindowViewUser.class));
            }
        });

        window_send_updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(WidnowSoftwerePanel.this,WindowSendUpdates.class));
            }
        });

    }
}
