/*
 * Industry picker that lists a fixed set of industry names in a ListView. Tapping a row returns
 * its text to the caller under the extra "back_result_hangye" with result code 123, saves it
 * through ShareprefrenceUtils under "result_hangye", and finishes. The back row finishes without
 * setting any result.
 */
package com.dratenia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

public class SelectHangYeActivity extends Activity implements View.OnClickListener {
    private Context context = this;

    private LinearLayout ll_select_hangye_back;
    private ListView listView_select_hangye;
    private MyListViewAdapter adapter;
    /**
     * Row positions follow this order. Some entries end in a space, and that space is returned and
     * saved as it is.
     */
    private String[] items = {"旅游", "教育培训", "房地产/建筑/装修 ", "法律/法务/司法", "医院/医疗/护理",
            "计算机/网络/通信","美容/美发", "制药/生物工程", "广告/会展/咨询",
            "电子电气", "美术/设计/创意", "运动健身", "机械/仪器仪表",
            "金融/投资/保险", "汽车/制造/服务", "农/林/牧/渔业", "财务/审计/统计",
            "环保 "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_selecthangye);
        initView();
        // On API 19 and above the status bar is made translucent first, so the tint set next shows
        // behind it.
        if (Build.VERSION.SDK_INT >= 19) {

            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.comment_color);

    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initView() {
        ll_select_hangye_back = (LinearLayout) findViewById(R.id.ll_select_hangye_back);
        listView_select_hangye = (ListView) findViewById(R.id.listView_select_hangye);
        ll_select_hangye_back.setOnClickListener(this);
        adapter = new MyListViewAdapter(context);
        listView_select_hangye.setAdapter(adapter);
        listView_select_hangye
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // getItem returns items[position], so the returned value is the exact
                        // string shown in the row.
                        String result_hangye = adapter.getItem(position)
                                .toString();
                        // The launching intent itself is reused as the result data.
                        Intent intent = getIntent();
                        intent.putExtra("back_result_hangye", result_hangye);
                        // Callers must check for result code 123 to read the extra.
                        setResult(123, intent);
                        ShareprefrenceUtils.getInstance(context).setUserInfo(
                                "result_hangye", result_hangye);
                        finish();

                    }
                });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_select_hangye_back:
                finish();

                break;

            default:
                break;
        }
    }

    class MyListViewAdapter extends BaseAdapter {
        private Context context;

        public MyListViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each new row is inflated once and caches its TextView in the view tag; recycled rows
            // only get their text replaced.
            ViewHolder vhHolder;
            if (convertView == null) {
                // With a null parent, the root layout parameters from the row XML are not applied.
                convertView = getLayoutInflater().inflate(
                        R.layout.item_select_hangye_listview, null);
                vhHolder = new ViewHolder();
                vhHolder.tvView = (TextView) convertView
                        .findViewById(R.id.textView_select_hangye);
                convertView.setTag(vhHolder);
            } else {
                vhHolder = (ViewHolder) convertView.getTag();
            }

            vhHolder.tvView.setText(items[position]);
            return convertView;
        }

        class ViewHolder {
            TextView tvView;
        }
    }
}
