/*
 * Compound LinearLayout that inflates a card number and password entry row with an edit button.
 * Each accepted click on the button switches both fields between an enabled, bordered state and a
 * disabled, transparent state. Callers reach the fields and hint image through the getters.
 */
package com.app.bizutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaihu.R;

public class CardListWidget extends LinearLayout implements View.OnClickListener {

  private Context    context;
  private   EditText cardNumberEdit;
  private  EditText cardPasswordEdit;
  /**
   * Records which state was applied last; initView resets it to false and onClick flips it after
   * restyling the fields.
   */
  private boolean editable=false;
  private ImageView hintImageView;
  private ImageButton editButton;

public CardListWidget (Context context){
  super(context);
  this.context=context;
  initView();
}

public void initView(){
editable=false;
  // Inflated with attachToRoot true, so the children become part of this layout and the
  // findViewById calls below find them.
  LayoutInflater.from(context).inflate(R.layout.vs_recharge_cardlist_widget,this,true);
    hintImageView =(ImageView) findViewById(R.id.cardlist_widget_hint_imageview);
    editButton =(ImageButton) findViewById(R.id.cardlist_widget_edit);
    cardNumberEdit=(EditText) findViewById(R.id.vs_recharge_card_number_edit);
    cardPasswordEdit=(EditText) findViewById(R.id.vs_recharge_card_password_edit);
  editButton.setOnClickListener(this);
}

public ImageView getHintImageView(){
  return hintImageView;
}

public EditText getCardNumberEdit(){
  return cardNumberEdit;
}

public EditText getCardPasswordEdit(){
  return cardPasswordEdit;
}

  @Override
  public void onClick(View v) {
  // Clicks that ScreenUtil.isFastClick reports are ignored and leave both fields and the flag
  // unchanged.
  if (ScreenUtil.isFastClick()){
    return;
  }
   if (!editable){
    cardNumberEdit.setEnabled(true);
    cardPasswordEdit.setEnabled(true);
    // Places the cursor after the existing card number text when editing is switched on.
    cardNumberEdit.setSelection(cardNumberEdit.getText().length());
    cardNumberEdit.setBackgroundResource(R.drawable.vs_edit_border_shape_bag_selecter);
    cardPasswordEdit.setBackgroundResource(R.drawable.vs_edit_border_shape_bag_selecter);
    editable=true;
   } else{
    cardNumberEdit.setEnabled(false);
     cardPasswordEdit.setEnabled(false);
     cardNumberEdit.setBackgroundResource(R.color.lucency);
     cardPasswordEdit.setBackgroundResource(R.color.lucency);
     editable=false;
   }
  }
}
