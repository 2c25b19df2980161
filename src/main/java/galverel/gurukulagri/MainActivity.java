/*
 * Shows the activity_main layout and gives its ViewPager a MyAdapter built from this activity, its
 * support fragment manager and the number 1.
 */
package galverel.gurukulagri;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The student's start: one tab, the module list (Ibps_Afo_Main).
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyAdapter(this, getSupportFragmentManager(), 1));
    }
}
