/*
 * Callback receiving the view whose displayed text just changed.
 */
package zgx.widget;

import android.view.View;

public interface OnTextChangedListener {
	void onTextChanged(View v);
}
