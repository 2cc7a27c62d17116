/*
 * Button cycling through three text labels, one step per click, wrapping to the first. It is its
 * own click handler, blocks replacement, and reports label changes to an optional listener.
 */
package zgx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class TristateButton extends Button implements View.OnClickListener {
	private OnTextChangedListener mChangedListener;
	private String[] m_text;
	/**
	 * Index of the shown label, kept within 0 to 2.
	 */
	private int m_cur_index = 0;

	public TristateButton(Context context) {
		super(context, null);

		m_text = new String[3];
		super.setOnClickListener(this);

		init_TristateButton();
	}

	public TristateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_text = new String[3];

		super.setOnClickListener(this);

		init_TristateButton();
	}

	private void init_TristateButton() {
		m_text[0] = "TristateButton1";
		m_text[1] = "TristateButton2";
		m_text[2] = "TristateButton3";

		this.setText(this.m_text[0]);
	}

	public final void setOnClickListener(View.OnClickListener l) {
		// prevent the outside caller from replacing the internal click handler
		// do nothing;
	}

	public void setOnTextChanged(OnTextChangedListener l) {
		mChangedListener = l;
	}

	public void setTextArray(String a, String b, String c) {
		m_text[0] = a;
		m_text[1] = b;
		m_text[2] = c;
		this.setText(a);
		if (mChangedListener != null)
			mChangedListener.onTextChanged(this);
	}

	public void setSel(int i) {
		// Out-of-range indices are ignored; unlike clicks, this does not notify the listener.
		if ((i >= 0) && (i < 3)) {
			m_cur_index = i;
			this.setText(m_text[m_cur_index]);
		}
	}

	public void onClick(View v) {
		m_cur_index++;
		// Wraps after the third label, e.g. index 2 clicks to 0.
		if (m_cur_index >= 3)
			m_cur_index = 0;
		this.setText(m_text[m_cur_index]);
		// Reports the clicked view, which is this button.
		if (mChangedListener != null)
			mChangedListener.onTextChanged(v);
	}

}
