/*
 * Plays once, in a fixed order, the alert sounds whose flags are set. start creates a player for
 * each true flag: the three new-order sounds first, then returns, then exceptions, with the order_
 * sounds last. It then calls play, which starts the player at position i; that player's completion
 * callback releases it and moves on, so the sounds play one after another. Running past the end
 * resets the queue, but the flags stay set, so each start call queues the same sounds again.
 */
package com.selrenia.domain.service.wmcenter;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralrevel.qposshangmi.R;

import java.util.ArrayList;
import java.util.List;

public class WmMediaPlayer_Old {
	/**
	 * Players queued by start, in play order. i is the position of the one now playing.
	 */
	List<MediaPlayer>  playerList = new ArrayList<MediaPlayer>();
	boolean elm_new ;//饿百新单
	boolean  elm_ret ;//饿百退单提醒
	boolean  elm_excp ;//饿百异常单提醒
	boolean  mt_new ;//美团新单提醒
	boolean  mt_ret ;//美团退单提醒
	boolean  mt_excp ;//美团异常单提醒
	boolean  bd_new ;//百度新单
	boolean  bd_ret ;//百度退单提醒
	boolean bd_excp ;//百度异常单提醒
	boolean order_new;
	boolean order_ret;
	boolean order_excp;
	int i = 0;

	/**
	 * The players created here are released one by one by play's completion callback.
	 */
	public void start(Context context) {
		if(elm_new == true){
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.elm_new);
			 playerList.add(mediaPlayer);
		}
		if(mt_new == true){
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.mt_new);
			 playerList.add(mediaPlayer);
		}
		if(bd_new == true){
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.bd_new);
			 playerList.add(mediaPlayer);
		}
		if(elm_ret == true){
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.elm_ret);
			 playerList.add(mediaPlayer);
		}
		if(mt_ret == true){
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.mt_ret);
			 playerList.add(mediaPlayer);
		}
		if(bd_ret == true){
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.bd_ret);
			 playerList.add(mediaPlayer);
		}
		if (elm_excp == true) {
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.elm_excp);
			playerList.add(mediaPlayer);
		}
		if (mt_excp == true) {
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.mt_excp);
			 playerList.add(mediaPlayer);
		}
		if (bd_excp == true) {
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.bd_excp);
				playerList.add(mediaPlayer);
		}
		
		if (order_new == true) {
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.order_new);
				playerList.add(mediaPlayer);
		}
		if (order_ret == true) {
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.order_ret);
			 playerList.add(mediaPlayer);
		}
		if (order_excp == true) {
			 MediaPlayer mediaPlayer = MediaPlayer.create(context , R.raw.order_excp);
				playerList.add(mediaPlayer);
		}
		
		// With no flag set, the list is empty and play resets at once without sound.
		play();
	}

	/**
	 * 播放声音
	 */
	public void play() {
		try {
			// Past the last player, get throws IndexOutOfBoundsException, which serves as the
			// end-of-queue signal. Example: with three flags set, positions 0, 1 and 2 play, then
			// get(3) throws.
			MediaPlayer mp = playerList.get(i);
			mp.start(); 
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each player is released after a single play, so the list cannot be replayed
					// and is cleared at the end.
					mp.release();
					i++;
					play();
				}
			});
		} catch (IndexOutOfBoundsException e) {
			// Resetting i and clearing the list lets the next start call build a fresh queue.
			i = 0;
			playerList.clear();
		}

	}

	public boolean getElm_new() {
		return elm_new;
	}

	/**
	 * Flags take effect only on the next start call. Changing one during playback leaves the queue
	 * already built unchanged.
	 */
	public void setElm_new(boolean elm_new) {
		this.elm_new = elm_new;
	}

	public boolean getElm_ret() {
		return elm_ret;
	}

	public void setElm_ret(boolean elm_ret) {
		this.elm_ret = elm_ret;
	}

	public boolean getElm_excp() {
		return elm_excp;
	}

	public void setElm_excp(boolean elm_excp) {
		this.elm_excp = elm_excp;
	}

	public boolean getMt_new() {
		return mt_new;
	}

	public void setMt_new(boolean mt_new) {
		this.mt_new = mt_new;
	}

	public boolean getMt_ret() {
		return mt_ret;
	}

	public void setMt_ret(boolean mt_ret) {
		this.mt_ret = mt_ret;
	}

	public boolean getMt_excp() {
		return mt_excp;
	}

	public void setMt_excp(boolean mt_excp) {
		this.mt_excp = mt_excp;
	}

	public boolean getBd_new() {
		return bd_new;
	}

	public void setBd_new(boolean bd_new) {
		this.bd_new = bd_new;
	}

	public boolean getBd_ret() {
		return bd_ret;
	}

	public void setBd_ret(boolean bd_ret) {
		this.bd_ret = bd_ret;
	}

	public boolean getBd_excp() {
		return bd_excp;
	}

	public void setBd_excp(boolean bd_excp) {
		this.bd_excp = bd_excp;
	}

	public boolean getOrder_new() {
		return order_new;
	}

	public void setOrder_new(boolean order_new) {
		this.order_new = order_new;
	}

	public boolean getOrder_ret() {
		return order_ret;
	}

	public void setOrder_ret(boolean order_ret) {
		this.order_ret = order_ret;
	}

	public boolean getOrder_excp() {
		return order_excp;
	}

	public void setOrder_excp(boolean order_excp) {
		this.order_excp = order_excp;
	}

}
