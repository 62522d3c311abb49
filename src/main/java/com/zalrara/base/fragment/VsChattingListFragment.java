/*
 * Shows a pull-to-refresh list of other users, fetched page by page from the server, under a title
 * bar. The bar's left text opens a call-status menu and its right text flips the gender filter.
 * Taps and pulls go through requestUsers and postCallStatus, which send asynchronous requests
 * tagged with an action string. The receiver registered in onActivityCreated listens for those
 * same strings and works on the fragment through the static accessors at the bottom, while
 * handleMessage reacts to the numeric message codes. dataList is the one list the adapter shows,
 * and pageIndex, needReload and sortType together choose the page and endpoint of the next
 * request.
 */
package com.zalrara.base.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bizutil.UserProfile;
import com.app.bizutil.VsChattingUtil;
import com.app.bizutil.Logger;
import com.app.bizutil.ScreenUtil;
import com.app.bizutil.AppState;
import com.app.bizutil.PrefsKeys;
import com.app.bizutil.ChattingReceiver;
import com.app.bizutil.ChattingTouchListener;
import com.app.bizutil.ImageFadeInListener;
import com.app.bizutil.ChattingListAdapter;
import com.app.bizutil.RefreshChattingTask;
import com.app.bizutil.BusinessRequester;
import com.zalrara.base.chatting.square.VsOtherUserInfoAcitivity;
import com.zalrara.base.chatting.wallet.VsSetListenerTimesActivity;
import com.zalrara.netphone.VsMainActivity;
import com.zalrara.pulltorefresh.library.PullToRefreshBase;
import com.zalrara.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zalrara.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.zalrara.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class VsChattingListFragment extends VsBaseFragment implements OnClickListener,
        OnItemClickListener, OnRefreshListener {
    /**
     * Taken from getView() in onActivityCreated; initViews finds every child view through it, so
     * it is only usable after onCreateView has returned.
     */
    private View rootView;
    /**
     * Host activity, used to register and later unregister the receiver; context points at the
     * same object.
     */
    private FragmentActivity activity2;

    private PullToRefreshListView pullRefreshListView;
    private LinearLayout titleLeftLayout;
    private LinearLayout titleRightLayout;
    private TextView sysTitleText;
    private TextView titleLeftText;
    private TextView titleRightText;
    private ImageView titleLeftImage;

    private LinearLayout callStateLayout, showLayout;
    private TextView callMeText, busyText, callTimeText;
    private RelativeLayout fxTitleLayout;

    private ChattingListAdapter adapter;

    /**
     * Rounded (radius 20) options with the default logo for loading, empty and failed images;
     * built in initViews, so it stays null until onActivityCreated has run.
     */
    public DisplayImageOptions imageOptions;

    private Context context;

    /**
     * The adapter is handed this exact instance, so it must be changed in place and never
     * reassigned. Growth from pulls at the start is trimmed back to 200 in mergeChatData, which
     * matches the initial capacity.
     */
    private ArrayList dataList = new ArrayList(200);

    /**
     * Message codes handled in handleMessage; all of them must stay distinct from one another.
     */
    private final int codeRefresh = 123;
    private final int codeMergePage = 125;

    /**
     * Set by the gender-filter tap so that the next onRefresh restarts at page 1 with the
     * select-sex action.
     */
    private boolean needReload = false;
    private boolean firstLoad = true;
    /**
     * One-based page number sent as "rc". It is reset to 1 on a pull from the start or a reload,
     * and raised by one after each page arrives (codeReloaded or finishLoading).
     */
    private int pageIndex = 1;

    /**
     * Set in onAttach by a cast, so this fragment can only be hosted by VsMainActivity.
     */
    private VsMainActivity mainActivity = null;
    /**
     * Status picked in the menu ("1", "2" or "3"), held until codeCallStateSet applies it to the
     * title bar and the current user.
     */
    private String pendingCallState = null;
    /**
     * "0" selects the default listing from /chat/new_users; any other value is sent as "sorttype"
     * to /chat/users_sort. It is changed from outside through setSortType.
     */
    private String sortType = "0";

    private final int codeFailed = 126;
    private final int codeReloaded = 127;
    private final int codeNoMore = 128;
    private final int codeCallStateSet = 129;
    private final int codeShake = 130;
    private final int codeMenuImage = 131;

    /**
     * Mirrors showLayout's visibility; the left title text toggles it and picking any status
     * option clears it.
     */
    private boolean menuVisible = false;

    /**
     * Built with this fragment so it can reach the static accessors below; registered in
     * onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver chattingReceiver = new ChattingReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.vs_chatting_list_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null only after onCreateView, which is why the view lookups happen
        // here.
        rootView = VsChattingListFragment.this.getView();
        activity2 = VsChattingListFragment.this.getActivity();
        context = activity2;
        initViews();

        // 注册各种监听者
        IntentFilter filter = new IntentFilter();
        // The same action strings that requestUsers, onRefresh and postCallStatus pass as the last
        // argument of sendRequestAsync appear in this filter, next to other broadcast actions.
        filter.addAction(AppState.actionGodaSelectSex);
        filter.addAction(AppState.actionGodaLoadingData);
        filter.addAction("action_cry_menu");
        filter.addAction("action_set_call_state");
        filter.addAction("action_get_userinfo_succ");
        filter.addAction("action_users_sort");
        filter.addAction("action_get_userinfo_nothas");
        filter.addAction("action_set_call_state_calltime");

        // Registered on the activity, so onDestroy must unregister it on that same activity.
        activity2.registerReceiver(chattingReceiver, filter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mainActivity = (VsMainActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps, so a double tap does not send two requests or
        // toggle the menu twice.
        if (!ScreenUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_tilte_left_imageview:
                    mainActivity.openDrawer();
                    break;
                case R.id.btn_title_left_tv:
                    if (!menuVisible) {
                        showLayout.setVisibility(View.VISIBLE);
                        menuVisible = true;
                    } else {
                        showLayout.setVisibility(View.GONE);
                        menuVisible = false;
                    }
                    break;
                case R.id.btn_title_right_tv:
                    // Flips the stored filter between "1" and "2" (stored "1" becomes "2"); any
                    // other stored value is left as it is. The list is emptied and the adapter
                    // notified before the refresh starts, so users from the old filter vanish at
                    // once.
                    needReload = true;
                    String defSex = "2";
                    String rightTextVal = PrefsKeys.getStringPref(context,
                            PrefsKeys.keySelectSex, defSex);
                    if ("1".equals(rightTextVal)) {
                        PrefsKeys
                                .putStringPref(context, PrefsKeys.keySelectSex, "2");
                    } else if ("2".equals(rightTextVal)) {
                        PrefsKeys
                                .putStringPref(context, PrefsKeys.keySelectSex, "1");
                    }
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    // codeRefresh calls setRefreshing, which in this pull-to-refresh library shows
                    // the header and calls onRefresh; because needReload is set, page 1 is
                    // requested.
                    handler.sendEmptyMessage(codeRefresh);
                    break;
                case R.id.zh_callstate_callme:
                    showLayout.setVisibility(View.GONE);
                    menuVisible = false;
                    // The choice is stored before the request is sent so that codeCallStateSet can
                    // show it once the reply arrives.
                    pendingCallState = "1";
                    postCallStatus("1");
                    break;
                case R.id.zh_callstate_bz:
                    showLayout.setVisibility(View.GONE);
                    menuVisible = false;
                    pendingCallState = "2";
                    postCallStatus("2");
                    break;
                case R.id.zh_callstate_calltime:
                    showLayout.setVisibility(View.GONE);
                    menuVisible = false;
                    // An allow time counts only when it is non-null, not empty and not the
                    // two-quote text "''". Without one, the user is sent to
                    // VsSetListenerTimesActivity with isHomeTo set to true, and no status "3" is
                    // posted.
                    String allowTime = null;
                    if (AppState.currentChatUser != null) {
                        if(AppState.currentChatUser.getAllowTime() != null
                                && !"".equals(AppState.currentChatUser.getAllowTime())
                                && !"''".equals(AppState.currentChatUser.getAllowTime()))
                        {
                            allowTime = AppState.currentChatUser.getAllowTime();
                        }
                    }
                    if(allowTime == null || "".equals(allowTime)) {
                        Intent intent = new Intent(activity2,
                                VsSetListenerTimesActivity.class);
                        intent.putExtra("isHomeTo", true);
                        startActivity(intent);
                    }else {
                        pendingCallState = "3";
                        postCallStatus("3");
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // chattingReceiver is assigned when the fragment is built, so this check always passes.
        if (chattingReceiver != null) {
            activity2.unregisterReceiver(chattingReceiver);
        }
        // Empties the static collection of URIs kept by ImageFadeInListener.
        ImageFadeInListener.displayedImageUris.clear();
        Logger.info("vsdebug", "onDestroy---------------runing");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case codeRefresh:
                pullRefreshListView.setRefreshing();
                //refresh
                break;
            // The raw JSON under "chatData" goes to a new RefreshChattingTask for each message.
            case codeMergePage:
                Bundle bundle = msg.getData();
                String jsonData = bundle.getString("chatData");
                RefreshChattingTask task = new RefreshChattingTask(
                        VsChattingListFragment.this);
                task.execute(jsonData);
                break;
            // Stops the refresh spinner and shows the message stored under "msg".
            case codeFailed:
                pullRefreshListView.onRefreshComplete();
                toast.show(msg.getData().getString("msg"));
                break;
            // Replaces the list with the page that arrived. The list is cleared only when the
            // parsed page is non-empty, so an empty reply keeps the items on screen, yet pageIndex
            // still goes up by one. In the two pull modes the list ends up equal to the page, and
            // in any other mode it stays empty. The gender fallback here is "0", not the "2" used
            // in initViews.
            case codeReloaded:
                mainActivity.refreshMenuImage();
                String defSex = "0";
                String rightTextVal = PrefsKeys.getStringPref(activity2,
                        PrefsKeys.keySelectSex, defSex);
                titleRightText.setText(VsChattingUtil.getGenderHint(activity2, rightTextVal));
                String chatData = msg.getData().getString("chatData");
                ArrayList list = VsChattingUtil.parseVsUserList(chatData);
                if (list != null && list.size() > 0) {
                    dataList.clear();
                    switch (pullRefreshListView.getCurrentMode()) {
                        case PULL_FROM_END:
                            dataList.addAll(list);
                            break;
                        case PULL_FROM_START:
                            dataList.addAll(0, list);
                            break;
                        default:
                            break;
                    }
                }
                pageIndex++;
                adapter.notifyDataSetChanged();
                pullRefreshListView.onRefreshComplete();
                break;
            case codeNoMore: // 到底了
                toast.show("已经到底了!");
                break;
            // Applies the stored choice to the title text and the menu colours.
            case codeCallStateSet:
                updateCallState(pendingCallState);
                if (AppState.currentChatUser != null) {
                    // The bean keeps the call status in avatar (getCallStatus).
                    AppState.currentChatUser.setAvatar(pendingCallState);
                }
                break;
            case codeShake://shake
                // Plays only if the shake preference is not disabled.
                playShakeAnimation();
                break;
            case codeMenuImage:
                mainActivity.refreshMenuImage();
                break;
        }
    }

    /**
     * Builds the user-list request. With no stored filter it picks the opposite of the user's own
     * sex and saves it: own sex "1" gives "2", "2" gives "1", and anything else gives "2".
     * whichAction is passed through unchanged as the request's tag.
     */
    private void requestUsers(String whichAction) {
        String rightTextVal = "";
        String ssex = PrefsKeys.getStringPref(activity2, PrefsKeys.keyUserSex, "");


        rightTextVal = PrefsKeys.getStringPref(activity2, PrefsKeys.keySelectSex, "");

        if ("".equals(rightTextVal)) {
            if ("1".equals(ssex)) {
                PrefsKeys.putStringPref(context, PrefsKeys.keySelectSex, "2");
                rightTextVal = "2";
            } else if ("2".equals(ssex)) {
                PrefsKeys.putStringPref(context, PrefsKeys.keySelectSex, "1");
                rightTextVal = "1";
            } else {
                PrefsKeys.putStringPref(context, PrefsKeys.keySelectSex, "2");
                rightTextVal = "2";
            }
        }
        titleRightText.setText(VsChattingUtil.getGenderHint(activity2, rightTextVal));

        Hashtable htValue = new Hashtable<String, String>();
        htValue.put("sex", rightTextVal);


        // Only a pull from the start resets the page, so it always asks for page 1 while a pull
        // from the end asks for the current pageIndex.
        switch (pullRefreshListView.getCurrentMode()) {
            case PULL_FROM_START:
                pageIndex = 1;
                break;
        }
        htValue.put("rc", (pageIndex + ""));
        // The default sort omits "sorttype" and uses a different endpoint from any other sort.
        if("0".equals(sortType)) {
            BusinessRequester.getInstance().sendRequestAsync(context, "/chat/new_users",
                    "uid",
                    htValue, whichAction);
        }else {
            htValue.put("sorttype", sortType);
            BusinessRequester.getInstance().sendRequestAsync(context, "/chat/users_sort",
                    "uid",
                    htValue, whichAction);
        }
    }

    /**
     * Parses a page and merges it without repeats: removeAll(dataList) first drops entries equal
     * to ones already shown. A pull from the end appends; a pull from the start prepends, then
     * removes the entries from position 200 onward. For example, 180 shown plus 30 new gives 210,
     * and the 10 from index 200 are removed. It returns true for an empty or unparsable page,
     * otherwise the addAll result, which is false when every entry was a repeat. It does not
     * notify the adapter.
     */
    private boolean mergeChatData(String data) {
        boolean result = false;
        ArrayList list = VsChattingUtil.parseVsUserList(data);
        if (list != null && list.size() > 0) {
            list.removeAll(dataList);
            switch (pullRefreshListView.getCurrentMode()) {
                case PULL_FROM_END:
                    result = dataList.addAll(list);
                    break;
                case PULL_FROM_START:
                    result = dataList.addAll(0, list);
                    if (dataList.size() > 200) {
                        // The tail is taken from a copy, so removing it from dataList does not
                        // change the list that the sublist views.
                        ArrayList newList = new ArrayList(220);
                        newList.addAll(dataList);
                        List subList = newList.subList(200, newList.size());

                        dataList.removeAll(subList);
                    }
                    break;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Must run after rootView is set. The adapter is bound to dataList here, so the list and the
     * adapter exist before any message or receiver callback uses them.
     */
    private void initViews() {
        titleLeftLayout = (LinearLayout) rootView
                .findViewById(R.id.btn_title_left);
        titleRightLayout = (LinearLayout) rootView
                .findViewById(R.id.btn_title_right);
        titleLeftText = (TextView) rootView.findViewById(R.id.btn_title_left_tv);
        sysTitleText = (TextView) rootView.findViewById(R.id.sys_title_tv);
        titleRightText = (TextView) rootView.findViewById(R.id.btn_title_right_tv);
        titleLeftImage = (ImageView) rootView.findViewById(R.id.btn_tilte_left_imageview);

        callStateLayout = (LinearLayout) rootView.findViewById(R.id.zh_call_state_layout);
        callMeText = (TextView) rootView.findViewById(R.id.zh_callstate_callme);
        busyText = (TextView) rootView.findViewById(R.id.zh_callstate_bz);
        callTimeText = (TextView) rootView.findViewById(R.id.zh_callstate_calltime);
        fxTitleLayout = (RelativeLayout) rootView.findViewById(R.id.zh_fx_title);
        showLayout = (LinearLayout) rootView.findViewById(R.id.zh_show_layout);

        // Shows the stored filter at once, falling back to "2" before requestUsers has saved one.
        String rightTextVal = PrefsKeys.getStringPref(
                activity2, PrefsKeys.keySelectSex, "2");
        titleRightText.setText(VsChattingUtil.getGenderHint(activity2, rightTextVal));

        titleLeftText.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        callMeText.setOnClickListener(this);
        busyText.setOnClickListener(this);
        callTimeText.setOnClickListener(this);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zh_chatting_defult_logo) // 加载中的图片
                .showImageForEmptyUri(R.drawable.zh_chatting_defult_logo) // url为空，没有缓存时显示图片
                .showImageOnFail(R.drawable.zh_chatting_defult_logo) // 加载错误时显示的图片
                .cacheInMemory(true) // 缓存在内存中
                .cacheOnDisk(true) // 缓存在本地
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build(); // 创建配置

        pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // BOTH lets a pull from the start reload page 1 and a pull from the end fetch the next
        // page; requestUsers, mergeChatData and codeReloaded branch on getCurrentMode.
        pullRefreshListView.setMode(Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setOnItemClickListener(this);

        ListView listView = pullRefreshListView.getRefreshableView();

        adapter = new ChattingListAdapter(this, dataList);

        listView.setAdapter(adapter);
        // showLayout gets its own touch listener, which is built with this fragment.
        showLayout.setOnTouchListener(new ChattingTouchListener(this));
    }

    /**
     * Sets the title text from vs_call_state_array through getArrayItem and marks the chosen
     * option red, with the other two white. A value other than "1" to "3" changes only the text.
     */
    private void updateCallState(String callState) {
        titleLeftText.setText(VsChattingUtil.getArrayItem(activity2,
                R.array.vs_call_state_array, callState, true));
        if ("1".equals(callState)) {
            callMeText.setTextColor(getResources().getColor(R.color.zh_red_title_bar_color));
            busyText.setTextColor(getResources().getColor(R.color.vs_white));
            callTimeText.setTextColor(getResources().getColor(R.color.vs_white));
        } else if ("2".equals(callState)) {
            callMeText.setTextColor(getResources().getColor(R.color.vs_white));
            busyText.setTextColor(getResources().getColor(R.color.zh_red_title_bar_color));
            callTimeText.setTextColor(getResources().getColor(R.color.vs_white));
        } else if ("3".equals(callState)) {
            callMeText.setTextColor(getResources().getColor(R.color.vs_white));
            busyText.setTextColor(getResources().getColor(R.color.vs_white));
            callTimeText.setTextColor(getResources().getColor(R.color.zh_red_title_bar_color));
        }
    }

    /**
     * Draws the current user's head image into the title's left icon with rounded (radius 10)
     * options; AppState.currentChatUser must be non-null when this is called.
     */
    private void loadHeadImage() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zh_chatting_defult_head) // 加载中的图片
                .showImageForEmptyUri(R.drawable.zh_chatting_defult_head) // url为空，没有缓存时显示图片
                .showImageOnFail(R.drawable.zh_chatting_defult_head) // 加载错误时显示的图片
                .cacheInMemory(true) // 缓存在内存中
                .cacheOnDisk(true) // 缓存在本地
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build(); // 创建配置
        // 加载网络图片
        VsChattingUtil.displayImage(activity2, options, AppState.currentChatUser.getHeadImage(), titleLeftImage);
    }

    private void playShakeAnimation() {
        // The animation plays unless the user has turned shaking off under keyShakeDisabled.
        boolean shakeShutdown = PrefsKeys.getBooleanPref(activity2,
                PrefsKeys.keyShakeDisabled, false);
        if (!shakeShutdown) {
            Animation titleLeftShake = AnimationUtils.loadAnimation(
                    activity2, R.anim.shake);
            titleLeftImage.startAnimation(titleLeftShake);
        }
    }

    /**
     * Sends only the status. The title and the menu change later, through codeCallStateSet, using
     * pendingCallState.
     */
    private void postCallStatus(String status) {
        Hashtable htnew = new Hashtable<String, String>();
        htnew.put("status", status);
        BusinessRequester.getInstance().sendRequestAsync(activity2, "/chat/update_status",
                "uid", htnew, "action_set_call_state");
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is treated as the list header, so position 1 reads dataList index 0; taps on
        // the header or on an empty list are ignored.
        if(dataList.size() > 0 && position > 0) {
            MobclickAgent.onEvent(context, "Hooked_Object");
            Intent intent = new Intent(context, VsOtherUserInfoAcitivity.class);
            intent.putExtra("chat_uid", ((UserProfile) dataList.get(position - 1)).getId());
            intent.putExtra("nickName", ((UserProfile) dataList.get(position - 1)).getTitle());
            startActivity(intent);
        }
    }

	/**
	 * 下拉刷新
	 */
    public void onRefresh(PullToRefreshBase refreshView) {
        // A list holding a single null entry is treated as a placeholder and removed before new
        // data comes in.
        if (dataList.size() == 1 && dataList.get(0) == null) {
            dataList.clear();
        }

        // needReload is cleared by ChattingReceiver when the reload reply comes, so only the
        // refresh after a filter tap starts again from page 1.
        if (needReload) {
            pageIndex = 1;
            requestUsers(AppState.actionGodaSelectSex);
        } else {
            // Outside a reload, the tag matches the sort mode: default loading for "0", otherwise
            // the sort action.
            if("0".equals(sortType)) {
                requestUsers(AppState.actionGodaLoadingData);
            }else {
                requestUsers("action_users_sort");
            }
        }
    }

    /** Accessors for ChattingReceiver, ChattingListAdapter, ChattingTouchListener and RefreshChattingTask. */
    public static Context getHostContext(VsChattingListFragment fragment) {
        // Static accessors keep the fields private while still giving the helper classes access to
        // them.
        return fragment.context;
    }

    public static ArrayList getDataList(VsChattingListFragment fragment) {
        return fragment.dataList;
    }

    public static ChattingListAdapter getListAdapter(VsChattingListFragment fragment) {
        return fragment.adapter;
    }

    public static PullToRefreshListView getRefreshListView(VsChattingListFragment fragment) {
        return fragment.pullRefreshListView;
    }

    public static TextView getTitleLeftText(VsChattingListFragment fragment) {
        return fragment.titleLeftText;
    }

    public static View getShowLayout(VsChattingListFragment fragment) {
        return fragment.showLayout;
    }

    public static boolean isMenuVisible(VsChattingListFragment fragment) {
        return fragment.menuVisible;
    }

    public static void setMenuVisible(VsChattingListFragment fragment, boolean visible) {
        fragment.menuVisible = visible;
    }

    /**
     * Setting this to false makes the next refresh continue paging instead of restarting at page
     * 1.
     */
    public static void setNeedReload(VsChattingListFragment fragment, boolean needReload) {
        fragment.needReload = needReload;
    }

    public static void setSortType(VsChattingListFragment fragment, String sortType) {
        fragment.sortType = sortType;
    }

    /**
     * A caller can use this to restart or jump paging; the next pull from the end asks for this
     * page.
     */
    public static void setPageIndex(VsChattingListFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
    }

    public static void refreshHeadImage(VsChattingListFragment fragment) {
        fragment.loadHeadImage();
    }

    /**
     * Only redraws the title and the colours; pendingCallState and the current user are left
     * unchanged.
     */
    public static void applyCallState(VsChattingListFragment fragment, String callState) {
        fragment.updateCallState(callState);
    }

    /** A page has come back: the next pull from the end asks for the following page (as message 127 does). */
    public static void finishLoading(VsChattingListFragment fragment) {
        fragment.pageIndex++;
    }

    /**
     * The boolean from mergeChatData is dropped and the adapter is not notified, so the caller has
     * to refresh the list view.
     */
    public static void appendItems(VsChattingListFragment fragment, String data) {
        fragment.mergeChatData(data);
    }
}
