// Stand-in for an unserved helper library: starts an activity with key/value pairs as its extras.
package helper.core.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import runtime.ExtraPair;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void startActivity(Activity activity, Class<? extends Activity> target, ExtraPair<String, ?>[] extras) {
        Bundle bundle = new Bundle();
        for (ExtraPair<String, ?> extra : extras) {
            Object value = extra.getSecond();
            if (value instanceof Integer) {
                bundle.putInt(extra.getFirst(), (Integer) value);
            } else if (value instanceof String) {
                bundle.putString(extra.getFirst(), (String) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(extra.getFirst(), (int[]) value);
            } else {
                bundle.putSerializable(extra.getFirst(), (Serializable) value);
            }
        }
        activity.startActivity(new Intent(activity, target).putExtras(bundle));
    }
}
