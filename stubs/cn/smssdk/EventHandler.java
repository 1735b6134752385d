// Stand-in for Mob SMSSDK's cn.smssdk.EventHandler: the callback that SMSSDK hands its results to.
package cn.smssdk;

public abstract class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE 或 SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE 成功，否则 data 是错误（Throwable，消息为带 description 的 JSON）
     */
    public abstract void afterEvent(int event, int result, Object data);
}
