/*
 * Shows one message passed as the Parcelable extra "detail": its title and content, plus the
 * nickname stored in shared preferences. Leaving by the title button or system back closes this
 * screen and opens a new message list.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevo.bean.MessageDetailBean;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.SharedPreferencesUtil;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private MessageDetailBean data;
    private ImageButton mIBleft;
    private TextView mTVtitle;
    private TextView mTVplayer;
    private TextView mTVcontent;

    @Override
    protected String getLayout() {
        return "kxyx_activity_message_detail";
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The extra must be present; if it is missing, data is null and the setText calls below
        // throw.
        data = intent.getParcelableExtra("detail");
        mIBleft = (ImageButton) findViewById("btn_title_left");
        mTVtitle = (TextView) findViewById("tv_title");
        mTVplayer = (TextView) findViewById("activity_message_detail_tv_player");
        mTVcontent = (TextView) findViewById("activity_message_detail_tv_content");

        mTVtitle.setText(data.getTitle());
        // Falls back to the default text when no nickname has been saved.
        mTVplayer.setText((String) SharedPreferencesUtil.get("nickname", "玩家"));
        mTVcontent.setText(data.getContent());
        mIBleft.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        if (v == mIBleft) {
            back();
        }
    }

    /**
     * A new list activity is started because the list finished itself before opening this screen.
     */
    private void back() {
        finish();
        transitionGo();
        startActivity(new Intent(MessageDetailActivity.this, MessageListActivity.class));
        transitionBack();
    }
}
