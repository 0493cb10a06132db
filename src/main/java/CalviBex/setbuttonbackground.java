/*
 * Builds a state-list background that shows the focus bitmap when pressed or focused and the
 * normal bitmap otherwise; returns null when no normal bitmap is given.
 */
package CalviBex;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class setbuttonbackground extends View {
	public  setbuttonbackground( Context context ) {
		super( context );
	}

	public StateListDrawable SetButtonBackGround( BitmapDrawable pNormalDrawable , BitmapDrawable pFocusDraw )
	{
		if ( pNormalDrawable == null )
			return null;
		
		// A state list picks the first entry that matches, so the pressed and focused entries must
		// come before the plain enabled one.
		StateListDrawable drawable                        = new StateListDrawable();
		drawable.addState( View.PRESSED_ENABLED_STATE_SET , pFocusDraw );
        drawable.addState( View.ENABLED_FOCUSED_STATE_SET , pFocusDraw );
        drawable.addState( View.ENABLED_STATE_SET , pNormalDrawable );
        drawable.addState( View.FOCUSED_STATE_SET , pFocusDraw );
        drawable.addState( View.EMPTY_STATE_SET , pNormalDrawable );
        return drawable;
	}
}
