/*
 * Builds one pager page per TCVideoInfo, binding its metadata, counters and ad bar, and creating a
 * TXVodPlayer for the page. Each player is recorded in playerInfoList under its page position from
 * instantiateItem until destroyItem or onDestroy stops it and drops it. Taps go out through
 * OnVideoListener and OnClickRecordVideoListener. Praise and trample taps change the shared
 * TCVideoInfo objects in place. The two visibility setters and notifyDataSetChanged only affect
 * pages built afterwards, and getItemPosition makes every page, with its player, be rebuilt.
 */
package com.pelmedor.shortvideo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.publicintelligentsupersion.utils.DisplayUtils;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.pelmedor.shortvideo.R;
import com.pelmedor.shortvideo.utils.PraiseUtils;
import com.pelmedor.shortvideo.videorecord.PlayVideoProgressView;
import com.pelmedor.shortvideo.views.CommentViewDialog;
import com.pelmedor.shortvideointerface.bean.TCVideoInfo;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPageAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so getCount and instantiateItem always read the caller's
     * current list. After changing that list the caller must call notifyDataSetChanged before the
     * pager asks for a new position.
     */
    private List<TCVideoInfo> mTCLiveInfoList;
    /**
     * Attached to every player created here, so one listener gets events from all pages;
     * findPlayerInfo(TXVodPlayer) maps an event's player back to its page.
     */
    private ITXVodPlayListener mVodPlayListener;

    private Context      mContext;
    /**
     * Players of the pages currently built; instantiatePlayerInfo appends, destroyPlayerInfo and
     * onDestroy stop and remove.
     */
    private ArrayList<PlayerInfo> playerInfoList;
    private OnVideoListener mVideoListener;
    private boolean isShowLeftBack;


    /**
     * View visibility constants for the video-list and record buttons, read when each page is
     * inflated.
     */
    private int visible = View.VISIBLE;
    private int visibleRecord = View.VISIBLE;

    /**
     * Groups a page's player with the views the host toggles during playback (play button, cover
     * placeholder, progress bar, counters).
     */
    public class PlayerInfo {
        public TXVodPlayer txVodPlayer;
        public View        playerView;
        public ImageView   ivPlayBtn;
        public ImageView   ivPlaceHolder;
        public int         pos;       // 页面位置
        public boolean     isBegin;   // 是否已经开播
        public boolean     isShowcomment;
        public String      playURL;
        public TextView    tvShare;
        public TextView    tvComment;
        public PlayVideoProgressView mVideoProgress;
        /**
         * Copied from review_status; instantiateItem starts playback only when this is 1.
         */
        public int         reviewstatus;

        //视频id
        private String      videoId;
    }

    /**
     * Configures portrait rotation, adjust-resolution rendering, the shared listener and autoplay
     * off, then takes the URL and ids from the item at pos. Nothing plays until startPlay is
     * called, and the entry stays in playerInfoList until it is destroyed by position.
     */
    protected PlayerInfo instantiatePlayerInfo(int pos) {
        PlayerInfo info = new PlayerInfo();
        info.txVodPlayer = new TXVodPlayer(mContext);
        info.txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        info.txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        info.txVodPlayer.setVodListener(mVodPlayListener);
        TXVodPlayConfig txVodPlayConfig = new TXVodPlayConfig();
        info.txVodPlayer.setConfig(txVodPlayConfig);
        info.txVodPlayer.setAutoPlay(false);
        TCVideoInfo liveInfo = mTCLiveInfoList.get(pos);
        // Prefers the HLS address; when hlsPlayUrl is null or empty, for example, playurl is used
        // instead.
        info.playURL = TextUtils.isEmpty(liveInfo.hlsPlayUrl) ? liveInfo.playurl : liveInfo.hlsPlayUrl;
        info.pos = pos;
        info.reviewstatus = liveInfo.review_status;
        info.videoId = liveInfo.fileid;
        playerInfoList.add(info);
        return info;
    }

    /**
     * Loops until no entry for the position remains, so duplicates left by building the same
     * position twice are all stopped and removed, not just the first.
     */
    protected void destroyPlayerInfo(int position) {
        PlayerInfo info;
        while ((info = findPlayerInfo(position)) != null) {
            info.txVodPlayer.stopPlay(true);
            playerInfoList.remove(info);
        }
    }

    /**
     * Linear scan returning the first entry whose pos matches, or null when no page at that
     * position is currently built, so callers must check for null.
     */
    public PlayerInfo findPlayerInfo(int position) {
        for (int i = 0; i < playerInfoList.size(); ++i) {
            PlayerInfo info = playerInfoList.get(i);
            if (info.pos == position) {
                return info;
            }
        }

        return null;
    }

    /**
     * Matches by reference identity, which lets player callbacks find the page that owns the
     * player.
     */
    public PlayerInfo findPlayerInfo(TXVodPlayer player) {
        for (int i = 0; i < playerInfoList.size(); ++i) {
            PlayerInfo info = playerInfoList.get(i);
            if (info.txVodPlayer == player) {
                return info;
            }
        }
        return null;
    }

    /**
     * Stops every player and empties the list; afterwards both findPlayerInfo overloads return
     * null until new pages are instantiated.
     */
    public void onDestroy() {
        for (PlayerInfo playerInfo : playerInfoList) {
            playerInfo.txVodPlayer.stopPlay(true);
        }
        playerInfoList.clear();
    }

    public VideoPageAdapter(Context context, boolean isShowLeftBack, List<TCVideoInfo> list, ITXVodPlayListener listener,OnVideoListener videoListener) {
        this.mContext = context;
        this.mTCLiveInfoList = list;
        this.mVodPlayListener = listener;
        this.playerInfoList = new ArrayList<PlayerInfo>();
        this.mVideoListener = videoListener;
        this.isShowLeftBack = isShowLeftBack;
    }

    @Override
    public int getCount() {
        return mTCLiveInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Returning POSITION_NONE makes the pager destroy and rebuild every page on
     * notifyDataSetChanged, which also recreates each player and, for approved videos, restarts
     * playback.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(position);
        // Inflated without a parent and attached by container.addView at the end; the id set to
        // the position lets the host look a page's view up by its index.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
        view.setId(position);
        ImageView ivCover = view.findViewById(R.id.player_iv_cover);
        final ImageView ivMerchantIcon = view.findViewById(R.id.tv_merchant_icon);
        final ImageView ivPraise = view.findViewById(R.id.iv_sv_praise);
        final TextView tvPraiseNum = view.findViewById(R.id.tv_praise_num);
        final ImageView ivBad = view.findViewById(R.id.iv_sv_bad);
        final TextView tvPraiseBad = view.findViewById(R.id.tv_praise_bad);
        final TextView tvVideoContent = view.findViewById(R.id.video_content);
        final TextView tvNickAccount = view.findViewById(R.id.tv_nick_account);
        LinearLayout llVideoPraise = view.findViewById(R.id.ll_video_praise);
        LinearLayout llVideoBad = view.findViewById(R.id.ll_video_bad);
        final TextView tvActivityName = view.findViewById(R.id.activitys_name);
        final LinearLayout llVideoComment = view.findViewById(R.id.ll_video_comment);
        final TextView tvCommentNum = view.findViewById(R.id.tv_comment_num);
        final LinearLayout llVideoShare = view.findViewById(R.id.ll_video_share);
        final TextView tvShareNum = view.findViewById(R.id.tv_share_num);
        final ImageView ivControlVideo = view.findViewById(R.id.iv_control_video);
        final ImageView ivRecordVideo = view.findViewById(R.id.iv_record_vodeo);
        final ImageView ivVideoList = view.findViewById(R.id.iv_video_list);
        final TextView tvNickName = view.findViewById(R.id.tv_nick_name);
        LinearLayout llVideoBottomContent = view.findViewById(R.id.ll_video_bottom_content);
        LinearLayout llVideoRight = view.findViewById(R.id.ll_video_right);
        RelativeLayout rlVideoAd = view.findViewById(R.id.rl_video_ad);
        ImageView ivVideoAdIcon = view.findViewById(R.id.iv_video_ad_icon);
        TextView tvVideoAdName = view.findViewById(R.id.tv_video_ad_name);
        TextView tvVideoAdTosee = view.findViewById(R.id.tv_video_ad_tosee);
        final View headSpaceOne = view.findViewById(R.id.head_space_one);
        final View headSpaceTwo = view.findViewById(R.id.head_space_two);
        LinearLayout llGoShopping = view.findViewById(R.id.ll_go_shopping);
        final View viewSpace10 = view.findViewById(R.id.view_space_10);
        final View viewSpace2 = view.findViewById(R.id.view_space_2);
        ImageView ivDateAndAddress = view.findViewById(R.id.iv_date_and_address);
        TextView tvReportLocation = view.findViewById(R.id.tv_report_location);
        TextView tvReportTime = view.findViewById(R.id.tv_report_time);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        final LinearLayout ll_date_and_address_content = view.findViewById(R.id.ll_date_and_address_content);
        // Exactly one of the two head spacers is shown, chosen by whether a left back button is
        // displayed.
        headSpaceOne.setVisibility(isShowLeftBack ? View.VISIBLE : View.GONE);
        headSpaceTwo.setVisibility(isShowLeftBack ? View.GONE : View.VISIBLE);

        ivVideoList.setVisibility(visible);
        ivRecordVideo.setVisibility(visibleRecord);

        // Ad videos show the ad bar and hide the bottom text block and the right-hand action
        // column.
        if(tcLiveInfo.isAdVideo){
            rlVideoAd.setVisibility(View.VISIBLE);
            llVideoBottomContent.setVisibility(View.GONE);
            llVideoRight.setVisibility(View.GONE);
        }

        // These checks can hide the ad bar again. For types 0 or 3 it is hidden when URL is empty;
        // for types 1 or 2 it is hidden when TypeName is empty. Otherwise it keeps whatever state
        // it already has.
        if((tcLiveInfo.PopularizingType == 0||tcLiveInfo.PopularizingType==3)&&TextUtils.isEmpty(tcLiveInfo.URL)){
            rlVideoAd.setVisibility(View.GONE);
        }else if((tcLiveInfo.PopularizingType==1||tcLiveInfo.PopularizingType==2)&&TextUtils.isEmpty(tcLiveInfo.TypeName)&&TextUtils.isEmpty(tcLiveInfo.TypeName)){
            rlVideoAd.setVisibility(View.GONE);
        }



        // The ad icon and name are bound even when the bar stays hidden.
        JHImageLoader.with(mContext).url(tcLiveInfo.TypePic).rectRoundCorner(4).into(ivVideoAdIcon);
        tvVideoAdName.setText(tcLiveInfo.TypeName);

        // Four cases pick the marker icon. With both location and date empty it becomes INVISIBLE,
        // keeping its space. With both present it shows the combined icon. With only the date it
        // shows the date icon, and with only the location the address icon.
        if(TextUtils.isEmpty(tcLiveInfo.VideoLocation)&&TextUtils.isEmpty(tcLiveInfo.VideoSubDate)){
            ivDateAndAddress.setVisibility(View.INVISIBLE);
        }else if(!TextUtils.isEmpty(tcLiveInfo.VideoLocation)&&!TextUtils.isEmpty(tcLiveInfo.VideoSubDate)){
            ivDateAndAddress.setVisibility(View.VISIBLE);
            ivDateAndAddress.setImageResource(R.drawable.icon_short_video_address_date);
        }else if(TextUtils.isEmpty(tcLiveInfo.VideoLocation)&&!TextUtils.isEmpty(tcLiveInfo.VideoSubDate)){
            ivDateAndAddress.setVisibility(View.VISIBLE);
            ivDateAndAddress.setImageResource(R.drawable.icon_short_video_date);
        }else if(!TextUtils.isEmpty(tcLiveInfo.VideoLocation)&&TextUtils.isEmpty(tcLiveInfo.VideoSubDate)){
            ivDateAndAddress.setVisibility(View.VISIBLE);
            ivDateAndAddress.setImageResource(R.drawable.icon_short_video_address);
        }

        if(!TextUtils.isEmpty(tcLiveInfo.VideoLocation)){
            tvReportLocation.setVisibility(View.VISIBLE);
            tvReportLocation.setText(tcLiveInfo.VideoLocation);
        }else {
            tvReportLocation.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(tcLiveInfo.VideoSubDate)){
            tvReportTime.setText(tcLiveInfo.VideoSubDate);
            tvReportTime.setVisibility(View.VISIBLE);
        }else {
            tvReportTime.setVisibility(View.GONE);
        }

        // The marker only opens the detail panel; the close icon below is the sole way to hide it
        // again.
        ivDateAndAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_date_and_address_content.setVisibility(View.VISIBLE);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_date_and_address_content.setVisibility(View.GONE);
            }
        });

        // A non-empty ActivityName becomes a hashtag, e.g. "Spring" gives "#Spring " with a
        // trailing space; otherwise the buffer stays empty and the label is hidden.
        StringBuffer activity = new StringBuffer();
        if (null!=tcLiveInfo.ActivityName&&tcLiveInfo.ActivityName.length()>0){
            activity.append("#"+tcLiveInfo.ActivityName+" ");
        }
        if (TextUtils.isEmpty(activity)){
            tvActivityName.setVisibility(View.GONE);
            tvActivityName.setText("");
         }else {
            tvActivityName.setVisibility(View.VISIBLE);
            tvActivityName.setText(activity.toString());
        }

        if(!TextUtils.isEmpty(tcLiveInfo.videoDesc)){
            tvVideoContent.setText(tcLiveInfo.videoDesc);
            tvVideoContent.setVisibility(View.VISIBLE);
        }else {
            tvVideoContent.setVisibility(View.GONE);
        }

        // The small spacer appears only when both the hashtag and the description are present.
        if(!TextUtils.isEmpty(activity)&&!TextUtils.isEmpty(tcLiveInfo.videoDesc)){
            viewSpace2.setVisibility(View.VISIBLE);
        }else {
            viewSpace2.setVisibility(View.GONE);
        }

        // The larger spacer appears when at least one of the two is present.
        if (TextUtils.isEmpty(activity)&&TextUtils.isEmpty(tcLiveInfo.videoDesc)){
            viewSpace10.setVisibility(View.GONE);
        }else {
            viewSpace10.setVisibility(View.VISIBLE);
        }

        PlayVideoProgressView videoProgressView = view.findViewById(R.id.video_progress_view);
        videoProgressView.setmVideoId(tcLiveInfo.fileid);
        StringBuffer nickName = new StringBuffer();
        String phone = tcLiveInfo.nickname;
        // A nickname starting with "1" and at least 11 characters long is masked as its first
        // three characters, "****", then everything from index 7. For example "13812345678" gives
        // "138****5678". Other non-null names are shown as they are.
        if(!TextUtils.isEmpty(phone)&&phone.startsWith("1")&&phone.length()>=11){
            nickName.append(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        }else if (phone != null) {
            nickName.append(phone);
        }

        // A store name is appended with "@", e.g. "138****5678@Shop"; if both parts are empty the
        // name label is hidden.
        if (null!=tcLiveInfo.joinStoreName&&tcLiveInfo.joinStoreName.length()>0){
            nickName.append("@"+tcLiveInfo.joinStoreName);
        }

        if (TextUtils.isEmpty(nickName)){
            tvNickName.setVisibility(View.GONE);
            tvNickName.setText("");
        }else {
            tvNickName.setVisibility(View.VISIBLE);
            tvNickName.setText(nickName.toString());
        }



        // Without a head picture URL the default head drawable is loaded through the same
        // circle-crop path, so both cases look alike.
        ImageView ivHead = view.findViewById(R.id.iv_sv_head);
        if (!TextUtils.isEmpty(tcLiveInfo.headpic)) {
            JHImageLoader.with(mContext).scale(1).asCircle().url(tcLiveInfo.headpic)
                    .placeHolder(R.drawable.icon_real_vedio_default_head)
                    .error(R.drawable.icon_real_vedio_default_head)
                    .into(ivHead);
        } else {
            JHImageLoader.with(mContext).scale(1).asCircle()
                    .url(R.drawable.icon_real_vedio_default_head)
                    .placeHolder(R.drawable.icon_real_vedio_default_head)
                    .error(R.drawable.icon_real_vedio_default_head)
                    .into(ivHead);
        }

        // userType 2 shows the merchant badge; every other value hides it.
        if(tcLiveInfo.userType == 2){
            ivMerchantIcon.setVisibility(View.VISIBLE);
        }else {
            ivMerchantIcon.setVisibility(View.GONE);
        }

        String praiseNum = PraiseUtils.transPraiseFromat(tcLiveInfo.praiseNum);
        tvPraiseNum.setText(praiseNum);
        final String tramleNum = PraiseUtils.transPraiseFromat(tcLiveInfo.TrampleCounts);
        tvPraiseBad.setText(tramleNum);
        tvCommentNum.setText(PraiseUtils.transPraiseFromat(tcLiveInfo.commentCounts));
        tvShareNum.setText(PraiseUtils.transPraiseFromat(tcLiveInfo.forwardCounts));
        // These finals only set the first selected state; the click handlers read tcLiveInfo
        // directly, so repeated taps keep toggling correctly.
        final boolean isPraise = tcLiveInfo.isPraise;
        ivPraise.setSelected(isPraise);
        final boolean isTrample = tcLiveInfo.IsTrample;
        ivBad.setSelected(isTrample);

        // Requires login. It adjusts the count by one before flipping the flag, so the change is
        // always the opposite of the old state, e.g. 10 and liked becomes 9 and not liked. The
        // model is changed in place, so a rebuilt page shows the new state. The listener gets the
        // new flag and position before the icon and count are redrawn.
        llVideoPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkIsLogin())return;
                if (tcLiveInfo.isPraise){
                    tcLiveInfo.praiseNum -- ;
                }else {
                    tcLiveInfo.praiseNum ++ ;
                }
                tcLiveInfo.isPraise = !tcLiveInfo.isPraise;
                if(null!= mVideoListener){
                    mVideoListener.toPraiseVideo(tcLiveInfo.isPraise,position);
                }
                ivPraise.setSelected(tcLiveInfo.isPraise);
                tvPraiseNum.setText(PraiseUtils.transPraiseFromat(tcLiveInfo.praiseNum));
            }
        });

        // Same toggle as praise but on TrampleCounts and IsTrample. The two are independent, so
        // both can be selected at once.
        llVideoBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkIsLogin())return;
                if (tcLiveInfo.IsTrample){
                    tcLiveInfo.TrampleCounts -- ;
                }else {
                    tcLiveInfo.TrampleCounts ++ ;
                }
                tcLiveInfo.IsTrample = !tcLiveInfo.IsTrample;
                if(null!= mVideoListener){
                    mVideoListener.toTrampleVideo(tcLiveInfo.IsTrample,position);
                }
                ivBad.setSelected(tcLiveInfo.IsTrample);
                tvPraiseBad.setText(PraiseUtils.transPraiseFromat(tcLiveInfo.TrampleCounts));
            }
        });

        // Opening comments needs no login here; the listener gets the position and fileid.
        llVideoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!= mVideoListener){
                    mVideoListener.toComment(position,tcLiveInfo.fileid);
                }

            }
        });

        // Sharing requires login before the listener is told.
        llVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkIsLogin())return;
                if(null!= mVideoListener){
                    mVideoListener.toShare(position);
                }
            }
        });

        // Reads the listener field at click time, so a listener set after the page was built is
        // still used; when none is set the tap does nothing.
        ivRecordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickRecordVideoListener){
                    onClickRecordVideoListener.clickRecordVideo();
                }
            }
        });

        ivVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickRecordVideoListener){
                    onClickRecordVideoListener.clickVideoList();
                }
            }
        });

        // The cover is loaded only when frontcover is non-null, scaled to the display width; the
        // same ImageView is kept as the page's placeholder.
        if (tcLiveInfo.frontcover != null) {
            JHImageLoader.with(mContext).url(tcLiveInfo.frontcover)
                    .toAdaptWidth(DisplayUtils.getWidth(mContext))
                    .placeHolder(R.drawable.ic_video_place)
                    .error(R.drawable.ic_video_place)
                    .into(ivCover);
        }
        TXCloudVideoView cloudView = view.findViewById(R.id.player_cloud_view);


        // The player is created only after the view is bound, and is registered under this
        // position so destroyItem can find it.
        final PlayerInfo playerInfo = instantiatePlayerInfo(position);
        playerInfo.playerView = cloudView;

        playerInfo.txVodPlayer.setPlayerView(cloudView);
        playerInfo.mVideoProgress = videoProgressView;
        playerInfo.ivPlayBtn = ivControlVideo;
        playerInfo.ivPlaceHolder = ivCover;
        playerInfo.tvShare = tvShareNum;
        playerInfo.tvComment = tvCommentNum;
        // 只有审核通过的视频才开始播放
        if (playerInfo.reviewstatus == 1){
            playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
        }
        // A page tap is ignored while the comment dialog is showing. While playing, it pauses. An
        // ad video then reports toAdDetail and leaves the play icon hidden; any other video shows
        // the icon and reports isStopVideo(true). While not playing, it resumes, hides the icon
        // and reports isStopVideo(false).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommentViewDialog.getInstance(mContext).isShowing())return;
                long duration = playerInfo.txVodPlayer.getDuration();
                long progress = playerInfo.txVodPlayer.getCurrentPlaybackTime();
                if (playerInfo.txVodPlayer.isPlaying()) {
                    playerInfo.txVodPlayer.pause();
                    if(tcLiveInfo.isAdVideo){
                        if(null!= mVideoListener){
                            mVideoListener.toAdDetail();

                        }
                    }else {
                        ivControlVideo.setVisibility(View.VISIBLE);
                        if(null!= mVideoListener){
                            mVideoListener.isStopVideo(true);
                        }
                    }

                } else {
                    playerInfo.txVodPlayer.resume();
                    ivControlVideo.setVisibility(View.GONE);
                    if(null!= mVideoListener){
                        mVideoListener.isStopVideo(false);
                    }
                }
            }
        });
        // The view itself is the page key that isViewFromObject compares and destroyItem removes.
        container.addView(view);

        return view;
    }

    /**
     * Looks up the goods component by name through ImplerControl; when no implementation is found,
     * a toast is shown and no screen opens.
     */
    private void goShopping(String joinStoreId, String joinStoreName) {
        IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);

        if (goodsShowInterface != null){
            goodsShowInterface.openShopHomePageActivity(mContext,joinStoreId,joinStoreName);
        }else {
            BaseToast.getInstance(mContext,"暂不支持功能").show();
        }
    }

    /**
     * When no user is logged in it opens the login screen and returns false, so the caller drops
     * the tap; the action is not repeated after login.
     */
    private boolean checkIsLogin() {
        if(!ILoginService.getIntance().isUserLogin()){
            LoginActivity.startLogin(mContext);
            return false;
        }
        return true;
    }

    /**
     * Stops and drops the page's players before removing its view from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyPlayerInfo(position);
        container.removeView((View) object);
    }

    /**
     * 视频播放
     */
    public interface OnVideoListener {
        /**
         * Called after the local toggle, so isPraise is the new state.
         */
        void toPraiseVideo(boolean isPraise,int position);
        void toTrampleVideo(boolean isTrample, int position);
        void toComment(int position, String fileid);
        void toShare(int position);
        /**
         * True after a tap pauses a non-ad video, false after a tap resumes any video.
         */
        void isStopVideo(boolean isStop);
        /**
         * Called instead of isStopVideo when a playing ad video is tapped and paused.
         */
        void toAdDetail();
    }

    /**
     * Receives taps on the record and video-list buttons shown on every page.
     */
    public interface OnClickRecordVideoListener {
        void clickRecordVideo();
        void clickVideoList();
    }

    /**
     * Can be called at any time, because the button handlers read the field only when tapped.
     */
    public void setOnClickRecordVideoListener(OnClickRecordVideoListener onClickRecordListener) {
        onClickRecordVideoListener = onClickRecordListener;
    }

    /**
     * Takes a View visibility constant; the default is View.VISIBLE.
     */
    public void setVideoListVisible(int visible){
        // Pages already built keep their old visibility; only pages inflated afterwards, or after
        // a rebuild through notifyDataSetChanged, use the new value.
        this.visible = visible;
    }

    /**
     * Same rule as the list button: only pages built after this call pick up the record button
     * visibility.
     */
    public void setVideoRecordVisible(int visible){
        this.visibleRecord = visible;
    }

    /**
     * Null until the setter runs; the handlers check for null before calling it.
     */
    private OnClickRecordVideoListener onClickRecordVideoListener;
}
