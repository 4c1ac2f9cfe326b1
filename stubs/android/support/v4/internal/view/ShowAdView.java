/*
 * Stand-in for an ad SDK's view (ads are not rebuilt here): it takes the activity and shows nothing.
 */
package android.support.v4.internal.view;

import android.app.Activity;
import android.view.View;

public class ShowAdView extends View {

    public ShowAdView(Activity activity) {
        super(activity);
    }
}
