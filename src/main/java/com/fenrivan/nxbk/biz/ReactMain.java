/*
 * React host activity that also listens for push messages. It is subscribed to the event bus for
 * as long as it exists and reads incoming push text aloud. It also gives the base activity its
 * native packages, update path, type and package file name. getPackages first sets up speech, the
 * push helper and the push intent service, so they are ready before the React packages are built.
 */
package com.fenrivan.nxbk.biz;

import android.os.Bundle;

import awesomeproject.dhcc.com.react_base_module.MainReact.ReactMainActivity;

import com.BV.LinearGradient.LinearGradientPackage;
import com.beefe.picker.PickerViewPackage;
import com.fenrivan.baidumap.reactnative.BaiduMapPackage;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.SuperLog;
import dhcc.com.getui.IntentService;
import com.fenrivan.speech.Speech;
import com.facebook.react.ReactPackage;
import com.igexin.sdk.PushManager;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.squareup.otto.Subscribe;

import dhcc.com.getui.GeTuiEvent;
import dhcc.com.getui.GeTuiPackage;
import dhcc.com.getui.GetTuiHelper;

import im.shimo.react.x5.webview.RNX5WebViewPackage;

import java.util.ArrayList;
import java.util.List;

public class ReactMain extends ReactMainActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and holding, a destroyed activity.
        BusProvider.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Subscribe
    public void onMsgEvent(GeTuiEvent event){
        SuperLog.e("-----------receive msg--------:\n"+event);
        // Events whose what is 1 are only logged; every other event has its message spoken.
        if(event.getWhat()!=1)
            Speech.speak(this,event.getMsg(),null);
    }

  @Override
  protected List<ReactPackage> getPackages() {
      Speech.intSpeech(this,"<SPEECH_APP_ID>");
      GetTuiHelper.init(this);
      // Registered against the app-wide context from AttrGet, not this activity.
      PushManager.getInstance().registerPushIntentService(AttrGet.getContext(), IntentService.class);
    // Each package adds its native modules to the React bridge; the list order is the registration
    // order.
    List<ReactPackage> list = new ArrayList<>();
    list.add(new PickerPackage());                    // 图片选择器
    list.add(new VectorIconsPackage());
    list.add(new RNX5WebViewPackage());
    list.add(new LinearGradientPackage());            // 渐变
    list.add(new BaiduMapPackage(getApplicationContext()));   // 百度地图
    list.add(new GeTuiPackage());
    list.add(new PickerViewPackage());
    return list;
  }

  @Override
  protected String getURL() {
    return "/sysParamController/getApkInfo.do";
  }

  @Override protected String getType() {
    return "mct";
  }
    @Override
    public String getAppName() {
        // Yields "/upblpbiz.apk".
        return "/upblpbiz"  + ".apk";
    }
}
