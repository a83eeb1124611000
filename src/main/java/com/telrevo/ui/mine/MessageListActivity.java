/*
 * Shows the player's messages as a paged list whose rows are the presenter's own list. The first
 * page loads from initAdapter; getCount then stores the total and sets the footer, and each
 * load-more asks for the next page while fewer rows are shown than that total. Swipe refresh
 * resets to page 1 with an extra tag. Tapping a message asks the presenter to read it, and the
 * presenter calls jump with the detail, which closes this list and opens the detail screen; that
 * screen reopens the list on back.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrevo.adapter.MessageAdapter;
import com.telrevo.bean.MessageBean;
import com.telrevo.bean.MessageDetailBean;
import com.telrevo.presenter.MessagePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IMessageView;
import com.telrevo.widget.MySwipeRefreshWidget;

public class MessageListActivity extends BaseActivity<MessagePresenter> implements IMessageView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageButton mIBleft;
    private MySwipeRefreshWidget mSRWrefresh;
    private ListView mListView;
    private ImageView mIVempty;
    private MessageAdapter mAdapter;
    /**
     * Last page requested; raised by one on each load-more and reset to 1 on refresh.
     */
    private int page = 1;
    private View footView;
    private ProgressBar mProgressBar;
    private TextView mTVload;
    /**
     * Total number of messages reported by the server, compared with the rows already shown.
     */
    private int count;

    @Override
    protected String getLayout() {
        return "kxyx_activity_message_list";
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initView() {
        mIBleft = (ImageButton) findViewById("btn_title_left");
        mSRWrefresh = (MySwipeRefreshWidget) findViewById("activity_message_srw");
        mListView = (ListView) findViewById("activity_message_lv");
        mIVempty = (ImageView) findViewById("activity_message_empty");
        // Progress bar and load text belong to the swipe widget's footer, not to the activity
        // layout.
        footView = mSRWrefresh.getFootView();
        mProgressBar = footView.findViewById(ResourceUtil.getId(this, "pull_to_refresh_load_progress"));
        mTVload = footView.findViewById(ResourceUtil.getId(this, "pull_to_refresh_loadmore_text"));

        mIBleft.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter holds the presenter's list, so refresh() only has to notify it.
        mAdapter = new MessageAdapter(this, mPresenter.getAdapterData());
        mListView.setAdapter(mAdapter);
        mSRWrefresh.setOnRefreshListener(this);
        //点击未读的消息
        mAdapter.setMessageClick(new MessageAdapter.OnMessageClick() {
            @Override
            public void click(int position) {
                Log.d("setOnUsedClick", "click:" + position);
                // A row without a message id shows a toast instead of calling the presenter.
                if (mAdapter.getmData().get(position).getMessage_id() != null) {
                    mPresenter.readMessage(mAdapter.getmData().get(position).getMessage_id());
                } else {
                    ToastUtil.show("信息不存在");
                }
            }
        });
        //上拉加载更多
        mSRWrefresh.setOnLoadListener(new MySwipeRefreshWidget.OnLoadListener() {
            @Override
            public void onLoad() {


                // E.g. with a total of 25 and 10 rows shown after page 1, page becomes 2 and "2"
                // is requested; once all 25 rows are shown, the footer reports the end instead.
                if (mAdapter.getmData().size() < count) {
                    mPresenter.initData("" + (++page));
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mTVload.setText("数据已加载完");
                    ToastUtil.show("数据已加载完");
                }

            }
        });

        // First load; the presenter answers with getCount and refresh, or empty.
        mPresenter.initData("" + page);

    }


    @Override
    public void onClick(View v) {
        if (v == mIBleft) {
            onBack();
        }
    }

    private void onBack() {
        finish();
        transitionGo();
        startActivity(new Intent(MessageListActivity.this, UserCenterActivity.class));
        transitionBack();
    }
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void jump(MessageDetailBean bean) {
        // A null detail leaves the list open.
        if (bean == null){
            return;
        }
        // The list finishes before the detail opens, which is why the detail's back path starts a
        // new list.
        finish();
        transitionBack();
        startActivity(new Intent(this, MessageDetailActivity.class).putExtra("detail", bean));
        transitionGo();
    }

    @Override
    public void getCount(MessageBean bean) {
        // A count text that is not a number throws NumberFormatException here.
        count = Integer.parseInt(bean.getCount());
        // Up to 10 messages counts as all loaded: e.g. 7 shows the end text with no progress,
        // while 15 shows the load-more text and progress bar.
        if (count <= 10) {
            mProgressBar.setVisibility(View.GONE);
            mTVload.setText("数据已加载完");
            mSRWrefresh.setLoading(true);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mTVload.setText("加载更多");
            mSRWrefresh.setLoading(false);
        }
    }

    @Override
    public void empty() {
        // Marks the footer as loaded and shows the empty image while the list has no rows.
        mProgressBar.setVisibility(View.INVISIBLE);
        mTVload.setText("已加载");
        mListView.setEmptyView(mIVempty);
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once; the "swipRefresh" tag lets the presenter tell this from the
        // first load.
        mSRWrefresh.setRefreshing(false);
        page = 1;
        mPresenter.initData("" + page, "swipRefresh");
    }
}
