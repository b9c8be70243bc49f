package app.calculator.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.ui.base.YCBaseFragment;

import java.util.HashMap;

/**
 * Science key row. Each key sends a token to the presenter and, for most keys, first sets a delay
 * on the shared input state.
 */
public final class KeypadFragment extends YCBaseFragment implements View.OnClickListener {
    public CalcPresenter presenter;
    public Handler mHandler;
    public HashMap _$_findViewCache;

    /**
     * The handler passed in must be the one that queues ScienceFragment messages, or
     * removeMessages here cancels nothing.
     */
    public KeypadFragment(CalcPresenter presenter, Handler mHandler) {
        super();
        this.presenter = presenter;
        this.mHandler = mHandler;
    }

    /** The system re-creates the page through this; initView then joins it to its science page. */
    public KeypadFragment() {
    }

    @Override
    public int setLayoutResId() {
        return 2131558530;
    }

    @Override
    public void initView() {
        if (this.presenter == null) {
            final ScienceFragment host = (ScienceFragment) this.requireParentFragment();
            this.presenter = host.getPresenter();
            this.mHandler = host.getHandler();
        }
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_sin)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_cos)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_tan)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_cot)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_capital)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_lg)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_power)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_prescribe)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_brackets_left)).setOnClickListener(this);
        ((TextView)this._$_findCachedViewById(R.id.calc_btn_brackets_right)).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every key except the capital one cancels the pending message first
        if (v.getId() != R.id.calc_btn_capital) {
            // Relies on ScienceFragment.instance already being set. The science screen must exist
            // before any key other than the capital one is pressed.
            this.mHandler.removeMessages(ScienceFragment.Companion.getMsgWhat());
            ScienceFragment.Companion.setKeyClickEnabled(true);
        }

        switch(v.getId()) {
            case R.id.calc_btn_brackets_left:
                // Both bracket keys set a delay of 300000. The other function keys set 100000, and
                // the capital key sets none.
                CalcInputState.instance.pressKeyCode(300000);
                this.presenter.input("(");
                break;
            case R.id.calc_btn_brackets_right:
                CalcInputState.instance.pressKeyCode(300000);
                this.presenter.input(")");
                break;
            case R.id.calc_btn_capital:
                // Only the capital key leaves the pending message, the blocked flag and the delay
                // untouched.
                this.presenter.input("大写");
                break;
            case R.id.calc_btn_cos:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("cos");
                break;
            case R.id.calc_btn_cot:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("cot");
                break;
            case R.id.calc_btn_lg:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("lg");
                break;
            case R.id.calc_btn_power:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("^");
                break;
            case R.id.calc_btn_prescribe:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("√");
                break;
            case R.id.calc_btn_sin:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("sin");
                break;
            case R.id.calc_btn_tan:
                CalcInputState.instance.pressKeyCode(100000);
                this.presenter.input("tan");
            // The tan case has no break and falls into the empty default, so the result is the
            // same as breaking.
            default:
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
