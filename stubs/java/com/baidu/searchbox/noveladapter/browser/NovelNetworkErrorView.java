// Stand-in for the host app's network error view (com.baidu.searchbox.noveladapter.*): a message and a
// retry button, with only the members the novel page calls.
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class NovelNetworkErrorView extends LinearLayout {
    public final Button retryButton;

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.novel_download_error_message);
        addView(message);
        retryButton = new Button(context);
        retryButton.setText(R.string.novel_download_error_retry);
        addView(retryButton);
    }

    public void setTextButtonClickListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
