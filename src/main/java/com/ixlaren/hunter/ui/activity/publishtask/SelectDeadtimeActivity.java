/*
 * Lets the user pick a deadline on three wheels: a day wheel of 365 entries starting at today, an
 * hour wheel and a minute wheel. For today, the hour wheel starts at the hour two hours from now.
 * initHourByDayChange runs when the day wheel settles. It compares the new day index with
 * lastDayIndex to switch the hour range between that earliest hour and 0–23, then restores the
 * previous hour and minute. initMinuteByHourChange runs when a finger leaves the hour wheel and
 * moves the minute wheel to a valid slot. Both reset the shared calendar field to now plus two
 * hours. The confirm button builds the final date from that calendar, the day offset and the
 * wheels' texts, and returns it under "time" with result code 3.
 */
package com.ixlaren.hunter.ui.activity.publishtask;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.wheel.OnWheelScrollListener;
import com.ixlaren.hunter.ui.wheel.WheelView;
import com.ixlaren.hunter.ui.wheel.adapters.AbstractWheelTextAdapter;
import com.ixlaren.hunter.ui.wheel.adapters.NumericWheelAdapter;
import com.ixlaren.hunter.ui.wheel.adapters.NumericWheelAdapter2;
import com.ixlaren.hunter.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择截止时间
 */
public class SelectDeadtimeActivity extends BaseActivity {
    private WheelView day, hours, mins;

    private TextView mCancelBtn;// 取消
    private TextView mConfirmbtn;// 确认

    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter2 minAdapter;

    private int lastDayIndex = 0;
    private int lastHour = 0;
    private int lastMinute = 0;
    private Calendar calendar;
    private DayArrayAdapter dayArrayAdapter;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_deadtime);
        findViewById();
        fillViews();
    }

	private void fillViews() {
		// The order matters: hours must be rebuilt first, because the minute logic reads the hour
		// adapter.
		initHourByDayChange();// 小时
		initMinuteByHourChange();// 分钟
	}

	private void findViewById() {
		calendar = Calendar.getInstance(Locale.CHINA);// 为获取地区设置所用来格式化和解析日期和时间的
		day = (WheelView) findViewById(R.id.day);// 月日
		// The adapter keeps this creation-time calendar; the activity's own field is later
		// replaced by the init methods.
		dayArrayAdapter = new DayArrayAdapter(SelectDeadtimeActivity.this, calendar);
		day.setViewAdapter(dayArrayAdapter);
		day.setCurrentItem(0);
		hours = (WheelView) findViewById(R.id.hour);//时
		int cur_hour = (int) calendar.get(Calendar.HOUR_OF_DAY);
		lastHour = cur_hour;
		// These first positions are provisional: fillViews then runs initHourByDayChange, whose
		// today branch rebuilds both wheels and resets them.
		hourAdapter = new NumericWheelAdapter(SelectDeadtimeActivity.this, cur_hour, 23, "%02d");
		hourAdapter.setItemResource(R.layout.wheel_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hours.setViewAdapter(hourAdapter);
		hours.setCyclic(true);
		hours.setCurrentItem(0);
		mins = (WheelView) findViewById(R.id.mins);//分
		calendar.get(Calendar.MINUTE);
		minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
		minAdapter.setItemResource(R.layout.wheel_text_item);
		minAdapter.setItemTextResource(R.id.text);
		mins.setViewAdapter(minAdapter);
		mins.setCyclic(true);
		mins.setCurrentItem(0);
		hours.setCurrentItem(calendar.get(Calendar.HOUR));
		mins.setCurrentItem((int) calendar.get(Calendar.MINUTE)/10+1);
		mCancelBtn = (TextView) findViewById(R.id.cancel_starttime_sel);
		mConfirmbtn = (TextView) findViewById(R.id.confirm_starttime_sel);
		Utils.customFont(this,mCancelBtn,mConfirmbtn);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// No result is set, so the caller sees a cancelled result.
				finish();
                overridePendingTransition(R.anim.propt_hide, 0);
            }
        });


		// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~确定按钮的点击事件~~~~~~~~~~~~~~~~~~~~~~~~~~~
        mConfirmbtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
				//获取每列滑动的值
				int curDay = day.getCurrentItem();// 滑动到的index
				dayArrayAdapter.getItemText(curDay).toString();// 当前滑动到的日
				// Hour and minute come from the shown text, not the index, because today's hour
				// wheel starts part way: starting at 15, index 2 shows "17".
				String cur_hour = hourAdapter.getItemText(hours.getCurrentItem()).toString();// 滑动到的时
				String cur_mins = minAdapter.getItemText(mins.getCurrentItem()).toString();// 滑动到的分
					
				int cur_days = Integer.valueOf(curDay);
				int cur_hours = Integer.valueOf(cur_hour);
				int cur_min = Integer.valueOf(cur_mins);
				// A later day counts from the day wheel's own date, not from a base that the
				// two-hour shift has moved into tomorrow.
				if (cur_days > 0) {
					calendar = (Calendar) dayArrayAdapter.calendar.clone();
				}
				// Crossing the year end, e.g. day 360 of a 365-day year plus 10: temp is 5, the
				// year is advanced, day 0 stands for the last day of the old year, and adding 5
				// lands on January 5.
				int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
				int realMaxDayOfYeat = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
				if ((dayOfYear + cur_days) > realMaxDayOfYeat) {
					int temp = dayOfYear + cur_days - realMaxDayOfYeat;
					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
					calendar.set(Calendar.DAY_OF_YEAR, 0);
					calendar.add(Calendar.DATE, temp);
				} else {
					// Inside the year a roll is enough, since no carry into the year is needed.
					calendar.roll(Calendar.DAY_OF_YEAR, cur_days);
				}
				calendar.set(Calendar.HOUR_OF_DAY, cur_hours);// 24小时制
				calendar.set(Calendar.MINUTE, cur_min); // 分
				calendar.set(Calendar.SECOND, 0);// 秒
				Intent data = new Intent();
				// Seconds are zeroed so the deadline falls on the whole minute chosen.
				data.putExtra("time",Utils.getDefaultDatetime(calendar.getTime()));
				setResult(3, data);
                closeSelf();
            }
        });

		// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~日期联动~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
		// The rebuild runs once the wheel comes to rest, so a fling is followed to the day it ends
		// on.
		day.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				initHourByDayChange();
			}
		});

		// ~~~~~~~~~~~~~~~~~~~~~~~ 小时改变事件～～～～～～～～～～～～～～～～～
		hours.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					initMinuteByHourChange();
					break;
				default:
					break;
				}
				// Returning false leaves the event to the wheel so it still scrolls; recording
				// happens alongside.
				return false;
			}
		});

		// ~~~~~~~~~~~~~~~~~~~~~~~~~时间选择事件～～～～～～～～～～～～～～～～～～
		mins.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the minute wheel records its current text as lastMinute, which
				// the hour and day handlers use to restore the position.
				int cur_min = Integer.valueOf(minAdapter.getItemText(mins.getCurrentItem()).toString());
				lastMinute = cur_min;
				return false;
			}
		});
    }

    /**
     * 根据所选小时重设分钟，当天只可选两小时以后的时间
     */
    private void initMinuteByHourChange() {
		int dayIndex = day.getCurrentItem();
		Integer hourIndex = hours.getCurrentItem();// 滑动到的时的索引
		calendar = Calendar.getInstance();
		// The earliest time offered for today is two hours from now. The calendar field is reset
		// on every call, so the confirm handler reads this recomputed instance for today.
		calendar.add(Calendar.HOUR, 2);
		int cur_hour = calendar.get(Calendar.HOUR_OF_DAY);
		int cur_minute = calendar.get(Calendar.MINUTE);
		// For an earliest time of 14:37, minuteIndex is 4, one past the 30 slot if the wheel lists
		// 00 to 50 in steps of ten.
		int minuteIndex = cur_minute/10+1;
		if (dayIndex == 0) {
			if (hourIndex == null) {
				// 初始化
				minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
				mins.setViewAdapter(minAdapter);
				mins.setCurrentItem(minuteIndex);
			} else {
				CharSequence sel_hour_cs = hourAdapter.getItemText(hourIndex);// 滑动到的时
				int cur_hour_sel = sel_hour_cs == null ? cur_hour : Integer.valueOf(sel_hour_cs.toString());
				// The chosen hour is the earliest allowed one, so minutes snap to the first valid
				// slot. When minuteIndex runs past the last item (minute 55 gives 6), the hour
				// moves to the next one and minutes go to 00. Selected 14 at index 0 with earliest
				// hour 14 gives index 1.
				if (cur_hour_sel <= cur_hour) {
					minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
					mins.setViewAdapter(minAdapter);
					if (minuteIndex < minAdapter.getItemsCount()) {
						mins.setCurrentItem(minuteIndex);
					} else {
						hours.setCurrentItem(hourIndex + cur_hour + 1 - cur_hour_sel);
						mins.setCurrentItem(0);
					}
				} else {
					minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
					mins.setViewAdapter(minAdapter);
					// A later hour keeps the previous minute: with six items and lastMinute 20,
					// the index is 6 - 3 - 1 = 2.
					int index = minAdapter.getItemsCount() - (50 - lastMinute) / 10 - 1;
					mins.setCurrentItem(index);
				}
			}
		} else {
			minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
			mins.setViewAdapter(minAdapter);
		}
		int cur_min_item = mins.getCurrentItem();// 滑动到的分
		// A negative index is clamped to 0 and missing text counts as 0, so lastMinute always
		// parses.
		cur_min_item = cur_min_item < 0 ? 0 : cur_min_item;
		CharSequence cs = minAdapter.getItemText(cur_min_item);
		String cur_min_str = cs == null ? "0" : cs.toString();
		lastMinute = Integer.valueOf(cur_min_str);
	}

    /**
     * 根据所选日期重设小时和分钟，当天只可选两小时以后的时间
     */
    private void initHourByDayChange() {
		int dayIndex = day.getCurrentItem();
		calendar = Calendar.getInstance();
		// Recomputed on every call, so moving back to today uses the current time rather than the
		// time the screen opened.
		calendar.add(Calendar.HOUR, 2);
		if (lastDayIndex == 0 && dayIndex != 0) {
			hourAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
			hours.setViewAdapter(hourAdapter);
			// Moving from today to a later day opens all 24 hours and keeps the earlier pick: with
			// 24 items, lastHour 17 gives index 24 - 6 - 1 = 17.
			int index = hourAdapter.getItemsCount() - (23 - lastHour) - 1;
			hours.setCurrentItem(index);
			minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
			// The minute wheel is looked up again if the field is still null.
			if (mins == null) {
				mins = (WheelView) findViewById(R.id.mins);
			}
			mins.setViewAdapter(minAdapter);
			minAdapter.getItemsCount();
			int minIndex = minAdapter.getItemsCount() - (50 - lastMinute) / 10 - 1;
			mins.setCurrentItem(minIndex);
		} else if (lastDayIndex != 0 && dayIndex == 0) {
			int cur_h = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.get(Calendar.MINUTE);
			hourAdapter = new NumericWheelAdapter(this, cur_h, 23, "%02d");
			hours.setViewAdapter(hourAdapter);
			hours.setCurrentItem(0);
			minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
			mins.setViewAdapter(minAdapter);
			mins.setCurrentItem(0);// 默认显示
			initMinuteByHourChange();
		} else if (lastDayIndex == 0 && dayIndex == 0) {
			int cur_h = calendar.get(Calendar.HOUR_OF_DAY);
			calendar.get(Calendar.MINUTE);
			hourAdapter = new NumericWheelAdapter(this, cur_h, 23, "%02d");
			hours.setViewAdapter(hourAdapter);
			hours.setCurrentItem(0);
			minAdapter = new NumericWheelAdapter2(this, 0, 50, 10, "%02d");
			mins.setViewAdapter(minAdapter);
			mins.setCurrentItem(0);// 默认显示
			initMinuteByHourChange();
		}
		// Moves between two later days fall through every branch and keep the wheels as they are;
		// the state is still recorded for the next comparison.
		lastDayIndex = dayIndex;
		lastHour = Integer.valueOf(hourAdapter.getItemText(hours.getCurrentItem()).toString());
		lastMinute = Integer.valueOf(minAdapter.getItemText(mins.getCurrentItem()).toString());
	}

    private void closeSelf() {
        finish();
        overridePendingTransition(-100, R.anim.propt_hide);
    }
    
    /**
	 * 月日Adapter
	 * 
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {

		// Count of days to be shown
		private final int daysCount = 365;
		// Calendar
		Calendar calendar;

		/**
		 * Constructor
		 */
		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.time2_day, 0);
			this.calendar = calendar;
			setItemTextResource(R.id.time2_monthday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Cloning keeps the shared calendar unmoved while each row is drawn.
			Calendar newCalendar = (Calendar) calendar.clone();
			int realMaxDayOfYeat = newCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
			int dayOfYear = newCalendar.get(Calendar.DAY_OF_YEAR);
			// add carries into the next year, while roll would wrap inside the same one: day 360
			// plus 10 gives January 5 with add but day 5 of the same year with roll.
			if ((dayOfYear + index) > realMaxDayOfYeat) {
				newCalendar.add(Calendar.DAY_OF_YEAR, index);
			} else {
				newCalendar.roll(Calendar.DAY_OF_YEAR, index);
			}
			View view = super.getItem(index, cachedView, parent);
			TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
			// The first row shows the "today" string in its own colour and leaves the weekday
			// blank.
			if (index == 0) {
				weekday.setText("");
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("EEE");
				weekday.setText(sdf.format(newCalendar.getTime()));
				weekday.setTextColor(0xFF080808);
			}
			TextView monthday = (TextView) view
					.findViewById(R.id.time2_monthday);
			if (index == 0) {
				monthday.setText(getString(R.string.today));
				monthday.setTextColor(0xF0099D17);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MMM d");
				sdf.format(newCalendar.getTime());
				monthday.setText(sdf.format(newCalendar.getTime()));
				monthday.setTextColor(0xFF080808);
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return daysCount;
		}

		/**
		 * The text is always empty; the confirm handler relies on the day index, not this text.
		 */
		@Override
		protected CharSequence getItemText(int index) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			sdf.format(this.calendar.getTime());
			return "";
		}
	}

}
