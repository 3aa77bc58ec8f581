/*
 * Screen side of the leaderboard: load success or failure, a pair for the loading indicator, a
 * message and a Context for the caller to use.
 */
package com.jh.live.governance.interfaces;

import android.content.Context;

import com.jh.live.governance.net.ResRankingListDto;

/** Callbacks of the leaderboard screen. */
public interface ScoreRankingInterface {
    void loadRankListSuccess(ResRankingListDto.RankingDTO rankingDTO);

    void loadRankListFailed();

    void showDialogLoading();

    void hiddenDialogLoading();

    void showMessage(String msg);

    Context getViewContext();
}
