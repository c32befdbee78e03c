/*
 * Stand-in for an interstitial ad service: it shows no ad and blocks nothing; it only logs each
 * request under the tag "Interstitial".
 */
package ads;

import android.app.Activity;
import android.util.Log;

public class Interstitial {
    public static void show(Activity activity) {
        Log.i("Interstitial", "interstitial shown over " + activity.getLocalClassName());
    }
}
