/*
 * FileProvider subclass with no added members; all behavior comes from FileProvider.
 */
package com.tencent.qcloud.tim.uikit;

import android.support.v4.content.FileProvider;

public class TIMProvider extends FileProvider {
}
