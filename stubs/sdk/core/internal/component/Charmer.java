// Stand-in for the ad SDK's touch recorder (the SDK and the ad server that checks the touches are not rebuilt): keeps
// a copy of every touch it is shown and takes none.
package sdk.core.internal.component;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class Charmer {
    public final List<MotionEvent> touches = new ArrayList<>();

    /** Never takes the touch from the view's children. */
    public boolean interceptTouch(MotionEvent event) {
        touches.add(MotionEvent.obtain(event));
        return false;
    }

    public void dispatchTouch(MotionEvent event) {
        touches.add(MotionEvent.obtain(event));
    }

    /** Nothing to prepare. */
    public boolean isReady() {
        return true;
    }
}
