/*
 * Builds a chat dialog from the vs_chatting_dialog layout and hands its child views back to the
 * caller to set up. Builder.create() inflates the layout, stores each child view in a Builder
 * field and attaches the layout to a new themed dialog. The getters then return those stored
 * references, so they are null until create() has run. The dialog itself only carries an integer
 * id that callers can use to tag it.
 */
package com.zalrara.base.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaihu.R;

public class CustomDialogChat extends Dialog {
	
	/**
	 * Tag set by the caller; it stays 0 until setDialogId is called, and nothing inside the dialog
	 * reads it.
	 */
	private int dialogId;

	public CustomDialogChat(Context context) {
		super(context);
	}

	/**
	 * theme is a style resource id; the Builder passes R.style.registerDialogTheme here.
	 */
	public CustomDialogChat(Context context, int theme) {
		super(context, theme);
	}

	public int getDialogId() {
	
		return dialogId;
	}

	public void setDialogId(int dialogId) {
	
		this.dialogId = dialogId;
	}

	/**
	 * 对话框组件类，创建Builder对象时得到其实例化，在其内部将我们自定义对话框的各个组件引用到代码中，
	 * 然后提供get函数返回对应的引用对象
	 */
	public static class Builder {
	    /**
	     * View references that create() fills from the inflated layout. Each stays null until
	     * create() runs, and each later create() call replaces them with the newest dialog's
	     * views.
	     */
	    private Button vs_chatdialog_send, vs_chatdialog_cannel, toCheckphone;
	    private EditText vs_chatdialog_sendtv;
	    private ImageView vs_chatdialog_myimage, vs_chat_myimage, vs_chatingdialog_toimage;
	    private TextView msg_tv_hint;
	    private LinearLayout zh_customDialog_alllayout, zh_spply_btn_ll;
	    private View toCheckHome_line;
	    private RelativeLayout zh_spply_head_img_rl;
	    /**
	     * Used both to get the LayoutInflater and as the context of every dialog that create()
	     * builds.
	     */
	    private Context context;

	    /**
	     * Only stores the context; nothing is inflated until create() is called.
	     */
	    public Builder(Context context) {
	        this.context = context;
	    }

	    /**
	     * @category 创建聊天自定义对话框
	     */
	    @SuppressLint("InflateParams")
	    public CustomDialogChat create() {
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // instantiate the dialog with the custom Theme
	        final CustomDialogChat dialog = new CustomDialogChat(context, R.style.registerDialogTheme);
	        // The layout is inflated without a parent, so the lookups below search this detached
	        // tree and work before the dialog is ever shown.
	        View layout = inflater.inflate(R.layout.vs_chatting_dialog, null);
	        // Each lookup is cast to the type its field declares. Changing a view's type in the
	        // layout makes this cast throw ClassCastException inside create(), and removing an id
	        // leaves that field null.
	        zh_customDialog_alllayout = (LinearLayout) layout.findViewById(R.id.zh_customDialog_alllayout);
	        zh_spply_head_img_rl = (RelativeLayout) layout.findViewById(R.id.zh_spply_head_img_rl);
	        zh_spply_btn_ll = (LinearLayout) layout.findViewById(R.id.zh_spply_btn_ll);
	        vs_chatdialog_myimage = (ImageView) layout.findViewById(R.id.vs_chatdialog_myimage);
	        msg_tv_hint = (TextView) layout.findViewById(R.id.msg_tv_hint);
	        toCheckHome_line = layout.findViewById(R.id.toCheckHome_line);
	        toCheckphone = (Button) layout.findViewById(R.id.toCheckphone);
	        vs_chatingdialog_toimage = (ImageView) layout.findViewById(R.id.vs_chatingdialog_toimage);
	        vs_chatdialog_cannel = (Button) layout.findViewById(R.id.vs_chatdialog_cannel);
	        vs_chatdialog_send = (Button) layout.findViewById(R.id.vs_chatdialog_send);
	        vs_chatdialog_sendtv = (EditText) layout.findViewById(R.id.vs_chatdialog_sendtv);
	        vs_chat_myimage = (ImageView) layout.findViewById(R.id.vs_chat_myimage);
	        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        dialog.setContentView(layout);
	        // The dialog is returned without being shown, so callers can first set text and
	        // listeners through the getters.
	        return dialog;
	    }

	    /**
	     * Each getter returns the view found by the most recent create(), or whatever the matching
	     * setter stored after it; before create() it returns null.
	     */
	    public TextView getMsg_tv_hint() {
	        return msg_tv_hint;
	    }

	    public View getToCheckHome_line() {
	        return toCheckHome_line;
	    }

	    public Button getToCheckphone() {
	        return toCheckphone;
	    }

	    public ImageView getVs_chat_myimage() {
	        return vs_chat_myimage;
	    }

	    public Button getVs_chatdialog_cannel() {
	        return vs_chatdialog_cannel;
	    }

	    public ImageView getVs_chatdialog_myimage() {
	        return vs_chatdialog_myimage;
	    }

	    public Button getVs_chatdialog_send() {
	        return vs_chatdialog_send;
	    }

	    public EditText getVs_chatdialog_sendtv() {
	        return vs_chatdialog_sendtv;
	    }

	    public ImageView getVs_chatingdialog_toimage() {
	        return vs_chatingdialog_toimage;
	    }

	    public LinearLayout getZh_customDialog_alllayout() {
	        return zh_customDialog_alllayout;
	    }

	    public LinearLayout getZh_spply_btn_ll() {
	        return zh_spply_btn_ll;
	    }

	    public RelativeLayout getZh_spply_head_img_rl() {
	        return zh_spply_head_img_rl;
	    }

	    public Builder setMessage(String title) {
	        return this;
	    }

	    public Builder setMessage(int title) {
	        return this;
	    }

	    public Builder setTitle(String title) {
	        return this;
	    }

	    public Builder setTitle(int title) {
	        return this;
	    }

	    public Builder setNegativeButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
	        return this;
	    }

	    public Builder setNegativeButton(int positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
	        return this;
	    }

	    public Builder setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
	        return this;
	    }

	    public Builder setPositiveButton(String positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
	        return this;
	    }

	    public Builder setPositiveButton(int positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
	        return this;
	    }

	    /**
	     * Each setter only replaces the stored reference and does not change the dialog's layout;
	     * the next create() overwrites it again.
	     */
	    public void setMsg_tv_hint(TextView msg_tv_hint) {
	        this.msg_tv_hint = msg_tv_hint;
	    }

	    public void setToCheckHome_line(View toCheckHome_line) {
	        this.toCheckHome_line = toCheckHome_line;
	    }

	    public void setToCheckphone(Button toCheckphone) {
	        this.toCheckphone = toCheckphone;
	    }

	    public void setVs_chat_myimage(ImageView vs_chat_myimage) {
	        this.vs_chat_myimage = vs_chat_myimage;
	    }

	    public void setVs_chatdialog_cannel(Button vs_chatdialog_cannel) {
	        this.vs_chatdialog_cannel = vs_chatdialog_cannel;
	    }

	    public void setVs_chatdialog_myimage(ImageView vs_chatdialog_myimage) {
	        this.vs_chatdialog_myimage = vs_chatdialog_myimage;
	    }

	    public void setVs_chatdialog_send(Button vs_chatdialog_send) {
	        this.vs_chatdialog_send = vs_chatdialog_send;
	    }

	    public void setVs_chatdialog_sendtv(EditText vs_chatdialog_sendtv) {
	        this.vs_chatdialog_sendtv = vs_chatdialog_sendtv;
	    }

	    public void setVs_chatingdialog_toimage(ImageView vs_chatingdialog_toimage) {
	        this.vs_chatingdialog_toimage = vs_chatingdialog_toimage;
	    }

	    public void setZh_customDialog_alllayout(LinearLayout zh_customDialog_alllayout) {
	        this.zh_customDialog_alllayout = zh_customDialog_alllayout;
	    }

	    public void setZh_spply_btn_ll(LinearLayout zh_spply_btn_ll) {
	        this.zh_spply_btn_ll = zh_spply_btn_ll;
	    }

	    public void setZh_spply_head_img_rl(RelativeLayout zh_spply_head_img_rl) {
	        this.zh_spply_head_img_rl = zh_spply_head_img_rl;
	    }

	    /**
	     * Dismisses the dialog that it receives in onCancel.
	     */
	    private class DefaultCancleHandler implements DialogInterface.OnCancelListener {

	    	@Override
	    	public void onCancel(DialogInterface dialog) {
	    		dialog.dismiss();
	    	}
	    }
	}

}
