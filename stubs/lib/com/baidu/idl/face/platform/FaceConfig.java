// Stand-in for com.baidu.idl.face.platform.FaceConfig (Baidu face SDK, not served here): the
// quality thresholds and liveness actions of a face capture. The stand-in capture screen uses
// the detection time limit.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {

    private float blurnessValue;
    private float brightnessValue;
    private float occlusionValue;
    private int headPitchValue;
    private int headYawValue;
    private int minFaceSize;
    private float notFaceValue;
    private float eyeClosedValue;
    private int cacheImageNum;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;
    private boolean sound;
    private float scale;
    private int cropHeight;
    private int cropWidth;
    private float enlargeRatio;
    private int secType;
    /**
     * Only this limit can be read back from this stub. The quality thresholds, liveness actions
     * and crop settings are stored without getters and change nothing. In the Baidu SDK, by
     * contrast, the face capture checks its frames against them.
     */
    private long timeDetectModule = 15000L;
    private float faceFarRatio;
    private float faceClosedRatio;

    public void setBlurnessValue(float v) { blurnessValue = v; }

    public void setBrightnessValue(float v) { brightnessValue = v; }

    public void setOcclusionValue(float v) { occlusionValue = v; }

    public void setHeadPitchValue(int v) { headPitchValue = v; }

    public void setHeadYawValue(int v) { headYawValue = v; }

    public void setMinFaceSize(int v) { minFaceSize = v; }

    public void setNotFaceValue(float v) { notFaceValue = v; }

    public void setEyeClosedValue(float v) { eyeClosedValue = v; }

    public void setCacheImageNum(int v) { cacheImageNum = v; }

    public void setLivenessTypeList(List<LivenessTypeEnum> list) { livenessTypeList = new ArrayList<>(list); }

    public void setLivenessRandom(boolean v) { livenessRandom = v; }

    public void setSound(boolean v) { sound = v; }

    public void setScale(float v) { scale = v; }

    public void setCropHeight(int v) { cropHeight = v; }

    public void setCropWidth(int v) { cropWidth = v; }

    public void setEnlargeRatio(float v) { enlargeRatio = v; }

    public void setSecType(int v) { secType = v; }

    /** Milliseconds the capture waits for a face before it ends with DetectRemindCodeTimeout. */
    public void setTimeDetectModule(long v) { timeDetectModule = v; }

    public long getTimeDetectModule() { return timeDetectModule; }

    public void setFaceFarRatio(float v) { faceFarRatio = v; }

    public void setFaceClosedRatio(float v) { faceClosedRatio = v; }
}
