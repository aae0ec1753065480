/*
 * FileProvider subclass adding no behavior of its own.
 */
package com.ixdavio.supplier.utils.FileProvider;

import android.support.v4.content.FileProvider;

public class MyAppProvider extends FileProvider {
}
