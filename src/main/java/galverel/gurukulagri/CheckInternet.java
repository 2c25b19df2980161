/*
 * Reports whether the device's active network is Wi-Fi or mobile data, and returns false when
 * there is no active network or its type is anything else.
 */
package galverel.gurukulagri;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {
    public Boolean isConnected(Context context){
        ConnectivityManager cm =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo Network = cm.getActiveNetworkInfo();

        if (Network != null)
        {
            if (Network.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return true;


            }
            else if (Network.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                return true;
            }
        }
        else
            return false;

        // Reached only for an active network of another type, such as Ethernet.
        return false;
    }
}
