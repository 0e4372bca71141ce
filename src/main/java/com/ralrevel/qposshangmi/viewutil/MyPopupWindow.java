/*
 * Inflates a layout into a PopupWindow and places it next to an anchor view on screen. The size
 * comes from setParams or setParamsScale; if neither was called, the popup wraps its content. The
 * side comes from the int code given to setOrientation, and the x/y passed to the constructor are
 * added as offsets. showPopup measures the content with no size limit, gets the anchor's screen
 * rectangle from getViewAbsoluteLocation, works out the top-left corner in calcPopupXY, stores its
 * y in xytop and shows the popup. The setters only take effect if called before showPopup.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ralrevel.qposshangmi.R;

public class MyPopupWindow {
	public enum Orientation {
		RIGHT(0), LEFT(1), TOP(2), BOTTOM(3);

		int orientation = 0;

		Orientation(int orientation) {
			this.orientation = orientation;
		}

		public int getOrientation() {
			return orientation;
		}
	}

	int x = 0;
	int y = 0;
	int width;
	int height;
	/**
	 * Becomes true once a size is set; while false, showPopup uses wrap content for both sides.
	 */
	Boolean res = false;
	// 0=向右；1=向左；2=向上；3=向下；
	int orientation = 0;
	public int xytop;
	Context context;
	public View rootView;

	public MyPopupWindow(Context context, int x, int y) {
		this.context = context;
		this.x = x;
		this.y = y;
	}

	public MyPopupWindow(Context context) {
		this.context = context;
	}

	public void setParams(int width, int height) {
		this.width = width;
		this.height = height;
		res = true;
	}

	/**
	 * Each scale is a fraction of the display size, and the context must be an Activity. For
	 * example, a wscale of 0.5 on a display 1080 pixels wide gives a width of 540. A negative
	 * scale means wrap content.
	 */
	public void setParamsScale(float wscale, float hscale) {
		Point point = new Point();
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		display.getSize(point);
		if (wscale < 0) {
			width = LayoutParams.WRAP_CONTENT;
		} else {
			width = (int) (point.x * wscale);
		}
		if (hscale < 0) {
			height = LayoutParams.WRAP_CONTENT;
		} else {
			height = (int) (point.y * hscale);
		}
		res = true;
	}

	/**
	 * 0=向右；1=向左；2=向上；3=向下；
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public PopupWindow showPopup(View b, Integer viewId) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		// PopupWindow View
		rootView = (ViewGroup) mInflater.inflate(viewId, null);

		rootView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		PopupWindow popup = new BasePopupWindow(context);
		// set the size of the popupwindow
		if (!res) {
			popup.setWidth(LayoutParams.WRAP_CONTENT);
			popup.setHeight(LayoutParams.WRAP_CONTENT);
		} else {
			popup.setWidth(width);
			popup.setHeight(height);
		}

		// set its background drawable to transparent color
		popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		popup.setContentView(rootView);
		// make it touchable to the popupwindow
		popup.setTouchable(true);
		// make it outside touchable to dismiss the popupwindow
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		int[] xy = calcPopupXY(rootView, b);
		xytop = xy[1];
		// With a null anchor nothing is shown, but xytop is still set and the popup is still
		// returned.
		if (b != null) {
			// The coordinates are absolute screen positions, so the anchor's parent is used only
			// as the view that showAtLocation needs.
			popup.showAtLocation((View) b.getParent(), Gravity.NO_GRAVITY, xy[0], xy[1]);
		}
		return popup;
	}

	private int[] calcPopupXY(View rootView, View anchor) {
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		rootView.measure(w, h);
		int popupWidth = rootView.getMeasuredWidth();
		int popupHeight = rootView.getMeasuredHeight();

		Rect anchorRect = getViewAbsoluteLocation(anchor);

		int newx = 0;
		int newy = 0;
		// Example for orientation 0, with an anchor at (100,200)-(300,260) and a popup 40 high: x
		// = 300 and y = 200 + 30 - 20 = 210, so the popup sits to the right, centred vertically.
		// Any code outside 0..3 leaves only the x/y offsets.
		if (orientation == 0) {
			newx = anchorRect.right;
			newy = anchorRect.top + (anchorRect.bottom - anchorRect.top) / 2 - popupHeight / 2;
		} else if (orientation == 1) {
			newx = anchorRect.left - popupWidth;
			newy = anchorRect.top + (anchorRect.bottom - anchorRect.top) / 2 - popupHeight / 2;
		} else if (orientation == 2) {
			newx = anchorRect.left + (anchorRect.right - anchorRect.left) / 2 - popupWidth / 2;
			newy = anchorRect.top - popupHeight;
		} else if (orientation == 3) {
			newx = anchorRect.left + (anchorRect.right - anchorRect.left) / 2 - popupWidth / 2;
			newy = anchorRect.bottom;
		}

		return new int[] { x + newx, y + newy };
	}

	/*** 得到VIEW 的 ABSOLUTE LOCATION
	 ***/
	public static Rect getViewAbsoluteLocation(View view) {
		Rect rect;
		if (view == null) {
			rect = new Rect();
		} else {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// This uses the measured size, so a view that has not been measured gives a zero-size
			// rectangle at its screen position.
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			rect = new Rect();
			rect.left = location[0];
			rect.top = location[1];
			rect.right = rect.left + width;
			rect.bottom = rect.top + height;
		}
		return rect;
	}

}
