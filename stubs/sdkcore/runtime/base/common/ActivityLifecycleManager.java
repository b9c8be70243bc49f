// Stand-in for the ad SDK's activity lifecycle manager (the SDK is not rebuilt): it tells no listener of activities,
// so it keeps none.
package sdkcore.runtime.base.common;

public final class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void removeListener(ActivityLifecycleListener listener) {
    }
}
