/*
 * Renders a chat row from the right-side layout whose content is either text or, when imgFlag is
 * 1, an image loaded through ImageLoader with a progress animation. findViews looks up the image
 * views only for image messages, and bind uses them only in that case, so the two checks must stay
 * in step. ImageLoadListener tracks or finishes the upload, then makes the loaded image clickable.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ImageClickListener;
import app.mqtt.topic.FileProgressRunnable;
import app.faq.response.ChatMessage;
import app.ui.FileHelper;
import app.ui.ImageLoadConfig;
import com.ljoy.chatbot.view.ProcessImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import elva.util.CommonUtil;

public class ImageItemView extends BaseItemView
{
	public TextView nameText;
	public TextView contentText;
	public ProcessImageView uploadProgress;

	public ImageView progressImage;
	public WindowManager windowManager;
	public ImageView avatarImage;

	public ImageItemView( Context context, ChatMessage message ) {
		super( context, message, "ab__msg_right" );
	}

	@Override
	public void findViews() {
		this.nameText = (TextView)this.rootLayout.findViewById( CommonUtil.getResourceId(super.context, "id", "ab__msg_right_name") );
		this.contentText = (TextView)this.rootLayout.findViewById( CommonUtil.getResourceId(super.context, "id", "ab__msg_right_content") );
		this.avatarImage = (ImageView)this.rootLayout.findViewById(CommonUtil.getResourceId(super.context, "id", "imageView1"));

		// message is already set here because BaseItemView assigns it before calling findViews.
		// The cast requires the context to be an Activity.
		if (this.message.imgFlag == 1) {
			this.uploadProgress = (ProcessImageView)this.rootLayout.findViewById( CommonUtil.getResourceId(super.context, "id", "ab__upload_img") );
			this.progressImage = (ImageView)this.rootLayout.findViewById( CommonUtil.getResourceId( super.context, "id", "upload_image_prog" ) );
			this.windowManager = ((Activity)super.context).getWindowManager();
		}
	}

	@Override
	public void bind()
	{
		this.nameText.setText(this.message.receiver);

		if (1 == this.message.imgFlag) {
			this.contentText.setVisibility(View.GONE);
		} else {
			this.contentText.setText(this.message.msg);
		}
		if (1 == this.message.imgFlag) {
			this.uploadProgress.setVisibility(View.VISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable)this.progressImage.getDrawable();
			this.progressImage.postDelayed(new AnimationStartTask( this, animationDrawable ), 100L);
			// A pre-processor built from half the screen width is applied to the loaded image,
			// e.g. 540 on a 1080-pixel-wide display. Caching is in memory only, and message.msg
			// serves as the image URI.
			int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheInMemory(true);
			ImageLoadConfig config = new ImageLoadConfig(screenWidth / 2);
			builder.preProcessor(config);
			DisplayImageOptions option = builder.build();
			ImageLoader.getInstance().displayImage( this.message.msg, this.uploadProgress, option, new ImageLoadListener( this.progressImage ) );
		}

		if ((this.message.drawableName != null) && (!this.message.drawableName.equals(""))) {
			int resourceId = CommonUtil.getResourceId(this.context, "drawable", this.message.drawableName);
			// A zero resource id is skipped, leaving the layout's own avatar. An exception while
			// loading the drawable is printed and ignored.
			if (resourceId != 0) {
				Drawable avatarDrawable = null;
				try {
					avatarDrawable = this.context.getResources().getDrawable(resourceId);
					this.avatarImage.setImageDrawable(avatarDrawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inner class so it can reach the row's message, upload view and window manager. Each image
	 * bind creates a new instance tied to this row's progress image.
	 */
	public class ImageLoadListener extends SimpleImageLoadingListener
	{
		public ImageView imageView;
		public Bitmap bitmap;

		public ImageLoadListener( ImageView imageView ) {
			this.imageView = imageView;
		}

		// shows the progress image and either tracks the upload or completes it
		@Override
		public void onLoadingStarted( String imageUri, View view ) {
			this.imageView.setVisibility(View.VISIBLE);
			// For a local image, a new thread tracks progress on the upload view using the file at
			// message.msg. Otherwise progress is set straight to 101 and the file at that path is
			// deleted.
			if (ImageItemView.this.message.localImage) {
				new Thread(new FileProgressRunnable(uploadProgress, ImageItemView.this.message.msg)).start();
			} else {
				uploadProgress.setProgress(101);
				FileHelper.deleteFile(ImageItemView.this.message.msg);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			this.imageView.setVisibility(View.GONE);
			this.bitmap = loadedBitmap;
			// Clearing localImage means a later bind of the same message takes the non-local
			// branch.
			if (ImageItemView.this.message.localImage) {
				ImageItemView.this.message.localImage = false;
			}
			Display display = ImageItemView.this.windowManager.getDefaultDisplay();
			uploadProgress.setOnClickListener(new ImageClickListener(this.bitmap, display.getWidth(), display.getHeight(), ImageItemView.this.message.msg));
		}
	}
}
