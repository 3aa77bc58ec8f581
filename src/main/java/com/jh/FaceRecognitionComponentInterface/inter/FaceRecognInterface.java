package com.jh.FaceRecognitionComponentInterface.inter;

import android.app.Activity;
import android.content.Context;

import com.jh.FaceRecognitionComponentInterface.dto.IFaceStateCallback;

/**
 * 人脸识别调用接口
 */
public interface FaceRecognInterface {

	//组件注册名称
	 String FACERECORD_INTERFACE_NAME = "FaceRecognInterface";

	/**
	 * 启动上报录入人脸信息页面
	 * @param activity
	 * @param userId
	 * @param faceStateCallback
	 */
	void startFacEenteringActivity(Activity activity, String userId,IFaceStateCallback faceStateCallback);
	/**
	 * 启动人脸识别签到页面
	 * @param context
	 * @param userId   :用户ID 可为null,不校验userId
	 * @param faceStateCallback
	 */
	void startFaceRocognitionActivity(Context context, String userId,IFaceStateCallback faceStateCallback);
	/**
	 * 启动外接人脸签到功能
	 * @param context
	 * @param faceStateCallback
	 */
	void startFaceRocognitionActivity(Context context,IFaceStateCallback faceStateCallback);
	/**
	 * 启动人脸核验页面-人脸识别获取返回userId（外接设备采用该模式）
	 * @param context
	 * @param faceStateCallback
	 */
	void startFaceCheckActivity(Context context,IFaceStateCallback faceStateCallback);
	/**
	 * 启动人脸核验页面-指定userId与人脸识别作比对提示
	 * @param context
	 * @param userId
	 * @param faceStateCallback
	 */
	void startFaceCheckActivity(Context context,String userId, IFaceStateCallback faceStateCallback);
	/**
	 * 弹出提示上报人脸信息页面
	 * @param activity
	 * @param userId
	 */
	void alertFaceEnteringView(Activity activity, String userId);
	/**
	 * httpUitls方式调用人脸核验
	 * @param userID
	 * @param sessionId :用户导致上报不成功情况（如网络等）回调中返回该ID，请将ID 与当次人脸照片上传
	 * @param faceUrl
	 * @param callback  :返回 校验结果
	 */
	void httpCheckFace(String userID, String sessionId, String faceUrl, IFaceStateCallback callback);
	/**
	 * 1:n 人脸识别模式，返回userID
	 * @param sessionId :用于导致上报不成功情况（如网络等）回调中返回该ID，请将ID 与当次人脸照片上传
	 * @param faceUrl
	 * @param callback
	 */
	void httpFindFace(String sessionId, String faceUrl, IFaceStateCallback callback);



	/**
	 * 开启人员身份信息录入页面
	 * @param context
	 * @param url
	 */
	void startFaceIdentityActivity(Context context, String url);

	/**
	 * 开启统一人员身份信息页面
	 * @param activity
	 */
	void startNonFaceIdentityActivity(Activity activity);
}
