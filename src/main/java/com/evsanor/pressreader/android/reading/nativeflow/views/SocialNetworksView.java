/*
 * Inflates the social_networks layout into this LinearLayout as its children when the view is
 * built from XML attributes.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import au.com.pacificmags.digital.diabeticliving.R;

public class SocialNetworksView extends LinearLayout {

	public SocialNetworksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as root attaches the inflated views directly to this layout.
		View root = LayoutInflater.from(context).inflate(R.layout.social_networks, this);
		root.findViewById(R.id.communicate_facebook);
		root.findViewById(R.id.communicate_twitter);
		root.findViewById(R.id.communicate_google);
		root.findViewById(R.id.communicate_web);
		root.findViewById(R.id.communicate_email);
		root.findViewById(R.id.communicate_phone);
	}

}
