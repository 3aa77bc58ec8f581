package com.jh.FaceRecognitionComponentInterface.dto;

/** Callback of the face recognition component; FaceRecognInterface only names it as a type. */
public interface IFaceStateCallback {
}
