// Stand-in for the retired Kotlin synthetic-views plugin: the views of layout yc_activity_yj_list, looked up by id.
package kotlinx.android.synthetic.main.yc_activity_yj_list

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calendar.clud.R

/**
 * Each access here calls findViewById anew; the plugin cached every view per activity after first
 * lookup.
 */
val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_yj_title: TextView get() = findViewById(R.id.tv_yj_title)
val Activity.rl_day: RecyclerView get() = findViewById(R.id.rl_day)
val Activity.ll_start_time: LinearLayout get() = findViewById(R.id.ll_start_time)
val Activity.ll_end_time: LinearLayout get() = findViewById(R.id.ll_end_time)
val Activity.tv_start_time: TextView get() = findViewById(R.id.tv_start_time)
val Activity.tv_end_time: TextView get() = findViewById(R.id.tv_end_time)
val Activity.s_v: Switch get() = findViewById(R.id.s_v)
