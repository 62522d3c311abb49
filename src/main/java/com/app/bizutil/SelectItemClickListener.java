/*
 * Click listener for one selection row: it looks up the item at its captured position and hands
 * that item to sendSelection together with the adapter's kind.
 */
package com.app.bizutil;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener
{

      final SelectDialogAdapter adapter;
      private int position;
      
	public SelectItemClickListener(SelectDialogAdapter adapter,int position){
		this.adapter =adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.sendSelection((String) adapter.items.get(position),
				adapter.kind);
	}

}
