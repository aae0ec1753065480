// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Emoji packs for the chat input. The chat here has a text input only, so
// there is nothing to set.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
