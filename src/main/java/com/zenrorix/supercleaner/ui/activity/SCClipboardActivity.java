/*
 * Shows the clips stored in the LitePal database as a checkable list, lets the user bulk delete
 * checked clips or open one clip and delete it, and then shows a finish page. onResume() calls
 * loadClips(), which reads on a worker thread and posts message 100 to the main-thread handler.
 * The handler refills clipList, the same list the adapter shows, and picks the list or the empty
 * view. Checks flow through checkListener into checkedCount and checkedList, which drive the
 * delete button. Deletes post 120 for each clip and then 110 to the same handler, which clears the
 * clipboard and shows the result page. The handler also takes messages 6000 and 8000 to show ads
 * and is handed to adLoader.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adapter.ClipBoardAdapter;
import com.zenrorix.supercleaner.adhelper.AdValues;
import com.zenrorix.supercleaner.adhelper.AdManager;
import com.zenrorix.supercleaner.model.ClipBoardModel;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;
import com.zenrorix.supercleaner.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class SCClipboardActivity extends BaseActivity {

    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.ad_scrollView)
    ScrollView adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.template2_ad_container)
    LinearLayout template2AdContainer;
    @BindView(R.id.query_ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_adBanner)
    LinearLayout template2AdBanner;
    @BindView(R.id.template2_ad_frame_lay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;

    @BindView(R.id.fragment_clip_checkbox)
    CheckBox fragmentClipCheckbox;
    @BindView(R.id.fragment_finish_selectinfo_layout)
    LinearLayout fragmentFinishSelectinfoLayout;
    @BindView(R.id.fragment_clip_recycleView)
    RecyclerView fragmentClipRecycleView;
    @BindView(R.id.clip_content_layout)
    LinearLayout clipContentLayout;
    @BindView(R.id.clip_no_content_layout)
    LinearLayout clipNoContentLayout;
    @BindView(R.id.fragment_clip_del_btn)
    TextView fragmentClipDelBtn;
    @BindView(R.id.bottom_lay)
    CardView bottomLay;
    @BindView(R.id.clip_list_layout)
    RelativeLayout clipListLayout;
    @BindView(R.id.clip_info_time)
    TextView clipInfoTime;
    @BindView(R.id.clip_info_content)
    TextView clipInfoContent;
    @BindView(R.id.clip_info_del_btn)
    TextView clipInfoDelBtn;
    @BindView(R.id.clip_info_layout)
    LinearLayout clipInfoLayout;


    /**
     * Built over clipList itself, so clipList must be changed in place, never reassigned, or the
     * list would stop updating.
     */
    private ClipBoardAdapter adapter;
    private Context context;
    /**
     * Set to clipList.size() after each load or delete, and used as the upper bound for
     * checkedCount.
     */
    private int totalCount;
    /**
     * Kept between 0 and totalCount by checkListener, and set directly by toggleSelectAll() and by
     * messages 100 and 110.
     */
    private int checkedCount;
    private List<ClipBoardModel> clipList = new ArrayList<>();
    /**
     * Holds the checked clips with no duplicates, and is the source for deleteSelectedClips().
     */
    private List<ClipBoardModel> checkedList = new ArrayList<>();
    private AdManager adLoader;
    /**
     * This is the clip open in the detail view. closeClipInfo() sets it back to null.
     */
    private ClipBoardModel currentClip;
    /**
     * The adapter calls this after a clip's check state flips. For example, with 3 clips, checking
     * them one by one takes checkedCount to 1, 2, 3. At 3 the header checkbox is checked and
     * setAllChecked(true) marks every clip.
     */
    private ClipBoardAdapter.ClipBoardCheckListener checkListener = new ClipBoardAdapter.ClipBoardCheckListener() {
        @Override
        public void onCheckChanged(ClipBoardModel clip) {
            try {
                if (clip.isChecked()) {
                    checkedCount++;
                    // The clamp keeps the count from passing the number of clips if the adapter
                    // reports more checks than there are clips.
                    if (checkedCount >= totalCount) {
                        checkedCount = totalCount;
                        fragmentClipCheckbox.setChecked(true);
                        setAllChecked(true);
                    } else {
                        fragmentClipCheckbox.setBackgroundResource(R.drawable.btn_check);
                    }
                    // The contains test keeps a clip that is reported checked twice from being
                    // added to the list twice.
                    if (!checkedList.contains(clip)) {
                        checkedList.add(clip);
                    }
                } else {
                    checkedCount--;
                    // Below one check the header checkbox loses its background, and the count
                    // never goes negative.
                    if (checkedCount <= 0) {
                        checkedCount = 0;
                        fragmentClipCheckbox.setBackground(null);
                    } else {
                        fragmentClipCheckbox.setBackgroundResource(R.drawable.btn_check);
                    }
                    // After any uncheck, not every clip is checked anymore, so the header checkbox
                    // must be unchecked.
                    if (checkedCount < totalCount) {
                        fragmentClipCheckbox.setChecked(false);
                    }
                    checkedList.remove(clip);
                }
                updateDeleteButton();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };
    /**
     * Bound to the main looper, so worker threads can post results here and every view and list
     * change happens on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:    //读取完数据显示
                        // clipList backs the adapter, so the clips read by loadClips replace its
                        // content here, on the main thread, and the checks start over.
                        checkedCount = 0;
                        checkedList.clear();
                        clipList.clear();
                        // msg.obj is null when findAll returned null, and that case ends as an
                        // empty list and the no-content view.
                        if (msg.obj != null) {
                            clipList.addAll((List<ClipBoardModel>) msg.obj);
                        }
                        totalCount = clipList.size();
                        // The finish page stays once shown: the reload after a single delete (or
                        // on resume) does not bring the list back over it.
                        if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                            break;
                        }
                        if (clipList == null || clipList.size() <= 0) {
                            showNoContent();
                        } else {
                            showClipList();
                        }
                        updateDeleteButton();
                        break;
                    // Posted once for each clip by deleteSelectedClips(), so every deleted text is
                    // also cleared from the clipboard.
                    case 120:    //删除单个clip的时候使用
                        ClipBoardModel clipModel = (ClipBoardModel) msg.obj;
                        NumberUtils.clearClipboard(context, clipModel.getClipBoardContent());
                        break;
                    case 110:    //删除完显示清理结果的页面
                        // After a bulk delete msg.obj holds the deleted clips.
                        if (msg.obj != null) {
                            clipList.removeAll((List<ClipBoardModel>) msg.obj);
                        }
                        totalCount = clipList.size();
                        checkedCount = 0;
                        checkedList.clear();
                        // The counts are reset here because the deleted clips are gone and no
                        // check should carry over to the next load.
                        fragmentClipCheckbox.setBackground(null);
                        clipListLayout.setVisibility(View.GONE);
                        showCleanFinishPage(baseCleanFinishLayout);
                        break;
                    // These two ad messages go through the same handler that is given to adLoader
                    // in initAdLoader().
                    case 6000:   //展示模板广告
                        showTemplateAd(adLoader, template2AdFrameLay, template2AdContainer);
                        break;
                    case 8000:    //展示直接显示native广告
                        loadNativeAd(adLoader, template2AdFrameLay, template2AdBanner);
                        break;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Passes its arguments straight to showNativeAd(), so both ad message kinds end in the same
     * display path with different containers.
     */
    public void showTemplateAd(AdManager adLoader, View ad_frame_lay, LinearLayout template_ad_container) {
        showNativeAd(adLoader, ad_frame_lay, template_ad_container);
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind(), and binding must finish
     * before initViews() and the title use the bound fields. The adapter exists before onResume()
     * starts the first load.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_clipboard);
        ButterKnife.bind(this);
        this.context = this;
        initViews(baseCleanFinishLayout);
        titlebarTitle.setText(getString(R.string.Clip_board_cleaner));
        initRecyclerView();
        initAdLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadClips();
    }

    /**
     * Deletes a copy of checkedList on a worker thread, then posts 110, which removes those clips
     * from the list, resets the counts and checkedList and shows the result page.
     */
    private void deleteSelectedClips() {
        // With nothing checked there is nothing to delete, so no 110 is sent and the finish page
        // does not appear.
        if (checkedList == null || checkedList.size() <= 0) {
            return;
        }
        // The copy is taken because message 110 clears checkedList on the main thread while this
        // worker still loops over the clips.
        final List<ClipBoardModel> deleted = new ArrayList<>(checkedList);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < deleted.size(); i++) {
                        try {
                            ClipBoardModel clip = deleted.get(i);
                            // The delete matches by content, so every stored row with the same
                            // text is removed together.
                            LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", clip.getClipBoardContent());
                            Message msg = new Message();
                            msg.what = 120;
                            msg.obj = clip;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                    if (handler != null) {
                        // 110 is sent after all the 120 messages to the same handler, so every
                        // clipboard clear runs before the result page is shown.
                        handler.obtainMessage(110, deleted).sendToTarget();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Runs after the header checkbox has already toggled itself on tap, so isChecked() gives the
     * new state, which is copied onto every clip along with the counts.
     */
    private void toggleSelectAll() {
        try {
            boolean isChecked = fragmentClipCheckbox.isChecked();
            if (isChecked) {
                checkedCount = totalCount;
                checkedList.clear();
                checkedList.addAll(clipList);
            } else {
                checkedCount = 0;
                checkedList.clear();
            }
            setAllChecked(isChecked);
            updateDeleteButton();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runs on the main thread and deletes directly from the database, unlike the bulk delete,
     * which uses a worker.
     */
    private void deleteCurrentClip() {
        try {
            if (currentClip == null) {
                return;
            }
            LitePal.deleteAll(ClipBoardModel.class, "clipBoardContent=?", currentClip.getClipBoardContent());
            NumberUtils.clearClipboard(context, currentClip.getClipBoardContent());
            // The clip is taken out of clipList here, which is why message 110 is then sent with
            // no obj to remove.
            clipList.remove(currentClip);
            // closeClipInfo() nulls currentClip, so every use of currentClip must come before this
            // call.
            closeClipInfo();
            totalCount = clipList.size();
            // Shows the result page. The reload started inside closeClipInfo() refills clipList,
            // but the finish page stays in front once visible.
            handler.sendEmptyMessage(110);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Reads all clips on a worker thread in the model's sort order, then posts them with 100, which
     * puts them in clipList and redraws on the main thread.
     */
    private void loadClips() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ClipBoardModel> clipModelList = LitePal.findAll(ClipBoardModel.class);
                    if (clipModelList != null) {
                        // Sorted with ClipBoardModel's own compareTo, since the read from the
                        // database comes back in no set order.
                        Collections.sort(clipModelList);
                    }
                    handler.obtainMessage(100, clipModelList).sendToTarget();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    private void initAdLoader() {
        // The handler is set before the loads start, so the ad messages can reach this activity.
        adLoader = new AdManager(context, AdValues.PAGES.NOTIFI);
        adLoader.setHandler(handler);
        adLoader.loadNative(context, 2);
        adLoader.loadBanner(4);
    }

    /**
     * Clicks on a row open that clip's detail view, and the position is used as an index into
     * clipList.
     */
    private void initRecyclerView() {
        adapter = new ClipBoardAdapter(context, clipList);
        adapter.setCheckListener(checkListener);
        fragmentClipRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        fragmentClipRecycleView.setLayoutManager(layoutManager);
        adapter.setClickListener(new ClipBoardAdapter.ClipBoardClickListener() {
            @Override
            public void onItemClick(int position) {
                showClipInfo(position);
            }
        });
    }

    /**
     * Hides the detail view and the empty view and shows the list. notifyDataSetChanged() is
     * needed because clipList was changed in place.
     */
    private void showClipList() {
        try {
            clipNoContentLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            clipContentLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The same as showClipList() but with the empty view in place of the content, still calling
     * notifyDataSetChanged() so the adapter sees the cleared list.
     */
    private void showNoContent() {
        try {
            clipContentLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            clipNoContentLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * One method serves four views. The ids here must match the four views wired to onViewClicked
     * in the view binding.
     */
    @OnClick({R.id.titlebar_back, R.id.fragment_clip_del_btn, R.id.fragment_clip_checkbox,
            R.id.clip_info_del_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.fragment_clip_del_btn:
                deleteSelectedClips();
                break;
            case R.id.fragment_clip_checkbox:
                toggleSelectAll();
                break;
            case R.id.clip_info_del_btn:
                deleteCurrentClip();
                break;
        }
    }

    /**
     * The button is disabled at zero checks, and its label puts the current count into the
     * delete_info format string.
     */
    private void updateDeleteButton() {
        try {
            if (checkedCount <= 0) {
                fragmentClipDelBtn.setEnabled(false);
            } else {
                fragmentClipDelBtn.setEnabled(true);
            }
            fragmentClipDelBtn.setText(String.format(getString(R.string.delete_info), String.valueOf(checkedCount)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Closing the detail view reloads from the database, so message 100 also resets the checks and
     * counts.
     */
    private void closeClipInfo() {
        try {
            currentClip = null;
            clipInfoLayout.setVisibility(View.GONE);
            clipListLayout.setVisibility(View.VISIBLE);
            loadClips();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sets each clip's flag directly and leaves checkedCount and checkedList alone, so the caller
     * must keep them in step, as toggleSelectAll() does before calling this.
     */
    private void setAllChecked(boolean boo) {
        try {
            for (int i = 0; i < clipList.size(); i++) {
                clipList.get(i).setChecked(boo);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            fragmentClipCheckbox.setBackground(null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Unchecking the header and calling toggleSelectAll() clears every check before the detail
     * view opens. A position outside clipList throws and is logged.
     */
    private void showClipInfo(int position) {
        try {
            fragmentClipCheckbox.setChecked(false);
            toggleSelectAll();
            clipListLayout.setVisibility(View.GONE);
            clipInfoLayout.setVisibility(View.VISIBLE);
            // currentClip is set here, and deleteCurrentClip() reads it until closeClipInfo()
            // clears it.
            currentClip = clipList.get(position);
            clipInfoTime.setText(TimeUtils.formatTime(context, currentClip.getClipBoardTime()));
            clipInfoContent.setText(currentClip.getClipBoardContent());
            // The detail view always deletes exactly one clip, so its button label is fixed at
            // one.
            clipInfoDelBtn.setText(String.format(getString(R.string.delete_info), "1"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
