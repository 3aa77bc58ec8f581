/*
 * Posts the app id and the signed-in user id to the leaderboard endpoint and reports the result to
 * a view held weakly. loadRankList shows the loading dialog first. When the callback arrives, it
 * hides the dialog and then either passes the RankingDTO on or shows a message and signals
 * failure.
 */
package com.jh.live.governance.present;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.live.governance.interfaces.ScoreRankingInterface;
import com.jh.live.governance.net.ResRankingListDto;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** Loads the find-the-fault leaderboard of the signed-in user's app. */
public class ScoreRankingPresenter {
    /**
     * Weak, so a pending request does not keep the screen alive; each callback reads it again and
     * stops when it is null.
     */
    private final WeakReference<ScoreRankingInterface> view;

    public ScoreRankingPresenter(ScoreRankingInterface view) {
        this.view = new WeakReference<>(view);
    }

    public void loadRankList() {
        HashMap<String, String> req = new HashMap<>();
        req.put("AppId", AppSystem.getInstance().getAppId());
        req.put("UserId", ILoginService.getIntance().getLoginUserId());
        // This call is not null-checked, so loadRankList must be called while the view is alive,
        // such as from the screen itself.
        view.get().showDialogLoading();
        String url = AddressConfig.getInstance().getAddress("PatrolCheckAddress") + "api/FindFault/GetLeaderBoard";
        HttpRequestUtils.postHttpData(req, url, new ICallBack<ResRankingListDto>() {
            @Override
            public void success(ResRankingListDto res) {
                ScoreRankingInterface v = view.get();
                if (v == null) {
                    return;
                }
                v.hiddenDialogLoading();
                if (res != null && res.isIsSuccess()) {
                    v.loadRankListSuccess(res.getContent());
                } else {
                    // A null answer gets the fixed local message; otherwise the server's own
                    // Message is shown, even if it is null.
                    v.showMessage(res == null ? "获取数据失败" : res.getMessage());
                    v.loadRankListFailed();
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetwork) {
                ScoreRankingInterface v = view.get();
                if (v != null) {
                    v.hiddenDialogLoading();
                    v.showMessage(errMsg);
                    v.loadRankListFailed();
                }
            }
        }, ResRankingListDto.class);
    }
}
