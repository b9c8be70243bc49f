// Stand-in for the ad SDK's controller of a web page screen (the SDK is not rebuilt): what LXHWebActivity asks of it.
package sdk.core.internal.component;

import android.content.Intent;
import android.view.View;

public interface WebController {
    View createView();

    void handleIntent(Intent intent);

    /** True when the page took the back key itself (it went back in its history). */
    boolean handleBack();

    void onBackPressed();

    void onPause();

    void onResume();

    void onDestroy();
}
