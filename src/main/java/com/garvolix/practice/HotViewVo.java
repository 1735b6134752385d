/*
 * Holds the state of the hot-update progress screen: icon drawable, status text and its colour,
 * progress value and text, and whether an action button shows and with what label. Each static
 * factory builds one preset state and also sets the static isError flag, so the most recent
 * factory call decides that flag. Two more static fields carry data for the button: apkPath from
 * successInstall and marketType from successMarket. Because they are static, they are shared
 * across all instances and keep their values until a factory sets them again.
 */
package com.garvolix.practice;

public class HotViewVo {
    private int icon; // load hot_load ok hot_ok   err hot_retry
    private String tips;

    private String progressTips; // 4%   解压失败
    private int progress;

    private boolean isShowBtn; // 是否显示按钮  true  false

    /**
     * Set by every factory: true for unzipError, error and errorCpuType, false for all the others.
     */
    public static boolean isError = false;

    /**
     * ARGB colour; the factories use 0xff666666 for normal states and 0xfffe4543 for error states.
     */
    private int tipsColor ;

    /**
     * Default label, which only successMarket replaces.
     */
    private String btnLabel = "立即安装";// 按钮文字

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getProgressTips() {
        return progressTips;
    }

    public void setProgressTips(String progressTips) {
        this.progressTips = progressTips;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isShowBtn() {
        return isShowBtn;
    }

    public void setShowBtn(boolean showBtn) {
        isShowBtn = showBtn;
    }

    public int getTipsColor() {
        return tipsColor;
    }

    public void setTipsColor(int tipsColor) {
        this.tipsColor = tipsColor;
    }

    public String getBtnLabel() {
        return btnLabel;
    }

    public void setBtnLabel(String btnLabel) {
        this.btnLabel = btnLabel;
    }

    public static HotViewVo unzip( ){
        isError=false;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_ok;
        hotViewVo.tips = "解压文件";
        hotViewVo.progressTips = "100%";
        hotViewVo.progress = 100;
        hotViewVo.isShowBtn = false;

        hotViewVo.tipsColor = 0xff666666;

        return hotViewVo;
    }
    public static HotViewVo unzipSuccess( ){
        isError=false;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_ok;
        hotViewVo.tips = "解压完成";
        hotViewVo.progressTips = "100%";
        hotViewVo.progress = 100;
        hotViewVo.isShowBtn = false;
        hotViewVo.tipsColor = 0xff666666;

        return hotViewVo;
    }
    public static HotViewVo unzipError( ){
        // Unlike error, the progress text is fixed rather than passed in; progress drops to 0 and
        // the retry icon is shown.
        isError=true;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_retry;
        hotViewVo.tips = "解压失败，请重试";
        hotViewVo.progressTips = "解压失败";
        hotViewVo.progress = 0;
        hotViewVo.isShowBtn = false;
        hotViewVo.tipsColor = 0xfffe4543;

        return hotViewVo;
    }



    public static HotViewVo success( ){
        isError=false;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_ok;
        hotViewVo.tips = "更新完成";
        hotViewVo.progressTips = "100%";
        hotViewVo.progress = 100;
        hotViewVo.isShowBtn = false;

        hotViewVo.tipsColor = 0xff666666;

        return hotViewVo;
    }
    /**
     * Stays set after later factory calls, except successMarket, which clears it to null.
     */
    public static String apkPath;
    public static HotViewVo successInstall( String apkPath ){
        isError=false;
        // Written to the static field rather than the instance, so the path outlives the returned
        // object.
        HotViewVo.apkPath = apkPath;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_ok;
        hotViewVo.tips = "新版本已准备好";
        hotViewVo.progressTips = "100%";
        hotViewVo.progress = 100;
        // One of only two presets that show the button; this one keeps the default label.
        hotViewVo.isShowBtn = true;
        hotViewVo.tipsColor = 0xff666666;

        return hotViewVo;
    }

    /**
     * 安装市场版本
     */

    public static HotViewVo successMarket( String btnLabel, int marketType ){
        isError=false;
        HotViewVo.apkPath = null;
        // Stored statically next to the cleared apkPath; it is 0 until successMarket first runs.
        HotViewVo.marketType = marketType;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_ok;
        hotViewVo.tips = "新版本已准备好";
        hotViewVo.progressTips = "100%";
        hotViewVo.progress = 100;
        hotViewVo.isShowBtn = true;
        hotViewVo.tipsColor = 0xff666666;
        hotViewVo.btnLabel=btnLabel;

        return hotViewVo;
    }
    public static int marketType = 0;

    public static HotViewVo error(String progressTips){
        isError=true;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_retry;
        hotViewVo.tips = "出错了，点击重试";
        // Only null falls back to the default error text; any other value, even an empty string,
        // is shown as given.
        if(progressTips == null){
            progressTips = "加载出错";
        }
        hotViewVo.progressTips = progressTips;
        hotViewVo.progress = 0;
        hotViewVo.isShowBtn = false;

        hotViewVo.tipsColor = 0xfffe4543;

        return hotViewVo;
    }

    public static HotViewVo ready(){
        isError=false;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_load;
        hotViewVo.tips = "努力更新中，请稍等...";
        // Empty progress text and 0 progress, shown before any download figure is available.
        hotViewVo.progressTips = "";
        hotViewVo.progress = 0;
        hotViewVo.isShowBtn = false;


        hotViewVo.tipsColor = 0xff666666;

        return hotViewVo;
    }

    public static HotViewVo loading( int progress ){
        isError=false;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_load;
        hotViewVo.tips = "努力更新中，请稍等...";
        // The text is derived from the number: 42 gives "42%". Values are not clamped to the 0–100
        // range.
        hotViewVo.progressTips = progress+"%";
        hotViewVo.progress = progress;
        hotViewVo.isShowBtn = false;

        hotViewVo.tipsColor = 0xff666666;

        return hotViewVo;
    }



    public static HotViewVo  errorCpuType(){
        isError=true;
        HotViewVo hotViewVo = new HotViewVo();
        hotViewVo.icon = R.drawable.hot_retry;
        hotViewVo.tips = "型号错误，点击重试";
        hotViewVo.progressTips = "加载出错";
        hotViewVo.progress = 0;
        hotViewVo.isShowBtn = false;

        hotViewVo.tipsColor = 0xfffe4543;

        return hotViewVo;
    }
}
