/*
 * Shows the player's gift bags for the current game in a pull-to-refresh list whose rows are the
 * presenter's own list, so the presenter changes the data and this view only redraws it in
 * refresh(). Tapping a row with a card id asks the presenter to claim it. The presenter then calls
 * copySuccess with a card number, which goes to the clipboard and opens a notice dialog. initView
 * must find the views before initAdapter runs, because initAdapter uses the list and swipe widget
 * and triggers the first load.
 */
package com.telrevo.ui.gift;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrevo.KxyxSDK;
import com.telrevo.adapter.MyGiftBagAdapter;
import com.telrevo.bean.GiftBagBean;
import com.telrevo.presenter.MyGiftBagPresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IMyGiftBagView;
import com.telrevo.widget.MySwipeRefreshWidget;

public class MyGiftBagActivity extends BaseActivity<MyGiftBagPresenter> implements IMyGiftBagView, View.OnClickListener {
    /**
     * Empty until initAdapter reads the game id from the SDK, which happens before the first
     * request.
     */
    private String mGameId = "";
    /**
     * Sent to the presenter as a string; this class only ever sets it to 1, so every request here
     * asks for the first page.
     */
    private int page = 1;

    @Override
    protected String getLayout() {
        return "kxyx_activity_my_gift_bag";
    }

    @Override
    protected MyGiftBagPresenter initPresenter() {
        return new MyGiftBagPresenter(this);
    }

    private ImageButton mIBclose;
    private MySwipeRefreshWidget mSwipWidget;
    private ListView mListView;
    private ImageView mIVempty;
    private MyGiftBagAdapter mAdapter;
    private View footView;
    private ProgressBar mProgressBar;
    private TextView mTVload;
    private int count;

    @Override
    protected void initView() {
        mIBclose = (ImageButton) findViewById("btn_title_left");
        mSwipWidget = (MySwipeRefreshWidget) findViewById("activity_my_gift_bag_msf");
        mListView = (ListView) findViewById("activity_my_gift_bag_lv");
        mIVempty = (ImageView) findViewById("activity_my_gift_bag_iv_empty");
        // The progress bar and load text live inside the swipe widget's footer, so they are looked
        // up on that view rather than on the activity.
        footView = mSwipWidget.getFootView();
        mProgressBar = footView.findViewById(ResourceUtil.getId(this, "pull_to_refresh_load_progress"));
        mTVload = footView.findViewById(ResourceUtil.getId(this, "pull_to_refresh_loadmore_text"));


        mIBclose.setOnClickListener(this);
        // Runs last because it needs the list, swipe widget and presenter already in place.
        initAdapter();
    }

    private void initAdapter() {
        mGameId = KxyxSDK.getInstance().getGameId();
        // The adapter is given the presenter's list itself, so rows change when the presenter
        // edits it and show once refresh() notifies the adapter.
        mAdapter = new MyGiftBagAdapter(this, mPresenter.getAdapterData());
        mListView.setAdapter(mAdapter);

        mAdapter.setmOnRechargeClick(new MyGiftBagAdapter.OnRechargeClick() {
            @Override
            public void click(int position) {
                // A row with an empty or null card id is not claimable yet, so it shows a toast
                // instead of calling the presenter.
                String cardId = mAdapter.getmData().get(position).getCard_id();
                if(!TextUtils.isEmpty(cardId)) {
                    // The position goes along so the presenter can update that row once the claim
                    // returns.
                    mPresenter.getGiftBag(cardId,position);
                }else {
                    ToastUtil.show("未到领取时间");
                }

            }
        });
        mSwipWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the reply arrives.
                mSwipWidget.setRefreshing(false);
                page=1;
                // Adds the tag "swip", unlike the two-argument call in initData, so the presenter
                // can tell a swipe refresh from the first load.
                mPresenter.initData(mGameId, page + "","swip");
            }


        });
        initData();
    }

    private void initData() {
        mPresenter.initData(mGameId, page + "");
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        // Dialog buttons are matched by reference against the fields set in the latest showDialog
        // call.
        if (v == mIBclose) {
            back();
        }else if (v == mBtnSure) {

            // The null check covers a second tap after dismissal; clearing the field lets
            // showDialog build a fresh dialog next time.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }


        } else if (v == mBtnClose) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }
    }


    @Override
    public void getCount(GiftBagBean bean) {

        mProgressBar.setVisibility(View.INVISIBLE);
        mSwipWidget.setLoading(false);

    }

    @Override
    public void empty() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTVload.setText("已加载");
        mListView.setEmptyView(mIVempty);
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private void jumpView() {
        back();
    }

    /**
     * Used by both the title button and system back, so both leave the same way.
     */
    private void back() {
        finish();
        transitionBack();
    }



    /**
     * All dialog fields are replaced on each showDialog call.
     */
    private AlertDialog mDialog;
    private View mDialogView;
    private int mDialogViewId = 0;
    private Button mBtnSure;
    private ImageView mBtnClose;
    private TextView mTVtip;

    private void showDialog() {
        mDialogViewId = ResourceUtil
                .getLayoutId(this, "kxyx_dialog_notice_common");
        mDialogView = View.inflate(this, mDialogViewId, null);
        // The builder's show() both creates and shows the dialog; the window's content is replaced
        // only after that, so the inflated layout takes the place of the default one.
        mDialog = new AlertDialog.Builder(this).show();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setContentView(mDialogView);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mBtnSure = (Button) mDialogView.findViewById(
                ResourceUtil.getId(this, "dialog_btn_ok"));
        mBtnClose = (ImageView) mDialogView.findViewById(ResourceUtil.getId(this,"dialog_close"));
        // Found through the dialog, which works because its window content was set to mDialogView
        // above.
        mTVtip = mDialog.findViewById(
                ResourceUtil.getId(this, "dialog_tv_message"));
        mTVtip.setText("复制成功，请到游戏中领取");
        // The activity is the listener, so onClick handles both dialog controls.
        mBtnSure.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void copySuccess(String cardNo) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the card number of the claimed row. The clip label is null.
        ClipData clipData = ClipData.newPlainText(null, cardNo);
        clipboard.setPrimaryClip(clipData);
        ToastUtil.show("已复制到粘贴板");

        showDialog();

    }
}
