// Stand-in for an ad SDK's switch (not rebuilt): keeps the mode it is given and does nothing else.
package sdk.client.core.core.support;

public final class ACKK {
    private static final ACKK INSTANCE = new ACKK();
    private int mode;

    public static ACKK getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
