/*
 * Keeps a shared map from TextViews to elapsed milliseconds and updates their text once a second.
 * setTime adds a view, and only the first call starts the single Timer. Each tick adds 1000 to
 * every value, removes views that are no longer shown, and posts message 1. The handler then
 * writes DateTimeUtils.calculateTime of each value into its view.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.selrenia.domain.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TableTime {
	/**
	 * A synchronized wrapper; the handler locks it while it goes through the keys.
	 */
	static Map<TextView, Long> viewTimeTskMap = Collections.synchronizedMap(new HashMap<TextView, Long>());

	static Timer timer;
	
	private static TableTime tableTime;
	
	public static TableTime getInstance() {
		if (tableTime == null) {
			tableTime = new TableTime();
		}
		return tableTime;
	}

	public void setTime(TextView textView, Long time) {
		// A new task is built on every call, but it is scheduled only when the timer does not
		// exist yet. Later calls just add to the map.
		TimerTask timerTask = getTimerTask();
		viewTimeTskMap.put(textView, time);
		if (timer == null) {
			timer = new Timer();
			timer.schedule(timerTask, 0, 1000);
		}
	}

	public void removeTxtvTime(TextView textView) {
		viewTimeTskMap.remove(textView);
	}

	public TimerTask getTimerTask() {
		return new TimerTask() {
			@Override
			public void run() {
				List<TextView> hideTxtList = new ArrayList<TextView>();
				try {
					for (TextView textView : viewTimeTskMap.keySet()) {
						Long time = viewTimeTskMap.get(textView);
						time += 1000;
						viewTimeTskMap.put(textView, time);
						// Hidden views are collected here and removed after the loop, so the map
						// is not changed while it is being iterated.
						if (!textView.isShown()) {
							hideTxtList.add(textView);
						}
					}
				} catch (ConcurrentModificationException e) {
				}
				for (TextView textView : hideTxtList) {
					removeTxtvTime(textView);
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				synchronized (viewTimeTskMap) {
					for (TextView textView : viewTimeTskMap.keySet()) {
						textView.setText(DateTimeUtils.calculateTime(viewTimeTskMap.get(textView)));
					}
				}
				break;
			}
		}
	};
}
