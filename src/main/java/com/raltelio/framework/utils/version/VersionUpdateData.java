/*
 * Holds one app update notice: Android version name and code, market list, APK link, dialog title,
 * tips and whether closing is allowed.
 */
package com.raltelio.framework.utils.version;

import java.io.Serializable;
import java.util.List;

public class VersionUpdateData implements Serializable {
    public String androidVersion;
    public int androidVersionCode;// 版本号
    public List<String> channel;//应用市场列表
    public String androidApkUrl;//apk下载地址
    public String title;//更新弹框title
    public List<String> tips;//提示性文字
    public boolean isClose;//是否允许讲弹窗关闭

}
