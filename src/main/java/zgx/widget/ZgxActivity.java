package zgx.widget;

import android.app.Activity;
import android.os.Bundle;

import com.pr.baby.R;

public class ZgxActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only shows the datetime layout and reads nothing from savedInstanceState.
        setContentView(R.layout.datetime);
    }
}
