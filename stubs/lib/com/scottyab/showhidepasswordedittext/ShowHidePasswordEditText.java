package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Stand-in for com.scottyab's ShowHidePasswordEditText, because that library is not served by
 * Maven Central. A password EditText with an eye icon on the right: tapping the icon shows or
 * hides the text. The app only inflates it from XML and reads its text.
 */
public class ShowHidePasswordEditText extends EditText {

	private boolean passwordVisible;

	public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_view, 0);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int iconStart = getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width();
			if (event.getX() >= iconStart) {
				passwordVisible = !passwordVisible;
				setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
				setSelection(getText().length());
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
