/*
 * Custom animation that spins a view about its center and slides it left across its parent over
 * 500 ms; initialize sizes the slide from the view and parent widths.
 */
package CalviBex;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class translate_scale extends Animation {
	int			mDstX			= 10;
	int			mDstY			= 0;
	int			mRotate			= 10;

	int			nHalfWidth			= 0;
	int			nHalfHeight			= 0;
	
	Camera		camera			= new Camera();
	Matrix		matrix			= null;
		

	@Override
	protected void applyTransformation( float interpolatedTime, Transformation t ) {
		super.applyTransformation( interpolatedTime , t );
		
		matrix							= t.getMatrix();
		camera.save();
		camera.rotateZ( mRotate );
		camera.getMatrix( matrix );
		camera.restore();
		
		matrix.preTranslate( -nHalfWidth , -nHalfHeight );
		matrix.postTranslate( -( mDstX * interpolatedTime ) + nHalfWidth ,
				                   -( mDstY * interpolatedTime ) + nHalfHeight );

		// The angle grows by 30 per drawn frame, not by elapsed time: the first frame turns 10
		// degrees, the next 40.
		mRotate						+= 30;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		nHalfWidth							= width / 2;
		nHalfHeight							= height / 2;

		setDuration( 500 );
		mDstY							= 0;
		// Example: a parent 480 wide and a view 80 wide give 400, so at half time the view sits
		// 200 pixels left of its start.
		mDstX							= parentWidth - width;
		setInterpolator( new LinearInterpolator() );
	}
}
