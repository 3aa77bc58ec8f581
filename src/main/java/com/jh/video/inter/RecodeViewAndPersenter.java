/*
 * Declares the two contracts of a video recording screen, one for the view and one for the
 * presenter, as interfaces nested in a holder class. Many presenter methods repeat a view method's
 * name and parameter types, such as the button setters, progress, timing, hint and record state
 * calls, so an implementation can pass its arguments on unchanged. The presenter also adds
 * lifecycle, data, merge and preview methods that the view does not have.
 */
package com.jh.video.inter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.monitorvideointerface.bean.PreviewModel;
import com.jh.video.camera.ICamera;
import com.jh.video.media.VideoInfo;
import com.jh.video.model.res.GetClassifiEventBean;
import com.jh.video.view.RecordedButton;

import java.util.List;

public class RecodeViewAndPersenter {


	/**
	 * Implemented by the screen; besides plain values it receives listeners and a frame callback,
	 * so click and gesture handling stays with whoever passes them in.
	 */
	public interface IRecodeView {
		Point getCamereSize();

		void startShotPhoto(ICamera.PreviewFrameCallback previewCallback);

		/**
		 * All three durations arrive together in one call, and this contract fixes no unit for
		 * them.
		 */
		void setVideoTime(long minTime, long maxTime,long time);
		void setNormalProgress(long progress);
		void setPregressText(String string);

		void setNormalStartButton(int recodeTpye, View.OnClickListener normalTouchListener);

		void setShortStartButton(boolean canLongClick , RecordedButton.OnGestureListener listener);

		void setNormalSureBtnState(int recodeTpye, View.OnClickListener normalTouchListener);

		void startRecord(String outVideo);

		void setRecordHint(int recodeTpye, String hint);

		void stopRecord(boolean pauseByHttp);

		void pauseRecord(boolean pauseByHttp);

		void resetRecord();

		void rusumeRecord(boolean isFrontPhotoClear);

		void setViewState(boolean canSkip, boolean state, String msg);

		void releaseCamera();

		void onCameraResume();

		void setViewData(List<GetClassifiEventBean.DataBean> data);

		void setCommonSwitchState(int state);

		void closeProgressDialog();

		void showProgressDialog();

		/**
		 * Takes five int values, one per screen area; this contract gives the values no meaning of
		 * its own.
		 */
		void setView(int shortView, int normalView, int backButton, int rightCorner, int switchView);

		void clearFrontPhotoView();

		void setShortButtonProgress(long progress);

		void closeShortBtn();

		void startPreviewActivity(Activity activity, PreviewModel previewModel);
	}

	public interface IRecodePersenter {

		void stopRecord(boolean pauseByHttp);

		void startRecord();

		void onVideoShortClick();

		void onVideoRelease();

		void setNormalStartButton(int recodeTpye, View.OnClickListener normalTouchListener);

		void setNormalProgress(long progress);

		void setNormalSureBtnState(int recodeTpye, View.OnClickListener normalTouchListener);

		void setShortStartButton(boolean canLongClick ,RecordedButton.OnGestureListener listener);

		void setVideoTime(long minTime, long maxTime, long time);

		void onVideoProgress(long progress);

		void onVideoFail();

		void releaseCamera();

		void resetRecord();

		void rusumeRecord(boolean isFrontPhotoClear);

		void setRecordHint(int recodeTpye, String hint);

		/**
		 * Takes no callback, unlike the view's startShotPhoto, so an implementation has to supply
		 * its own ICamera.PreviewFrameCallback when it calls through to the view.
		 */
		void startShotPhoto();

		void getHttpData();

		/**
		 * onResume carries both a preview flag and a recording flag, while onPause carries only
		 * the preview flag.
		 */
		void onResume(boolean isGotoPreview, boolean isRecording);

		void onPause(boolean isGotoPreview);

		void onCameraResume();

		boolean isPhotoClear();

		void onDestory();

		void setCommonSwitchState(int code);

		boolean getIsMerging();

		VideoInfo getMediaInfo(String outVideo);

		void mergeImgToVideo(long pauseTime, int mergeType);
		void pauseRecord(boolean pauseByHttp);

		void setOpenFive(ViewGroup container);

		void setFiveStartParam(FiveVideoStartParam fiveStartParam);

		void setView(int shortView, int normalView, int backButton, int rightCorner, int switchView);

		void saveFirstVideo(String outVedio, String firstPhotoPath);
		void closeShortBtn();

		void setShortButtonProgress(long progress);

		void setControlType( int inputType, long recodeTime, long maxTime);

		boolean getHasData();
	}

}
