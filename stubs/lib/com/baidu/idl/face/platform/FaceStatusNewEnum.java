// Stand-in for com.baidu.idl.face.platform.FaceStatusNewEnum (Baidu face SDK, not served here): how
// a liveness check ended.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout
}
