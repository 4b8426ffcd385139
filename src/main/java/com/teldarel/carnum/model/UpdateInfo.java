/*
 * Update record in which newVerCode is an int but preVerCode is a string.
 */
package com.teldarel.carnum.model;

public class UpdateInfo {
    public int newVerCode;// 更新的版本号
    public String preVerCode;
    public String appUrl;// 更新文件下载地址
    public String appNameStr;// app名字
    public String apkInfo;
}
