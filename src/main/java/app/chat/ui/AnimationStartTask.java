/*
 * Runnable that starts a frame animation when run, letting ImageItemView post the start to a
 * view's queue with a delay.
 */
package app.chat.ui;

import android.graphics.drawable.AnimationDrawable;

public class AnimationStartTask implements Runnable
{
	public final AnimationDrawable drawable;
	public AnimationStartTask( ImageItemView elvaMessageView, AnimationDrawable animationDrawable ) {
		this.drawable = animationDrawable;
	}

	@Override
	public void run() {
		drawable.start();
	}
}
