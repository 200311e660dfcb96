/*
 * Shows a full-screen popup with year, month and day wheels, and passes the chosen labels to a
 * DataChooseListener when confirm is tapped. The constructor wires the buttons and then runs
 * initViews, initDatas and setWheelViewShowData in that order, because the adapters need both the
 * wheel views and the label arrays. Whenever any wheel stops scrolling, the inner listener
 * rebuilds the day wheel to the selected month's length, and it reads the year wheel for February.
 */
package com.melsania.fresh.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.OnWheelScrollListener;
import com.melsania.fresh.utils.DateUtils;

public class DataChoosePopuWindow extends PopupWindow {
  private View mView;
  private Activity mContext;
  private WheelView yearView,monthView,dayView;
  private static final int YEAR_TYPE = 1001;
  private static final int MONTH_TYPE = 1002;
  private static final int DAY_TYPE = 1003;
  private String[] years,months,days;
  public DataChoosePopuWindow(Activity context, DataChooseListener listener) {
    super(context);
    mContext = context;
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mView = inflater.inflate(R.layout.select_date_popupwindow_view, null);
    final TextView cancle = (TextView)mView.findViewById(R.id.btn_cancle);
    final TextView sure = (TextView)mView.findViewById(R.id.btn_sure);

    sure.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener!=null){
          // Labels are read by index from the arrays built in initDatas. The days field keeps all
          // 31 labels even after the day wheel is rebuilt shorter, but each shorter list is a
          // prefix of it, so the same index gives the same label.
          listener.onConfirm(years[yearView.getCurrentItem()],months[monthView.getCurrentItem()],days[dayView.getCurrentItem()]);
        }
        DataChoosePopuWindow.this.dismiss();
      }
    });

    this.setContentView(mView);
    this.setWidth(LayoutParams.MATCH_PARENT);
    this.setHeight(LayoutParams.MATCH_PARENT);
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    this.setAnimationStyle(R.style.AnimBottom);
    // A non-null background, together with the focusable and outside-touchable flags, lets the
    // PopupWindow close on outside touches and on the back key.
    this.setBackgroundDrawable(new BitmapDrawable());
    cancle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        DataChoosePopuWindow.this.dismiss();
      }
    });
    initViews();
    initDatas();
    setWheelViewShowData();
  }
  private void initViews() {
    yearView = (WheelView)mView.findViewById(R.id.year_wheelView);
    monthView = (WheelView)mView.findViewById(R.id.month_wheelView);
    dayView = (WheelView)mView.findViewById(R.id.day_wheelView);
  }

  private void initDatas() {
    years = createYearsData();
    months = createMonthData();
    days = creatDayData(31);
  }

  public interface DataChooseListener{
    void onConfirm(String year,String month,String day);
  }

  private String[] createYearsData() {
    String currYear = DateUtils.getCurrDateStr("yyyy");
    Logger.e("Tang","currYear"+currYear);
    int yearNum = Integer.parseInt(currYear);
    Logger.e("Tang","yearNum"+yearNum);
    int startYear = 2000;
    // The list runs from 2000 to 99 years past the current year, so its length is currentYear -
    // 2000 + 100. A current year 20 years after 2000 gives 120 labels.
    String[] years = new String[yearNum-startYear+100];
    for (int i = 0; i < years.length; i++) {
      years[i] = startYear+"年";
      startYear++;
    }
    return years;
  }

  private String[] createMonthData() {
    String[] months = new String[12];
    // Index i holds month i+1, zero-padded and suffixed with 月. The scroll listener strips 月 and
    // parses the rest back into the month number.
    for (int i=1;i<=months.length;i++){
      if (i<10){
        months[i-1] = "0"+i+"月";
      }else {
        months[i-1] = i+"月";
      }

    }
    return months;
  }

  /**
   * Builds the labels 01日 through dayNum日. Callers pass 31, 30, 29 or 28.
   */
  private String[] creatDayData(int dayNum) {
    String[] days = new String[dayNum];
    for (int i=1;i<=days.length;i++){
      if (i<10){
        days[i-1] = "0"+i+"日";
      }else {
        days[i-1] = i+"日";
      }

    }
    return days;
  }

  private void setWheelViewShowData() {
    yearView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, years));
    // years.length - 100 is the index of the current year. For 120 labels that is index 20, the
    // year 2000 + 20.
    yearView.setCurrentItem(years.length-100);
    Logger.e("TangTest","years"+years.length);
    monthView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, months));
    monthView.setCurrentItem(0);
    dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, days));
    monthView.setCurrentItem(0);
    // Every wheel gets the same kind of listener, so changing only the year still recomputes
    // February's length.
    yearView.addScrollingListener(new OnScrollingListener(YEAR_TYPE));
    monthView.addScrollingListener(new OnScrollingListener(MONTH_TYPE));
    dayView.addScrollingListener(new OnScrollingListener(DAY_TYPE));

  }

  private class OnScrollingListener implements OnWheelScrollListener{
    private int type;
    OnScrollingListener(int type) {
      this.type = type;
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
      // Rebuild the day wheel to match the length of the selected month
      int month = Integer.parseInt(months[monthView.getCurrentItem()].replace("月", ""));
      // A label such as 02月 parses to 2. Long months need no index check because 31 is the longest
      // list.
      if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 ||
          month == 10 || month == 12) {
        dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(31)));
      } else if (month == 4 || month == 6 || month == 9 || month == 11) {
        dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(30)));
        // Index 29 is day 30, the last entry of a 30-day list. A higher index, which is day 31,
        // drops back to index 0 rather than to the last day.
        if (dayView.getCurrentItem()>29){
          dayView.setCurrentItem(0);
        }
      } else if (month == 2) {
        // The year is parsed back from its 年 label, and DateUtils.isLeapYear chooses between 29
        // and 28 days.
        int year = Integer.parseInt(years[yearView.getCurrentItem()].replace("年", ""));
        if (DateUtils.isLeapYear(year)) {
          dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(29)));
          if (dayView.getCurrentItem()>28){
            dayView.setCurrentItem(0);
          }
        } else {
          dayView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, creatDayData(28)));
          if (dayView.getCurrentItem()>27){
            dayView.setCurrentItem(0);
          }
        }
      }
      }
  }
}
