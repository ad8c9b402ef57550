// Stand-in for com.baidu.idl.face.platform.LivenessTypeEnum (Baidu face SDK, not served here): the
// actions a liveness check can ask for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadRight
}
