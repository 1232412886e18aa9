/*
 * Receives callbacks from the push SDK's intent service and forwards the useful ones onto the Otto
 * bus as GeTuiEvent objects. Message payloads are acknowledged with a feedback call, turned into
 * strings and posted with what 0; a new client id is posted with what 1, which GeTuiModule stores
 * as the token. Command results are split by action into tag-setting and feedback results, which
 * are only logged. The remaining callbacks just log.
 */
package dhcc.com.getui;

import android.content.Context;

import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class IntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";
    /**
     * Static counter shared by all instances; it numbers repeated test messages so they can be
     * told apart.
     */
    private static int cnt;

    public IntentService() {
        SuperLog.d("IntentService -> ");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        SuperLog.d("onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The acknowledgement is sent before the payload is checked, so it goes out even when the
        // payload is null; only its success is logged.
        SuperLog.e("call sendFeedbackMessage = " + (result ? "success" : "failed"));

        SuperLog.e("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        if (payload == null) {
            SuperLog.e("receiver payload = null");
        } else {
            // new String(payload) decodes the bytes with the platform default charset.
            String data = new String(payload);
            SuperLog.e("receiver payload = " + data);
            // Only this exact test text gets a suffix: the first such message becomes text-0, the
            // next text-1, and so on.
            if (data.equals("收到一条透传测试消息")) {
                data = data + "-" + (cnt++);
            }
            sendMessage(data, 0);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        SuperLog.e("onReceiveClientId -> " + "clientid = " + clientid + "______________________________");
        // what 1 marks a client id, which GeTuiModule saves as gtToken instead of emitting to
        // JavaScript.
        sendMessage(clientid, 1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        SuperLog.d("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        SuperLog.e("onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // The action code decides which message subtype the command is cast to; other actions are
        // only logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // code must parse as an integer; values not listed keep the default unknown-error text.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }
        SuperLog.e("settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        // Feedback results are only logged; nothing is posted to the bus.
        SuperLog.e("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * what selects how GeTuiModule handles data: 1 stores it, any other value emits it to
     * JavaScript.
     */
    private void sendMessage(String data, int what) {
        SuperLog.e(data + "intentService_____________________________");
        GeTuiEvent geTuiEvent = new GeTuiEvent();
        geTuiEvent.setWhat(what);
        geTuiEvent.setMsg(data);
        BusProvider.post(geTuiEvent);
    }

}
