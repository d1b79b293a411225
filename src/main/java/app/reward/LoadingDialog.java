/*
 * Builds a loading dialog. The constructor applies a style and a layout, both looked up by name at
 * runtime, then gives the window a transparent background and centers it vertically.
 */
package app.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import elva.util.CommonUtil;

public class LoadingDialog extends Dialog {

    // Context 对象，用于获取应用程序资源等操作
    public Context context;

    // 构造方法，用于实例化 LoadingDialog 对象
    public LoadingDialog(final Context context) {
        super(context, CommonUtil.getStyleId(context, "WinDialog"));
        this.context = context;
        // 加载 LoadingDialog 的布局
        View view = LayoutInflater.from(this.context)
                .inflate(CommonUtil.getLayoutId(this.context, "ab_progress_loading_view"), null);
        // 设置背景为透明色和垂直居中
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
        // Only touches outside the window are blocked from dismissing it; this call leaves
        // back-key cancelling as it was.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

}
