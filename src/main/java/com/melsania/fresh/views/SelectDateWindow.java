/*
 * Shows a full-screen popup with three wheels for year, month and day, filled with labels such as
 * "2016年", "08月" and "05日". Call the Builder setters for year range, today flags and starting date
 * before create(), because create() reads those fields once to build the label arrays and starting
 * positions. When any wheel stops scrolling, the day list is rebuilt for the chosen month, and for
 * February also the chosen year. If a today flag is set, the selection is then pulled back.
 * Confirm passes the three current labels to the listener, and cancel only dismisses.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;
import com.melsania.fresh.interfaces.OnWheelScrollListener;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.StringUtils;

import java.util.Date;

/**
 * Holds no state of its own; the Builder below inflates the content, fills the wheels and binds
 * the buttons.
 */
public class SelectDateWindow extends PopupWindow {
    public SelectDateWindow(Context context) {
        super(context);

    }

    /**
     * Keeps the configuration and also the wheel views and label arrays of the window it last
     * created. Its scroll listeners read and replace these fields, so each create() call rebinds
     * them to the new window.
     */
    public static class Builder {
        private Context mContext;
        //设置开始时间或结束时间为今日
        private boolean isStartToday = false;
        private boolean isEndToday = false;

        private WheelView yearView;
        private WheelView monthView;
        private WheelView dayView;


        private TextView btn_cancle;
        private TextView btn_sure;

        /**
         * Labels shown by each wheel. The wheels return indices into these arrays, so days must
         * always match the day wheel's adapter. The scroll listener keeps the two in step.
         */
        private String[] years;
        private String[] months;
        private String[] days;

        /**
         * Index in years of chooseYear, set by createYearsData. If chooseYear is outside the
         * range, it keeps its previous value, which starts at 0.
         */
        private int positionYear;
        /**
         * Month and day are 1-based. The wheels receive them minus one.
         */
        private int positionMonth = 1;
        private int positionDay = 1;

        private SelectDatePopuWindow.SelectDateListener selectDateListener;

        /**
         * Tags passed to each wheel's scroll listener.
         */
        private static final int YEAR_TYPE = 1001;
        private static final int MONTH_TYPE = 1002;
        private static final int DAY_TYPE = 1003;

        /**
         * The defaults give an inclusive range of 2010 to 2020, which is 11 year labels.
         */
        private int startYears = 2010;
        private int endYears = 2020;
        /**
         * A value of 0 or less means unset, and createYearsData then replaces it with the current
         * year.
         */
        private int chooseYear;


        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Takes effect only if called before create(). An end year below startYears minus one
         * gives a negative length, and createYearsData then throws.
         */
        public void setYearsScope(int startYears,int endYears){
            this.startYears = startYears;
            this.endYears = endYears;
        }

        /**
         * 设置是开始时间
         *
         * @param isStartToday
         */
        public void setIsStartDay(boolean isStartToday) {
            this.isStartToday = isStartToday;
        }

        /**
         * 设置是结束时间
         *
         * @param isEndToday
         */
        public void setIsEndDay(boolean isEndToday) {
            this.isEndToday = isEndToday;
        }

        /**
         * Splits the date into year, month and day by formatting it three times. An empty string
         * uses the current date. For example, "2016-08-05" with "yyyy-MM-dd" gives chooseYear
         * 2016, positionMonth 8 and positionDay 5. A year that fails to parse falls back to 0,
         * which createYearsData treats as unset. Month and day fall back to 1.
         */
        public void setPositionDate(String date, String format) {
            Date d;
            if (StringUtils.isEmpty(date)) {
                d = new Date();
            } else {
                d = DateUtils.parse(date, format);
            }
            chooseYear = StringUtils.toInt(DateUtils.format(d, "yyyy"), 0);
            positionMonth = StringUtils.toInt(DateUtils.format(d, "MM"), 1);
            positionDay = StringUtils.toInt(DateUtils.format(d, "dd"), 1);
            Log.e("x", "--------------------Year:" + chooseYear + "--" + positionMonth + "--" + positionDay);


        }

        public Builder setSelectDateListener(SelectDatePopuWindow.SelectDateListener selectDateListener) {
            this.selectDateListener = selectDateListener;
            return this;
        }

        /**
         * Each call builds a new window and re-points the Builder's view and array fields at it.
         * The setters therefore affect only windows created after them.
         */
        public SelectDateWindow create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final SelectDateWindow dateWindow = new SelectDateWindow(mContext);

            View layout = inflater.inflate(R.layout.select_date_popupwindow_view, null);
            dateWindow.setContentView(layout);
            dateWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            dateWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            dateWindow.setFocusable(true);
            dateWindow.setOutsideTouchable(true);
            dateWindow.setAnimationStyle(R.style.AnimBottom);
            // A non-null background lets the outside-touch setting dismiss the window.
            dateWindow.setBackgroundDrawable(new BitmapDrawable());

            Log.e("x", "-------------------layout:" + layout);
            yearView = (WheelView) layout.findViewById(R.id.year_wheelView);
            monthView = (WheelView) layout.findViewById(R.id.month_wheelView);
            dayView = (WheelView) layout.findViewById(R.id.day_wheelView);

            btn_cancle = (TextView) layout.findViewById(R.id.btn_cancle);
            btn_sure = (TextView) layout.findViewById(R.id.btn_sure);


            // The data must exist before setWheelViewShowData, because the adapters are built from
            // these arrays.
            initDatas();
            setWheelViewShowData();
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dateWindow.dismiss();
                        }
                    }

            );
            btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the labels with their suffixes, for example "2016年", "08月" and
                            // "05日". The days array is the one the scroll listener last assigned,
                            // so its length matches the day wheel.
                            if (selectDateListener != null)
                                selectDateListener.onConfirm(years[yearView.getCurrentItem()], months[monthView.getCurrentItem()], days[dayView.getCurrentItem()]);
                            dateWindow.dismiss();
                        }
                    }

            );
            return dateWindow;
        }

        /**
         * Picks the day count from positionMonth. For February it uses the year at positionYear,
         * so 2016 gives 29 days and 2015 gives 28. A month outside 1 to 12 leaves days unchanged.
         */
        private void initDatas() {

            // Years are built first because createYearsData sets chooseYear and positionYear,
            // which the February branch reads.
            years = createYearsData(startYears, endYears);

            months = createMonthData();
            if (positionMonth == 1 || positionMonth == 3 || positionMonth == 5 || positionMonth == 7 || positionMonth == 8 || positionMonth == 10 || positionMonth == 12) {
                days = creatDayData(31);
            } else if (positionMonth == 4 || positionMonth == 6 || positionMonth == 9 || positionMonth == 11) {
                days = creatDayData(30);
            } else if (positionMonth == 2) {
                // This reads the year at positionYear, the entry the year wheel starts on.
                int year = Integer.parseInt(years[positionYear].replace("年", ""));
                if (DateUtils.isLeapYear(year)) {
                    days = creatDayData(29);
                } else {
                    days = creatDayData(28);
                }
            }
        }


        /**
         * Builds endYear - startYear + 1 labels. With 2010 and 2020 that is "2010年" through
         * "2020年". The loop records the index where the label equals chooseYear, so 2016 gives
         * positionYear 6.
         */
        private String[] createYearsData(int startYear, int endYear) {
            String[] years = new String[endYear - startYear + 1];

            // An unset year becomes the current year, so the wheel opens on today's year when it
            // falls in range.
            if (chooseYear <= 0) {
                String currYear = DateUtils.getCurrDateStr("yyyy");
                chooseYear = Integer.parseInt(currYear);
            }

            for (int i = 0; i < years.length; i++) {
                if (startYear == chooseYear) {
                    positionYear = i;
                }
                years[i] = startYear + "年";
                startYear++;
            }
            return years;
        }

        /**
         * Index i holds month i + 1, zero-padded to two digits: "01月" through "12月".
         */
        private String[] createMonthData() {
            String[] months = new String[12];

            for (int i = 1; i <= months.length; i++) {
                if (i < 10) {
                    months[i - 1] = "0" + i + "月";
                } else {
                    months[i - 1] = i + "月";
                }
            }
            return months;
        }

        /**
         * Index i holds day i + 1, zero-padded like the months, up to dayNum. For example, 30
         * gives "01日" through "30日".
         */
        private String[] creatDayData(int dayNum) {
            String[] days = new String[dayNum];
            for (int i = 1; i <= days.length; i++) {
                if (i < 10) {
                    days[i - 1] = "0" + i + "日";
                } else {
                    days[i - 1] = i + "日";
                }
            }
            return days;
        }

        /**
         * 刷新对应滚轮的显示数据
         */
        private void setWheelViewShowData() {
            yearView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, years));
            yearView.setCurrentItem(positionYear);

            monthView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, months));
            monthView.setCurrentItem(positionMonth - 1);

            dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, days));
            dayView.setCurrentItem(positionDay - 1);

            // Each wheel gets its own listener. Finishing a scroll on any wheel reruns both the
            // day-count logic and the today checks.
            yearView.addScrollingListener(new OnScrollingListener(YEAR_TYPE));
            monthView.addScrollingListener(new OnScrollingListener(MONTH_TYPE));
            dayView.addScrollingListener(new OnScrollingListener(DAY_TYPE));

        }

        /**
         * 滚轮中的监听事件
         */
        private class OnScrollingListener implements OnWheelScrollListener {

            private int type;

            OnScrollingListener(int type) {
                this.type = type;
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int month = Integer.parseInt(months[monthView.getCurrentItem()].replace("月", ""));
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    // Thirty-one days hold every index, so no reset is needed in this branch.
                    days = creatDayData(31);
                    dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(31)));
                } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                    days = creatDayData(30);
                    dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(30)));
                    // An index above 29 can only be day 31, which a 30-day month lacks, so the day
                    // wheel goes back to the first day.
                    if (dayView.getCurrentItem() > 29) {
                        dayView.setCurrentItem(0);
                    }

                } else if (month == 2) {
                    // February's length depends on the year wheel's current label, so scrolling
                    // only the year also changes the day count.
                    int year = Integer.parseInt(years[yearView.getCurrentItem()].replace("年", ""));
                    if (DateUtils.isLeapYear(year)) {
                        dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(29)));
                        days = creatDayData(29);

                        // Indices above 28 are days 30 and 31, which a leap February lacks.
                        if (dayView.getCurrentItem() > 28) {
                            dayView.setCurrentItem(0);
                        }

                    } else {
                        dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(28)));
                        days = creatDayData(28);
                        // Indices above 27 are days 29 to 31, which a common February lacks.
                        if (dayView.getCurrentItem() > 27) {
                            dayView.setCurrentItem(0);
                        }
                    }
                }

                Log.e("x", "---------------------StartDay:" + isStartToday);
                if (isStartToday || isEndToday) {
                    // Joins the labels into a string such as "2016年08月05日", matching the pattern
                    // passed to compare_date.
                    String nowDate = years[yearView.getCurrentItem()] + months[monthView.getCurrentItem()] + days[dayView.getCurrentItem()];


                    // The branches below treat 1 as the selection being after today and -1 as
                    // before it. Any other result, such as the same day, changes nothing.
                    int result = DateUtils.compare_date(nowDate, DateUtils.format(new Date(), "yyyy年MM月dd日"), "yyyy年MM月dd日");


                    // Today's parts are 1-based and are converted to wheel indices below.
                    int nowYear = StringUtils.toInt(DateUtils.format(new Date(), "yyyy"), 0);
                    int nowMonth = StringUtils.toInt(DateUtils.format(new Date(), "MM"), 1);
                    int nowDay = StringUtils.toInt(DateUtils.format(new Date(), "dd"), 1);

                    if (isStartToday) {
                        if (result == 1) {
                            //是开始时间，且选择时间在今日之后，回到今日

                            Log.e("x", "--------------------Year:" + chooseYear + "--" + positionMonth + "--" + positionDay);
                            // 年份滚轮的下标从 startYears 开始
                            yearView.setCurrentItem(nowYear - startYears, true);
                            // For example, today 2016-08-05 with startYears 2010 moves the wheels
                            // to indices 6, 7 and 4.
                            monthView.setCurrentItem(nowMonth - 1, true);
                            dayView.setCurrentItem(nowDay - 1, true);


                        }
                    }
                    if (isEndToday) {
                        if (result == -1) {
                            //是结束时间，且选择时间在今日之前，回到初始位置
                            yearView.setCurrentItem(positionYear, true);
                            monthView.setCurrentItem(positionMonth - 1, true);
                            dayView.setCurrentItem(positionDay - 1, true);

                        }

                    }

                }


            }
        }


    }
}
