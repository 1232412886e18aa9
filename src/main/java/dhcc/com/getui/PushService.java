package dhcc.com.getui;

/**
 * The push SDK's service, declared in the app's manifest; GetTuiHelper hands it to the SDK.
 */
public class PushService extends com.igexin.sdk.PushService {
}
