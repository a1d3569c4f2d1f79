/*
 * Lets the user pick a truth prompt or an adventure task for a club and passes the chosen text on
 * to the red-packet sending screen. Two card-stack RecyclerViews, one per tab, are each wired to
 * an adapter, a swipe callback and a CardLayoutManager. Both lists are filled from signed POST
 * requests that start during onContentAdded. The tab headers toggle the type field and which stack
 * is visible, and confirm reads the first entry of the list for the active type. When the launched
 * screen returns result code 200 for this request, this screen closes too.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ClubGameAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.AdventureBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.TruewordBean;
import com.renbetor.social.layoutmanager.CardLayoutManager;
import com.renbetor.social.layoutmanager.CardSwipeListener;
import com.renbetor.social.layoutmanager.CardTouchCallback;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：发布真言、大冒险战略的选择activity
 */
public class ClubGameActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sincerely)
    TextView tvSincerely;
    @BindView(R.id.v_sincerely)
    View vSincerely;
    @BindView(R.id.tv_adventure)
    TextView tvAdventure;
    @BindView(R.id.v_tv_adventure)
    View vTvAdventure;
    @BindView(R.id.rv_trueword)
    RecyclerView rvTrueword;
    @BindView(R.id.rv_adventure)
    RecyclerView rvAdventure;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Swipe callbacks for the truth and adventure stacks; each is given the same list object that
     * its adapter was given.
     */
    private CardTouchCallback cardCallback, cardCallback2;
    /**
     * Prompt texts shown as cards; both lists are created once in onContentAdded and appended to
     * by the network callbacks, so adapter, callback and confirm all read the same contents.
     */
    private List<String> truewordList, adventureList;
    private int type = 1;    //选择紧张的类别，默认为1，1表示真言，2表示大冒险
    /**
     * Adapters for the truth stack and the adventure stack respectively.
     */
    private ClubGameAdapter mAdapter, mAdapter2;
    /**
     * Club id from the launching intent, forwarded unchanged to the red-packet screen; it is null
     * if the extra was not supplied.
     */
    private String clubId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_club_game);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        clubId = getIntent().getStringExtra("clubId");
        // Type starts at 1, so only the truth tab's underline shows at first.
        vTvAdventure.setVisibility(View.GONE);
        // The lists must exist before the init methods run, because the adapters and swipe
        // callbacks are handed these exact references.
        adventureList = new ArrayList<>();
        truewordList = new ArrayList<>();
        initTureWordRecycler();
        initAdvertureRecycler();
    }

    /**
     * Sets up the truth card stack and fetches its prompts. The ItemTouchHelper is built from the
     * swipe callback before the CardLayoutManager, which takes both the RecyclerView and the
     * helper.
     */
    private void initTureWordRecycler() {
        rvTrueword.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ClubGameAdapter(this);
        rvTrueword.setAdapter(mAdapter);
        // Hands the adapter the still-empty list with the value 0, where the adventure stack
        // passes 1.
        mAdapter.setGames(truewordList, 0);
        cardCallback = new CardTouchCallback<>(rvTrueword.getAdapter(), truewordList);
        cardCallback.setCardSwipeListener(new CardSwipeListener<String>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                ClubGameAdapter.GameViewHolder myHolder = (ClubGameAdapter.GameViewHolder) viewHolder;

                // Fades the card while it is dragged: a ratio of 0 keeps alpha 1, a ratio of 0.5
                // in either direction gives 0.9, and 1 gives 0.8.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, String o, int direction) {
                ClubGameAdapter.GameViewHolder myHolder = (ClubGameAdapter.GameViewHolder) viewHolder;
                // Resets opacity to 1 once the swipe ends, undoing the fade applied in onSwiping.
                viewHolder.itemView.setAlpha(1f);
            }

            @Override
            public void onAllSwiped() {
                // After every card is swiped, waits 3000 ms and then rebinds the stack from
                // whatever truewordList holds at that moment.
                rvTrueword.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvTrueword.getAdapter().notifyDataSetChanged();
                    }
                }, 3000);
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(cardCallback);
        CardLayoutManager manager = new CardLayoutManager(rvTrueword, helper);
        rvTrueword.setLayoutManager(manager);
        // Attached last, once the layout manager is in place, so swipe gestures on this
        // RecyclerView reach the callback.
        helper.attachToRecyclerView(rvTrueword);
        // Only the user id is sent, packed and signed by SignUtils into the single param field.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/getTrueword.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<PageBean<TruewordBean>>>() {

            @Override
            public void onResponse(BaseResponse<PageBean<TruewordBean>> response, int i) {
                // Only status 1 counts as success; any other status, or a null or empty data list,
                // leaves the stack unchanged.
                if(response!=null&&response.m_istatus==1){
                    List<TruewordBean> wordBeans = response.m_object.data;
                    if(wordBeans!=null&&wordBeans.size()>0){
                        for(TruewordBean truewordBean :wordBeans){
                            // Each name is appended to the shared list and the adapter is given
                            // the list again, so a second response would add its names after the
                            // first ones instead of replacing them.
                            truewordList.add(truewordBean.t_trueword_name);
                            mAdapter.setGames(truewordList, 0);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Errors get only the base callback's handling, and the stack keeps whatever it
                // already holds.
                super.onError(call, e, i);
            }
        });
    }

    /**
     * Same setup as the truth stack, for adventure tasks, using adventureList, mAdapter2,
     * cardCallback2 and the value 1.
     */
    private void initAdvertureRecycler() {
        rvAdventure.setItemAnimator(new DefaultItemAnimator());
        mAdapter2 = new ClubGameAdapter(this);
        rvAdventure.setAdapter(mAdapter2);
        mAdapter2.setGames(adventureList, 1);
        cardCallback2 = new CardTouchCallback<>(rvAdventure.getAdapter(), adventureList);
        cardCallback2.setCardSwipeListener(new CardSwipeListener<String>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                ClubGameAdapter.GameViewHolder myHolder = (ClubGameAdapter.GameViewHolder) viewHolder;
                // Same fade as the truth stack: alpha falls from 1 to 0.8 at a full swipe ratio.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, String o, int direction) {
                ClubGameAdapter.GameViewHolder myHolder = (ClubGameAdapter.GameViewHolder) viewHolder;
                viewHolder.itemView.setAlpha(1f);
            }

            @Override
            public void onAllSwiped() {
                // Refreshes the adventure stack 3000 ms after its last card is swiped.
                rvAdventure.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvAdventure.getAdapter().notifyDataSetChanged();
                    }
                }, 3000);
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(cardCallback2);
        CardLayoutManager manager = new CardLayoutManager(rvAdventure, helper);
        rvAdventure.setLayoutManager(manager);
        helper.attachToRecyclerView(rvAdventure);
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/getAdventure.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<PageBean<AdventureBean>>>() {

            @Override
            public void onResponse(BaseResponse<PageBean<AdventureBean>> response, int i) {
                // Status 1 with a non-empty data list appends each adventure name in order;
                // anything else is ignored.
                if(response!=null&&response.m_istatus==1){
                    List<AdventureBean> adventureBeans = response.m_object.data;
                    if(adventureBeans!=null&&adventureBeans.size()>0){
                        for(AdventureBean adventureBean : adventureBeans){
                            adventureList.add(adventureBean.t_adventure_name);
                            mAdapter2.setGames(adventureList, 1);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }
        });
    }

    /**
     * Handles back, both tab headers and confirm. Tapping the tab that is already active returns
     * at once; switching swaps the header colors, the underline and which RecyclerView is visible,
     * and records the choice in type.
     */
    @OnClick({R.id.iv_back, R.id.tv_sincerely, R.id.tv_adventure, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sincerely:
                if(type==1){
                    return;
                }
                type = 1;
                tvSincerely.setTextColor(getResources().getColor(R.color.black_333333));
                tvAdventure.setTextColor(getResources().getColor(R.color.gray_999999));
                vSincerely.setVisibility(View.VISIBLE);
                vTvAdventure.setVisibility(View.GONE);
                rvTrueword.setVisibility(View.VISIBLE);
                rvAdventure.setVisibility(View.GONE);
                break;
            case R.id.tv_adventure:
                if(type==2){
                    return;
                }
                type = 2;
                tvSincerely.setTextColor(getResources().getColor(R.color.gray_999999));
                tvAdventure.setTextColor(getResources().getColor(R.color.black_333333));
                vSincerely.setVisibility(View.GONE);
                vTvAdventure.setVisibility(View.VISIBLE);
                rvTrueword.setVisibility(View.GONE);
                rvAdventure.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_confirm:
                // Confirm uses the first entry of the list matching type, so with truth active and
                // three prompts loaded it forwards element 0; an empty list shows a toast and
                // nothing is launched.
                String game = null;
                if (type==1) {
                    if(truewordList==null||truewordList.size()==0){
                        ToastUtils.showToast(mContext,getString(R.string.tips_choose_task));
                        return;
                    }
                    game = truewordList.get(0);
                    // The chosen text is only logged here; it reaches the next screen through the
                    // gameDesc extra.
                    Logger.logError("TAG", mContext.getString(R.string.real_talk_content)+"："+game);
                }else {
                    if(adventureList==null||adventureList.size()==0){
                        ToastUtils.showToast(mContext,getString(R.string.tips_choose_task));
                        return;
                    }
                    game = adventureList.get(0);
                    Logger.logError("TAG", mContext.getString(R.string.great_adventure_content)+"："+game);
                }
                // The next screen receives the type (1 for truth, 2 for adventure), the prompt
                // text and the club id.
                Intent intent = new Intent(this, SendRedPackgeActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("gameDesc", game);
                intent.putExtra("clubId", clubId);
                // Launched for a result so this screen can close itself after a successful send.
                startActivityForResult(intent,RESULT_SENDREDPACKET);
                break;
        }
    }
    /**
     * Request code that ties the launch above to onActivityResult; a final instance field is set
     * during construction, before any click can read it.
     */
    private final int RESULT_SENDREDPACKET = 17;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 200 for this request closes the screen; cancelling or any other code
        // keeps it open so another prompt can be picked.
        if(requestCode==RESULT_SENDREDPACKET&&resultCode==200){
            finish();
        }
    }
}
