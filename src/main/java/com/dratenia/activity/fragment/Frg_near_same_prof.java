/*
 * Shows a pull-to-refresh list of sample profile posts in an XListView. onCreateView inflates the
 * layout and finds the list view. It fills datas with ten identical sample entries and passes them
 * to showList, which builds the adapter the first time. Refresh and load-more both wait two
 * seconds on a Handler, add two more sample entries to the front of the same list, redraw through
 * showList, and then tell the list view the operation ended. The root view consumes all touches.
 */
package com.dratenia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dratenia.activity.adapter.NearSameProXlvAdapter;
import com.dratenia.activity.bean.NearSameProfInfo;
import com.dratenia.activity.customview.XListView;
import com.dratenia.net.R;

import java.util.ArrayList;

public class Frg_near_same_prof extends Fragment implements View.OnTouchListener,XListView.IReflashListener, XListView.ILoadListener{

    /**
     * Set in onAttach from the host Activity; onAttach runs before onCreateView, so it is non-null
     * when the adapter is built.
     */
    private Context context;
    private XListView listView;
    private NearSameProXlvAdapter adapter;

    /**
     * Created by setData and then grown in place by setReflashData; the adapter is handed this
     * same list object.
     */
    ArrayList<NearSameProfInfo> datas;
    /**
     * Scratch reference reused by both fill loops; each pass assigns a new object, so entries
     * already in datas are not overwritten.
     */
    NearSameProfInfo info;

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
        View view = inflater.inflate(R.layout.fra_near_same_prof, container, false);
        initView(view);
        view.setOnTouchListener(this);

        // setData must run before showList, otherwise datas is still null when it is passed to the
        // adapter.
        setData();
        showList(datas);
        return view;
    }
    private void showList(ArrayList<NearSameProfInfo> datas) {
        // The listeners and adapter are set up for a list view that has no adapter yet (a new
        // view). Later calls hand the same list to onDateChange so the existing adapter redraws.
        if(listView.getAdapter() == null){
            listView.setReflashListener(this);
            listView.setILoadListener(this);
            adapter = new NearSameProXlvAdapter(context,datas);
            listView.setAdapter(adapter);
        }else{
            adapter.onDateChange(datas);
        }
    }

    private void setReflashData(){
        // Each call inserts two new entries at index 0, so they appear above the older ones; for
        // example, ten entries become twelve with the new pair first.
        for (int i=0;i<2;i++){
            info = new NearSameProfInfo();
            info.setNickName("小鲜肉");
            info.setProf("律师");
            info.setSendTime("2分钟前");
            info.setDistance("500米");
            info.setContent("男女中之所以有纯洁的友谊，是因为女生长得不够漂亮。人生为棋，我愿为卒，行动虽慢，可谁曾见我后退一步");
            datas.add(0,info);
        }

    }

    private void setData() {
        // Replaces any previous list, so a recreated view starts again from ten entries.
        datas = new ArrayList<>();
        for (int i=0;i<10;i++){

            info = new NearSameProfInfo();
            info.setNickName("曹尼玛");
            info.setProf("律师");
            info.setSendTime("2分钟前");
            info.setDistance("500米");
            info.setContent("这是一个神奇的应用,哈哈哈啊哈哈哈");
        datas.add(info);
        }
    }

    private void initView(View view) {
        listView = (XListView) view.findViewById(R.id.fra_near_same_prof_xlistview);
    }

    //屏蔽下层View的事件
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onLoad() {

        // new Handler() binds to the calling thread's Looper, so the Runnable runs on that thread
        // after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                setReflashData();
                showList(datas);
                // Called after showList, so the added entries are already in the adapter when the
                // list view is told loading ended.
                listView.loadComplete();
            }
        },2000);
    }

    /**
     * Same delayed path as onLoad; the only difference is that it finishes with reflashComplete.
     */
    @Override
    public void onReflash() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                setReflashData();
                showList(datas);
                listView.reflashComplete();
            }
        },2000);
    }
}
