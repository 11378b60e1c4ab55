/*
 * Drives the draggable floating window. ACTION_DOWN records the window and finger positions,
 * ACTION_MOVE drags the window once the finger passes the touch slop, and ACTION_UP decides
 * between a tap, a fling and a snap back. A fling hands the measured speed and the release point
 * to the service's animation handler as message 3. Window state lives in FloatingWindowService and
 * is read and written through its static accessors; the listener keeps only the down positions and
 * the velocity tracker.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalvaza.news.R;
import com.jalvaza.news.service.FloatingWindowService;

public class FloatingWindowTouchListener implements View.OnTouchListener
{

	final FloatingWindowService floatingService;
	/**
	 * Raw screen coordinates of the finger at ACTION_DOWN, used for the slop tests and for the
	 * fling direction.
	 */
	private float[] downRawPos;
	/**
	 * Window x and y at ACTION_DOWN, restored when the gesture ends as a tap.
	 */
	private int[] windowPos;

	public FloatingWindowTouchListener(FloatingWindowService service)
	{
		super();
		this.floatingService = service;
		downRawPos = new float[2];
		downRawPos[0] = 0;
		downRawPos[1] = 0;
		windowPos = new int[2];
	}

	/**
	 * Tracks the velocity of the current touch gesture.
	 */
	private VelocityTracker velocityTracker;

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The tracker is created on first use and released only after a fling; other gestures keep
		// adding movements to the same tracker.
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				FloatingWindowService.setMoved(floatingService, false);
				// Queued messages 1 and 3 on the animation handler are dropped, so a fling sent
				// earlier as message 3 stops driving the window once the finger is down again.
				FloatingWindowService.getAnimHandler(floatingService).removeMessages(1);
				FloatingWindowService.getAnimHandler(floatingService).removeMessages(3);
				windowPos[0] = FloatingWindowService.getFloatParams(floatingService).x;
				windowPos[1] = FloatingWindowService.getFloatParams(floatingService).y;
				downRawPos[0] = event.getRawX();
				downRawPos[1] = event.getRawY();
				if (!(GlobalAppState.menuOpen))
				{
					floatingService.onTouchDown();
				}
				FloatingWindowService.getFloatView(floatingService).setImageResource(R.drawable.floating_guangquan);
				break;
			case MotionEvent.ACTION_MOVE:
				FloatingWindowService.setMoved(floatingService, true);
				// Within the slop on both axes the window stays put. Beyond it, x and y become the
				// raw position minus the view's size: raw x 500 with a view width of 80 gives x
				// 420. The long-press callback is also removed at that point.
				if ((Math.abs(event.getRawX() - downRawPos[0]) > FloatingWindowService.getTouchSlop(floatingService)) || (Math.abs(event.getRawY() - downRawPos[1]) > FloatingWindowService.getTouchSlop(floatingService)))
				{
					FloatingWindowService.getFloatParams(floatingService).x = (int)event.getRawX() - FloatingWindowService.getFloatView(floatingService).getWidth();
					FloatingWindowService.getFloatParams(floatingService).y = (int)event.getRawY() - FloatingWindowService.getFloatView(floatingService).getHeight();
					FloatingWindowService.getFloatView(floatingService).removeCallbacks(FloatingWindowService.getLongPressTask(floatingService));
				}
				// The layout is updated on every move, even inside the slop, where the parameters
				// are unchanged.
				FloatingWindowService.getFloatWindowManager(floatingService).updateViewLayout(FloatingWindowService.getFloatView(floatingService), FloatingWindowService.getFloatParams(floatingService));
				// Drag positions go to the service while the menu is open with fling enabled, or
				// while the menu page is active.
				if ((GlobalAppState.menuOpen && GlobalAppState.flingEnabled) || (NavigateConfig.menuActive))
					floatingService.onDragMove((int)event.getRawX(), (int)event.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				FloatingWindowService.getFloatView(floatingService).setImageResource(R.drawable.floating);
				Intent intent = new Intent();
				intent.setAction("com.jalvaza.news.receiver.startactivity");
				// Every lift broadcasts the value "nothing" before the gesture is classified.
				intent.putExtra("activity", "nothing");

				floatingService.sendBroadcast(intent);

				// Treated as a tap: restore the position from before the touch
				if ((Math.abs(event.getRawX() - downRawPos[0]) < FloatingWindowService.getTouchSlop(floatingService)) && (Math.abs(event.getRawY() - downRawPos[1]) < FloatingWindowService.getTouchSlop(floatingService)))
				{   
					// Only strictly less than the slop on both axes counts as a tap; a move of
					// exactly the slop falls through to the fling or snap branch.
					FloatingWindowService.setMoved(floatingService, false);
					FloatingWindowService.getFloatParams(floatingService).x = windowPos[0];
					FloatingWindowService.getFloatParams(floatingService).y = windowPos[1];
					FloatingWindowService.getFloatWindowManager(floatingService).updateViewLayout(FloatingWindowService.getFloatView(floatingService), FloatingWindowService.getFloatParams(floatingService));
					FloatingWindowService.getFloatView(floatingService).removeCallbacks(FloatingWindowService.getLongPressTask(floatingService));
					GlobalAppState.menuOpen = false;
				}

				else if (GlobalAppState.flingEnabled && !NavigateConfig.menuActive)
				{
					// Reached only after the finger left the slop, with fling enabled and no menu
					// page active.
					FloatingWindowService.getFloatView(floatingService).removeCallbacks(FloatingWindowService.getLongPressTask(floatingService));
					GlobalAppState.menuOpen = false;
					FloatingWindowService.setMoved(floatingService, true);
					// Units of 30 give pixels per 30 ms, capped by the maximum fling velocity;
					// both axes are taken as absolute values before the tracker is released.
					velocityTracker.computeCurrentVelocity(30, ViewConfiguration.getMaximumFlingVelocity());
					FloatingWindowService.getFlingSpeed(floatingService)[0] = (int)Math.abs(velocityTracker.getXVelocity());
					FloatingWindowService.getFlingSpeed(floatingService)[1] = (int)Math.abs(velocityTracker.getYVelocity());
					velocityTracker.clear();
					velocityTracker.recycle();
					velocityTracker = null;
					// Fling: enforce a minimum speed, signed by the direction of movement
					if ((event.getRawX()) < downRawPos[0])
					{
						// Each axis gets at least speedBase / 30. With speedBase 600, a measured x
						// speed of 5 and the finger left of its start, the speed becomes 20 and
						// then -20.
						if (FloatingWindowService.getFlingSpeed(floatingService)[0] < (FloatingWindowService.getSpeedBase(floatingService) / 30))
						{
							FloatingWindowService.getFlingSpeed(floatingService)[0] = (FloatingWindowService.getSpeedBase(floatingService) / 30);
						}
						FloatingWindowService.getFlingSpeed(floatingService)[0] = FloatingWindowService.getFlingSpeed(floatingService)[0] * -1;
					}
					else
					{

						if (FloatingWindowService.getFlingSpeed(floatingService)[0] < (FloatingWindowService.getSpeedBase(floatingService) / 30))
						{
							FloatingWindowService.getFlingSpeed(floatingService)[0] = (FloatingWindowService.getSpeedBase(floatingService) / 30);
						}

					}

					// A smaller raw y means upward movement and gives a negative y speed; an
					// unchanged position counts as positive on either axis.
					if ((event.getRawY()) < downRawPos[1])
					{
						if (FloatingWindowService.getFlingSpeed(floatingService)[1] < (FloatingWindowService.getSpeedBase(floatingService) / 30))
						{
							FloatingWindowService.getFlingSpeed(floatingService)[1] = (FloatingWindowService.getSpeedBase(floatingService) / 30);
						}
						FloatingWindowService.getFlingSpeed(floatingService)[1] = FloatingWindowService.getFlingSpeed(floatingService)[1] * -1;
					}
					else
					{

						if (FloatingWindowService.getFlingSpeed(floatingService)[1] < (FloatingWindowService.getSpeedBase(floatingService) / 30))
						{
							FloatingWindowService.getFlingSpeed(floatingService)[1] = (FloatingWindowService.getSpeedBase(floatingService) / 30);
						}

					}
					// The message carries the release point in arg1 and arg2; the speeds are not
					// in the message but in the service's fling-speed array.
					Message message = FloatingWindowService.getAnimHandler(floatingService).obtainMessage();
					message.what = 3;
					message.arg1 = (int)event.getRawX();
					message.arg2 = (int)event.getRawY();
					FloatingWindowService.getAnimHandler(floatingService).sendMessage(message);
				}else
				{
					// With fling off or the menu page open, a drag ends with the window snapped back
					// to the stored menu position.
					GlobalAppState.menuOpen = false;
					FloatingWindowService.getFloatParams(floatingService).y = FloatingWindowService.getMenuY(floatingService);
					FloatingWindowService.getFloatParams(floatingService).x = FloatingWindowService.getMenuX(floatingService);
					FloatingWindowService.getFloatWindowManager(floatingService).updateViewLayout(FloatingWindowService.getFloatView(floatingService), FloatingWindowService.getFloatParams(floatingService));
				}

				break;

			default:
				break;
		}
		// A tap ends with moved false, so the event is not consumed; drags and flings return true.
		return FloatingWindowService.isMoved(floatingService);
	}
}
