// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). General TUIKit settings; the app sets none, and the stand-in reads none.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
