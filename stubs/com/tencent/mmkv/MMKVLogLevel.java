// Stand-in for Tencent MMKV's log levels (the served MMKV is native-only).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
