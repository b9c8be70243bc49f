package app.calculator.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.ui.base.YCBaseFragment;

import java.util.HashMap;

import runtime.jvm.internal.ParamChecks;

/**
 * Scientific-function key page; each key press pushes a marker and forwards the key label to the
 * presenter.
 */
public final class CalculatorFragment extends YCBaseFragment implements View.OnClickListener {

    public CalcPresenter presenter;
    public Handler handler;
    // 按 id 缓存已查找到的 View
    public HashMap<Integer, View> viewCache;

    public CalculatorFragment(CalcPresenter presenter, Handler handler) {
        super();
        ParamChecks.checkNotNullParameter(presenter, "presenter");
        ParamChecks.checkNotNullParameter(handler, "mHandler");
        this.presenter = presenter;
        this.handler = handler;
    }

    /** The system re-creates the page through this; initView then joins it to its science page. */
    public CalculatorFragment() {
    }

    @Override
    public int setLayoutResId() {
        return 2131558532;
    }

    @Override
    public void initView() {
        if (presenter == null) {
            final ScienceFragment host = (ScienceFragment) requireParentFragment();
            presenter = host.getPresenter();
            handler = host.getHandler();
        }
        ((TextView) _$_findCachedViewById(R.id.calc_btn_sin_1)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_cos_1)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_tan_1)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_cot_1)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_mod)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_X_2)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_X_3)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_prescribe_2)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_prescribe_3)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.calc_btn_ln)).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // A pending debounce message is cancelled and debouncing is switched on before the press
        // is handled.
        handler.removeMessages(ScienceFragment.Companion.getMsgWhat());
        ScienceFragment.Companion.setKeyClickEnabled(true);
        ParamChecks.checkNotNull(view);
        String buttonText;
        switch (view.getId()) {
            case R.id.calc_btn_sin_1:
                // The same value 100000 is pushed for every function key before its label goes to
                // the presenter.
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "sin-1";
                // The label string is what the presenter receives, so it must match the text the
                // presenter expects.
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_cos_1:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "cos-1";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_tan_1:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "tan-1";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_cot_1:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "cot-1";
                presenter.input(buttonText);
                break;

            case R.id.calc_btn_mod:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "mod";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_ln:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "ln";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_X_2:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "x2";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_X_3:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "x3";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_prescribe_2:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "2√";
                presenter.input(buttonText);
                break;
            case R.id.calc_btn_prescribe_3:
                CalcInputState.instance.pressKeyCode(100000);
                buttonText = "3√";
                presenter.input(buttonText);
                break;
            // Views without a known id are ignored.
            default:
                break;
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The cache is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is destroyed, null is returned and nothing is
            // cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            // Only non-null roots reach here, so a lookup is cached once the view has been
            // created.
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops old views from being returned after the layout is rebuilt.
        _$_clearFindViewByIdCache();
    }

}
