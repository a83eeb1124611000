/*
 * Shows a try-play account's credentials, parsed by TryPlayPresenter from the
 * INTENT_JSON_USER_INFO extra. It saves a screenshot of the screen to external storage, so the
 * user keeps the account and password. The capture runs one second after initView if write
 * permission is already held, or one second after the permission is granted. The static
 * sIsSavePictureSuccess flag links the static save method to the click handler, which picks its
 * toast from it before the presenter completes the login. The bind-phone button passes the
 * account, password and original JSON on to BindPhoneActivity.
 */
package com.telrevo.ui.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrevo.KxyxSDK;
import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.presenter.TryPlayPresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.mine.BindPhoneActivity;
import com.telrevo.view.ITryPlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TryPlayActivity extends BaseActivity<TryPlayPresenter> implements ITryPlayView {
    /**
     * Static because the static saveImageToGallery writes it; initView resets it to false each
     * time the screen opens.
     */
    private static boolean sIsSavePictureSuccess;

    private TextView mTvAccount;
    private Button mBtnEnterGame;
    private Button mBtnBindPhone;
    private ImageView mIvClose;
    private String mJson;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST = 33;

    @Override
    protected TryPlayPresenter initPresenter() {
        return new TryPlayPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_acticity_try_play";
    }

    @Override
    protected void initView() {
        mTvAccount = (TextView) findViewById("tv_account");
        mBtnEnterGame = (Button) findViewById("btn_enter_game");
        mBtnBindPhone = (Button) findViewById("btn_bind_phone");
        mIvClose = (ImageView) findViewById("iv_close");
        mIvClose.setOnClickListener(this);
        mBtnEnterGame.setOnClickListener(this);
        mBtnBindPhone.setOnClickListener(this);
        sIsSavePictureSuccess = false;
        Intent intent = getIntent();
        // Parsing must happen before setAccountAndPassword reads the parsed data; without the
        // extra the account text stays unset and mJson stays null.
        if (intent != null && intent.getStringExtra("INTENT_JSON_USER_INFO") != null) {
            mJson = intent.getStringExtra("INTENT_JSON_USER_INFO");
            mPresenter.analysisData(mJson);
            mPresenter.setAccountAndPassword();
        }
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // The capture runs a second later, after the first layout pass has had time to draw
            // the account text.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //save picture here
                    getScreenShotBmp();
                }
            }, 1000);
        } else {//没有权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        }

    }

    @Override
    public void setAccountAndPassword(String msg) {
        mTvAccount.setText(msg);
    }

    @Override
    public void goToLoginActivity() {
        finish();
        transitionBack();
        startActivity(new Intent(TryPlayActivity.this, LoginActivity.class));
        transitionGo();
    }

    @Override
    public void itemClick(View view) {
        if (view == mIvClose) {
            goToLoginActivity();
        } else if (view == mBtnEnterGame) {
            // The message depends on whether the save has finished by the time of the click; a
            // click within the first second still sees false.
            if (sIsSavePictureSuccess) {
                showToast("登录成功，试玩账号密码已截图保存到手机相册");
            } else {
                showToast("登录成功");
            }
            mPresenter.loginSuccess();
        } else if (view == mBtnBindPhone) {
            finish();
            transitionBack();

            // BindPhoneActivity receives the credentials, the original JSON and a
            // NOTICE_BIND_PHONE marker naming this try-play origin.
            startActivity(new Intent(TryPlayActivity.this, BindPhoneActivity.class)
                    .putExtra("INTENT_ACCOUNT", mPresenter.getAccount())
                    .putExtra("INTENT_PASSWORD", mPresenter.getPassword())
                    .putExtra("INTENT_JSON_USER_INFO", mJson)
                    .putExtra("NOTICE_BIND_PHONE", "TRY_PLAY_BIND_PHONE"));

            transitionGo();
        }
    }


    /**
     * 游客截图处理
     */
    private Bitmap getScreenShotBmp() {
        // The decor view covers the whole window, so the capture includes the status bar area.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int statusBarHeight = getStatusBarHeight(view);

        int phoneHeight = bitmap.getHeight();


        // The copy is taken before the drawing cache is turned off, because disabling the cache
        // releases the cached bitmap.
        Bitmap finalBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        view.setDrawingCacheEnabled(false);
        saveImageToGallery(TryPlayActivity.this, finalBmp);
        return finalBmp;
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // Images go to a "kxyx" folder at the external storage root; if it cannot be created,
        // opening the stream throws and false is returned.
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "kxyx");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in milliseconds, so each capture writes a new
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Compresses to JPEG at quality 60; the compress result becomes both the static flag
            // and the return value.
            sIsSavePictureSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            Uri uri = Uri.fromFile(file);
            // The media-scanner broadcast lets the gallery list the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return sIsSavePictureSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private int getStatusBarHeight(View view) {
        Rect frame = new Rect();
        // The top of the window's visible frame is taken as the status bar height.
        view.getWindowVisibleDisplayFrame(frame);
        //获取状态栏的高度
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }


    /**
     * 开启FloatView效果
     */
    @Override
    public void startFloatView() {
        try {
            // The service is started only when no instance exists; exceptions are printed so the
            // flow goes on.
            if (SDKService.getInstance() == null) {
                startService(new Intent(KxyxSDK.getInstance().getContext(), SDKService.class));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void startCalculateUnreadMessage() {
        new ChangeFolatViewUnreadStateModel().startCalculateUnreadMessage();
    }

    @Override
    public void calculateTime() {
        new NoticeBindPhoneModel().calculateTime();
    }

    @Override
    public void startRealNameAuthentication() {
        startActivity(RealNameAuthentication.class);
    }

    @Override
    public void close() {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this screen's request code is handled; a cancelled request gives an empty result
        // array, and then no screenshot is taken.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same one-second delayed capture as in initView, now that permission has been
                    // granted.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //save picture here
                            getScreenShotBmp();
                        }
                    }, 1000);
                }
                break;
        }
    }
}
