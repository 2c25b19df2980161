/*
 * Opens a fixed page from the app server in a full WebView when the activity is created, and turns
 * on JavaScript for it.
 */
package galverel.gurukulagri.Android_App_Panel.DeleteUpdate;

import galverel.gurukulagri.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class SendNotifications extends AppCompatActivity {

    WebView send_noti_webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notifications);
        send_noti_webview = findViewById(R.id.send_noti_webview);
        // The address is constant, so the activity shows the same page whatever Intent started it.
        send_noti_webview.loadUrl("https://app-server.example/Android/noti/index.php");
        send_noti_webview.getSettings().setJavaScriptEnabled(true);
    }
}
