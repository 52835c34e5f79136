/*
 * Text field view whose constructors pass their arguments straight to TextFieldBase, plus a static
 * create that delegates to the base create.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import core.local.util.TextFieldBase;

public class Cocos2dxTextField extends TextFieldBase {

	/**
	 * Passes a null attribute set to the two-argument base constructor.
	 */
	public Cocos2dxTextField(Context context) {
		super(context, null);
	}
	public Cocos2dxTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public Cocos2dxTextField(Context context, AttributeSet attrs,
			int defStyle) {
		super(context,attrs,defStyle);
	}
	
	public static void create(ViewGroup vwRoot) {
		// Sets the shared currentView first to a plain TextFieldBase, not this subclass, built
		// from the root's context.
		currentView=new TextFieldBase(vwRoot.getContext());
		TextFieldBase.create(vwRoot);
	}
	
}
