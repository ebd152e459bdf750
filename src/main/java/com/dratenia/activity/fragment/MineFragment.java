/*
 * Builds the personal profile page. onCreateView inflates the layout and wires click handling
 * through initView. It then fills the avatar, nickname, sex icon, occupation and quote from values
 * that ShareprefrenceUtils returns by key. The avatar is decoded from the stored file path only
 * when that file exists, and a toast reports the outcome. onClick maps the ids of five tappable
 * views to the activities they start, and the root view consumes every touch.
 */
package com.dratenia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratenia.activity.EditUserInfoActivity;
import com.dratenia.activity.FeedBackActivity;
import com.dratenia.activity.HistoryTrendActivity;
import com.dratenia.activity.MyTwoDimensionCodeActivity;
import com.dratenia.activity.SetUpActivity;
import com.dratenia.activity.utils.ShareprefrenceUtils;
import com.dratenia.net.R;

import java.io.File;

public class MineFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {

    private ImageView iv_mine_set_up_edit;
    private LinearLayout ll_history_trends_enter;
    private LinearLayout ll_zhidou;
    private LinearLayout ll_feedback;
    private LinearLayout ll_mine_back;
    /**
     * Host activity stored in onAttach; used for the preference lookups and some intents, while
     * other intents use getActivity().
     */
    private Context context;
    private LinearLayout ll_mine_edit;
    private ImageView iv_ewm_code;
    private ImageView iv_mine_head;
    private ImageView iv_mine_user_sex;
    private TextView textview_my_nickname;
    private TextView textview_my_prof;
    private TextView textview_zhiyulu_content;


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public MineFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化布局
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        view.setOnTouchListener(this);
        // Must run before the preference reads below, because they write into the views that
        // initView looks up.
        initView(view);

        //初始化信息
        String filepath = ShareprefrenceUtils.getInstance(context).getUserInfo("filepath");
        // A null or empty path goes to the else toast. A non-empty path whose file is missing
        // shows no toast and keeps the layout's default image.
        if (filepath!=null&&!filepath.equals("")){
            File file = new File(filepath);
            if (file.exists()){
                Bitmap bm = BitmapFactory.decodeFile(filepath);
                iv_mine_head.setImageBitmap(bm);
                Toast.makeText(getActivity(), "文件存在", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getActivity(), "本地文件不存在", Toast.LENGTH_SHORT).show();
        }
        //从SharedPreferences中获取其他用户信息
        String username_show = ShareprefrenceUtils.getInstance(context).getUserInfo("username");
        String sex_show = ShareprefrenceUtils.getInstance(context).getUserInfo("sex");
        String occupation_show = ShareprefrenceUtils.getInstance(context).getUserInfo("occupation");
        String quotation_show = ShareprefrenceUtils.getInstance(context).getUserInfo("quotation");
        // Each value is applied only when it is non-null and non-empty; otherwise the matching
        // view keeps what the layout defines.
        if(username_show!=null&&!username_show.equals("")){
            textview_my_nickname.setText(username_show);
        }
        if(sex_show!=null&&!sex_show.equals("")){
            // Sex is stored as a string code: "0" selects the man icon and "1" the woman icon. Any
            // other value leaves the icon unchanged.
            if(sex_show.equals("0")){
                iv_mine_user_sex.setImageResource(R.drawable.man);
            }else if(sex_show.equals("1")){
                iv_mine_user_sex.setImageResource(R.drawable.woman);
            }
        }
        if(quotation_show!=null&&!quotation_show.equals("")){
            textview_zhiyulu_content.setText(quotation_show);
        }
        if (occupation_show!=null&&!occupation_show.equals("")){
            textview_my_prof.setText(occupation_show);
        }

        return view;
    }

    /**
     * Looks up every view the page uses and registers this fragment as the click listener on seven
     * of them; onClick tells them apart by id.
     */
    private void initView(View view) {
        ll_mine_back = (LinearLayout) view.findViewById(R.id.ll_mine_back);
        ll_history_trends_enter = (LinearLayout) view.findViewById(R.id.ll_history_trends_enter);
        ll_zhidou = (LinearLayout) view.findViewById(R.id.ll_zhidou);
        ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        iv_mine_set_up_edit = (ImageView) view.findViewById(R.id.iv_mine_set_up_edit);
        iv_mine_head = (ImageView) view.findViewById(R.id.iv_mine_head);
        iv_mine_user_sex = (ImageView) view.findViewById(R.id.iv_mine_user_sex);
        ll_mine_edit = (LinearLayout) view.findViewById(R.id.ll_mine_edit);
        iv_ewm_code = (ImageView) view.findViewById(R.id.iv_ewm_code);
        textview_my_nickname = (TextView) view.findViewById(R.id.textview_my_nickname);
        textview_my_prof = (TextView) view.findViewById(R.id.textview_my_prof);
        textview_zhiyulu_content = (TextView) view.findViewById(R.id.textview_zhiyulu_content);

        ll_mine_back.setOnClickListener(this);
        ll_history_trends_enter.setOnClickListener(this);
        ll_zhidou.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        iv_mine_set_up_edit.setOnClickListener(this);
        ll_mine_edit.setOnClickListener(this);
        iv_ewm_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id. ll_mine_back and ll_zhidou are registered in initView
        // but have no case, so they reach default and nothing happens.
        switch (v.getId()){
            case R.id.ll_mine_edit:
                //启动编辑信息界面
                Intent intent_edit = new Intent(context, EditUserInfoActivity.class);
                startActivity(intent_edit);
                break;
            case R.id.iv_ewm_code:
                // Some branches build the intent with context and others with getActivity(); while
                // the fragment is attached, both refer to the host activity.
                Intent ewm_codeIntent = new Intent(getActivity(), MyTwoDimensionCodeActivity.class);
                startActivity(ewm_codeIntent);
                break;
            case R.id.ll_history_trends_enter:
                //启动历史足迹界面
                Intent intent_history_trend = new Intent(context, HistoryTrendActivity.class);
                startActivity(intent_history_trend);
                break;
            case R.id.ll_feedback:
                Intent feedbackIntent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.iv_mine_set_up_edit:

                Intent setupIntent = new Intent(getActivity(), SetUpActivity.class);
                startActivity(setupIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true consumes every touch delivered to the root view, so touches on empty areas of
     * this page don't reach views beneath it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
