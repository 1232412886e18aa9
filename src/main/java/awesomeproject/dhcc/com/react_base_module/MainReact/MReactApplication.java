package awesomeproject.dhcc.com.react_base_module.MainReact;

import android.app.Application;

/**
 * The application class of apps that host React Native screens.
 */
public class MReactApplication extends Application {
}
