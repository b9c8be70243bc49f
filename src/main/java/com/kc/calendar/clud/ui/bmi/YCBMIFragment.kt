/*
 * Implements a BMI calculator screen that reads height in centimetres and weight in kilograms,
 * checks them, and shows the BMI, a category text and a marker on a four-band scale. The click
 * handler set up in initView does all the work: it validates the input, computes weight divided by
 * height squared, and picks one of four bands. Each band places the marker by its offset within
 * that band times the band's pixel width. Those widths, width_1 to width_4, are filled in once by
 * global-layout listeners, so they stay 0 until the first layout pass has run.
 */
package com.kc.calendar.clud.ui.bmi

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.kc.calendar.clud.R
import com.kc.calendar.clud.ui.base.YCBaseFragment
import com.kc.calendar.clud.util.WTRxUtils
import com.kc.calendar.clud.util.WTStatusBarUtil
import java.math.BigDecimal

class YCBMIFragment : YCBaseFragment() {
    //隐藏键盘
    private fun toHideSoft() {
        //拿到InputMethodManager
        //强制隐藏当前的软键盘
        val view: View = requireActivity().window.peekDecorView()
        val inputmanger =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * Supplies the layout that YCBaseFragment inflates; initView looks up every view from it by
     * id.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_bmi
    }

    override fun initView() {

        WTStatusBarUtil.setPaddingSmart(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.rl_bmi_top))
        WTStatusBarUtil.darkMode(requireActivity(),true)
        // The whole calculation runs in this OnEvent callback, and each view is looked up by id
        // again on every click. An empty field, a value CheckNum rejects, or an out-of-range value
        // shows a toast and stops before any result view changes.
        WTRxUtils.doubleClick(requireView().findViewById<Button>(R.id.bt_js), object : WTRxUtils.OnEvent {
            override fun onEventClick() {

                if(requireView().findViewById<EditText>(R.id.et_height).text.length!=0 && requireView().findViewById<EditText>(R.id.et_weight).text.length!=0 ){
                    if(CheckNum.isNumber(requireView().findViewById<EditText>(R.id.et_height).text.toString()) && CheckNum.isNumber(requireView().findViewById<EditText>(R.id.et_weight).text.toString())){
                        // Height is treated as centimetres and must lie in 50 to 250 inclusive.
                        // That lower bound also keeps the squared height later on well away from
                        // zero.
                        if(requireView().findViewById<EditText>(R.id.et_height).text.toString().toDouble()<50 || requireView().findViewById<EditText>(R.id.et_height).text.toString().toDouble()>250){
                            Toast.makeText(requireActivity(), "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // Weight must lie in 0 to 300 inclusive, so a weight of 0 passes and gives
                        // a BMI of 0.00 in the thin band.
                        if(requireView().findViewById<EditText>(R.id.et_weight).text.toString().toDouble()<0 || requireView().findViewById<EditText>(R.id.et_weight).text.toString().toDouble()>300){
                            Toast.makeText(requireActivity(), "请输入正常的体重！", Toast.LENGTH_SHORT).show()
                            return
                        }
                        toHideSoft()
                        requireView().findViewById<LinearLayout>(R.id.ll_js_result).visibility=View.VISIBLE
                        // Dividing by 100 turns centimetres into metres, and the next line squares
                        // it. Example: 170 gives 1.7 × 1.7 ≈ 2.89.
                        var  big_height =  BigDecimal(requireView().findViewById<EditText>(R.id.et_height).text.toString().toDouble()/100)
                        big_height=big_height.multiply(BigDecimal(requireView().findViewById<EditText>(R.id.et_height).text.toString().toDouble()/100))
                        // Weight is parsed from the raw text rather than from a double, then
                        // divided by the squared height and rounded to 2 decimals, half up.
                        // Example: 65 / 2.89 gives 22.49.
                        var  progress=BigDecimal(requireView().findViewById<EditText>(R.id.et_weight).text.toString()).divide(big_height,2,BigDecimal.ROUND_HALF_UP)
                        //计算结果
                        requireView().findViewById<TextView>(R.id.tv_progress).text=progress.toString()
                        requireView().findViewById<TextView>(R.id.tv_tz).text=requireView().findViewById<EditText>(R.id.et_weight).text.toString()+"kg"
                        // Thin band, BMI below 18.5. The marker sits at BMI / 18.5 of width_1.
                        // Example: 16.65 / 18.5 = 0.90, so it sits at 0.9 × width_1.
                        if(progress.toDouble()<18.5){
                            requireView().findViewById<TextView>(R.id.tv_progress).setBackgroundResource(R.mipmap.bmi_band_thin)
                            requireView().findViewById<TextView>(R.id.tv_zk).text="偏瘦"
                            requireView().findViewById<TextView>(R.id.tv_jb).text="低"
                            requireView().findViewById<TextView>(R.id.tv_hs).text="你的体型适合当模特"
                            progress=progress.divide(BigDecimal(18.5),2,BigDecimal.ROUND_HALF_UP)
                            requireView().findViewById<TextView>(R.id.tv_progress).translationX= (progress.toDouble()*width_1).toFloat()
                        }else if(progress.toDouble()>=18.5 && progress.toDouble()<23.0){
                            requireView().findViewById<TextView>(R.id.tv_progress).setBackgroundResource(R.mipmap.bmi_band_normal)
                            requireView().findViewById<TextView>(R.id.tv_zk).text="正常"
                            requireView().findViewById<TextView>(R.id.tv_jb).text="低"
                            requireView().findViewById<TextView>(R.id.tv_hs).text="哇，你的体型好标准"
                            progress=progress.subtract(BigDecimal(18)).divide(BigDecimal(3),2,BigDecimal.ROUND_HALF_UP)
                            requireView().findViewById<TextView>(R.id.tv_progress).translationX= width_1+(progress.toDouble()*width_2).toFloat()
                        }else if(progress.toDouble()>=23.0 && progress.toDouble()<30.0){
                            requireView().findViewById<TextView>(R.id.tv_progress).setBackgroundResource(R.mipmap.bmi_band_over)
                            requireView().findViewById<TextView>(R.id.tv_zk).text="过重"
                            requireView().findViewById<TextView>(R.id.tv_jb).text="略高"
                            requireView().findViewById<TextView>(R.id.tv_hs).text="您的体型在大唐是标准身材哦"
                            progress=progress.subtract(BigDecimal(21)).divide(BigDecimal(3),2,BigDecimal.ROUND_HALF_UP)
                            requireView().findViewById<TextView>(R.id.tv_progress).translationX= width_1+width_2+ (progress.toDouble()*width_3).toFloat()
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_progress).setBackgroundResource(R.mipmap.bmi_band_obese)
                            requireView().findViewById<TextView>(R.id.tv_zk).text="肥胖"
                            requireView().findViewById<TextView>(R.id.tv_jb).text="高"
                            requireView().findViewById<TextView>(R.id.tv_hs).text="额～自己开心就好！o(π--π)o"
                            val ratio=progress.subtract(BigDecimal(24)).divide(BigDecimal(18),2,BigDecimal.ROUND_HALF_UP)
                            if(progress.toDouble()>=42){
                                requireView().findViewById<TextView>(R.id.tv_progress).translationX= width_1+width_2+width_3+width_4.toFloat()
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_progress).translationX= width_1+width_2+ width_3+(ratio.toDouble()*width_4).toFloat()
                            }


                        }
                    }else{
                        Toast.makeText(requireActivity(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(requireActivity(), "条件不足！", Toast.LENGTH_SHORT).show()
                }
            }
        })


        // These maxima, 18, 21, 24 and 42, are the same numbers used as subtraction bases and as
        // the clamp in the obese branch above.
        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi1).max=18
        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi2).max=21
        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi3).max=24
        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi4).max=42

        // Each listener removes itself on its first callback, so it records its width once. If the
        // button is used before these run, the widths are still 0, and every band places the
        // marker at 0.
        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi1).viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ProgressBar>(R.id.progressBar_bmi1).viewTreeObserver.removeOnGlobalLayoutListener(this)
                width_1 = (requireView().findViewById<ProgressBar>(R.id.progressBar_cl_bmi1).width)
            }
        })


        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi2).viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ProgressBar>(R.id.progressBar_bmi2).viewTreeObserver.removeOnGlobalLayoutListener(this)
                width_2 = (requireView().findViewById<ProgressBar>(R.id.progressBar_cl_bmi2).width)
            }
        })

        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi3).viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ProgressBar>(R.id.progressBar_bmi3).viewTreeObserver.removeOnGlobalLayoutListener(this)
                width_3 = (requireView().findViewById<ProgressBar>(R.id.progressBar_cl_bmi3).width)
            }
        })

        requireView().findViewById<ProgressBar>(R.id.progressBar_bmi4).viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<ProgressBar>(R.id.progressBar_bmi4).viewTreeObserver.removeOnGlobalLayoutListener(this)
                width_4= (requireView().findViewById<ProgressBar>(R.id.progressBar_cl_bmi4).width)
            }
        })

    }
    /**
     * Pixel width of band 1, read from progressBar_cl_bmi1 after layout; width_2 to width_4 do the
     * same for the later bands. The click handler adds these together to get each band's starting
     * offset.
     */
    var width_1=0
    var width_2=0
    var width_3=0
    var width_4=0
    override fun initData() {
    }

    /**
     * Adds nothing beyond the base class's own teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
