/*
 * Bridges push events from the Otto bus into React Native: the constructor registers this module
 * as a subscriber and loads the MSetting store, then each GeTuiEvent is routed by its what code. A
 * code of 1 stores the message under gtToken; any other code is wrapped as a result string and
 * emitted to JavaScript as onGetGTMessage.
 */
package dhcc.com.getui;

import awesomeproject.dhcc.com.react_base_module.MainReact.MSetting;

import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.squareup.otto.Subscribe;

public class GeTuiModule extends BaseModule{

    private MSetting mSetting;

    public GeTuiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        BusProvider.register(this);
        mSetting = MSetting.get(reactContext);
    }

    @Subscribe
    public void onMsgEvent(GeTuiEvent geTuiEvent){
        SuperLog.e("-----------receive msg--------:\n" + geTuiEvent);
        if (geTuiEvent.getWhat() == 1){
            // cid
            mSetting.pushData("gtToken", geTuiEvent.getMsg());
        } else{
            // Exceptions from building or emitting the map are printed and swallowed rather than
            // passed back to the poster.
            try {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("result",geTuiEvent.getMsg());
                sendEvent("onGetGTMessage",writableMap);
            } catch (Exception e) {
                StackHelper.printStack(e);
            }
        }
    }

    @Override
    public String getName() {
        return "GeTuiModule";
    }

}
