/*
 * Dispatches clicks from ten science keys, each by its view id, to one onClick. Every key except
 * the capital key first removes the science page's pending handler message with ScienceFragment's
 * message code and re-enables key clicks. The bracket and function keys then press a key code on
 * the shared CalcInputState singleton. Each key finally hands its own token string to
 * presenter.input. The presenter and handler come from the two-argument constructor or, when
 * absent, from the parent ScienceFragment during initView.
 */
package app.calculator.ui;

import android.os.Handler;
import android.view.View;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.ui.base.YCBaseFragment;

import java.util.HashMap;

/**
 * Science key row. Each key sends a token to the presenter and, for most keys, first presses its
 * key code on the shared input state.
 */
public final class KeypadFragment extends YCBaseFragment implements View.OnClickListener {
    /**
     * Receives every key's token. It must be set before the first click, either by the constructor
     * or by initView.
     */
    public CalcPresenter presenter;
    /**
     * Shared with the science page. onClick removes its queued messages that carry
     * ScienceFragment's message code.
     */
    public Handler handler;
    public HashMap<Integer, View> viewCache;

    public KeypadFragment(CalcPresenter presenter, Handler handler) {
        super();
        this.presenter = presenter;
        this.handler = handler;
    }

    /** The system re-creates the page through this; initView then joins it to its science page. */
    public KeypadFragment() {
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_calc_keypad;
    }

    @Override
    public void initView() {
        // A null presenter means the no-argument constructor was used. requireParentFragment
        // throws if there is no parent fragment, and the cast requires that parent to be a
        // ScienceFragment.
        if (this.presenter == null) {
            final ScienceFragment host = (ScienceFragment) this.requireParentFragment();
            this.presenter = host.getPresenter();
            this.handler = host.getHandler();
        }
        // Each key registers this fragment as its listener. This relies on getView being non-null
        // here, since a null lookup result would fail on setOnClickListener.
        this.findCachedViewById(R.id.calc_btn_sin).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_cos).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_tan).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_cot).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_capital).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_lg).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_power).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_prescribe).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_brackets_left).setOnClickListener(this);
        this.findCachedViewById(R.id.calc_btn_brackets_right).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every key except the capital one cancels the pending message first
        if (v.getId() != R.id.calc_btn_capital) {
            // Removes any queued message with that code, then sets the key flag back to true,
            // before this key's own code and token are sent.
            this.handler.removeMessages(ScienceFragment.Companion.getMsgWhat());
            ScienceFragment.Companion.setKeyClickEnabled(true);
        }

        switch(v.getId()) {
            case R.id.calc_btn_brackets_left:
                // Both bracket keys press BRACKETS_KEY. The other function keys press FUNCTION_KEY,
                // and the capital key presses none.
                CalcInputState.instance.pressKeyCode(CalcInputState.BRACKETS_KEY);
                // The left and right bracket keys press the same key code and differ only in the
                // token sent.
                this.presenter.input("(");
                break;
            case R.id.calc_btn_brackets_right:
                CalcInputState.instance.pressKeyCode(CalcInputState.BRACKETS_KEY);
                this.presenter.input(")");
                break;
            case R.id.calc_btn_capital:
                // Only the capital key leaves the pending message, the key flag and the key feedback
                // untouched.
                this.presenter.input("大写");
                break;
            case R.id.calc_btn_cos:
                // The trigonometric keys send their function names as tokens, such as cos for this
                // key.
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                this.presenter.input("cos");
                break;
            case R.id.calc_btn_cot:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                this.presenter.input("cot");
                break;
            case R.id.calc_btn_lg:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                this.presenter.input("lg");
                break;
            case R.id.calc_btn_power:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                // The power key sends the caret token and the prescribe key sends the root sign.
                // Both press FUNCTION_KEY first, like the trigonometric keys.
                this.presenter.input("^");
                break;
            case R.id.calc_btn_prescribe:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                this.presenter.input("√");
                break;
            case R.id.calc_btn_sin:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                this.presenter.input("sin");
                break;
            case R.id.calc_btn_tan:
                CalcInputState.instance.pressKeyCode(CalcInputState.FUNCTION_KEY);
                this.presenter.input("tan");
            default:
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        // A cached null counts as a miss, so a missing id is searched again on each call.
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy, so the next initView binds to the recreated
        // views.
        this.clearFindViewByIdCache();
    }
}
