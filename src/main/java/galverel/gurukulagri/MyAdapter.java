/*
 * Pager adapter whose tab count is given by the caller. Position 0 creates a new Ibps_Afo_Main
 * fragment, and any other position returns null.
 */
package galverel.gurukulagri;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyAdapter extends FragmentPagerAdapter {

    int totalTabs;

    private Context myContext;


    // this is for fragment tabs
    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this counts total number of tabs
    @Override
    public int getCount() {

        return totalTabs;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Ibps_Afo_Main();
            default:
                return null;
        }
    }

}
