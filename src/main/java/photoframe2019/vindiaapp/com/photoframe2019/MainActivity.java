/*
 * Shows the category buttons and opens FrameView with the tapped button's label as the "category"
 * extra. It also has a static helper that requests an interstitial ad and shows it from the load
 * callback.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Each category button's text is the category name that FrameView knows.
     */
    public void onClickCategory(View v) {
        Intent i = new Intent(this, FrameView.class);
        i.putExtra("category", ((Button) v).getText().toString());
        startActivity(i);
    }

    /**
     * Requests an interstitial and shows it once it has loaded.
     */
    public static void showInterstitial(Activity activity) {
        // loadAd returns before the ad is ready, so show() is called from onAdLoaded, which runs
        // only once loading has finished.
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                interstitial.show();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
