/*
 * Plays twelve fixed alert sounds and repeats each flagged sound for a limited number of rounds.
 * Each sound has a counter: an add call sets it to 0, and the sound is due while its counter is
 * below Num. play() starts one background loop that runs a round every Time seconds. In each round
 * runplay starts the first due sound, and each player's completion callback calls runplay again to
 * reach the next due slot, so all due sounds play one after another. The loop stops once a round
 * finds nothing due.
 */
package com.selrenia.domain.service.wmcenter;

import android.media.MediaPlayer;

import com.ralrevel.qposshangmi.R;
import com.ralrevel.qposshangmi.app.MyApp;

import java.util.HashMap;
import java.util.Map;

public class WmMediaPlayer {
	// 给的定值
	final int Time = 15;
	/**
	 * Number of rounds a flagged sound is played. A counter equal to Num, its starting value,
	 * means the sound is not due.
	 */
	final int Num = 3;
	// 所用值
	Map<Integer, MediaPlayer> playerMap;
	// 12个要叠加的值
	int order_new;
	int order_ret;
	int order_excp;
	int elm_new;
	int elm_ret;
	int elm_excp;
	int mt_new;
	int mt_ret;
	int mt_excp;
	int bd_new;
	int bd_ret;
	int bd_excp;

	/**
	 * True while the loop started by play() is running. play() checks it so that only one loop
	 * starts, and setting it false ends the loop at its next check.
	 */
	boolean threadRes = false;

	private static WmMediaPlayer wmMediaPlayer;

	/**
	 * The instance is built on the first call, and its constructor loads all twelve players
	 * through init().
	 */
	public static WmMediaPlayer getInstance() {
		if (wmMediaPlayer == null) {
			wmMediaPlayer = new WmMediaPlayer();
		}
		return wmMediaPlayer;
	}

	/**
	 * Players 0 to 10 share this listener. When one sound ends, runplay continues the same round
	 * from the slot after it. Exceptions are dropped, so a failure only ends the round.
	 */
	private MediaPlayer.OnCompletionListener mediaPlayerCompl = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			try {
				runplay();
			} catch (Exception e) {
			}
		};
	};

	public WmMediaPlayer() {
		init();
	}

	private void init() {
		MediaPlayer order_new_player = MediaPlayer.create(MyApp.context,
				R.raw.order_new);
		MediaPlayer order_ret_player = MediaPlayer.create(MyApp.context,
				R.raw.order_ret);
		MediaPlayer order_excp_player = MediaPlayer.create(MyApp.context,
				R.raw.order_excp);
		MediaPlayer elm_new_player = MediaPlayer.create(MyApp.context,
				R.raw.elm_new);
		MediaPlayer elm_ret_player = MediaPlayer.create(MyApp.context,
				R.raw.elm_ret);
		MediaPlayer elm_excp_player = MediaPlayer.create(MyApp.context,
				R.raw.elm_excp);
		MediaPlayer mt_new_player = MediaPlayer.create(MyApp.context,
				R.raw.mt_new);
		MediaPlayer mt_ret_player = MediaPlayer.create(MyApp.context,
				R.raw.mt_ret);
		MediaPlayer mt_excp_player = MediaPlayer.create(MyApp.context,
				R.raw.mt_excp);
		MediaPlayer bd_new_player = MediaPlayer.create(MyApp.context,
				R.raw.bd_new);
		MediaPlayer bd_ret_player = MediaPlayer.create(MyApp.context,
				R.raw.bd_ret);
		MediaPlayer bd_excp_player = MediaPlayer.create(MyApp.context,
				R.raw.bd_excp);
		// The keys follow the order of the switch in runplay. Changing a key here without changing
		// the matching case plays the wrong sound.
		playerMap = new HashMap<Integer, MediaPlayer>();
		playerMap.put(0, order_new_player);
		playerMap.put(1, order_ret_player);
		playerMap.put(2, order_excp_player);
		playerMap.put(3, elm_new_player);
		playerMap.put(4, elm_ret_player);
		playerMap.put(5, elm_excp_player);
		playerMap.put(6, mt_new_player);
		playerMap.put(7, mt_ret_player);
		playerMap.put(8, mt_excp_player);
		playerMap.put(9, bd_new_player);
		playerMap.put(10, bd_ret_player);
		playerMap.put(11, bd_excp_player);
		// Every counter starts at Num, so nothing is due until an add call resets one.
		order_new = Num;
		order_excp = Num;
		order_ret = Num;
		elm_new = Num;
		elm_excp = Num;
		elm_ret = Num;
		mt_new = Num;
		mt_excp = Num;
		mt_ret = Num;
		bd_new = Num;
		bd_excp = Num;
		bd_ret = Num;
		order_new_player.setOnCompletionListener(mediaPlayerCompl);
		order_ret_player.setOnCompletionListener(mediaPlayerCompl);
		order_excp_player.setOnCompletionListener(mediaPlayerCompl);
		elm_new_player.setOnCompletionListener(mediaPlayerCompl);
		elm_ret_player.setOnCompletionListener(mediaPlayerCompl);
		elm_excp_player.setOnCompletionListener(mediaPlayerCompl);
		mt_new_player.setOnCompletionListener(mediaPlayerCompl);
		mt_ret_player.setOnCompletionListener(mediaPlayerCompl);
		mt_excp_player.setOnCompletionListener(mediaPlayerCompl);
		bd_new_player.setOnCompletionListener(mediaPlayerCompl);
		bd_ret_player.setOnCompletionListener(mediaPlayerCompl);
		// Slot 11 is the last slot of a round, so its listener does nothing and the chain of
		// sounds ends here.
		bd_excp_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
	}

	/**
	 * 每隔15秒播放一次
	 */
	public synchronized void play() {
		// The check and set run under the method's lock, so concurrent play() calls start at most
		// one loop.
		if (!threadRes) {
			threadRes = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (threadRes) {
						// Each round restarts from slot 0 and clears res. runplay sets res only
						// when it starts a sound.
						index = 0;
						res = false;
						try {
							runplay();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// If a round started no sound, every counter has reached Num. The loop
						// then clears threadRes and exits, and a later add call followed by play()
						// starts a new loop.
						if (!res) {
							threadRes = false;
							break;
						}
						try {
							// The wait is 15 * 1000 = 15000 ms. It starts once the first sound of
							// the round has started, not after the round's last sound ends.
							Thread.sleep(Time * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Next slot for runplay to examine. The loop thread's first call and the completion callbacks
	 * that continue the round both use it.
	 */
	int index = 0;
	boolean res = false;

	/**
	 * Advances index and examines that slot. If its counter is below Num, it starts the player,
	 * counts the round and sets res; otherwise it calls itself for the next slot. Example: with
	 * only mt_new at 0, slots 0–5 are skipped, slot 6 plays and mt_new becomes 1. When that sound
	 * ends, the callback resumes at slot 7 and recursion runs through slot 11 without playing
	 * anything. Once index passes 12, no case matches.
	 */
	private void runplay() throws Exception {
		index++;
		switch (index - 1) {
		case 0:// order_new
			if (order_new < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				order_new++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 1:// order_ret
			if (order_ret < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				order_ret++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 2:// order_excp
			if (order_excp < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				order_excp++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 3:// elm_new
			if (elm_new < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				elm_new++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 4:// elm_ret
			if (elm_ret < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				elm_ret++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 5:// elm_excp
			if (elm_excp < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				elm_excp++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 6:// mt_new
			if (mt_new < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				mt_new++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 7:// mt_ret
			if (mt_ret < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				mt_ret++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 8:// mt_excp
			if (mt_excp < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				mt_excp++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 9:// bd_new
			if (bd_new < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				bd_new++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 10:// bd_ret
			if (bd_ret < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				bd_ret++;
				mp.start();
				res = true;
				break;
			} else {
				runplay();
				break;
			}
		case 11:// bd_excp
			if (bd_excp < Num) {
				MediaPlayer mp = playerMap.get(index - 1);
				bd_excp++;
				mp.start();
				res = true;
				break;
			} else {
				// Slot 11 is last, so when it is not due the search stops here instead of
				// recursing.
				break;
			}
		}
	}

	/**
	 * 有单来了，添加订单
	 */
	public void addOrder_new() {
		// Setting the counter to 0 rather than adding to it makes the sound due for Num more
		// rounds, even if earlier rounds were under way. This does not start the loop, so play()
		// must be called afterwards.
		order_new = 0;
	}

	public void addOrder_ret() {
		order_ret = 0;
	}

	public void addOrder_excp() {
		order_excp = 0;
	}

	public void addElm_new() {
		elm_new = 0;
	}

	public void addElm_ret() {
		elm_ret = 0;
	}

	public void addElm_excp() {
		elm_excp = 0;
	}

	public void addMt_new() {
		mt_new = 0;
	}

	public void addMt_ret() {
		mt_ret = 0;
	}

	public void addMt_excp() {
		mt_excp = 0;
	}

	public void addBd_new() {
		bd_new = 0;
	}

	public void addBd_ret() {
		bd_ret = 0;
	}

	public void addBd_excp() {
		bd_excp = 0;
	}

	public int getOrder_new() {
		return order_new;
	}

	/**
	 * A value below Num makes the sound due for Num minus that value rounds; for example, 1 gives
	 * 2 rounds. Num or more keeps it silent.
	 */
	public void setOrder_new(int order_new) {
		this.order_new = order_new;
	}

	public int getOrder_ret() {
		return order_ret;
	}

	public void setOrder_ret(int order_ret) {
		this.order_ret = order_ret;
	}

	public int getOrder_excp() {
		return order_excp;
	}

	public void setOrder_excp(int order_excp) {
		this.order_excp = order_excp;
	}

	public int getElm_new() {
		return elm_new;
	}

	public void setElm_new(int elm_new) {
		this.elm_new = elm_new;
	}

	public int getElm_ret() {
		return elm_ret;
	}

	public void setElm_ret(int elm_ret) {
		this.elm_ret = elm_ret;
	}

	public int getElm_excp() {
		return elm_excp;
	}

	public void setElm_excp(int elm_excp) {
		this.elm_excp = elm_excp;
	}

	public int getMt_new() {
		return mt_new;
	}

	public void setMt_new(int mt_new) {
		this.mt_new = mt_new;
	}

	public int getMt_ret() {
		return mt_ret;
	}

	public void setMt_ret(int mt_ret) {
		this.mt_ret = mt_ret;
	}

	public int getMt_excp() {
		return mt_excp;
	}

	public void setMt_excp(int mt_excp) {
		this.mt_excp = mt_excp;
	}

	public int getBd_new() {
		return bd_new;
	}

	public void setBd_new(int bd_new) {
		this.bd_new = bd_new;
	}

	public int getBd_ret() {
		return bd_ret;
	}

	public void setBd_ret(int bd_ret) {
		this.bd_ret = bd_ret;
	}

	public int getBd_excp() {
		return bd_excp;
	}

	public void setBd_excp(int bd_excp) {
		this.bd_excp = bd_excp;
	}

	public boolean isThreadRes() {
		return threadRes;
	}

	/**
	 * false stops the loop after its current sleep. true without a running loop makes play() do
	 * nothing until the flag is cleared.
	 */
	public void setThreadRes(boolean threadRes) {
		this.threadRes = threadRes;
	}

	public static WmMediaPlayer getWmMediaPlayer() {
		return wmMediaPlayer;
	}

	/**
	 * Whatever is stored here is what getInstance returns. Storing null makes the next getInstance
	 * build a new instance with fresh players.
	 */
	public static void setWmMediaPlayer(WmMediaPlayer wmMediaPlayer) {
		WmMediaPlayer.wmMediaPlayer = wmMediaPlayer;
	}

}
