/*
 * Shows recharge records as a paged list with pull-to-refresh and pull-up load-more. The adapter
 * is built from the presenter's getAdapterData list. refresh() only notifies the adapter, so
 * changes to that data appear when refresh() is called. getData() stores the total record count
 * from each response. The load-more listener compares that total with the adapter's row count to
 * decide whether to request the next page. Pages are sent to the presenter as strings. A pull-down
 * resets to page 1 and adds the extra "swip" argument.
 */
package com.telrevo.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrevo.adapter.RechargeRecordAdaper;
import com.telrevo.bean.RechargeRecordBean;
import com.telrevo.presenter.RechargeRecordPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IRechargeRecordView;
import com.telrevo.widget.MySwipeRefreshWidget;

public class RechargeRecordActivity extends BaseActivity<RechargeRecordPresenter> implements View.OnClickListener, IRechargeRecordView {

    private ImageButton mIBtitleLeft; //左上角退出按钮
    private TextView mTVtitle; //标题
    private MySwipeRefreshWidget mSwipeRefresh;
    private ListView mListView;
    private ImageView mIVempty;
    private RechargeRecordAdaper mAdapter;
    private View footView;
    private ProgressBar mProgressBar;
    private TextView mTVload;
    /**
     * Total number of records from the latest getData(). Until the first response it is 0, so a
     * load-more before then takes the all-loaded branch.
     */
    private int count;
    /**
     * Current page, starting at 1. It is incremented just before each load-more request and reset
     * to 1 on pull-down.
     */
    private int page = 1;

    @Override
    protected RechargeRecordPresenter initPresenter() {
        return new RechargeRecordPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_recharge_record";
    }

    @Override
    protected void initView() {
        mIBtitleLeft = (ImageButton) findViewById("btn_title_left");
        mTVtitle = (TextView) findViewById("tv_title");
        mTVtitle.setText("充值记录");
        mIBtitleLeft.setOnClickListener(this);
        mSwipeRefresh = (MySwipeRefreshWidget) findViewById("activity_recharge_record_msf");
        mListView = (ListView) findViewById("activity_recharge_record_lv");
        mIVempty = (ImageView) findViewById("activity_recharge_record_empty");

        //初始化上拉加载的布局
        footView = mSwipeRefresh.getFootView();
        // The progress bar and text live in the footer view supplied by the refresh widget, so
        // their ids are resolved by name and looked up on that view.
        mProgressBar = (ProgressBar)footView.findViewById(ResourceUtil.getId(this,"pull_to_refresh_load_progress"));
        mTVload = (TextView)footView.findViewById(ResourceUtil.getId(this,"pull_to_refresh_loadmore_text"));
        //初始化适配器
        initAdapter();
    }

    private void initAdapter() {
        //初始化适配器里的item
        mAdapter = new RechargeRecordAdaper(this,mPresenter.getAdapterData());
        mListView.setAdapter(mAdapter);
        //设置上拉加载的监听
        mSwipeRefresh.setOnLoadListener(new MySwipeRefreshWidget.OnLoadListener() {

            @Override
            public void onLoad() {

                // Example: with count 35 and 20 rows loaded, 20 < 35, so page goes from 1 to 2 and
                // "2" is requested. Once 35 rows are loaded, the else branch hides the spinner and
                // shows the all-loaded text and toast.
                if(mAdapter.getmData().size()<count){
                    mPresenter.initData(++page+"");

                }else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mTVload.setText("数据已加载完");
                    ToastUtil.show("数据已加载完");
                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is cleared at once, not when data returns. Resetting page
                // means the next load-more asks for page 2 again.
                mSwipeRefresh.setRefreshing(false);
                page = 1;
                mPresenter.initData(page+"","swip");
            }
        });
        // The first page is requested as soon as both listeners are attached, as the last step of
        // initView.
        initData();
    }
    private void initData(){
        //请求数据
        mPresenter.initData(page+"");
    }
    /**
     * Leaving always opens the user center, which finished itself before starting this screen.
     */
    private void onBack() {
        finish();
        transitionGo();
        startActivity(new Intent(this, UserCenterActivity.class));
        transitionBack();
    }
    @Override
    public void getData(RechargeRecordBean bean){
        // Integer.parseInt throws NumberFormatException if the count string is not a decimal
        // integer. Each response then restores the footer to its "load more" state and clears the
        // widget's loading flag.
        count = Integer.parseInt(bean.getCount());
        mProgressBar.setVisibility(View.VISIBLE);
        mTVload.setText("加载更多");
        mSwipeRefresh.setLoading(false);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onClick(View v) {
        if (v == mIBtitleLeft) {
            onBack();
        }
    }

    @Override
    public void onEmpty() {
        mProgressBar.setVisibility(View.INVISIBLE);
        // Once set, the ListView shows the empty image in place of the rows whenever the adapter
        // reports no items.
        mListView.setEmptyView(mIVempty);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        // Redraws the list from whatever the adapter's data holds now.
        mAdapter.notifyDataSetChanged();
    }
}
