/*
 * Activity that adds nothing to GameActivity except printing each configuration change to standard
 * output before passing it on.
 */
package joka.dautruong.online;

import android.content.res.Configuration;
import android.os.Bundle;

import core.local.util.GameActivity;

public class Online extends GameActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println(">>>>>>>Config: "+newConfig);
		super.onConfigurationChanged(newConfig);
	}
}
