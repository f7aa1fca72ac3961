/*
 * Lists the image URLs passed in the "preview" argument in a vertical list. Tapping any item's
 * child view opens a full-screen popup that pages through all the images with an "n/total"
 * counter. The popup dims the activity window while it is open. Each popup builds a fresh set of
 * ImageViews in the list field, and touching the popup or dismissing it clears that set. onAttach
 * must run before onCreateView, because mActivity is used to build the dialog and the layout
 * manager.
 */
package com.draderel.doormutual.Fragment.nearly;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.demono.AutoScrollViewPager;
import com.draderel.doormutual.Adapter.PreviewAdapter;
import com.draderel.doormutual.Adapter.ServerImgAdapter;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.R;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

public class NearlyFragment_storeDisplay extends BaseFragment implements PopupWindow.OnDismissListener {


    @BindView(R.id.rc_img)
    RecyclerView rcImg;

    private PopupWindow mPop;
    private Activity mActivity;
    private ArrayList<String> mList = new ArrayList<>();
    private ServerImgAdapter mAdapter;
    private PromptDialog promptDialog;
    private String[] mList2;
    private ArrayList<String> preview;
    /**
     * These ImageViews are created each time the popup opens and cleared when it closes. Without
     * the clear, each new popup would repeat the earlier images.
     */
    private ArrayList<ImageView> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_contre_display, container, false);
        ButterKnife.bind(this, view);
        promptDialog = new PromptDialog(mActivity);
        mAdapter = new ServerImgAdapter(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcImg.setLayoutManager(manager);
        rcImg.setAdapter(mAdapter);
        //图片
        Bundle bundle = getArguments();
        if (bundle != null) {
            preview = bundle.getStringArrayList("preview");
            // The adapter was built on mList, and setNewData then hands it the argument list
            // itself.
            mList.addAll(preview);
            mAdapter.setNewData(preview);
        }

        // The tapped position is not passed on, so the popup shows every image, not just the one
        // tapped.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //放大图片
                showLogoPop();
            }
        });

        return view;
    }

    private void showLogoPop() {
        View pop = LayoutInflater.from(getActivity()).inflate(R.layout.activity_preview, null, false);
        AutoScrollViewPager viewPager = (AutoScrollViewPager) pop.findViewById(R.id.viewPager);
        TextView mNum = (TextView) pop.findViewById(R.id.tv_num);
        TextView tv_allNum = (TextView) pop.findViewById(R.id.tv_allNum);
        // There is one ImageView per URL. Glide fills each one with a bitmap once the image has
        // loaded.
        for (int i = 0; i < preview.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            Glide.with(getActivity()).load(preview.get(i)).asBitmap().into(imageView);
            list.add(imageView);
        }
        // Only the total is set here, for example "/5". The current number is written when a page
        // is selected.
        tv_allNum.setText("/" + preview.size());
        viewPager.setAdapter(new PreviewAdapter(list, getActivity()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //实现无限轮播以后，我们会发现一个问题，当前停留的位置不能准确获取
                int i = position % list.size();
                mNum.setText((i + 1) + "");
                Log.e("我的下标为", (i + 1) + "");


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mPop = new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the popup content closes it and drops the image views.
                list.clear();
                mPop.dismiss();
                return true;
            }

        });
        // The background drawable, together with focusable and outside-touchable, lets the back
        // key and outside touches also dismiss the popup. The dismiss listener then restores the
        // window.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window to 0.7 alpha. onDismiss sets it back to 1.
        backgroundAlpha(0.7f);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        // rcImg only supplies the window to attach to, and the popup is centered on the screen.
        mPop.showAtLocation(rcImg, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }


    private void backgroundAlpha(float bgAlpha) {
        // This changes the alpha of the activity's entire window, not just this fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // The popup may also close via back key or outside touch; drop its images so the next popup starts fresh
        list.clear();
        backgroundAlpha(1f);


    }
}
