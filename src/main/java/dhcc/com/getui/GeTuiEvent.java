/*
 * A mutable pair of an int kind and a string, with a toString that prints both fields.
 */
package dhcc.com.getui;

/**
 * A push SDK callback relayed over the bus: what 0 is a message payload, 1 the client id.
 */
public class GeTuiEvent {

    /**
     * Defaults to 0 until it is set.
     */
    private int what;

    private String msg;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "GeTuiEvent{what=" + what + ", msg=" + msg + "}";
    }
}
