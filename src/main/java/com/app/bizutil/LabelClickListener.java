/*
 * Click listener that LabelAdapter attaches to each label row; it keeps a reference to that
 * adapter.
 */
package com.app.bizutil;

import android.view.View;

final class LabelClickListener implements View.OnClickListener
{

        final LabelAdapter adapter;
        
	LabelClickListener(LabelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
