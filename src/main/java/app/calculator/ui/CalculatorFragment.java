/*
 * Shows the scientific function keys and turns each press into one shared function key code plus a
 * text label for the presenter. The presenter and handler come either from the two-argument
 * constructor or, when the page was re-created through the empty constructor, from the parent
 * ScienceFragment in initView. initView therefore has to run before any click can be handled.
 * Views are looked up by id once and kept in viewCache until onDestroyView empties it.
 */
package app.calculator.ui;

import android.os.Handler;
import android.view.View;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.ui.base.YCBaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scientific-function key page; each key press pushes the function key code and forwards the key
 * label to the presenter.
 */
public final class CalculatorFragment extends YCBaseFragment implements View.OnClickListener {

    /**
     * Null after the empty constructor until initView copies the host's presenter.
     */
    public CalcPresenter presenter;
    /**
     * Used here only to drop pending messages carrying ScienceFragment's message code.
     */
    public Handler handler;
    // 按 id 缓存已查找到的 View
    public HashMap<Integer, View> viewCache;

    public CalculatorFragment(CalcPresenter presenter, Handler handler) {
        super();
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(handler, "mHandler");
        this.presenter = presenter;
        this.handler = handler;
    }

    /** The system re-creates the page through this; initView then joins it to its science page. */
    public CalculatorFragment() {
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_calc_functions;
    }

    @Override
    public void initView() {
        // A null presenter marks a re-created page; requireParentFragment throws if the page is
        // not nested, and the cast fails if the parent is not a ScienceFragment.
        if (presenter == null) {
            final ScienceFragment host = (ScienceFragment) requireParentFragment();
            presenter = host.getPresenter();
            handler = host.getHandler();
        }
        // All ten keys share this listener; onClick tells them apart by view id, so a key added to
        // the layout also needs a case there.
        findCachedViewById(R.id.calc_btn_sin_1).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_cos_1).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_tan_1).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_cot_1).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_mod).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_X_2).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_X_3).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_prescribe_2).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_prescribe_3).setOnClickListener(this);
        findCachedViewById(R.id.calc_btn_ln).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // A pending replay of the last result is cancelled and "=" is enabled again before the
        // press is handled.
        handler.removeMessages(ScienceFragment.Companion.getMsgWhat());
        ScienceFragment.Companion.setKeyClickEnabled(true);
        Intrinsics.checkNotNull(view);
        switch (view.getId()) {
            case R.id.calc_btn_sin_1:
                // The same key code, FUNCTION_KEY, is pushed for every function key before its label
                // goes to the presenter.
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("sin-1");
                break;
            case R.id.calc_btn_cos_1:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("cos-1");
                break;
            case R.id.calc_btn_tan_1:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("tan-1");
                break;
            case R.id.calc_btn_cot_1:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("cot-1");
                break;

            case R.id.calc_btn_mod:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("mod");
                break;
            case R.id.calc_btn_ln:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("ln");
                break;
            case R.id.calc_btn_X_2:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("x2");
                break;
            case R.id.calc_btn_X_3:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("x3");
                break;
            case R.id.calc_btn_prescribe_2:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("2√");
                break;
            case R.id.calc_btn_prescribe_3:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                presenter.input("3√");
                break;
            // Other ids change nothing here, but the pending message has still been cancelled and
            // "=" re-enabled above.
            default:
                break;
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap<Integer, View> map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View findCachedViewById(int i) {
        // The map is created on first lookup, so the cache can be used before anything else sets
        // it.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        // A null result from findViewById is stored too, but get then returns null again, so a
        // missing id is looked up anew on every call.
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed keeps views from the old hierarchy from
        // being handed out when the page builds a new one.
        clearFindViewByIdCache();
    }

}
