/*
 * Shows the almanac page for one day: the chosen date is kept in mYear/mMonth/mDay, and dealData
 * renders it. Rendering runs dealData → getLunarData → getTimeHL (twelve times) → getHourYJ.
 * Together they fill the title, lunar date, ganzhi line, era year, the yi/ji and spirit flow
 * lists, and a horizontal list of twelve two-hour entries held in mData. initView reads an
 * optional "time" date from the intent and wires the controls: the date dialog, previous/next day,
 * search, hour detail and web pages. It then renders cDate last, so the intent's date wins over
 * today.
 */
package com.kc.calendar.clud.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gzh.base.YSky;
import com.gzh.luck.na_and_vi.LuckSource;
import com.kc.calendar.clud.adapter.YCHourAdapter;
import com.kc.calendar.clud.bean.TimeParameterBean;
import com.kc.calendar.clud.dialog.CalendarSelectDialog;
import com.kc.calendar.clud.ui.base.YCBaseActivity;
import com.kc.calendar.clud.ui.wb.WebHelper;
import com.kc.calendar.clud.util.WTCalendarUtils;
import com.kc.calendar.clud.util.WTDateUtil;
import com.kc.calendar.clud.util.WTFormatTest;
import com.kc.calendar.clud.util.WTRxUtils;
import com.kc.calendar.clud.util.WTStatusBarUtil;
import com.kc.calendar.clud.view.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lib.lunar.core.LunarCalendarInfo;
import lib.calendar.core.core.almanac.util.CalendarDateUtils;
import app.shared.core.common.lunar.util.LunarTextHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 黄历
 */
public final class YCAlmanacActivity extends YCBaseActivity {
    /**
     * Date to render at start-up, read as [year, month, day]; defaults to today and is replaced by
     * the intent's "time" array or by the dialog's "today" action.
     */
    public int[] cDate = CalendarDateUtils.getTodayDate();
    /**
     * Currently displayed date; every re-render and every day step starts from these three fields.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    //时间圈
    public ArrayList<TimeParameterBean> mData;
    /**
     * Recreated on every showDialog call, seeded with the current date.
     */
    public CalendarSelectDialog calendarSelectDialog;


    // 黄历
    private  void dealData(int year, int month, int day) {
        // The fields are stored before the view guard, so a later day step or dialog still starts
        // from this date even when nothing was drawn.
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        // Stops before any rendering if the title or lunar-day view is absent from the layout.
        if (findViewById(com.kc.calendar.clud.R.id.tv_title) == null || findViewById(com.kc.calendar.clud.R.id.tv_lunarDay) == null) {
            return;
        }
        TextView tvTitle = findViewById(com.kc.calendar.clud.R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tv_title");
        tvTitle.setText(year + "年" + month + "月" + day + "日");
        // Only the first two elements of the returned array are shown, concatenated, e.g. the
        // lunar month text followed by the lunar day text.
        String[] day1 = LunarTextHelper.getLunarMonthDay(mYear, mMonth, mDay);
        TextView tvLunarDay = findViewById(com.kc.calendar.clud.R.id.tv_lunarDay);
        Intrinsics.checkNotNullExpressionValue(tvLunarDay, "tv_lunarDay");
        tvLunarDay.setText(day1[0] + day1[1]);
        // Rebuilds a Date from the three fields; getLunarData derives everything else from it.
        Date date = WTDateUtil.strToDate(mYear + "-" + mMonth + "-" + mDay, "yyyy-MM-dd");
        Intrinsics.checkNotNullExpressionValue(date, "WTDateUtil.strToDate(\"$m\u2026nth-$mDay\", \"yyyy-MM-dd\")");
        // Must run after the fields are set, since getLunarData also reads mYear/mMonth/mDay for
        // the week number and the hourly dates.
        getLunarData(date);
    }

    /**
     * Binds mData to the horizontal hour list; called last in getLunarData, after all twelve
     * entries are added.
     */
    private  void getHourYJ() {
        if (findViewById(com.kc.calendar.clud.R.id.rcv_time_yj) == null) {
            return;
        }
        // A new adapter is made on every render, so the list never keeps entries from a previous
        // day.
        com.chad.library.adapter.base.BaseQuickAdapter<TimeParameterBean, BaseViewHolder> adapter = new YCHourAdapter();
        RecyclerView rcvTimeYj = findViewById(com.kc.calendar.clud.R.id.rcv_time_yj);
        Intrinsics.checkNotNullExpressionValue(rcvTimeYj, "rcv_time_yj");
        // Horizontal and not reversed, so the slots run left to right in the order getLunarData
        // added them.
        rcvTimeYj.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView rcvTimeYj1 = findViewById(com.kc.calendar.clud.R.id.rcv_time_yj);
        Intrinsics.checkNotNullExpressionValue(rcvTimeYj1, "rcv_time_yj");
        rcvTimeYj1.setAdapter(adapter);
        // Hands the freshly built mData list to the adapter.
        adapter.setNewInstance(mData);
        // The list would otherwise swallow taps meant for the surrounding hour panel, so releases
        // are forwarded to it.
        findViewById(com.kc.calendar.clud.R.id.rcv_time_yj).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public  boolean onTouch(View v, MotionEvent event) {
                // Fires on every finger release over the list, whether the gesture was a tap or a
                // scroll.
                if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                    findViewById(com.kc.calendar.clud.R.id.ll_hour_yj).performClick();
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });

    }

    /**
     * Fills every text and flow section from one LunarCalendarInfo built for the date, then
     * rebuilds mData with one sample per two-hour slot.
     */
    private  void getLunarData(Date data) {
        LunarCalendarInfo lunarCalendarInfo = LunarCalendarInfo.fromDate(data);
           // 农历信息
        TextView tvGanzhiSxWeek = findViewById(com.kc.calendar.clud.R.id.tv_ganzhi_sx_week);
        Intrinsics.checkNotNullExpressionValue(tvGanzhiSxWeek, "tv_ganzhi_sx_week");
           Intrinsics.checkNotNullExpressionValue(lunarCalendarInfo, "lunar");
        // Joins the year, month and day ganzhi, the zodiac animal, the Chinese weekday and the
        // week number into one line.
        tvGanzhiSxWeek.setText(lunarCalendarInfo.getYearInGanZhi() +"年 " +lunarCalendarInfo.getMonthInGanZhi()  +"月 " +lunarCalendarInfo.getDayInGanZhi() +"日【属" + lunarCalendarInfo.getYearShengXiao() + "】周" + lunarCalendarInfo.getWeekInChinese() + " 第"+ WTCalendarUtils.getNumberWeek(mYear, mMonth, mDay) + "周");

        //黄帝纪元
        TextView tvHdYear = findViewById(com.kc.calendar.clud.R.id.tv_hd_year);
          Intrinsics.checkNotNullExpressionValue(tvHdYear, "tv_hd_year");
        // Adds 2697 to the lunar year, e.g. lunar year 2024 shows 4721.
        tvHdYear.setText("黄帝纪元" + WTFormatTest.foematInteger(lunarCalendarInfo.getYear() + 2697) +"年");

        // 宜
        if (findViewById(com.kc.calendar.clud.R.id.fl_yi_text) != null) {
            ((FlowLayout) findViewById(com.kc.calendar.clud.R.id.fl_yi_text)).removeAllViews();
        }
        // 忌
        if (findViewById(com.kc.calendar.clud.R.id.fl_ji_text) != null) {
            ((FlowLayout) findViewById(com.kc.calendar.clud.R.id.fl_ji_text)).removeAllViews();
        }


        // Each yi entry is inflated as its own text chip; the layout was cleared above so repeated
        // renders do not stack chips.
        for (String item : lunarCalendarInfo.getDayYi()) {
            View flowTvItem = LayoutInflater.from(this).inflate(com.kc.calendar.clud.R.layout.yc_flow_txt, null, false);
            Intrinsics.checkNotNullExpressionValue(flowTvItem, "LayoutInflater.from(this\u2026yc_flow_txt, null, false)");
            TextView tvValue = flowTvItem.findViewById(com.kc.calendar.clud.R.id.tv_value);
            Intrinsics.checkNotNullExpressionValue(tvValue, "tvValue");
            tvValue.setText(item);
            ((FlowLayout)findViewById(com.kc.calendar.clud.R.id.fl_yi_text)).addView(flowTvItem);
        }

        // Same chip building as the yi list, fed from the day's ji list.
        for (String item : lunarCalendarInfo.getDayJi()) {
            View flowTvItem = LayoutInflater.from(this).inflate(com.kc.calendar.clud.R.layout.yc_flow_txt, null, false);
            Intrinsics.checkNotNullExpressionValue(flowTvItem, "LayoutInflater.from(this\u2026yc_flow_txt, null, false)");
            TextView tvValue = flowTvItem.findViewById(com.kc.calendar.clud.R.id.tv_value);
            Intrinsics.checkNotNullExpressionValue(tvValue, "tvValue");
            tvValue.setText(item);
            ((FlowLayout)findViewById(com.kc.calendar.clud.R.id.fl_ji_text)).addView(flowTvItem);
        }


        TextView tvWuxing = findViewById(com.kc.calendar.clud.R.id.tv_wuxing);
        Intrinsics.checkNotNullExpressionValue(tvWuxing, "tv_wuxing");
        tvWuxing.setText(lunarCalendarInfo.getDayWuXing());

        TextView tvChongsha = findViewById(com.kc.calendar.clud.R.id.tv_chongsha);
        Intrinsics.checkNotNullExpressionValue(tvChongsha, "tv_chongsha");
        // Example of the format: "冲" + clash description + " 煞" + sha direction.
        tvChongsha.setText("冲" + lunarCalendarInfo.getDayChongDesc() + " 煞" + lunarCalendarInfo.getDaySha() );

        TextView tvZhishen = findViewById(com.kc.calendar.clud.R.id.tv_zhishen);
        Intrinsics.checkNotNullExpressionValue(tvZhishen, "tv_zhishen");
        tvZhishen.setText(lunarCalendarInfo.getDayZhiShen());

        // 星宿
        TextView tvXingxiu = findViewById(com.kc.calendar.clud.R.id.tv_xingxiu);
        Intrinsics.checkNotNullExpressionValue(tvXingxiu, "tv_xingxiu");
        // Concatenates the lunar mansion, its element and its luck text with no separator.
        tvXingxiu.setText(lunarCalendarInfo.getXiu() + lunarCalendarInfo.getXiuElement() + lunarCalendarInfo.getXiuLuck());

        // 彭祖百忌
        TextView vz = findViewById(com.kc.calendar.clud.R.id.tv_pengzu);
        Intrinsics.checkNotNullExpressionValue(vz, "tv_pengzu");
        // Joins the stem and branch Pengzu taboos into one string.
        vz.setText(lunarCalendarInfo.getPengZuGan() + lunarCalendarInfo.getPengZuZhi() );
        // 吉神宜趋
        if (findViewById(com.kc.calendar.clud.R.id.fl_jishenyiqu) != null) {
            ((FlowLayout) findViewById(com.kc.calendar.clud.R.id.fl_jishenyiqu)).removeAllViews();
        }




        // Auspicious spirits as chips, into a layout cleared just above.
        for (String item : lunarCalendarInfo.getDayJiShen()) {
            View flowTvItem = LayoutInflater.from(this).inflate(com.kc.calendar.clud.R.layout.yc_flow_txt, null, false);
            Intrinsics.checkNotNullExpressionValue(flowTvItem, "LayoutInflater.from(this\u2026yc_flow_txt, null, false)");
            TextView tvValue = flowTvItem.findViewById(com.kc.calendar.clud.R.id.tv_value);
            Intrinsics.checkNotNullExpressionValue(tvValue, "tvValue");
            tvValue.setText(item);
            ((FlowLayout)findViewById(com.kc.calendar.clud.R.id.fl_jishenyiqu)).addView(flowTvItem);
        }

        // 凶神宜忌
        if (findViewById(com.kc.calendar.clud.R.id.fl_xiongshenyiji) != null) {
            ((FlowLayout) findViewById(com.kc.calendar.clud.R.id.fl_xiongshenyiji)).removeAllViews();
        }
        // Inauspicious spirits as chips, into a layout cleared just above.
        for (String item : lunarCalendarInfo.getDayXiongSha()) {
            View flowTvItem = LayoutInflater.from(this).inflate(com.kc.calendar.clud.R.layout.yc_flow_txt, null, false);
            Intrinsics.checkNotNullExpressionValue(flowTvItem, "LayoutInflater.from(this\u2026yc_flow_txt, null, false)");
            TextView tvValue = flowTvItem.findViewById(com.kc.calendar.clud.R.id.tv_value);
            Intrinsics.checkNotNullExpressionValue(tvValue, "tvValue");
            tvValue.setText(item);
            ((FlowLayout)findViewById(com.kc.calendar.clud.R.id.fl_xiongshenyiji)).addView(flowTvItem);
        }

        TextView tvJinritaishen = findViewById(com.kc.calendar.clud.R.id.tv_jinritaishen);
        Intrinsics.checkNotNullExpressionValue(tvJinritaishen, "tv_jinritaishen");
        tvJinritaishen.setText( lunarCalendarInfo.getDayTaiShen() );

        TextView tvJianchu = findViewById(com.kc.calendar.clud.R.id.tv_jianchu);
        Intrinsics.checkNotNullExpressionValue(tvJianchu, "tv_jianchu");
        // Appends "日" to the day's jianchu officer.
        tvJianchu.setText(lunarCalendarInfo.getDayJianChu() + "日");

        // A new list is assigned before the slots are added; getTimeHL drops entries while mData
        // is null, so this line must stay ahead of those calls.
        mData = new ArrayList<>();

        // Each sample time falls inside the slot it is labelled with: 00:00 for 23:00-00:59, 02:00
        // for 01:00-02:59, and so on up to 22:00 for 21:00-22:59.
        LunarCalendarInfo d1 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 00:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d2 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 02:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d3 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 04:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d4 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 06:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d5 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 08:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d6 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 10:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d7 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 12:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d8 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 14:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d9 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 16:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d10 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 18:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d11 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 20:00", "yyyy-MM-dd HH:mm"));
        LunarCalendarInfo d12 = LunarCalendarInfo.fromDate(WTDateUtil.strToDate(mYear +"-" +mMonth +"-" + mDay + " 22:00", "yyyy-MM-dd HH:mm"));
        Intrinsics.checkNotNullExpressionValue(d1, "d1");
        // The order of these calls sets the order of mData, and so the order of both the hour list
        // and the detail page.
        getTimeHL("23:00-00:59", d1);
        Intrinsics.checkNotNullExpressionValue(d2, "d2");
        getTimeHL("01:00-02:59", d2);
        Intrinsics.checkNotNullExpressionValue(d3, "d3");
        getTimeHL("03:00-04:59", d3);
        Intrinsics.checkNotNullExpressionValue(d4, "d4");
        getTimeHL("05:00-06:59", d4);
        Intrinsics.checkNotNullExpressionValue(d5, "d5");
        getTimeHL("07:00-08:59", d5);
        Intrinsics.checkNotNullExpressionValue(d6, "d6");
        getTimeHL("09:00-10:59", d6);
        Intrinsics.checkNotNullExpressionValue(d7, "d7");
        getTimeHL("11:00-12:59", d7);
        Intrinsics.checkNotNullExpressionValue(d8, "d8");
        getTimeHL("13:00-14:59", d8);
        Intrinsics.checkNotNullExpressionValue(d9, "d9");
        getTimeHL("15:00-16:59", d9);
        Intrinsics.checkNotNullExpressionValue(d10, "d10");
        getTimeHL("17:00-18:59", d10);
        Intrinsics.checkNotNullExpressionValue(d11, "d11");
        getTimeHL("19:00-20:59", d11);
        Intrinsics.checkNotNullExpressionValue(d12, "d12");
        getTimeHL("21:00-22:59", d12);
        // Runs only after all twelve slots are in mData, so the list shows the complete day.
        getHourYJ();
    }

    /**
     * Converts one hour's LunarCalendarInfo into a TimeParameterBean and appends it to mData,
     * pairing it with the slot label passed as time.
     */
    private  void getTimeHL(String time, LunarCalendarInfo l) {
        // Ignores the call if mData has not been created yet.
        if (mData == null) {
            return;
        }
        // The clash text reads "冲" + description + " (" + stem + animal + ") 煞" + direction, and
        // each direction field gets its spirit's prefix.
        mData.add(new TimeParameterBean(l.getTimeZhi(), l.getTimeGanZhi(), l.getTimeTianShen(),
                time,
                "冲" + l.getTimeChongDesc() +" (" + l.getTimeChongGan() + l.getTimeChongShengXiao() + ") 煞" +  l.getTimeSha(),
                "财神—" + l.getTimePositionCaiDesc(),
                "喜神—" + l.getTimePositionXiDesc(),
                "福神—" + l.getTimePositionFuDesc(),
                "阳贵—" + l.getTimePositionYangGuiDesc(),
                l.getTimeYi(),
                l.getTimeJi()
        ));
    }


    /**
     * Opens a date picker at the current date; a picked date re-renders that day, and "today"
     * re-renders the current date.
     */
    private  void showDialog() {
        calendarSelectDialog = new CalendarSelectDialog(this, mYear, mMonth, mDay);
        if (calendarSelectDialog != null) {
            calendarSelectDialog.setOnSelectButtonListener(new CalendarSelectDialog.OnSelectButtonListener() {
                @Override
                public void toDate(int year, int month, int day) {
                    // Renders the picked date through the same path as start-up.
                    dealData(year, month, day);
                }

                @Override
                public void toDay() {
                    // Refreshes cDate to the current date at the moment of the tap, then renders
                    // it.
                    cDate = CalendarDateUtils.getTodayDate();
                    Intrinsics.checkNotNull(cDate);
                    int year = cDate[0];
                    Intrinsics.checkNotNull(cDate);
                    int month = cDate[1];
                    Intrinsics.checkNotNull(cDate);
                    dealData(year, month, cDate[2]);
                }
            });
        }
        if (calendarSelectDialog != null) {
            calendarSelectDialog.show();
        }
    }


    // type 为偏移的天数：-1 为前一天，1 为后一天
    private  void toLastOrNextDay(int type) {
        // Steps the displayed date by type days, using Calendar so month and year edges roll over.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        // Starts from the displayed fields, not from cDate.
        final Date stringToDate = WTDateUtil.strToDate(mYear + "-" + mMonth + "-" + mDay, "yyyy-MM-dd");
        calendar.setTime(stringToDate);
        // Example: 2024-3-1 with type -1 becomes 2024-02-29.
        calendar.add(Calendar.DATE, type);
        // Calendar.MONTH is zero-based, so 1 is added back; the example above gives dealData(2024,
        // 2, 29).
        dealData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int setLayoutId() {
        return com.kc.calendar.clud.R.layout.activity_yckl_layout;
    }

    /**
     * Wires all click handlers and the optional ad area, then renders the start date.
     */
    @Override
    public  void initView(Bundle savedInstanceState) {
        // Passes the top bar view to the status-bar helper.
        WTStatusBarUtil.INSTANCE.setPaddingSmart(this, findViewById(com.kc.calendar.clud.R.id.rl_top));
        Intent intent = getIntent();
         Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // Throws if the intent has no extras at all, so callers must pass a bundle even without a
        // "time" entry.
        Intrinsics.checkNotNull(extras);
        // Optional [year, month, day]; when missing, cDate keeps today's date.
        int[] futureR = extras.getIntArray("time");
        if (futureR != null) {
            cDate = futureR;
        }
        // A click on the title opens the date dialog.
        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.tv_title), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                showDialog();
            }
        });

        // The left and right arrows step one day back or forward.
        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_left), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                toLastOrNextDay(-1);
            }
        });
        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_right), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                toLastOrNextDay(1);
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.tv_jr_search), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(YCAlmanacActivity.this, "jrcx");
                startActivity(new Intent(YCAlmanacActivity.this, YCYJSearchActivity.class));
            }
        });

        // Opens the hour detail page with the current mData list, which is rebuilt on every
        // render.
        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_hour_yj), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                MobclickAgent.onEvent(YCAlmanacActivity.this, "scyj");
                // mData is already filled here, because dealData runs at the end of initView.
                YCHourYJDetailActivity.Companion.actionStart(YCAlmanacActivity.this, mData);
            }
        });

        // These image and row controls each open a web page with a title; several controls share
        // the same page.
        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_ljcs), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/yishengbazixiangpi/index?channel=sw_3vw5_00001", "热门测算");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_zgjm), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/ytgchenggupimingtuiyun/index?channel=sw_3vw5_00001", "袁天罡批命");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_cy), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, " https://cs.partner-site.example/baziyinyuan/index?channel=sw_3vw5_00001", "八字姻缘");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_xmpm), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/ziweiyishengdayun/index?channel=sw_3vw5_00001", "紫微斗数论命书");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_zyyg), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/guiguzibaishutuiming/index?channel=sw_3vw5_00001", "鬼谷子百数推命");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_zyqm), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://qm.naming-site.example/baziqiming/index?channel=sw_3vw5_00001", "八字起名");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_xzpd), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/ziweidoushu/index?channel=sw_3vw5_00001", "紫微斗数排盘");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_syxp), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/jingpinshiyexiangpi/index?channel=sw_3vw5_00001", "事业详批");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.ll_sss), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://zx.fortune-site.example/sanshengshi/index?channel=sw_amr9_00001", "三生石");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_zwmgxp), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/ziweidoushu/index?channel=sw_3vw5_00001", "紫微斗数排盘");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_aisxyjy), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/guiguzibaishutuiming/index?channel=sw_3vw5_00001", "鬼谷子百数推命");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_qcsqq), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, "https://cs.partner-site.example/qiancaosi/index?channel=sw_3vw5_00001", "浅草寺求签");
            }
        });

        WTRxUtils.INSTANCE.doubleClick(findViewById(com.kc.calendar.clud.R.id.iv_lapd), new WTRxUtils.OnEvent() {
            @Override
            public void onEventClick() {
                WebHelper.INSTANCE.showWeb(YCAlmanacActivity.this, " https://cs.partner-site.example/baziyinyuan/index?channel=sw_3vw5_00001", "八字姻缘");
            }
        });

        // The bottom section is visible only when both YSky flags are true.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            findViewById(com.kc.calendar.clud.R.id.ll_al_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.kc.calendar.clud.R.id.ll_al_bottom).setVisibility(View.GONE);
        }

        // Content is loaded into fl_a_container under the same two flags, so it loads only when
        // its section is visible.
        if(YSky.getYIsShow() && YSky.isYTagApp()) {
                    new LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                            .setViewGroup((FrameLayout) findViewById(com.kc.calendar.clud.R.id.fl_a_container))
                            .setPreload(true)
                            .builder()
                            .load();
        }


        // Renders last, so cDate already holds the intent's date if one was passed.
        Intrinsics.checkNotNull(cDate);
        int year = cDate[0];
        Intrinsics.checkNotNull(cDate);
        int month = cDate[1];
        Intrinsics.checkNotNull(cDate);
        dealData(year, month, cDate[2]);
    }

    /**
     * Has no body; all setup happens in initView.
     */
    @Override
    public  void initData() {


    }
}
