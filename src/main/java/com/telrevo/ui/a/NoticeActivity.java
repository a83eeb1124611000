/*
 * Lists the notices passed in the launch intent and shows the selected notice's HTML body in a
 * WebView. Portrait uses a horizontal list and landscape a vertical ListView under the same id,
 * and both send taps to getNoticeDetail. That method posts the notice id, highlights the row on
 * success and loads the returned content. Closing or pressing back finishes the screen and asks
 * the SDK to open the login page.
 */
package com.telrevo.ui.a;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telrevo.KxyxSDK;
import com.telrevo.adapter.NoticeAdapter;
import com.telrevo.bean.NoticeBean;
import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.ui.BaseActivity;
import com.telrevo.widget.HorizontalListView;
import com.telrevo.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private NoticeAdapter mNoticeAdapter;
    private List<NoticeBean> mList;
    private WebView mWebView;
    private ImageView mIvClose;

    @Override
    protected String getLayout() {
        return "kxyx_a";
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The list must be non-empty, because getNoticeDetail(0) runs at once and reads mList.get(0).
        mList = (List<NoticeBean>) intent.getSerializableExtra("Silas");
        mIvClose = (ImageView) findViewById("iv_close");
        mWebView = (WebView) findViewById("web_view");
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // The same id is cast to a different widget class per orientation, so each
            // orientation's layout must hold the matching type.
            HorizontalListView lv = (HorizontalListView) findViewById("lv_notice");
            mNoticeAdapter = new NoticeAdapter(this, mList);
            lv.setAdapter(mNoticeAdapter);
            mNoticeAdapter.notifyDataSetChanged();
            lv.setOnItemClickListener(this);
            mIvClose.setOnClickListener(this);
            getNoticeDetail(0);
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            ListView lv = (ListView) findViewById("lv_notice");
            mNoticeAdapter = new NoticeAdapter(this, mList);
            lv.setAdapter(mNoticeAdapter);
            mNoticeAdapter.notifyDataSetChanged();
            lv.setOnItemClickListener(this);
            mIvClose.setOnClickListener(this);
            getNoticeDetail(0);
        }
    }

    private void getNoticeDetail(int position) {
        // Each request gets its own dialog rather than the base mLoadingDialog, and it is
        // cancelled on both success and failure.
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(this);
        Map<String, String> mapParams = new HashMap<>();
        // position must be a valid index into mList; taps pass the adapter position straight
        // through.
        mapParams.put("id", mList.get(position).getId());
        MyHttpUtils.post(HttpConstants.URL_NOTICE_DETAIL, mapParams, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The row is highlighted only after the body arrives, so a failed request leaves
                // the previous selection marked.
                mNoticeAdapter.setClick(position);
                loadingDialog.cancel();
                JSONObject jsonObject = object.optJSONObject("data");
                String content = jsonObject.optString("content");
                // The body is loaded as HTML text with no base URL.
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

            @Override
            public void onFail(String error) {
                loadingDialog.cancel();
            }
        });
    }

    @Override
    public void itemClick(View view) {
        if (view == mIvClose) {
            onBackPressed();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used, so mPresenter stays null, and the base onResume calls this again
        // on every resume.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always goes on to the SDK's login page, whether by back or by the
        // close icon.
        finish();
        KxyxSDK.getInstance().startLoginPage(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getNoticeDetail(position);
    }
}
