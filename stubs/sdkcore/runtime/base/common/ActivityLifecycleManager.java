// Stand-in for the ad SDK's activity lifecycle manager (the SDK is not rebuilt): keeps the listeners that the SDK adds.
package sdkcore.runtime.base.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    public final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }
}
