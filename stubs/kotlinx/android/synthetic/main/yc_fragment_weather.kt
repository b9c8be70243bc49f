// Stand-in for the retired Kotlin synthetic-views plugin: the views of layout yc_fragment_weather, looked up by id.
package kotlinx.android.synthetic.main.yc_fragment_weather

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kc.calendar.clud.view.AirQualityView
import com.kc.calendar.clud.view.MoonSunView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.kc.calendar.clud.R

/**
 * Before the fragment has a view, or once it is gone, each property here throws from requireView,
 * where the plugin gave null; the plugin also cached views until onDestroyView, while here every
 * access looks up anew.
 */
val Fragment.ll_111: View get() = requireView().findViewById(R.id.ll_111)
val Fragment.ll_net_error: RelativeLayout get() = requireView().findViewById(R.id.ll_net_error)
val Fragment.tv_city_weather_air: TextView get() = requireView().findViewById(R.id.tv_city_weather_air)
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.tv_try_again: TextView get() = requireView().findViewById(R.id.tv_try_again)
val Fragment.tv_net_error: TextView get() = requireView().findViewById(R.id.tv_net_error)
val Fragment.iv_error: ImageView get() = requireView().findViewById(R.id.iv_error)
val Fragment.tv_tomorrow_air: TextView get() = requireView().findViewById(R.id.tv_tomorrow_air)
val Fragment.tv_today_air: TextView get() = requireView().findViewById(R.id.tv_today_air)
val Fragment.tv_air: TextView get() = requireView().findViewById(R.id.tv_air)
val Fragment.tv_lunarDay: TextView get() = requireView().findViewById(R.id.tv_lunarDay)
val Fragment.tv_dayyi: TextView get() = requireView().findViewById(R.id.tv_dayyi)
val Fragment.tv_dayji: TextView get() = requireView().findViewById(R.id.tv_dayji)
val Fragment.tv_15day_title: TextView get() = requireView().findViewById(R.id.tv_15day_title)
val Fragment.tv_15day_list_title: TextView get() = requireView().findViewById(R.id.tv_15day_list_title)
val Fragment.rcv_day_quality: RecyclerView get() = requireView().findViewById(R.id.rcv_day_quality)
val Fragment.ll_day_quality: View get() = requireView().findViewById(R.id.ll_day_quality)
val Fragment.cl_ari: View get() = requireView().findViewById(R.id.cl_ari)
val Fragment.tv_update_time: TextView get() = requireView().findViewById(R.id.tv_update_time)
val Fragment.tv_temp_jiang: TextView get() = requireView().findViewById(R.id.tv_temp_jiang)
val Fragment.tv_rain_jiang: TextView get() = requireView().findViewById(R.id.tv_rain_jiang)
val Fragment.todayMoonSunView: MoonSunView get() = requireView().findViewById(R.id.todayMoonSunView)
val Fragment.todayAriView: AirQualityView get() = requireView().findViewById(R.id.todayAriView)
val Fragment.rl_zx: View get() = requireView().findViewById(R.id.rl_zx)
val Fragment.ll_lunarDay: View get() = requireView().findViewById(R.id.ll_lunarDay)
val Fragment.view_pager: View get() = requireView().findViewById(R.id.view_pager)
val Fragment.magic_indicator: View get() = requireView().findViewById(R.id.magic_indicator)
