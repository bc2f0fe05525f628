package cn.garvetia.mainMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the circle menu. The centre view (id_circle_menu_item_center) stays in the middle;
 * one circle_menu_item view per CircleMenuItem sits evenly on a circle around it. Dragging turns
 * the wheel, and a fling keeps it turning until friction brings it to rest.
 */
public class CircleMenuLayout extends ViewGroup {

	/** Largest side of a child view, as a share of the wheel's side. */
	private static final float ITEM_SIZE_RATIO = 1 / 4f;

	/** Distance of the items' centres from the wheel's centre, as a share of the wheel's side. */
	private static final float ITEM_RADIUS_RATIO = 1 / 3f;

	/** A release faster than this, in degrees per second, flings the wheel. */
	private static final float FLING_MIN_VELOCITY = 300;

	/** A fling slower than this, in degrees per second, comes to rest. */
	private static final float FLING_STOP_VELOCITY = 20;

	/** Share of its speed that a fling keeps from one frame to the next. */
	private static final float FLING_FRICTION = 0.95f;

	private static final int FRAME_MS = 16;

	public interface OnMenuItemClickListener {

		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	private final List<View> itemViews = new ArrayList<View>();

	private View centerView;

	private OnMenuItemClickListener onMenuItemClickListener;

	private final int touchSlop;

	/** Angle of the first item, in degrees, clockwise from the right; the first item starts on top. */
	private float startAngle = -90;

	private float downX, downY, lastX, lastY;

	private long lastTime;

	private boolean dragging;

	/** Degrees per second, of the last move while dragging, then of the fling. */
	private float velocity;

	private final Runnable flingFrame = new Runnable() {
		@Override
		public void run() {
			if (Math.abs(velocity) < FLING_STOP_VELOCITY) {
				return;
			}
			turn(velocity * FRAME_MS / 1000);
			velocity *= FLING_FRICTION;
			postDelayed(this, FRAME_MS);
		}
	};

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		centerView = findViewById(R.id.id_circle_menu_item_center);
		if (centerView != null) {
			centerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuItemClickListener != null) {
						onMenuItemClickListener.itemCenterClick(v);
					}
				}
			});
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	/**
	 * Adds one item view per menu item, in the array's order; a click on one reports its index.
	 */
	public void setMenuItemIconsAndTexts(CircleMenuItem[] items) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < items.length; i++) {
			View itemView = inflater.inflate(R.layout.circle_menu_item, this, false);
			((ImageView) itemView.findViewById(R.id.id_circle_menu_item_image)).setImageResource(items[i].getIconResId());
			((TextView) itemView.findViewById(R.id.id_circle_menu_item_text)).setText(items[i].getTitle());
			final int pos = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onMenuItemClickListener != null) {
						onMenuItemClickListener.itemClick(v, pos);
					}
				}
			});
			itemViews.add(itemView);
			addView(itemView);
		}
	}

	/**
	 * Sets the wheel turning by itself, as a release at this speed would.
	 *
	 * @param velocity degrees per second, clockwise when positive
	 */
	public void AutoFling(float velocity) {
		this.velocity = velocity;
		removeCallbacks(flingFrame);
		post(flingFrame);
	}

	private void turn(float degrees) {
		startAngle = (startAngle + degrees) % 360;
		requestLayout();
	}

	private float angleOf(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(side, side);
		int childSpec = MeasureSpec.makeMeasureSpec((int) (side * ITEM_SIZE_RATIO), MeasureSpec.AT_MOST);
		measureChildren(childSpec, childSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float centre = (r - l) / 2f;
		float radius = (r - l) * ITEM_RADIUS_RATIO;
		for (int i = 0; i < itemViews.size(); i++) {
			double angle = Math.toRadians(startAngle + i * 360f / itemViews.size());
			layoutAround(itemViews.get(i), centre + radius * Math.cos(angle), centre + radius * Math.sin(angle));
		}
		if (centerView != null) {
			layoutAround(centerView, centre, centre);
		}
	}

	private static void layoutAround(View child, double x, double y) {
		int left = (int) Math.round(x - child.getMeasuredWidth() / 2.0);
		int top = (int) Math.round(y - child.getMeasuredHeight() / 2.0);
		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}

	/**
	 * A tap goes on to the view under the finger. Once the finger has moved past the touch slop the
	 * gesture turns the wheel, the children get a cancel, and a quick release flings.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(flingFrame);
			downX = x;
			downY = y;
			dragging = false;
			velocity = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
				dragging = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (dragging) {
				float degrees = angleOf(x, y) - angleOf(lastX, lastY);
				// atan2 jumps by 360 where the finger crosses the left side of the centre
				if (degrees > 180) {
					degrees -= 360;
				} else if (degrees < -180) {
					degrees += 360;
				}
				velocity = degrees * 1000 / Math.max(1, ev.getEventTime() - lastTime);
				turn(degrees);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && Math.abs(velocity) > FLING_MIN_VELOCITY) {
				AutoFling(velocity);
			}
			break;
		}
		lastX = x;
		lastY = y;
		lastTime = ev.getEventTime();
		if (!dragging) {
			super.dispatchTouchEvent(ev);
		}
		return true;
	}
}
