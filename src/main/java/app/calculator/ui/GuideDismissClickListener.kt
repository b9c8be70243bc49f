/*
 * On click, stores "isGuideFirst" as true in preferences, then dismisses the guide layer if one
 * was given.
 */
package app.calculator.ui

import android.view.View
import app.guide.ui.GuideLayer
import com.kc.calendar.clud.util.SPUtils

class GuideDismissClickListener(private val mGuideLayer: GuideLayer?) : View.OnClickListener {


    override fun onClick(v: View) {

        SPUtils.getInstance().put("isGuideFirst", true)

        mGuideLayer?.dismiss()
    }

}
