/*
 * Custom view whose drawing is delegated: onDraw passes its canvas and one reused Paint to the
 * current view of the host activity's window manager, casting that activity to MyNewLook.
 */
package ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.TorneNo.MyNewLook;

import unnamed.Logger;
import unnamed.AppUtils;

public class ViewClass extends View
{
	Context hostContext;
	Paint paint = new Paint();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		invalidate();
	}

	public ViewClass(Context context)
	{
		super(context);
		initContext();
	}

	public ViewClass(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		initContext();
	}
	
	public void initContext()
	{
		// Taken from AppUtils.activity, not the constructor's context; a null or non-MyNewLook
		// value fails in onDraw and is only logged.
		hostContext = AppUtils.activity;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			((MyNewLook)hostContext).windowManager.currentView.draw(paint, canvas);

		}
		catch(Throwable e)
		{
			Logger.logMessage("Error: ViewClass:onDraw: " + e.toString());
		}
	}
}
