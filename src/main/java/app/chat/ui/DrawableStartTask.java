/*
 * Runnable that starts the given frame animation when run, so the start can be posted to a view's
 * queue.
 */
package app.chat.ui;

import android.graphics.drawable.AnimationDrawable;

public class DrawableStartTask implements Runnable
{
	public final AnimationDrawable drawable;
	public DrawableStartTask( LeftMessageView messageView, AnimationDrawable animationDrawable ) {
		this.drawable = animationDrawable;
	}

	@Override
	public void run() {
		drawable.start();
	}
}
