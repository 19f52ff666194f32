// Stand-in for the XUpdate library (not served by any registry): the FileProvider that hands the apk to the installer.
package com.xuexiang.xupdate.utils;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
